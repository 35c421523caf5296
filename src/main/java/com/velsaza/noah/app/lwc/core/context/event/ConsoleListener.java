/*
 * Prints the string form of every application event it receives to standard output.
 */
package com.velsaza.noah.app.lwc.core.context.event;

import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;

public class ConsoleListener implements ApplicationListener {
    public void onApplicationEvent(ApplicationEvent event) {
        System.out.println(event.toString());
    }
}
