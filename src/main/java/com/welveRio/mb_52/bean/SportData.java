/*
 * Holds one record of seven strings, the same names Datalists uses minus npic. It has only the
 * default constructor and does not implement Serializable, so Java serialization rejects it.
 */
package com.welveRio.mb_52.bean;

public class SportData {
	private String ms_km;
	private String ms_steps;
	private String ms_heat;
	private String mapx;
	private String mapy;
	private String ms_time;
	/**
	 * Every field is a String and starts null; numeric-looking values such as ms_steps are never
	 * parsed here.
	 */
	private String uid;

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

	public String getMs_time() {
		return ms_time;
	}

	public void setMs_time(String ms_time) {
		this.ms_time = ms_time;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
