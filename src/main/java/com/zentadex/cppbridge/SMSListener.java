/*
 * Receives a finished payment as its pay id and result code.
 */
package com.zentadex.cppbridge;

public interface SMSListener {
	public void smsResult(int payId, int result);
}
