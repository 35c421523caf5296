/*
 * Package-private registry that maps a name to its ExDetail and answers message, code and
 * description lookups for a NoahException by its runtime class name. One lazily created instance
 * is shared. Lookups fall back to fixed defaults when nothing is registered.
 */
package com.velsaza.noah.exceptions;

import java.util.HashMap;
import java.util.Map;

class ExDetailHolder {
	private static ExDetailHolder _holder = null;
	private Map _htExDetail = null;

	private ExDetailHolder() {
		_htExDetail = new HashMap();
	}

	/**
	 * Synchronized so concurrent first calls create only one holder; the map inside is a plain
	 * HashMap.
	 */
	public static synchronized ExDetailHolder instance() {
		if (_holder == null)
			_holder = new ExDetailHolder();
		return _holder;
	}

	/**
	 * Add an array of the Technology Exception details to the holder.
	 * @param exDetailArray ExDetail[]
	 */
	public void addExDetailArray(ExDetail[] exDetailArray) {
		if (exDetailArray != null) {
			for (int i = 0; i < exDetailArray.length; i++) {
				if (exDetailArray[i] != null) {
					addExDetail(exDetailArray[i]);
				}
			}
		}
	}


	/**
	 * Add an Technology Exception details to the holder.
	 * @param exDetail ExDetail
	 */
	public void addExDetail(ExDetail exDetail) {
		if (exDetail != null) {
			// Keyed by getName, which is later matched against an exception's fully qualified
			// class name. A second detail with the same name replaces the first.
			_htExDetail.put(exDetail.getName(), exDetail);
		}
	}


	/**
	 *
	 * @param noahex NoahException
	 * @return ExDetail
	 */
	public ExDetail getExDetail(NoahException noahex) {
		if (noahex != null) {
			// Exact class match only: a subclass of a registered exception finds nothing.
			return getExDetailByName(noahex.getClass().getName());
		}
		else {
			return null;
		}
	}


	private ExDetail getExDetailByName(String exDetailName) {
		Object obj = _htExDetail.get(exDetailName);
		if (obj != null && obj instanceof ExDetail) {
			return (ExDetail) obj;
		}
		else {
			return null;
		}
	}


	public String getMessage(NoahException noahex) {
		if (getExDetail(noahex) != null) {
			return getExDetail(noahex).getMessage();
		}
		else {
			return "未知";
		}
	}


	public String getCode(NoahException noahex) {
		if (getExDetail(noahex) != null) {
			return getExDetail(noahex).getCode();
		}
		else {
			// Unregistered or null exceptions get the code "0".
			return String.valueOf(0);
		}
	}



	public String getDesc(NoahException noahex) {
		if (getExDetail(noahex) != null) {
			return getExDetail(noahex).getDesc();
		}
		else {
			return "未知";
		}
	}



}
