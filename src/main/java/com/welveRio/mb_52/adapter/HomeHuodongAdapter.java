/*
 * Binds a list of MakeTrafficBean items to rows that show an image, loaded through xUtils
 * BitmapUtils, and a name. getView inflates item_home_huodong only when no recycled view is passed
 * in, and keeps the two child views in a holder stored as the view's tag. It rebinds the image and
 * the name on every call, so a recycled row always shows the data for its current position.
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

public class HomeHuodongAdapter extends BaseAdapter {
	
	private List<MakeTrafficBean> list;
	private Context context;

	public HomeHuodongAdapter(List<MakeTrafficBean> list,Context context) {
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		// The list is kept by reference and its size is read on each call, so changes to the
		// caller's list show after the list view is refreshed.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Every position returns null here, so callers must read beans from their own copy of the
		// list.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_home_huodong, null);
			holder.act_name = (TextView) convertView.findViewById(R.id.home_huodong_text);
			holder.act_img = (ImageView) convertView.findViewById(R.id.home_huodong_img);
            convertView.setTag(holder);
		}else{
			holder = (huodongHomeViewHolder) convertView.getTag();
		}		
		  MakeTrafficBean hd = list.get(position);
		  // A new BitmapUtils is built each time a row is bound, and display loads the bean's
		  // act_img value into the row's ImageView.
		  BitmapUtils xUtilsBitmap = new BitmapUtils(context);
		  xUtilsBitmap.display(holder.act_img, hd.getAct_img());
		  holder.act_name.setText(hd.getAct_name());
		return convertView;
	}
	
	class huodongHomeViewHolder{		
		ImageView act_img;
		TextView act_name;
	}
}
