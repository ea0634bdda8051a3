// Stand-in for Baidu location's BDLocationListener: receives the positions LocationClient reports.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
