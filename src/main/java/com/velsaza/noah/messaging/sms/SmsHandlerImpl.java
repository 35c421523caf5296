/*
 * Sends SmsDTO messages through a remote SmsClient found by an RMI naming lookup. Spring sets the
 * connection properties through the setters and then calls afterPropertiesSet, which looks up the
 * client. The client is held in a static field, so all instances share it. sendMessage builds a
 * request map from the configured credentials and the DTO and passes it to the client. On any
 * exception it drops the shared client, looks it up again, logs the error and rethrows.
 */
package com.velsaza.noah.messaging.sms;

import org.springframework.beans.factory.InitializingBean;
import com.velsaza.noah.app.lwc.core.context.support.NoahCoreContexton;
import com.velsaza.noah.logging2.Level;
import com.kingbase.client.SmsClient;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

/**
 * 使用SMS方式发送相关信息
 *
 */
public class SmsHandlerImpl implements SmsHandler, InitializingBean {
	public static final String SERVER_URL = "serverUrl";
	public static final String MODULE_ID = "moduleID";
	public static final String USER = "user";
	public static final String PASSWORD = "password";

	private String serverUrl;
	private String moduleID;
	private String user;
	private String password;
	/**
	 * Null until the first successful lookup; sendMessage resets it to null on failure so the
	 * following lookup replaces it.
	 */
	private static SmsClient smsClient = null;

	public SmsHandlerImpl() {
		super();
	}

	/**
	 * @param value
	 */
	public void setServerUrl(String value) {
		this.serverUrl = value;
	}

	/**
	 * @param value
	 */
	public void setModuleID(String value) {
		this.moduleID = value;
	}

	/**
	 * @param value
	 */
	public void setUser(String value) {
		this.user = value;
	}

	/**
	 * @param value
	 */
	public void setPassword(String value) {
		this.password = value;
	}

	/**
	 * Looks up the remote SMS client by serverUrl if not yet bound.
	 */
	public void afterPropertiesSet() throws Exception {
		try {
			// Looks up only when no client is held, so a second instance or a repeated call reuses
			// the shared client.
			if (smsClient == null) {
				smsClient = (SmsClient) Naming.lookup(serverUrl);
			}
		} catch (NotBoundException nbe) {
			NoahCoreContexton.getInstance().getErrorLogger().log(
				user,
				Level.COMMON_ERROR,
				this.getClass().getName(),
				"sendMessage",
				"NotBoundException",
				nbe,
				"");
			throw nbe;
		} catch (MalformedURLException mfe) {
			NoahCoreContexton.getInstance().getErrorLogger().log(
				user,
				Level.COMMON_ERROR,
				this.getClass().getName(),
				"sendMessage",
				"MalformedURLException",
				mfe,
				"");
			throw mfe;
		} catch (RemoteException re) {
			NoahCoreContexton.getInstance().getErrorLogger().log(
				user,
				Level.COMMON_ERROR,
				this.getClass().getName(),
				"sendMessage",
				"remote exception",
				re,
				"");

			throw re;
		}
	}

	/**
	 * Sends the message; on failure the client is dropped and looked up again.
	 */
	public void sendMessage(SmsDTO dto) throws Exception {
		try {
			SimpleDateFormat sdf =
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Formatted as year-month-day hour:minute:second in the default time zone. A null
			// createDate throws here and reaches the generic catch below.
			String strSendDate = sdf.format(dto.getCreateDate().getTime());

			// Entries go into the DTO's own map, so any extra entries already in it travel with
			// the request, and these keys overwrite same-named ones.
			HashMap contentRefMap = dto.getMap();
			contentRefMap.put("username", user);
			contentRefMap.put("password", password);
			contentRefMap.put("moduleid", moduleID);
			contentRefMap.put("mobile", dto.getPhoneNumber());
			contentRefMap.put("content", dto.getMessageContent());
			contentRefMap.put("sendtime", strSendDate);
			contentRefMap.put("simNumber", null);
			contentRefMap.put("ProjectCode", dto.getBusinessCode());
			contentRefMap.put("OrganName", dto.getOuName());
			contentRefMap.put("OrganCode", dto.getOu());
			String result = smsClient.SendMessage(contentRefMap);
			// A null result counts as a failure and is handled by the generic catch below.
			if (result == null)
				throw new Exception(result);
		} catch (RemoteException re) {
			// The shared client is dropped and looked up again before logging, so later sends use
			// the fresh lookup.
			smsClient = null;
			this.afterPropertiesSet();

			NoahCoreContexton.getInstance().getErrorLogger().log(
				user,
				Level.COMMON_ERROR,
				this.getClass().getName(),
				"sendMessage",
				"remote exception",
				re,
				dto.toString());

			// A RemoteException is wrapped in a plain Exception; other exceptions are rethrown as
			// they are.
			throw new Exception(re);
		} catch (Exception e) {
			smsClient = null;
			this.afterPropertiesSet();

			NoahCoreContexton.getInstance().getErrorLogger().log(
				user,
				Level.COMMON_ERROR,
				this.getClass().getName(),
				"sendMessage",
				"unknown error",
				e,
				dto.toString());

			throw e;
		}
	}

}
