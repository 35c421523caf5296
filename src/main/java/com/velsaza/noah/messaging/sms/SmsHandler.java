/*
 * Contract for sending one SmsDTO; failures surface as thrown exceptions.
 */
package com.velsaza.noah.messaging.sms;

public interface SmsHandler {

	public abstract void sendMessage(SmsDTO dto) throws Exception;

}
