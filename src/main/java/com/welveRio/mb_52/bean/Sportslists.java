/*
 * Holds six String values, each with a getter and a setter. An instance is built empty and filled
 * through the setters, or filled in one step by the six-argument constructor. No value is parsed
 * or checked, so numbers and coordinates stay in whatever text form the caller supplies.
 */
package com.welveRio.mb_52.bean;

public class Sportslists {
	private String ms_km;
	private String ms_steps;
	private String ms_heat;
	private String mapx;
	private String mapy;
	private String ms_time;
	public Sportslists() {
		super();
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
	/**
	 * Lists all six fields in declaration order; a field that was never set prints as null.
	 */
	@Override
	public String toString() {
		return "Sportslists [ms_km=" + ms_km + ", ms_steps=" + ms_steps
				+ ", ms_heat=" + ms_heat + ", mapx=" + mapx + ", mapy=" + mapy
				+ ", ms_time=" + ms_time + "]";
	}
	/**
	 * Takes the arguments in the same order as the fields are declared.
	 */
	public Sportslists(String ms_km, String ms_steps, String ms_heat,
			String mapx, String mapy, String ms_time) {
		super();
		this.ms_km = ms_km;
		this.ms_steps = ms_steps;
		this.ms_heat = ms_heat;
		this.mapx = mapx;
		this.mapy = mapy;
		this.ms_time = ms_time;
	}
	
	
}
