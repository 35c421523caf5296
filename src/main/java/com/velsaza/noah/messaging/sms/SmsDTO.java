/*
 * Carries one outgoing SMS: the target number, its text, an organisation code and name, a business
 * code, creation and send times, and a raw map of extra entries. SmsHandlerImpl.sendMessage reads
 * these fields and writes its request entries into the same map object that getMap returns, so
 * after sending, the DTO's map holds the request.
 */
package com.velsaza.noah.messaging.sms;

import com.velsaza.noah.app.dto.NoahDTO;

import java.util.Calendar;
import java.util.HashMap;

public class SmsDTO extends NoahDTO {

	private String  phoneNumber;

	private String  messageContent;

	private String  ou;

	private String  ouName;

	private Calendar createDate;

	private Calendar sendDate;

	private String  businessCode;

	/**
	 * Starts as an empty map for each instance; setMap replaces the reference rather than copying
	 * entries into it.
	 */
	private HashMap map = new HashMap();

	/**
	 * createDate starts at the time of construction, so a DTO that is never given a date still has
	 * one; sendDate stays null until it is set.
	 */
	public SmsDTO() {
		super();
		//default to be current time
		createDate = Calendar.getInstance();
	}

	/**
	 * Lists the number, text, organisation and business code only; both dates and the map are left
	 * out.
	 */
	public String toString(){
	    StringBuffer buffer = new StringBuffer();
	    buffer.append("{phoneNumber=");
	    buffer.append(phoneNumber);
	    buffer.append("/messageContent=");
	    buffer.append(messageContent);
	    buffer.append("/ou="); 
	    buffer.append(ou); 
	    buffer.append("/ouName=");
	    buffer.append(ouName);
	    buffer.append("/businessCode=");
	    buffer.append(businessCode);
	    buffer.append("}"); 
	    return buffer.toString();
	}

	public void setBusinessCode(String value) {
		this.businessCode = value;
	}

	public String getBusinessCode() {
		return this.businessCode;
	}

	public void setCreateDate(Calendar value) {
		this.createDate = value;
	}

	public Calendar getCreateDate() {
		return this.createDate;
	}

	public void setSendDate(Calendar value) {
		this.sendDate = value;
	}

	public Calendar getSendDate() {
		return this.sendDate;
	}

	public void setOuName(String value) {
		this.ouName = value;
	}

	public String getOuName() {
		return this.ouName;
	}

	public void setOu(String value) {
		this.ou = value;
	}

	public String getOu() {
		return this.ou;
	}

	public void setMessageContent(String value) {
		this.messageContent = value;
	}

	public String getMessageContent() {
		return this.messageContent;
	}

	public void setPhoneNumber(String value) {
		this.phoneNumber = value;
	}

	public String getPhoneNumber() {
		return this.phoneNumber;
	}
	public void setMap(HashMap map) {
		this.map = map;
	}
	/**
	 * @return Returns the map.
	 */
	public HashMap getMap() {
		return map;
	}
}
