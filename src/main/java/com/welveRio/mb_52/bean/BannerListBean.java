/*
 * Wraps a list of BannerBean items under the field name content.
 */
package com.welveRio.mb_52.bean;

import java.util.List;

public class BannerListBean {
	private List<BannerBean> content;

	public List<BannerBean> getContent() {
		return content;
	}
}
