/*
 * Same shape as ResponseDTO: a Map model plus a response code defaulting to "success". Here the
 * code constants are public, so callers can compare getResponseCode() against CODE_SUCCESS or
 * CODE_FAIL.
 */
package com.velsaza.noah.app.dto;

import java.util.Map;

/**
* 封装服务调用返回的数据.<br>
* <br>
*
*/
public class ServiceResponse extends NoahDTO {

   public static final String CODE_SUCCESS = "success";
   public static final String CODE_FAIL = "fail";
   public static final String SERVICE_RESPONSE_RESULT = "SERVICE_RESPONSE_RESULT";

   private Map model = null;
   private String responseCode = CODE_SUCCESS;

   public ServiceResponse() {
       super();
   }
   
   public ServiceResponse(Map model, String responseCode) {
       super();
       this.model = model;
       this.responseCode = responseCode;
   }

   public Map getModel() {
       return model;
   }

   public void setModel(Map model) {
       this.model = model;
   }

   public String getResponseCode() {
       return responseCode;
   }

   public void setResponseCode(String responseCode) {
       this.responseCode = responseCode;
   }
   
   /**
    * setSuccess(false) replaces whatever code was stored, even one given to the constructor, with
    * "fail".
    */
   public void setSuccess(boolean success){
       if(success){
           this.responseCode = CODE_SUCCESS;
       }else{
           this.responseCode = CODE_FAIL;
       }
   }
    
}
