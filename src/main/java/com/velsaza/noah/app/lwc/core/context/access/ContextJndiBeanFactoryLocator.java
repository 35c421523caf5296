package com.velsaza.noah.app.lwc.core.context.access;

import com.velsaza.noah.app.lwc.core.beans.BeansException;
import com.velsaza.noah.app.lwc.core.beans.factory.access.BeanFactoryReference;
import com.velsaza.noah.app.lwc.core.beans.factory.access.JndiBeanFactoryLocator;
import com.velsaza.noah.app.lwc.core.context.support.ClassPathXmlApplicationContext;

public class ContextJndiBeanFactoryLocator extends JndiBeanFactoryLocator {

    protected BeanFactoryReference createBeanFactory(String[] resources) throws BeansException {
        return new ContextBeanFactoryReference(new ClassPathXmlApplicationContext(resources));
    }
}
