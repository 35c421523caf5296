/*
 * Numeric identifiers for core components, grouped by range: the 1000s for exception handling and
 * the 2000s for error messages. The factory passes ERROR_MESSAGE_FACTORY when it reports its own
 * failures.
 */
package com.velsaza.noah.exceptions2.constants;

import java.io.Serializable;

public class NOAHCoreComponentID implements Serializable {

	//add other components here

	public final static long	EXCEPTION_HANDLING_COMPOPNENT     = 1000;
	public final static long	EXCEPTION_HANDLING_FACTORY        = 1001;
        public final static long	ERROR_MESSAGE_COMPOPNENT          = 2000;
        public final static long	ERROR_MESSAGE_FACTORY             = 2001;
        public final static long	ERROR_MESSAGE_INITIALIZER         = 2002;
	public final static long	ERROR_MESSAGE_MANAGER             = 2003;

 }
