/*
 * Holds result and url. result can only be written, while url can be read and written.
 */
package com.welveRio.mb_52.bean;

public class GouMai {
	private String result;
	private String url;

	public void setResult(String result) {
		this.result = result;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
