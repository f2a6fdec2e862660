// Stand-in for the in-house com.ezcloud.framework library, which no registry serves.
package com.ezcloud.framework.exp;

public class JException extends Exception {
	public JException() {
	}

	public JException(String message) {
		super(message);
	}
}
