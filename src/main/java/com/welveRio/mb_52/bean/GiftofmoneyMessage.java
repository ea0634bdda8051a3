/*
 * Only errormsg is readable; result has no accessor.
 */
package com.welveRio.mb_52.bean;

public class GiftofmoneyMessage {
	private String result;
	private String errormsg;

	public String getErrormsg() {
		return errormsg;
	}
}
