/*
 * Holds one compile-time constant flag, DEBUG, fixed at true.
 */
package com.caldanor.bss.log;

public class LoggerConfig {
	public static final boolean DEBUG = true;
}
