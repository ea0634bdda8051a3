/*
 * Shows BuymengbiBean purchase packages, one row per package with its point count, its new price
 * and its struck-through old price. Each row's holder is kept in its tag.
 */
package com.welveRio.mb_52.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveRio.mb_52.R;
import com.welveRio.mb_52.bean.BuymengbiBean;

import java.util.List;

public class BuyMengbiAdapter extends BaseAdapter {

	private Context context;
	private List<BuymengbiBean> list;

	public BuyMengbiAdapter(List<BuymengbiBean> list, Context context) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// Row count is the current size of the list passed to the constructor.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		huodongHomeViewHolder vh;
		if (convertView == null) {
			vh = new huodongHomeViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_buymengbi, null);
			vh.points = (TextView) convertView.findViewById(R.id.swdw);
			vh.newPrice = (TextView) convertView.findViewById(R.id.dewdwef);
			vh.oldPrice = (TextView) convertView.findViewById(R.id.frege);
			convertView.setTag(vh);
		} else {
			vh = (huodongHomeViewHolder) convertView.getTag();
		}
		BuymengbiBean hb = list.get(position);
		// The point count is followed by the 萌币 unit, and a package with 100 points reads "100萌币".
		vh.points.setText(hb.getPoings() + "萌币");
		// Set on every bind so that both inflated and recycled rows show the old price struck
		// through.
		vh.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// Both prices get the ￥ prefix, so a new price of 6 shows "￥6".
		vh.newPrice.setText("￥" + hb.getNew_price());
		vh.oldPrice.setText("￥" + hb.getOld_price());

		return convertView;
	}

	class huodongHomeViewHolder {
		TextView newPrice;
		TextView oldPrice;
		TextView points;
	}
}
