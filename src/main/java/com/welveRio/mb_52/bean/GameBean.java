/*
 * Holds one game record: an int id, seven string values and a list of image strings. It implements
 * Serializable. Values such as g_counts and g_haoping stay strings, so any arithmetic on them
 * needs parsing by the caller.
 */
package com.welveRio.mb_52.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GameBean implements Serializable{
	/**
	 * Fixed at 1L; changing it breaks deserialization of instances written earlier.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * int id 游戏 id string g_name 游戏名称 string g_logo 游戏图标 string g_content
	 * 游戏介绍 string g_userid 用户ID string g_counts 下载次数 string g_url 游戏网址[下载地址]
	   string g_haoping游戏好评
	 */

	private int id;// id
	private String g_name;// 游戏名称
	private String g_logo;// 游戏图标
	private String g_content;// 游戏介绍
	private String g_userid;// 用户ID
	private String g_counts;// 下载次数
	private String g_url;// 游戏网址[下载地址]
	private String g_haoping;//游戏好评
	/**
	 * Typed as ArrayList, so the setter accepts only ArrayList instances. The field keeps the
	 * reference passed in and is null until set.
	 */
	private ArrayList<String> imglist;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getG_name() {
		return g_name;
	}

	public void setG_name(String g_name) {
		this.g_name = g_name;
	}

	public String getG_logo() {
		return g_logo;
	}

	public void setG_logo(String g_logo) {
		this.g_logo = g_logo;
	}

	public String getG_content() {
		return g_content;
	}

	public void setG_content(String g_content) {
		this.g_content = g_content;
	}

	public String getG_userid() {
		return g_userid;
	}

	public void setG_userid(String g_userid) {
		this.g_userid = g_userid;
	}

	public String getG_counts() {
		return g_counts;
	}

	public void setG_counts(String g_counts) {
		this.g_counts = g_counts;
	}

	public String getG_url() {
		return g_url;
	}

	public void setG_url(String g_url) {
		this.g_url = g_url;
	}

	public String getG_haoping() {
		return g_haoping;
	}

	public void setG_haoping(String g_haoping) {
		this.g_haoping = g_haoping;
	}

	public ArrayList<String> getImglist() {
		return imglist;
	}

	public void setImglist(ArrayList<String> imglist) {
		this.imglist = imglist;
	}

	/**
	 * Prints the list under the label imgList, which differs in case from the field imglist, using
	 * the list's own toString, for example imgList=[a.png, b.png].
	 */
	@Override
	public String toString() {
		return "GameBean [id=" + id + ", g_name=" + g_name + ", g_logo="
				+ g_logo + ", g_content=" + g_content + ", g_userid="
				+ g_userid + ", g_counts=" + g_counts + ", g_url=" + g_url
				+ ", g_haoping=" + g_haoping + ", imgList=" + imglist + "]";
	}

	
	

}
