package com.velsaza.noah.framework.util;

import com.velsaza.noah.util.MimetypesMap;

/**   
* <p>Description:上传文件的封装类 </p>
*/


public class PFUploadFile 
{
	long _lSize = 0;
	String _sName = null;
	String _sFullName = null;
	String _sFieldName = null;
	String _sMimeType = null;
	byte[] _btBytes = null;
	/**
	 * 创建一个上传文件对象
	 * @param inFullName
	 * @param inFieldName
	 * @param inSize
	 * @param inBytes
	 */
	public PFUploadFile(String inFullName,String inFieldName,long inSize,byte[] inBytes)
	{
		_lSize = inSize;
		_sFullName = inFullName;
		_sFieldName = inFieldName;
		_btBytes = inBytes;
		
		// Only the part after the last backslash is kept, so "C:\dir\a.txt" gives "a.txt"; a name
		// with no backslash is kept whole.
		_sName = _sFullName.substring(_sFullName.lastIndexOf("\\") + 1, _sFullName.length());
		//通过文件名称取得MIME
		String sSuffix = _sName.substring(_sName.lastIndexOf(".") + 1, _sName.length());
		_sMimeType = MimetypesMap.instance().getMimeType(sSuffix); 
	}
	/**
	 * 取得上传文件名称
	 * @return String
	 */
	public String getName()
	{
		return _sName;
	}
	/**
	 * 取得包含所有路径的上传文件全名
	 * @return String
	 */
	public String getFullName()
	{
		return _sFullName;
	}
	
	/**
	 * 取得Form名称
	 * @return String
	 */
	public String getFieldName()
	{
		return _sFieldName;
	}	
	
	/**
	 * 取得二进制数据
	 * @return byte[]
	 */
	public byte[] getBytes()
	{
		return _btBytes;
	}
	/**
	 * 取得上传文件的类型
	 * @return String 使用MimetypesMap 从文件名称中取得
	 */
	public String getMimeType()
	{
		return _sMimeType;
	}
	/**
	 * 取得上传文件的长度（字节）
	 * @return long
	 */
	public long getSize()
	{
		return _lSize;
	}	
}
