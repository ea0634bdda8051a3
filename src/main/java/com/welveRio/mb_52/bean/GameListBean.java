/*
 * Wraps a list of GameBean entries named gamelist.
 */
package com.welveRio.mb_52.bean;

import java.util.List;

public class GameListBean {
	private List<GameBean> gamelist;

	public List<GameBean> getGamelist() {
		return gamelist;
	}
}
