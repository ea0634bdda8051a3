/*
 * Serializable message with title, body and addtime strings, all read-only. serialVersionUID fixes
 * the version of its serialized form.
 */
package com.welveRio.mb_52.bean;

import java.io.Serializable;

public class HomeMessageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String body;
	private String addtime;

	public String getTitle() {
		return title;
	}

	public String getBody() {
		return body;
	}

	public String getAddtime() {
		return addtime;
	}
}
