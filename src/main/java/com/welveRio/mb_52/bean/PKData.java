package com.welveRio.mb_52.bean;

import java.io.Serializable;

/**
 * Serializable step-PK record in which every field is a string with a getter and a setter. It
 * holds the tid, uid and pid ids, a name and picture for each side, their step counts, the PK time
 * and a state. PKDataList carries lists of these records.
 */
public class PKData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String tid;
	private String uid;
	private String pid;
	private String uname;
	private String upic;
	private String uname2;
	private String upic2;
	/**
	 * Step counts are strings, so parse them before comparing: as strings, "900" sorts after
	 * "1000".
	 */
	private String usteps;
	private String psteps;
	private String pktime;
	private String state;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUpic() {
		return upic;
	}

	public void setUpic(String upic) {
		this.upic = upic;
	}

	public String getUname2() {
		return uname2;
	}

	public void setUname2(String uname2) {
		this.uname2 = uname2;
	}

	public String getUpic2() {
		return upic2;
	}

	public void setUpic2(String upic2) {
		this.upic2 = upic2;
	}

	public String getUsteps() {
		return usteps;
	}

	public void setUsteps(String usteps) {
		this.usteps = usteps;
	}

	public String getPsteps() {
		return psteps;
	}

	public void setPsteps(String psteps) {
		this.psteps = psteps;
	}

	public String getPktime() {
		return pktime;
	}

	public void setPktime(String pktime) {
		this.pktime = pktime;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
