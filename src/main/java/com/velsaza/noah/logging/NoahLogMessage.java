/*
 * Fixed texts for method entry and exit tracing, plus the placeholder that Logger replaces with
 * parameter values.
 */
package com.velsaza.noah.logging;

// 系统定义好的日志信息
public class NoahLogMessage {

	public static final String PARAM_TAG = "{?}";

	public static final String METHODENTER_NOPARAMS = "Entering...";

	public static final String METHODENTER_WITHPARAMS = "Entering... 入口参数:";

	public static final String METHODEXIT_NORESULT = "Exiting...";

	public static final String METHODEXIT_WITHRESULT = "Exiting... 结果是:";
}
