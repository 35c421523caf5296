/*
 * Carries a service result as a raw Map model plus a response code string that starts as
 * "success". The code changes through setResponseCode with any string, or through setSuccess. The
 * two-argument constructor stores its code unchecked.
 */
package com.velsaza.noah.app.dto;

import java.util.Map;

public class ResponseDTO extends NoahDTO {
    public static final String SERVICE_RESPONSE_RESULT = "SERVICE_RESPONSE_RESULT";
    private static final String CODE_SUCCESS = "success";
    private static final String CODE_FAIL = "fail";

    private Map model = null;
    private String responseCode = CODE_SUCCESS;

    public ResponseDTO() {
        super();
    }

    public ResponseDTO(Map model, String responseCode) {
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
     * True maps to "success" and false to "fail", overwriting any custom code set earlier.
     */
    public void setSuccess(boolean success){
        if(success){
            this.responseCode = CODE_SUCCESS;
        }else{
            this.responseCode = CODE_FAIL;
        }
    }
}
