/*
 * Shows MakeTrafficBean activities as rows with an image, a name and a participant line of the
 * form 已有N人参与. getView inflates item_gain only for new rows, keeps the three views in a holder
 * stored as the tag, and rebinds all three on every call. setList swaps the list that getCount and
 * getView read, so the list view shows the new data only after it is told the data changed.
 */
package com.welveRio.mb_52.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welveRio.mb_52.R;
import com.welveRio.mb_52.bean.MakeTrafficBean;

import java.util.List;

public class MakeTrafficAdapter extends BaseAdapter {
	
	private List<MakeTrafficBean> list;
	private Context context;

	public MakeTrafficAdapter(List<MakeTrafficBean> list,Context context) {
		this.list = list;
		this.context = context;
	}
	
	/**
	 * Swaps the list by reference without triggering a redraw, so the caller must refresh the list
	 * view afterwards.
	 */
	public void setList(List<MakeTrafficBean> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		huodongViewHolder holder;		
		if (convertView == null) {
			holder = new huodongViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gain, null);
			holder.act_img = (ImageView) convertView.findViewById(R.id.item_gain_img);
			holder.act_name = (TextView) convertView.findViewById(R.id.item_gain_name);
			holder.act_canyu = (TextView) convertView.findViewById(R.id.item_gain_renshu);
            convertView.setTag(holder);
		}else{
			holder = (huodongViewHolder) convertView.getTag();
		}		
		  MakeTrafficBean hd = list.get(position);
		  // A fresh BitmapUtils is made for each bound row, and it loads act_img into the recycled
		  // ImageView, replacing what that view showed before.
		  BitmapUtils xUtilsBitmap = new BitmapUtils(context);
		  xUtilsBitmap.display(holder.act_img, hd.getAct_img());
		  holder.act_name.setText(hd.getAct_name());
		  // getAct_num is joined into the text unchanged, so a count of 5 shows as 已有5人参与.
		  holder.act_canyu.setText("已有"+ hd.getAct_num() +"人参与");
		return convertView;
	}
	
	 class huodongViewHolder{		
		ImageView act_img;
		TextView act_name;
		TextView act_canyu;
	}
}
