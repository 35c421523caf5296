/*
 * Per-thread key-value store in which each thread sees its own HashMap, created by a ThreadLocal
 * on first access, so values put on one thread are invisible to others. User and request IDs sit
 * under fixed keys, and the transaction ID is simply the request ID under another name.
 */
package com.velsaza.noah.core.service;

import java.util.HashMap;
import java.util.Map;

public class NoahThreadContext {
	public static final String KEY_USER_ID = "userID";
	public static final String KEY_REQUEST_ID = "requestID";

	private ThreadLocalMap threadMap = new ThreadLocalMap();
	
	/**
	 * Empties only the calling thread's map; the map itself stays attached to the thread.
	 */
	public void clear(){
		threadMap.getMap().clear();
	}
	
	@SuppressWarnings("unchecked")
	public void put(Object key, Object entry){
		threadMap.getMap().put(key,entry);
	}
	
	
	public Object get(Object key){
		return threadMap.getMap().get(key);
	}
	
	@SuppressWarnings("unchecked")
	public Map get(){
		return threadMap.getMap();
	}
	
	@SuppressWarnings("unchecked")
	public void putUserID(String uid) {
		threadMap.getMap().put(KEY_USER_ID, uid);

	}

	public String getUserID() {
		return (String) threadMap.getMap().get(KEY_USER_ID);
	}
		
	@SuppressWarnings("unchecked")
	public void putRequestID(String requestID) {
		threadMap.getMap().put(KEY_REQUEST_ID, requestID);
	}	
	
	public String getRequestID() {
		return (String) threadMap.getMap().get(KEY_REQUEST_ID);
	}
	
	public String getTxnID(){
		return getRequestID();
	}
	
	public void putTxnID(String txnID){
		putRequestID(txnID);
	}
	
	private static class ThreadLocalMap extends ThreadLocal {
		public Object initialValue() {
			return new HashMap();
		}

		@SuppressWarnings("unchecked")
		public Map getMap() {
			return (Map) super.get();
		}
	}
}
