package com.velsaza.noah.exceptions;

public interface ExDetail {
    /**
    * Get the name of the ExDetail.
    */
    public String getName();
    /**
    * Get the code of the ExDetail , code could be used for internationalization.
    */
    public String getCode();
    /**
    * Get the description of the ExDetail
    */
    public String getDesc();
    /**
    * Get the message text of the ExDetail.
    */
    public String getMessage();
}
