/*
 * Ordered collection of Handler entries plus a shared line pattern, which starts as the fixed
 * PATTERN token string until setPattern replaces it.
 */
package com.velsaza.noah.logging2.castor;

import java.util.ArrayList;

public class Handlers {

	private ArrayList handlerList;
	
	private static final String PATTERN = "%impt %uid %ip %date %ms %seq %log %lv %cls %mtd %tid %err %msg %th %cust";
	
	private String _sPattern = PATTERN;
	
	public void setPattern(String inPattern){ _sPattern = inPattern;}
	public String getPattern(){return this._sPattern;}
	public Handlers()
	{
		handlerList = new ArrayList();
	}
	
	public void addHandler(Handler handler)
	{
		handlerList.add(handler);
	}
	
	public Handler getHandler(int index)
	{
		// Entries come back in insertion order; an index outside zero to count minus one throws
		// from ArrayList.get.
		return (Handler)handlerList.get(index);
	}
	
	public int getHandlerListCount()
	{
		return handlerList.size();
	}
	
}
