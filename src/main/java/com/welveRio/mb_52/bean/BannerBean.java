/*
 * Holds two string values for one banner entry, a url and a src. They are read and written only
 * through the plain getter and setter pairs below.
 */
package com.welveRio.mb_52.bean;

public class BannerBean {
	private String viewfocuspic_url;
	private String viewfocuspic_src;

	public String getViewfocuspic_url() {
		return viewfocuspic_url;
	}

	public void setViewfocuspic_url(String viewfocuspic_url) {
		this.viewfocuspic_url = viewfocuspic_url;
	}

	public String getViewfocuspic_src() {
		return viewfocuspic_src;
	}

	public void setViewfocuspic_src(String viewfocuspic_src) {
		this.viewfocuspic_src = viewfocuspic_src;
	}

	

}
