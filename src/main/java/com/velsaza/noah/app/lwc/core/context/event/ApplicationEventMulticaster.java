package com.velsaza.noah.app.lwc.core.context.event;

import org.springframework.context.ApplicationListener;

/**
 * Interface to be implemented by objects that can manage a number of Listener
 * objects, and publish events to them.
 * An application context can delegate the management of its listeners to a special helper.
 */
public interface ApplicationEventMulticaster extends ApplicationListener {

    void addApplicationListener(ApplicationListener listener);

    void removeApplicationListener(ApplicationListener listener);

    void removeAllListeners();
}
