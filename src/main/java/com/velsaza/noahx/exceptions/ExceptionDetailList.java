/*
 * Ordered list of ExceptionDetail entries that XML is unmarshalled into; the stream builder copies
 * them out by count and index.
 */
package com.velsaza.noahx.exceptions;

import java.util.ArrayList;

public class ExceptionDetailList {
  private ArrayList exceptionDetailArrayList = new ArrayList();

  public void addExceptionDetail(ExceptionDetail exDetail) {
    exceptionDetailArrayList.add(exDetail);
  }

  public int getExceptionDetailCount() {
    return exceptionDetailArrayList.size();
  }

  public ExceptionDetail getExceptionDetail(int index) {
    return (ExceptionDetail) exceptionDetailArrayList.get(index);
  }
}
