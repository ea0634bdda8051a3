/*
 * Holds result and errormsg strings that have getters but no setters.
 */
package com.welveRio.mb_52.bean;

public class CopyOfMessage {
	private String result;
	private String errormsg;

	public String getResult() {
		return result;
	}

	public String getErrormsg() {
		return errormsg;
	}
}
