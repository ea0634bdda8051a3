/*
 * Holds one user-level record as strings, including level and exp, which stay text with no numeric
 * parsing. It also holds a privilegeDesp list, stored by reference as passed to its setter.
 */
package com.welveRio.mb_52.bean;

import java.util.List;

public class CommentsUserLevelBean {
	private String level;
	private String privilege;

	/**
	 * Stays null until setPrivilegeDesp is called; no empty list is created by default.
	 */
	private List<String> privilegeDesp;
	private String exp;
	private String title;
	private String isvId;

	public String getExp() {
		return exp;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	public String getIsvId() {
		return isvId;
	}

	public void setIsvId(String isvId) {
		this.isvId = isvId;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getPrivilege() {
		return privilege;
	}

	public void setPrivilege(String privilege) {
		this.privilege = privilege;
	}

	public List<String> getPrivilegeDesp() {
		return privilegeDesp;
	}

	public void setPrivilegeDesp(List<String> privilegeDesp) {
		this.privilegeDesp = privilegeDesp;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
