/*
 * Parses a multipart form request once, through commons-fileupload, into two results: a list of
 * PFUploadFile objects, one per file part in the order the parser returns them, and a ValuesMap of
 * the ordinary form fields. The constructor only stores the request and limits. parse must run
 * before the getters, which otherwise see an empty list and map, and a second parse is refused.
 */
package com.velsaza.noah.framework.util;

import com.velsaza.noah.util.ValuesMap;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;

/**   
* <p>Description:实现上传文件 </p>
*/


public class PFHttpFileUploader 
{
	public PFHttpFileUploader(HttpServletRequest inRequest,long inMaxSize,int inThresholdSize)
	{
		_oRequest = inRequest;
		_lMaxSize = inMaxSize;
		_iThresholdSize = inThresholdSize;
	}
	public PFHttpFileUploader(HttpServletRequest inRequest)
	{
		// Defaults are a 4000000-byte limit for the whole request, and 40000 bytes as the size
		// above which the parser keeps an item on disk rather than in memory.
		this(inRequest,4000000,40000);
	}
	
	/**
	 * Set only at the end of parse, after every item has been stored.
	 */
	private boolean _bParsed = false;
	
	//定义request
	private HttpServletRequest _oRequest = null;
	
	//定义缺省编码格式
	private static String DEFAULT_ENCODING = "UTF-8";
	//设定编码格式
	private String _sEncoding = DEFAULT_ENCODING;
	
	//设定最大的尺寸
	private long _lMaxSize = 4000000;
	//设定门限值
	private int _iThresholdSize = 40000;
	
	//定义存储文件的列表
	private List _listUploadFile = new ArrayList();	
	//定义存储字段的map
	private ValuesMap _oFieldsMap = new ValuesMap();
	/**
	 * 返回上传文件列表
	 * @return List 类型为PFUploadFile
	 */
	public List getUploadFileList() {
		return _listUploadFile;
	}
	/**
	 * 得到所有的键值
	 * @return String[]
	 */
	public String[] getParameterKeys()
	{
		return _oFieldsMap.getKeys();
	}

	/**
	 * 得到最大的上传文件尺寸（单位：字节)
	 * @return long
	 */
	public long getMaxSize() {
		return _lMaxSize;
	}
	/**
	 * 得到缓存区门限尺寸值门限值（单位：字节）
	 * @return int
	 */
	public int getThresholdSize() {
		return _iThresholdSize;
	}
	/**
	 * 得到具有相同键值的所有值集合
	 * @param inParam String 参数名
	 * @return String[]
	 */
	public String[] getParameterValues(String inParam)
	{
		return _oFieldsMap.getValues(inParam);
	}	
	/**
	 * 得到具有相同键值的一个值
	 * @param inParam String 参数名
	 * @return String
	 */
	public String getParameter(String inParam)
	{
		return _oFieldsMap.getValue(inParam);
	}	
	
	/**
	 * The request's declared character encoding, or UTF-8 when it declares none, is used both for
	 * part headers such as file names and for decoding field values. A request over the max size
	 * makes parseRequest fail, and that failure surfaces as PFUploadFileEx.
	 */
	public void parse() throws PFUploadFileEx
	{
		if (_oRequest == null)
		{
			throw new NullPointerException("HttpServletRequest can't be null!");
		}
		
		if (_bParsed)
		{
			throw new IllegalStateException("This HttpServletRequest can't be parsed again!");
		}
		
		//upload对象将处理文件上传
		DiskFileUpload upload = new DiskFileUpload();
		//设定编码格式
		if ((_sEncoding = _oRequest.getCharacterEncoding()) == null)
		{
			//如果没有指定编码格式使用缺省的UTF-8
			_sEncoding = DEFAULT_ENCODING;
		}
		//设定编码格式 		
		upload.setHeaderEncoding(_sEncoding);
		
		//设定最大的尺寸
		upload.setSizeMax(_lMaxSize);
		//设定门限值
		upload.setSizeThreshold(_iThresholdSize);
		
		List items = null;
		try
		{
			//处理上传命令－获得List对象
			items = upload.parseRequest(_oRequest);
		}
		catch(FileUploadException ex)
		{
			throw new PFUploadFileEx(ex);
		}
		//创建一个Iterator，并遍历去
		Iterator iter = items.iterator();
		while (iter.hasNext())
		{
			FileItem item = (FileItem) iter.next();
			
			// item.get() loads the whole part into memory as a byte array, even a part the parser
			// held on disk.
			if (!item.isFormField())
			{
				//是上传文件
				byte[] btBytes = item.get();
				// This is the name as the client sent it; PFUploadFile strips any
				// backslash-separated path from it.
				String sFullName  = item.getName();
				long lSize = item.getSize();	
				String sFieldName = item.getFieldName();
				//生成一个上传文件对象
				PFUploadFile uf = new PFUploadFile(sFullName,sFieldName,lSize,btBytes);
				_listUploadFile.add(uf);
			}
			else
			{
				//是普通字段 在map中记录其名称和值
				String sName = item.getFieldName();
				// Decoded with the request's encoding worked out above.
				String sValue;
				try
				{
					sValue = item.getString(_sEncoding);
				}
				catch (UnsupportedEncodingException ex)
				{
					throw new PFUploadFileEx(ex);
				}

				
				// 数据已经取出,可以利用ValuesMap 方便查找
				_oFieldsMap.put(sName,sValue);
			}
		}
		_bParsed = true;
	}
}
