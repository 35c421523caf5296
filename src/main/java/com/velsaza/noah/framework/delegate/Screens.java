package com.velsaza.noah.framework.delegate;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The screens of the screen definitions file by name, with the default template.
 */
class Screens implements Serializable
{
    private HashMap screenMap = new HashMap();
    private String defaultTemplate;

    Screens(String defaultTemplate)
    {
        this.defaultTemplate = defaultTemplate;
    }

    void addScreen(Screen screen)
    {
        screenMap.put(screen.getName(), screen);
    }

    boolean containsScreen(String screenName)
    {
        return screenMap.containsKey(screenName);
    }

    public Screen getScreen(String screenName)
    {
        return (Screen)screenMap.get(screenName);
    }

    /**
     * The screen's own template, else the default one; null for an unknown screen.
     */
    public String getTemplate(String screenName)
    {
        Screen screen = getScreen(screenName);
        if (screen == null)
            return null;
        return screen.getTemplate() != null ? screen.getTemplate() : defaultTemplate;
    }
}
