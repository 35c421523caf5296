/*
 * Static entry point that fetches the smsHandler bean from the core context on each call and hands
 * it the message.
 */
package com.velsaza.noah.messaging.sms.support;

import com.velsaza.noah.app.lwc.core.context.support.NoahCoreContexton;
import com.velsaza.noah.messaging.sms.SmsDTO;
import com.velsaza.noah.messaging.sms.SmsHandler;

public class NoahSmsHandler {
	public static void sendMessage(SmsDTO message) throws Exception {
		SmsHandler smsHandler = (SmsHandler) NoahCoreContexton.getInstance().getBean("smsHandler");
		smsHandler.sendMessage(message);
	}
}
