/*
 * Shows a list of SDatalist records in three text fields per row. getView reuses a recycled row
 * when ListView passes one in, and otherwise inflates the yd_listview layout and caches its three
 * TextViews in a holder kept as the view's tag. The row count comes straight from the list the
 * caller passes in, so that list must stay non-null.
 */
package com.welveRio.mb_52.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveRio.mb_52.R;
import com.welveRio.mb_52.bean.SDatalist;

import java.util.List;

public class Yd_ListviewAdapter extends BaseAdapter {

	private Context context;
	private List<SDatalist> list;

	public Yd_ListviewAdapter(List<SDatalist> list,Context context) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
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
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// views are looked up once; later reuse reads them back from the tag and skips
		// findViewById.
		if (convertView == null) {
			vh = new huodongHomeViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.yd_listview, null);			
			vh.yd_ll_tv1 = (TextView) convertView.findViewById(R.id.yd_ll_tv1);
			vh.yd_ll_tv2 = (TextView) convertView.findViewById(R.id.yd_ll_tv2);
			vh.yd_ll_tv3 = (TextView) convertView.findViewById(R.id.yd_ll_tv3);
			convertView.setTag(vh);
		} else {
			vh = (huodongHomeViewHolder) convertView.getTag();
		}
		
		SDatalist hb = list.get(position);
		// Only the text before the first space is shown, so a value like "d t" displays as "d"; a
		// value with no space is shown whole.
		vh.yd_ll_tv1.setText(hb.getMp_adddate().split(" ")[0]);
		vh.yd_ll_tv2.setText(hb.getMp_content());
		vh.yd_ll_tv3.setText(hb.getMp_action());

		return convertView;
	}

	class huodongHomeViewHolder {	
		TextView yd_ll_tv1,yd_ll_tv2,yd_ll_tv3;
	}
}
