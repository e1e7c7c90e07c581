/*
 * Holds the event module's version string as a constant.
 */
package com.jalnovan.event;

public class EventVersion {
	public static final String VERSION = "V1.0.0";
}
