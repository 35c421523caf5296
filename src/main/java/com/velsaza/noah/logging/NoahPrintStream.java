/*
 * PrintStream that writes XMLFormatter's tail on close, before closing the underlying stream, so
 * an XML log file ends complete.
 */
package com.velsaza.noah.logging;

import java.io.OutputStream;
import java.io.PrintStream;

// 专门针对XML文件输出的打印Stream。
// 在关闭时输出XML的结束部分，使输出的文件保持完整。
public class NoahPrintStream extends PrintStream {

	public NoahPrintStream(OutputStream out) {
		super(out,false);
	}

	public NoahPrintStream(OutputStream out, boolean autoFlush) {
		super(out, autoFlush);
	}
	
	public void close(){//关闭前输出XML的结束部分。
		println(XMLFormatter.getTail());
		super.close();
	}
}
