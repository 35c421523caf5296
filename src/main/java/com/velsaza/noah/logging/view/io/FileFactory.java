/*
 * Lists the names that XMLFileNameFilter accepts in a given directory, after checking that the
 * path names a directory.
 */
package com.velsaza.noah.logging.view.io;

import java.io.File;
import java.io.IOException;

public abstract class FileFactory
{
	String isNotDirectory = "给定的目录不是有效路径,请修改配置文件后再进行!";

	/**
	 * 返回给定的目录下经XMLFileNameFilter过滤后的文件名
	 * @throws IOException 给定的目录不是有效路径
	 * @throws Exception 其他异常
	 */
	public String[] getFileList(String dirname) throws IOException, Exception
	{
		try{
			File file = new File(dirname);
			// A missing path and a plain file both fail here with the same message.
			if(!file.isDirectory()){
				throw new IOException(isNotDirectory);
			}

			String[] list = file.list(new XMLFileNameFilter());
			return list;
		}
		catch(IOException ex){
			throw new IOException(isNotDirectory);
		}
		catch (Exception ex)
		{
			throw ex;
		}
	}
}
