/*
 * Checked exception with a fixed message, used for a call that was canceled.
 */
package com.valdarex.baselibrary2.net.rest.exception;

public class CallCanceledException extends Exception {

	public CallCanceledException() {
		super("Call is Canceled");
	}
}
