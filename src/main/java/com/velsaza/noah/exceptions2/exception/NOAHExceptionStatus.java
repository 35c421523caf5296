package com.velsaza.noah.exceptions2.exception;

import com.velsaza.noah.exceptions2.errormessage.NOAHError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The status of an exception: a status code and the group of errors that led to it.
 */
public class NOAHExceptionStatus implements Serializable {

    private long status;

    private List errorGroup = new ArrayList();

    public NOAHExceptionStatus() {
    }

    public void setStatus(long inStatus) {
        this.status = inStatus;
    }

    public long getStatus() {
        return this.status;
    }

    public void addError(NOAHError inError) {
        errorGroup.add(inError);
    }

    public List getErrorGroup() {
        return errorGroup;
    }
}
