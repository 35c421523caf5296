package com.velsaza.noah.framework.delegate;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * XML Data Access Object for the screen definitions file:
 * <pre>
 * &lt;screen-definitions default-template="/template.jsp"&gt;
 *   &lt;screen screen-name="hello.screen" template="/template.jsp"&gt;
 *     &lt;parameter key="title" value="Hello" direct="true"/&gt;
 *   &lt;/screen&gt;
 * &lt;/screen-definitions&gt;
 * </pre>
 */
class ScreenDefinitionDAO
{
    public static final String DEFAULT_TEMPLATE = "default-template";
    public static final String TEMPLATE = "template";

    /**
     * Reads the screens out of the XML document located at location; a parse error or a screen
     * name given twice is a DelegateException.
     */
    public static Screens loadScreenDefinitions(String location) throws DelegateException
    {
        Element root = URLMappingsXmlDAO.loadDocument(location);
        Screens screens = new Screens(attribute(root, DEFAULT_TEMPLATE));
        NodeList list = root.getElementsByTagName(URLMappingsXmlDAO.SCREEN);
        for (int loop = 0; loop < list.getLength(); loop++)
        {
            Element element = (Element)list.item(loop);
            String name = element.getAttribute(URLMappingsXmlDAO.SCREEN_NAME);
            if (screens.containsScreen(name))
                throw new DelegateException("Screen " + name + " defined more than once in screen definitions file");
            Screen screen = new Screen(name, attribute(element, TEMPLATE));
            NodeList parameters = element.getElementsByTagName(URLMappingsXmlDAO.PARAMETER);
            for (int i = 0; i < parameters.getLength(); i++)
            {
                Element parameter = (Element)parameters.item(i);
                screen.addParameter(parameter.getAttribute(URLMappingsXmlDAO.KEY), parameter.getAttribute(URLMappingsXmlDAO.VALUE));
            }
            screens.addScreen(screen);
        }
        return screens;
    }

    private static String attribute(Element element, String name)
    {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }
}
