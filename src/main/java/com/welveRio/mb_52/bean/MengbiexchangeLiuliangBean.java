/*
 * Holds three string values whose fields are public, so callers can bypass the accessors above
 * them. The setters do no checking.
 */
package com.welveRio.mb_52.bean;

public class MengbiexchangeLiuliangBean {
	public String getPc_points() {
		return pc_points;
	}

	public void setPc_points(String pc_points) {
		this.pc_points = pc_points;
	}

	public String getPc_flow() {
		return pc_flow;
	}

	public void setPc_flow(String pc_flow) {
		this.pc_flow = pc_flow;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String pc_points;
	public String pc_flow;
	public String pid;

}
