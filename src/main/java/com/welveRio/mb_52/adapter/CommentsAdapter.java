/*
 * Shows game comments with avatar, nickname, IP location, text, date and a like button. Likes are
 * stored through CollectManage, and mCollects is a cached copy that is reloaded after a like click
 * and in notifyDataSetChanged. A row shows the liked drawable when a cached Collect matches both
 * the current UID and the comment's id. UserMode is read once in the constructor and decides what
 * a click on the like button does.
 */
package com.welveRio.mb_52.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveRio.mb_52.R;
import com.welveRio.mb_52.activity.LoginActivity;
import com.welveRio.mb_52.base.DateApplication;
import com.welveRio.mb_52.bean.Collect;
import com.welveRio.mb_52.bean.MakeTrafficBean;
import com.welveRio.mb_52.bean.ReviewdataCommentsBean;
import com.welveRio.mb_52.cmanage.CollectManage;
import com.welveRio.mb_52.view.ImageCache;
import com.welveRio.mb_52.view.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class CommentsAdapter extends BaseAdapter {

	private List<ReviewdataCommentsBean> commdata;
	private Context context;
	/**
	 * 点赞
	 */
	private CollectManage mCollectManage;
	private ArrayList<Collect> mCollects;
	private DateApplication mApplication;
	/**
	 * Captured once at construction, so a later change of user mode is not seen by this adapter.
	 */
	private String UserMode;
	private ImageCache cache;

	public CommentsAdapter(List<ReviewdataCommentsBean> commdata2,
			Context context, ArrayList<Collect> queryCollect,
			CollectManage mCollectManage, DateApplication mApplication) {
		this.mCollectManage = mCollectManage;
		mCollects = queryCollect;
		commdata = commdata2;
		this.context = context;
		cache = ImageCache.getInstance(context);
		this.mApplication = mApplication;
		UserMode = mApplication.getUserMode();
	}

	/**
	 * Replaces the comment list, and the rows redraw only after notifyDataSetChanged is called.
	 */
	public void setList(List<MakeTrafficBean> list,
			List<ReviewdataCommentsBean> commdata) {

		this.commdata = commdata;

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

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		huodongViewHolder vh;
		if (convertView == null) {
			vh = new huodongViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.commentsadapter, null);
			// 玩家头像
			vh.com_img = (ImageView) convertView
					.findViewById(R.id.commentstouxiang);
			// 点赞
			vh.commentsdata_img = (ImageView) convertView
					.findViewById(R.id.com_img);
			// 玩家名
			vh.com_name = (TextView) convertView
					.findViewById(R.id.commentsname);
			// 玩家地址
			vh.com_city = (TextView) convertView
					.findViewById(R.id.commentscity);
			// 玩家内容
			vh.com_content = (TextView) convertView
					.findViewById(R.id.commentsconts);
			// 玩家日期
			vh.com_data = (TextView) convertView.findViewById(R.id.commentsdata);
			convertView.setTag(vh);
		} else {
			vh = (huodongViewHolder) convertView.getTag();
		}
		ReviewdataCommentsBean co = commdata.get(position);
		// 加载评论头像
		cache.displayImage(vh.com_img, co.getPassport().getImg_url(), R.drawable.feizhuliu);
		// 玩家名
		vh.com_name.setText(co.getPassport().getNickname());
		// 游戏评论IP地址
		vh.com_city.setText(co.getIp_location());
		// 游戏评论内容
		vh.com_content.setText(co.getContent());
		// 游戏评论发表时间
		String jiequtime = co.getCreate_time().substring(0, 10);
		
		// getStrTime treats the first ten characters as seconds. A create_time shorter than ten
		// characters makes substring throw.
		String data = getStrTime(jiequtime);
		vh.com_data.setText(data);
		// Reset to the unliked drawable first because a recycled row may still show another
		// comment's like. The loop below then sets the liked drawable where there is a match.
		vh.commentsdata_img.setBackgroundResource(R.drawable.weidianzan2x);
		// Each bind attaches a new listener that holds this row's image view and the comment id as
		// a string.
		vh.commentsdata_img.setOnClickListener(new commentsdata_imgOnCok(
				vh.commentsdata_img, commdata.get(position).getComment_id()
						+ ""));

		// Scans every cached like for each row, and a second match only sets the same drawable
		// again.
		if (mCollects != null) {
			for (int i = 0; i < mCollects.size(); i++) {
				if (mCollects.get(i).getUid()
						.equals(mApplication.getUID())
						&& (commdata.get(position).getComment_id() + "")
								.equals(mCollects.get(i).getComment_id())) {
					vh.commentsdata_img
							.setBackgroundResource(R.drawable.dianzan2x);
				}

			}
		}

		return convertView;
	}

	/**
	 * Long.valueOf throws NumberFormatException on non-digit input. The seconds are multiplied by
	 * 1000 because Date takes milliseconds, and the result is formatted as year, month and day in
	 * the default time zone.
	 */
	public static String getStrTime(String cc_time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		long lcc_time = Long.valueOf(cc_time);
		return sdf.format(new Date(lcc_time * 1000));
	}

	// 点赞
	class commentsdata_imgOnCok implements View.OnClickListener {
		ImageView mImageView;
		Collect mCollect;
		String comment_id;

		public commentsdata_imgOnCok(ImageView mImageView, String comment_id) {
			this.mImageView = mImageView;
			mCollect = new Collect();
			this.comment_id = comment_id;
		}

		@Override
		public void onClick(View v) {
			// 判断用户是否登录
			if ("1".equals(UserMode)) {
				mCollect.setComment_id(comment_id);
				mCollect.setUid(mApplication.getUID());
				mCollect.setState("1");
				mCollectManage.addCollect(mCollect);
				mImageView.setBackgroundResource(R.drawable.dianzan2x);
				mCollects = mCollectManage.queryCollect();
				notifyDataSetChanged();
			} else if ("3".equals(UserMode)) {
				ToastUtil.showLong(context, "请绑定手机号");
			} else {
				context.startActivity(new Intent(context, LoginActivity.class));
			}

		}

	}

	/**
	 * Refreshes the cached likes each time the list is redrawn, so a change made through
	 * CollectManage shows up in getView.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		mCollects = mCollectManage.queryCollect();
	}

	class huodongViewHolder {
		TextView com_city;
		TextView com_content;
		TextView com_name;
		// 评论时间
		TextView com_data;
		// 点赞
		ImageView commentsdata_img;
		// 玩家头像
		ImageView com_img;
	}

}
