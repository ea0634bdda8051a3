/*
 * Wraps one list of MakeTrafficBean entries. Its only constructor takes that list, so an instance
 * cannot be created without passing one, though null may be passed.
 */
package com.welveRio.mb_52.bean;

import java.util.List;

public class MakeTrafficListBean {
	private List<MakeTrafficBean> content;

	public MakeTrafficListBean(List<MakeTrafficBean> content) {
		super();
		this.content = content;
	}

	public List<MakeTrafficBean> getContent() {
		return content;
	}

	public void setContent(List<MakeTrafficBean> content) {
		this.content = content;
	}

	@Override
	public String toString() {
		return "MakeTrafficListBean [content=" + content + "]";
	}


	

	


}
