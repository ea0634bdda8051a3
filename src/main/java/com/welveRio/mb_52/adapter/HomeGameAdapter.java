/*
 * Shows GameBean entries for the home screen, one row per game with logo, name and player count.
 * Each row's holder is kept in its tag.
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
import com.welveRio.mb_52.bean.GameBean;

import java.util.List;

public class HomeGameAdapter extends BaseAdapter {
	private Context context;
	private List<GameBean> list;

	public HomeGameAdapter(List<GameBean> list, Context context) {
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
		if (convertView == null) {
			vh = new huodongHomeViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_home_game, null);
			vh.act_name = (TextView) convertView
					.findViewById(R.id.game_huodong_text);
			vh.act_img = (ImageView) convertView
					.findViewById(R.id.game_huodong_img);
			vh.act_num = (TextView) convertView
					.findViewById(R.id.game_huodong_text1);
			convertView.setTag(vh);
		} else {
			vh = (huodongHomeViewHolder) convertView.getTag();
		}
		GameBean game = list.get(position);
		// A new BitmapUtils is made on every bind, including binds of recycled rows, and loads
		// g_logo into the image view.
		BitmapUtils utils =  new BitmapUtils(context);
		utils.display(vh.act_img, game.getG_logo());
		vh.act_name.setText(game.getG_name());
		// The player count is wrapped in fixed text, so a count of 120 reads "共120人在玩".
		vh.act_num.setText("共" + game.getG_counts() + "人在玩");
		return convertView;
	}

	/**
	 * Holds the three views found once when a row is inflated.
	 */
	class huodongHomeViewHolder {
		ImageView act_img;
		TextView act_name;
		TextView act_num;

	}

}
