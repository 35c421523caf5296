/*
 * Permission that accepts only the name control with no actions; any other name, or a non-empty
 * actions string, throws IllegalArgumentException after the superclass constructor runs.
 */
package com.velsaza.noah.logging2.util;

import java.security.BasicPermission;

public final class LoggingPermission extends BasicPermission {
	
	public LoggingPermission( String name, String actions ) throws IllegalArgumentException {
		super( name );
		if( !name.equals( "control" ) )
			throw new IllegalArgumentException( "name: " + name);
		if ( actions != null && actions.length() > 0 )
			throw new IllegalArgumentException( "actions: " + actions);
	}
	
}
