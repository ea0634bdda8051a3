/*
 * Holds one list item as eight strings: an id, a title, a logo, several mp_ values and a category.
 * It has only the no-argument constructor, so every field starts null and is filled through
 * setters. toString lists all eight fields in declaration order.
 */
package com.welveRio.mb_52.bean;

public class Datalist {
	private String mid;
	private String title;
	private String mp_logo;
	private String mp_action;
	private String mp_type;
	private String mp_content;
	private String mp_adddate;
	private String category;// 种类
	public Datalist() {
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMp_logo() {
		return mp_logo;
	}

	public void setMp_logo(String mp_logo) {
		this.mp_logo = mp_logo;
	}

	public String getMp_action() {
		return mp_action;
	}

	public void setMp_action(String mp_action) {
		this.mp_action = mp_action;
	}

	public String getMp_type() {
		return mp_type;
	}

	public void setMp_type(String mp_type) {
		this.mp_type = mp_type;
	}

	public String getMp_content() {
		return mp_content;
	}

	public void setMp_content(String mp_content) {
		this.mp_content = mp_content;
	}

	public String getMp_adddate() {
		return mp_adddate;
	}

	public void setMp_adddate(String mp_adddate) {
		this.mp_adddate = mp_adddate;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}



	
	/**
	 * Built by string concatenation, so unset fields print as null. For example, a Datalist with
	 * only mid set to 7 prints Datalist [mid=7, title=null, ...].
	 */
	@Override
	public String toString() {
		return "Datalist [mid=" + mid + ", title=" + title + ", mp_logo="
				+ mp_logo + ", mp_action=" + mp_action + ", mp_type="
				+ mp_type + ", mp_content=" + mp_content + ", mp_adddate="
				+ mp_adddate + ", category=" + category + "]";
	}





}
