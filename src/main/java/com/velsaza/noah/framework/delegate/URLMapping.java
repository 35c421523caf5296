package com.velsaza.noah.framework.delegate;

import java.io.Serializable;

/**
 * a URLMapping contains all the information to perform a request, containing
 * The next step, the delegate class name and method
 */
class URLMapping implements Serializable
{
    /**
     * The delegate class and method stay null when built with the two-argument constructor.
     */
    private String url;
    private String delegateActionClass = null;
    private String delegateMethod = null;
    private String next;

    /**
     * construct a URLMapping.
     * @param next Next step.
     */
    public URLMapping(String url, String next)
    {
        this.url = url;
        this.next = next;
    }

    /**
     * construct a URLMapping.
     * @param next Next step.
     * @param delegateActionClass Delegate class name.
     * @param delegateMethod Delegate method.
     */
    public URLMapping(String url, String next, String delegateActionClass, String delegateMethod)
    {
        this.url = url;
        this.delegateActionClass = delegateActionClass;
        this.delegateMethod = delegateMethod;
        this.next = next;
    }

    /**
     * returns the delegate action
     */
    public String getDelegateAction()
    {
        return delegateActionClass;
    }

    /**
     * returns the delegate method
     */
    public String getDelegateMethod()
    {
        return delegateMethod;
    }

    /**
     * returns the next step.
     */
    public String getNext()
    {
        return next;
    }

    /**
    * returns a string representation of the object.
    */
    public String toString()
    {
        // Used in audit log lines such as "URLMapping = ..." in URLMappingProcessor.
        StringBuffer b = new StringBuffer("[URLMapping: ");
        b.append("url=").append(url).append(", ");
        b.append("delegateActionClass=").append(delegateActionClass).append(", ");
        b.append("delegateMethod=").append(delegateMethod).append(", ");
        b.append("next=").append(next).append("]");
        return b.toString();
    }

}
