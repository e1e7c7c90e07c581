/*
 * Unchecked exception for event errors. Its toString returns only the message, without the class
 * name.
 */
package com.jalnovan.event;

public class EventException extends RuntimeException {

	public EventException() {
		super();
	}

	public EventException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * A call with one String argument and no further arguments resolves to the plain message
	 * constructor, not this one.
	 */
	public EventException(String format, Object... args) {
		this(String.format(format, args));
	}

	public EventException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public EventException(Throwable throwable) {
		super(throwable);
	}

	@Override
	public String toString() {
		return getMessage();
	}
}
