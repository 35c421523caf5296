package com.velsaza.noah.framework.delegate;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One screen of the screen definitions file: its name, its template (null for the default) and
 * its parameters. Pages read it from the request attribute WebKeys.CURRENT_SCREEN.
 */
public class Screen implements Serializable
{
    private String name;
    private String template;
    private Map parameters = new HashMap();

    Screen(String name, String template)
    {
        this.name = name;
        this.template = template;
    }

    public String getName()
    {
        return name;
    }

    public String getTemplate()
    {
        return template;
    }

    public String getParameter(String key)
    {
        return (String)parameters.get(key);
    }

    void addParameter(String key, String value)
    {
        parameters.put(key, value);
    }

    public String toString()
    {
        return "[Screen: name=" + name + ", template=" + template + ", parameters=" + parameters + "]";
    }
}
