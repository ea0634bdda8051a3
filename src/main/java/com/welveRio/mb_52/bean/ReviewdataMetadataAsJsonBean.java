/*
 * Holds one public string field, ChangY_Flood_SeedID, also reachable through its setter and
 * getter.
 */
package com.welveRio.mb_52.bean;

public class ReviewdataMetadataAsJsonBean {

	public String ChangY_Flood_SeedID;

	public void setChangY_Flood_SeedID(String ChangY_Flood_SeedID) {
		this.ChangY_Flood_SeedID = ChangY_Flood_SeedID;
	}

	public String getChangY_Flood_SeedID() {
		return this.ChangY_Flood_SeedID;
	}

}
