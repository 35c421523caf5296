/*
 * Delegates to DefaultIDGenerator and returns the generated value's string form.
 */
package com.velsaza.noah.core.service;

import com.velsaza.noah.core.util.DefaultIDGenerator;

/**
 * 默认的ID生成器。
 *
 */
public class IDGenerator implements IDGenService{
	
	public String getID(){
		
		return DefaultIDGenerator.generateID().toString();
	}
}
