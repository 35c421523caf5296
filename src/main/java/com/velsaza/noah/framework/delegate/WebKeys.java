/*
 * Attribute names shared between the front-controller classes and the pages they forward to.
 * ScreenProcessor stores the resolved Screen under CURRENT_SCREEN.
 */
package com.velsaza.noah.framework.delegate;

/**
 * Holds web session values as "Keys" in the event the source of the values
 * change.
 */
public class WebKeys
{
    public static final String REQUEST_PARAMETER_MAP = "com_greatlife_noah_frontcontroller_request_parameter_map";
    public static final String REQUEST_MAPPINGS = "com_greatlife_noah_frontcontroller_request_mappings";

    public static final String USESCREENTEMPLATE = "com_greatlife_noah_frontcontroller_template";

    public static final String CURRENT_SCREEN = "com_greatlife_noah_current_screen";

    public static final String SCREEN_PROCESSOR = "com_greatlife_noah_frontcontroller_screen_processor";

    /**
     * URLMappingProcessor reads this request attribute when a delegate method returns null, then
     * removes it so it does not leak into a later step.
     */
    public static final String NEXT_STEP = "com_greatlife_noah_frontcontroller_next_step";

    public static final String CONTROLLER_EXCEPTION = "com_greatlife_noah_frontcontroller_exception";
}
