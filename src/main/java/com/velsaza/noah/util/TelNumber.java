/*
 * Mutable holder for a telephone number split into country, area, number and extension parts, each
 * stored as a string and null until set.
 */
package com.velsaza.noah.util;

public class TelNumber {
	private String _Country=null;
	private String _Area=null;
	private String _Number=null;
	private String _Extension=null;
	
	public void setCountry(String inCountry){
		this._Country=inCountry;
	}
	public String getCountry(){
		return this._Country;
	}
	
	public void setArea(String inArea){
		this._Area=inArea;
	}
	public String getArea(){
		return this._Area;
	}
	
	public void setNumber(String inNumber){
		this._Number=inNumber;
	}
	public String getNumber(){
		return this._Number;
	}
	
	public void setExtension(String inExtension){
		this._Extension=inExtension;
	}
	public String getExtension(){
		return this._Extension;
	}
	
}
