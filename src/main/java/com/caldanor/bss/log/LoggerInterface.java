/*
 * Declares a logging contract with open and close methods, five tag-and-message methods, and a
 * println that also takes an integer priority.
 */
package com.caldanor.bss.log;

public interface LoggerInterface {
	public void open();
	
	public void e(String tag, String msg);
	
	public void d(String tag, String msg);
	
	public void i(String tag, String msg);
	
	public void v(String tag, String msg);
	
	public void w(String tag, String msg);
	
	public void println(int priority, String tag, String msg);

	public void close();
}
