package com.velsaza.noahx.exceptions;

import com.velsaza.noah.exceptions.ExDetail;

import java.io.Serializable;

/**
 * One entry of the exception-detail catalogue: an exception class name with its code, message
 * and description.
 */
public class ExceptionDetail implements Serializable, ExDetail {
  private String _name;
  private String _code;
  private String _desc;
  private String _message;

  public ExceptionDetail() {
    this.setName("");
    this.setCode("N/A");
    this.setDesc("");
    this.setMessage("");
  }

  public ExceptionDetail(String name, String code, String message, String desc) {
    this();
    this.setName(name);
    this.setCode(code);
    this.setMessage(message);
    this.setDesc(desc);
  }

  /**
   * Get the name of the ExDetail.
   */
  public String getName(){
      return this._name;
  }

  /**
   * Get the code of the ExDetail , code could be used for internationalization.
   */
  public String getCode(){
      return this._code;
  }

  /**
   * Get the description of the ExDetail.
   */
  public String getDesc(){
      return this._desc;
  }

  /**
   * Get the message text of the ExDetail, message could be used for internationalization.
   */
  public String getMessage(){
      return this._message;
  }

  public void setName(String sName){
      if(sName != null) {
    	  this._name = sName;
      }

  }

  public void setCode(String sCode){
      if(sCode != null) {
    	  this._code = sCode;
      }
  }

  public void setDesc(String sDesc){
      if(sDesc != null) {
    	  this._desc = sDesc;
      }
  }

  public void setMessage(String sMessage){
      if(sMessage != null) {
    	  this._message  = sMessage;
      }
  }


}
