/*
 * Serializable holder for a request id and a user id; both stay null until set, and the accessors
 * only store and return them.
 */
package com.velsaza.noah.app.dto;

public class Control extends NoahDTO {

    private String requestId = null;
    private String userId = null;

    public Control() {
        super();
    }

    public String getRequestId() {
        return requestId;
    }

    public String getUserId() {
        return userId;
    }

    public void setRequestId(String value) {
        requestId = value;
    }

    public void setUserId(String value) {
        userId = value;
    }
}
