/*
 * Stream handler that writes to System.err. It configures its level, filter, formatter and
 * encoding from LogManager properties keyed by its own class name, and flushes after every
 * published record so output appears immediately.
 */
package com.velsaza.noah.logging2.util;

public class ConsoleHandler extends StreamHandler {

	private void configure()
	{
		LogManager manager = LogManager.getLogManager();
		// lazily resolved class reference, used as prefix for the property names
		String cname = ( ConsoleHandler.consoleHandlerClass == null
				         ? (ConsoleHandler.consoleHandlerClass =
			                ConsoleHandler.loadClass("com.velsaza.noah.logging2.util.ConsoleHandler"))
                         : ConsoleHandler.consoleHandlerClass).getName();
		// For example, the level is read from
		// com.velsaza.noah.logging2.util.ConsoleHandler.level and falls back to INFO; the filter
		// defaults to none and the formatter to a new SimpleFormatter.
		this.setLevel(manager.getLevelProperty(cname + ".level", Level.INFO));
		this.setFilter(manager.getFilterProperty(cname + ".filter", null));
		this.setFormatter(manager.getFormatterProperty(cname + ".formatter", new SimpleFormatter()));
		try
		{
			this.setEncoding(manager.getStringProperty(cname +".encoding", null));
		}
		catch(Exception ex)
		{
	        // If the configured encoding is rejected, the encoding is set to null instead; a
	        // failure there too is ignored.
	        try {
				this.setEncoding(null);
			} catch (Exception e) {}
		}
	}

	public ConsoleHandler()
	{
		// configure and setOutputStream both run while sealed is false, and sealed is set back to
		// true only after they finish.
		sealed = false;
		configure();
		this.setOutputStream(System.err);		
		sealed = true;
	}
	
	public void publish(LogRecord record)
	{
		super.publish(record);
		flush();
	}
	
	public void close()
	{
		// Only flushes, so the System.err stream stays open.
		flush();
	}

	static Class consoleHandlerClass;

	static Class loadClass ( String className ) {
		
		try {
			return Class.forName( className );
			
		} catch ( ClassNotFoundException e ) {
			// Turns a missing class into an Error rather than a checked exception, so the lookup
			// can sit inside an expression.
			throw new NoClassDefFoundError( e.getMessage() );
		}
		
	}

}
