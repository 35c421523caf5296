/*
 * Eagerly created shared registry of ExDetail entries, indexed both by name and by code.
 * Throwables are matched by their exact runtime class name. With no entry, message and description
 * fall back to the throwable's own message while code becomes N/A, and a null throwable gives N/A
 * everywhere.
 */
package com.velsaza.noah.exceptions;

import java.util.HashMap;
import java.util.Map;

public class ExDetailMan {
	private static final String NOT_AVAILABLE = "N/A";
	private ExDetailMan() {
	}
	private static ExDetailMan _holder = new ExDetailMan();
	
	/**
	 * Keys are ExDetail names, compared with Throwable class names.
	 */
	private Map _Name2ExDetail = new HashMap();
	/**
	 * Filled alongside the name map by addExDetail; duplicate codes leave only the latest entry.
	 */
	private Map _Code2ExDetail = new HashMap();

	public static ExDetailMan instance() {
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
			_Name2ExDetail.put(exDetail.getName(), exDetail);
			// Each detail is indexed under both keys. A name or code shared with an earlier detail
			// replaces it in that map only, so the earlier one can remain reachable through the
			// other.
			_Code2ExDetail.put(exDetail.getCode(), exDetail);
		}
	}


	/**
	 *
	 * @param noahex NoahException
	 * @return ExDetail
	 */
	public ExDetail getExDetail(NoahException noahex) {
		// The cast selects the Throwable overload instead of recursing into this one.
		return getExDetail((Throwable) noahex);
	}

	public ExDetail getExDetail(Throwable ex) {
		if (ex != null) {
			Object obj = _Name2ExDetail.get(ex.getClass().getName());
			if (obj != null && obj instanceof ExDetail) {
				return (ExDetail) obj;
			}
			else {
				return null;
			}
		}else
			return null;
	}


	public String getMessage(NoahException noahex) {
		return getMessage((Throwable) noahex);
	}

	public String getMessage(Throwable th) {
		if (th != null) {
			ExDetail ed =getExDetail(th);
			if(ed!=null){
				return ed.getMessage();
			}else{
				return th.getMessage();
			}
		}else
			return NOT_AVAILABLE;
	}

	public String getCode(NoahException noahex) {
		return getCode((Throwable) noahex);
	}


	public String getCode(Throwable th) {
		if (th != null) {
			ExDetail ed = getExDetail(th);
			if(ed!=null)
				return ed.getCode();
			else
				return NOT_AVAILABLE;
		}
		else {
			return NOT_AVAILABLE;
		}
	}



	public String getDesc(NoahException noahex) {
		return getDesc((Throwable) noahex);
	}
	
	/**
	 * A null code returns null without touching the map.
	 */
	public ExDetail getExDetailbyCode(String sCode){
		ExDetail exDetail = null;
		if(sCode != null){
			exDetail = (ExDetail)_Code2ExDetail.get(sCode);
		}
		return exDetail;
	}

	public String getDesc(Throwable th) {
		if (th != null) {
			ExDetail ed = getExDetail(th);
			if(ed!=null)
				return ed.getDesc();
			else
				return th.getMessage();
		}else
			return NOT_AVAILABLE;
	}
}
