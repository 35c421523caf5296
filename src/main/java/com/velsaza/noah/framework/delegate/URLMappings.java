package com.velsaza.noah.framework.delegate;

import java.util.HashMap;

/**
 * This class holds a collection of URLMapping objects in a internal HashMap.
 * Normally the URL from the HttpServletRequest= is used as the lookup key.
 */
class URLMappings
{
    private HashMap urlMappingMap = new HashMap();

    /**
     * add a URLMapping object to the collection.
     * @param URLMapping object
     */
    public void addURLMapping(String urlMappingName, URLMapping urlmapping)
    {
        // A new mapping replaces the old one under the same name; getURLMappings rejects
        // duplicates before reaching this point.
        if (urlMappingMap.containsKey(urlMappingName))
            urlMappingMap.remove(urlMappingName);
        urlMappingMap.put(urlMappingName, urlmapping);
    }

    /**
     * returns the URLMapping object.
     * @param String urlMappingName
     */
    public URLMapping getURLMapping(String urlMappingName)
    {
        if (urlMappingMap.containsKey(urlMappingName))
            return (URLMapping)urlMappingMap.get(urlMappingName);
        else
            return null;
    }

    /**
     * Return true if the name of a URLmapping matches one in its collection.
     * @param urlMappingName Name of the URLMapping
     */
    public boolean containsURLMapping(String urlMappingName)
    {
        return urlMappingMap.containsKey(urlMappingName);
    }

    /**
     * Reset all URLMapping objects.
     */
    public void reset()
    {
        urlMappingMap.clear();
    }

    /**
    * get a string representation of the object.
    */
    public String toString()
    {
        // The label reads Screens even though the object holds URL mappings.
        StringBuffer b = new StringBuffer("[Screens: ");
        b.append("urlMappingMap=").append(urlMappingMap).append("]");
        return b.toString();
    }
}
