/*
 * Carries eight string values, a uid plus fields such as ms_km, ms_steps, mapx, mapy and npic,
 * with no numeric parsing. It implements Serializable, so an instance can be written and restored
 * through Java serialization.
 */
package com.welveRio.mb_52.bean;

import java.io.Serializable;

public class Datalists implements Serializable {
	/**
	 * Fixed at 1L. Changing it makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * id 用户名 里程数 步数  热量 时间 经纬度
	 */
	private String uid;
	private String ms_km;
	private String ms_steps;
	private String ms_heat;
	private String ms_time;
	private String mapx;
	private String mapy;
	private String npic;
	public Datalists() {
	}

	public String getNpic() {
		return npic;
	}

	public void setNpic(String npic) {
		this.npic = npic;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getMs_km() {
		return ms_km;
	}

	public void setMs_km(String ms_km) {
		this.ms_km = ms_km;
	}

	public String getMs_steps() {
		return ms_steps;
	}

	public void setMs_steps(String ms_steps) {
		this.ms_steps = ms_steps;
	}

	public String getMs_heat() {
		return ms_heat;
	}

	public void setMs_heat(String ms_heat) {
		this.ms_heat = ms_heat;
	}

	public String getMs_time() {
		return ms_time;
	}

	public void setMs_time(String ms_time) {
		this.ms_time = ms_time;
	}

	public String getMapx() {
		return mapx;
	}

	public void setMapx(String mapx) {
		this.mapx = mapx;
	}

	public String getMapy() {
		return mapy;
	}

	public void setMapy(String mapy) {
		this.mapy = mapy;
	}

	@Override
	public String toString() {
		return "Datalists [uid=" + uid + ", ms_km=" + ms_km + ", ms_steps="
				+ ms_steps + ", ms_heat=" + ms_heat + ", ms_time=" + ms_time
				+ ", mapx=" + mapx + ", mapy=" + mapy + ", npic=" + npic + "]";
	}

	/**
	 * Sets seven of the eight fields. npic is not a parameter and stays null until setNpic is
	 * called, though toString still prints it.
	 */
	public Datalists(String uid, String ms_km, String ms_steps, String ms_heat,
			String ms_time, String mapx, String mapy) {
		super();
		this.uid = uid;
		this.ms_km = ms_km;
		this.ms_steps = ms_steps;
		this.ms_heat = ms_heat;
		this.ms_time = ms_time;
		this.mapx = mapx;
		this.mapy = mapy;
	}

}
