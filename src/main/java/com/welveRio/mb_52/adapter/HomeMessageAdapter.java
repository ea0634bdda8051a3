/*
 * Shows HomeMessageBean messages as rows with a title, a body and a date. getView reuses a
 * recycled row through the holder kept in its tag, fills in the title and body, and turns the
 * bean's addtime into a 年月日 date string through getStrTime. getStrTime is static, so other code
 * can call it without an adapter.
 */
package com.welveRio.mb_52.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveRio.mb_52.R;
import com.welveRio.mb_52.bean.HomeMessageBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeMessageAdapter extends BaseAdapter {
	
	private List<HomeMessageBean> commdata;
	private Context context;

	public HomeMessageAdapter(List<HomeMessageBean> commdata,Context context) {
		this.commdata = commdata;
		this.context = context;
	}
	@Override
	public int getCount() {
		return commdata.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.homemessagedapter, null);
			holder.com_img = (ImageView) convertView.findViewById(R.id.img_homemesage);
			holder.com_name = (TextView) convertView.findViewById(R.id.txtname_homemesage);
			holder.com_content = (TextView) convertView.findViewById(R.id.txtjieshao_homemesage);
			holder.com_data = (TextView) convertView.findViewById(R.id.txtdta_homemesage);
            convertView.setTag(holder);
		}else{
			holder = (huodongViewHolder) convertView.getTag();
		}		
		  HomeMessageBean hmb = commdata.get(position);
		  holder.com_name.setText(hmb.getTitle());
		  holder.com_content.setText(hmb.getBody());
		  // addtime is read as a count of seconds, and a null or non-numeric value makes
		  // getStrTime throw while the row is being bound.
		  String time = hmb.getAddtime();
		 String data = getStrTime(time);
		  holder.com_data.setText(data);
		  
		return convertView;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String getStrTime(String cc_time) {         
             
        SimpleDateFormat sdf = new SimpleDateFormat( "yyyy年MM月dd日" );         
        long lcc_time = Long.valueOf(cc_time);         
        return sdf.format(new Date(lcc_time * 1000L));         
             
 }

	 /**
	  * The holder is stored as the row view's tag, so findViewById runs only when a row is first
	  * inflated.
	  */
	 class huodongViewHolder{		
		ImageView com_img;
		TextView com_name;
		TextView com_content;
		TextView com_data;
	}
}
