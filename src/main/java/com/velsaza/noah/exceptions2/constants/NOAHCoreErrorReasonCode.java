/*
 * Numeric reason codes that describe why a core failure happened, reported together with a
 * component ID and an error type code.
 */
package com.velsaza.noah.exceptions2.constants;

import java.io.Serializable;

public class NOAHCoreErrorReasonCode implements Serializable {

	//add other components here

	public final static long	GENERIC_EXCEPTION                                = 0;
	public final static long	EXCEPTIONHANDLER_NO_HANDLER_DEFINED              = 1000;
	public final static long	EXCEPTIONHANDLER_INITIALIZE_HANDLER_FAILED       = 1001;
	public final static long 	ERRORMESSAGE_NO_MANAGER_DEFINED                  = 2000;
	public final static long	ERRORMESSAGE_INITIALIZE_MANAGER_FAILED           = 2001;
	public final static long	ERRORMESSAGE_RETRIEVAL_FAILED                    = 2002;
        public final static long	DATA_BINDING_MARSHALL_ERROR                      = 3000;
        public final static long	INITIALIZER_CONFIGURATIONFILE_NOTFOUND           = 4000;
 }
