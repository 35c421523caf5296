/*
 * Upload failure type; parse wraps parser and unsupported-encoding errors in it as the cause.
 */
package com.velsaza.noah.framework.util;

import com.velsaza.noah.exceptions.NoahException;

/**   
* <p>Description:上传文件时的Exception </p>
*/


public class PFUploadFileEx extends NoahException 
{
	public PFUploadFileEx()
	{
		super();
	}
	public PFUploadFileEx(Throwable inTh)
	{
		super(inTh);
	}	
}
