package com.velsaza.noah.app.lwc.core.context.event;

import com.velsaza.noah.app.lwc.core.context.ApplicationEvent;
import com.velsaza.noah.app.lwc.core.context.ApplicationListener;

public class ConsoleListener implements ApplicationListener {
    public void onApplicationEvent(ApplicationEvent event) {
        System.out.println(event.toString());
    }
}
