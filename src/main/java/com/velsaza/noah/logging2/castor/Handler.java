/*
 * Describes one log output target as a bean: name, type, destination url, backup time, line
 * pattern, boot backup policy and layout. Unset values default to console, 1, append and xml.
 */
package com.velsaza.noah.logging2.castor;

import com.velsaza.noah.util.PropertyStringParser;

public class Handler {

	String name;
	String type = "console";
	String url;
	int backup_time = 1;
	String _sPattern;
	String _sBootBackupPolicy = "append";
	String _sLayout = "xml";
	
	public void setPattern(String inPattern) {
	  _sPattern = inPattern;
	}

	public String getPattern() {
	  return _sPattern;
	}

	public void setLayout(String inLayout) {
	  _sLayout = inLayout;
	}

	public String getLayout() {
	  return _sLayout;
	}

	

	public String getBootBackupPolicy(){return this._sBootBackupPolicy;	}
	
	public void setBootBackupPolicy(String inBootBackupPolicy)
	{
		this._sBootBackupPolicy=inBootBackupPolicy;
	}
	
	public Handler()
	{
		
	}
	
	public String getName(){return name;	}
	public String getType(){return type;	}
	public String getUrl(){return url;	}
	public int getBackupTime(){return this.backup_time;	}
	
	public void setName(String name){this.name=name; } 
	public void setType(String type){this.type=type; } 
	/**
	 * The url is stored only after PropertyStringParser.parse runs it against System properties
	 * with ${ and } as delimiters, so the getter returns the parsed form, not the raw text.
	 */
	public void setUrl(String url){this.url= PropertyStringParser.parse(url, System.getProperties(), "${", "}"); } 
	public void setBackupTime(int backuptime){this.backup_time=backuptime; } 
	
	
}
