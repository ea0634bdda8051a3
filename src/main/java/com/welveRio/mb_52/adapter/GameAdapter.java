/*
 * Shows GameBean entries, one row per game with logo, name, a star rating and a content text. The
 * logo is loaded through ImageCache and the holder is kept in each row's tag.
 */
package com.welveRio.mb_52.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.umeng.socialize.utils.Log;
import com.welveRio.mb_52.R;
import com.welveRio.mb_52.bean.GameBean;
import com.welveRio.mb_52.view.ImageCache;

import java.util.List;

public class GameAdapter extends BaseAdapter {
	private Context context;
	private List<GameBean> list;
	/**
	 * One shared ImageCache instance is taken at construction and used for every row's logo.
	 */
	private ImageCache cache;

	public GameAdapter(List<GameBean> list, Context context) {
		this.context = context;
		this.list = list;
		cache = ImageCache.getInstance(context);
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

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		huodongHomeViewHolder vh;
		if (convertView == null) {
			vh = new huodongHomeViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_play, null);
			vh.act_name = (TextView) convertView
					.findViewById(R.id.item_faxian_game_name);
			vh.act_img = (ImageView) convertView
					.findViewById(R.id.item_faxian_game_img);
			vh.act_content = (RatingBar) convertView
					.findViewById(R.id.ratingbar1);
			vh.act_wanguo = (TextView) convertView
					.findViewById(R.id.item_faxian_game_renshu);
			convertView.setTag(vh);
		} else {
			vh = (huodongHomeViewHolder) convertView.getTag();
		}
		GameBean game = list.get(position);
		// The meng drawable is the fallback resource passed for the game logo.
		cache.displayImage(vh.act_img, game.getG_logo(), R.drawable.meng);
		// Logs name and logo URL under the tag "su" through the Umeng Log class.
		Log.i("su", "游戏图片地址" + game.getG_name() + game.getG_logo());
		vh.act_name.setText(game.getG_name());
		// g_haoping is parsed as a whole number, so "4" shows 4.0 stars. A non-numeric value
		// throws NumberFormatException.
		vh.act_content.setRating(Integer.valueOf(game.getG_haoping()));
		// The act_wanguo text shows g_content.
		vh.act_wanguo.setText(game.getG_content());
		return convertView;
	}

	class huodongHomeViewHolder {
		RatingBar act_content;
		ImageView act_img;
		TextView act_name;
		TextView act_wanguo;

	}

}
