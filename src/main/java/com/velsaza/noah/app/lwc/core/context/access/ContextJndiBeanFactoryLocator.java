/*
 * Supplies Spring's JNDI-based context locator with its factory step: the given resource locations
 * are loaded together as one classpath XML application context.
 */
package com.velsaza.noah.app.lwc.core.context.access;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.access.BeanFactoryReference;
import org.springframework.context.access.ContextBeanFactoryReference;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class ContextJndiBeanFactoryLocator extends org.springframework.context.access.ContextJndiBeanFactoryLocator {

    protected BeanFactoryReference createBeanFactory(String[] resources) throws BeansException {
        // The constructor also refreshes the context, so an unreadable or invalid resource fails
        // here with a BeansException.
        return new ContextBeanFactoryReference(new ClassPathXmlApplicationContext(resources));
    }
}
