/*
 * Declares adding, deleting by comment_id and listing of Collect records; CollectManage implements
 * it.
 */
package com.welveRio.mb_52.cmanage;

import com.welveRio.mb_52.bean.Collect;

import java.util.ArrayList;

public interface ICollect {
	public void addCollect(Collect col);

	public void delCollect(String comment_id);

	public ArrayList<Collect> queryCollect();

}
