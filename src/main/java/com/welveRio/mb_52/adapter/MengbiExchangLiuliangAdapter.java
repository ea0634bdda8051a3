/*
 * Lists exchange options as rows that pair an amount in 萌币 with an amount in MB. getView reuses
 * rows through the holder in the view's tag and writes both texts on every call from the
 * MengbiexchangeLiuliangBean at that position.
 */
package com.welveRio.mb_52.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveRio.mb_52.R;
import com.welveRio.mb_52.bean.MengbiexchangeLiuliangBean;

import java.util.List;

public class MengbiExchangLiuliangAdapter extends BaseAdapter {
	
	private List<MengbiexchangeLiuliangBean> list;
	private Context context;

	public MengbiExchangLiuliangAdapter(List<MengbiexchangeLiuliangBean> list,Context context) {
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		// The count comes straight from the list held by reference, and getItem and getItemId
		// below give no per-row data.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		huodongHomeViewHolder holder;		
		if (convertView == null) {
			holder = new huodongHomeViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mengbiexchangeliuliang, null);
			holder.act_liuliang = (TextView) convertView.findViewById(R.id.liuliang);
			holder.act_mengbi = (TextView) convertView.findViewById(R.id.mengbi);
            convertView.setTag(holder);
		}else{
			holder = (huodongHomeViewHolder) convertView.getTag();
		}		
		   MengbiexchangeLiuliangBean hb = list.get(position);
			// R.id.liuliang shows getPc_points with 萌币 and R.id.mengbi shows getPc_flow with MB:
			// points 100 and flow 50 show as 100萌币 and 50MB.
			holder.act_liuliang.setText(hb.getPc_points()+"萌币");
			holder.act_mengbi.setText(hb.getPc_flow()+"MB");
		return convertView;
	}
	
	class huodongHomeViewHolder{		
		TextView act_liuliang;
		TextView act_mengbi;
	}
}
