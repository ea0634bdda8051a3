/*
 * Holds a pid, a result string, an error message and a list of Pklist entries, with a getter and a
 * setter for each.
 */
package com.welveRio.mb_52.bean;

import java.util.ArrayList;

public class Waitacceptk {
	private String pid;
	private String result;
	private ArrayList<Pklist> pklist;
	private String errormsg;
	public Waitacceptk() {
		super();
	}
	
	public String getErrormsg() {
		return errormsg;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public ArrayList<Pklist> getPklist() {
		return pklist;
	}

	public void setPklist(ArrayList<Pklist> pklist) {
		this.pklist = pklist;
	}

	/**
	 * Labels the list as mPklists and leaves errormsg out of the text.
	 */
	@Override
	public String toString() {
		return "Waitacceptk [pid=" + pid + ", result=" + result + ", mPklists="
				+ pklist + "]";
	}

	/**
	 * Sets three of the four fields; errormsg stays null until setErrormsg is called.
	 */
	public Waitacceptk(String pid, String result, ArrayList<Pklist> mPklists) {
		super();
		this.pid = pid;
		this.result = result;
		this.pklist = mPklists;
	}
	
}
