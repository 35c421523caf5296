package com.velsaza.noah.app.dto;

public class SessionDTO extends NoahDTO {

    private String txnId = null;
    private String userId = null;
/**
 * @return Returns the userID.
 */
public String getUserId() {
    return userId;
}
/**
 * @param userID The userID to set.
 */
public void setUserId(String userID) {
    this.userId = userID;
}
/**
 * @return Returns the txnId.
 */
public String getTxnId() {
    return txnId;
}
/**
 * @param txnId The txnId to set.
 */
public void setTxnId(String txnId) {
    this.txnId = txnId;
}
}
