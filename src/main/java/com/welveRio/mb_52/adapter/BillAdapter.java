/*
 * Shows a list of Datalist bill records, one row per record, and reuses row views through a
 * ViewHold stored in each row's tag. getView takes the income or expense sign and arrow from
 * mp_type and turns the category string into an int. It then hands both to showCategory, which
 * sets the icon and the four texts. The fields sign and category hold values for the row being
 * bound right now, and getView writes them before showCategory reads them.
 */
package com.welveRio.mb_52.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveRio.mb_52.R;
import com.welveRio.mb_52.bean.Datalist;
import com.welveRio.mb_52.view.ImageCache;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class BillAdapter extends BaseAdapter {

	/**
	 * Overwritten on every getView call with the current row's type, so it carries nothing from
	 * one row to the next.
	 */
	private int category;
	/**
	 * The list is kept as passed in, and getCount reads its size on each call, so changes made to
	 * it show after notifyDataSetChanged.
	 */
	private ArrayList<Datalist> datalist;
	private Context mContext;
	/**
	 * 收支符号（"-" 或 "+"）
	 */
	private String sign;

	/**
	 * Leaves datalist and mContext unset, so an adapter built this way needs both before getCount
	 * or getView runs.
	 */
	BillAdapter() {

	}

	public BillAdapter(Context context, ArrayList<Datalist> datalist) {
		mContext = context;
		this.datalist = datalist;

	}

	@Override
	public int getCount() {
		return datalist.size();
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
		ViewHold view;
		if (convertView == null) {
			
			convertView = View.inflate(mContext, R.layout.bill_listview, null);
			view = new ViewHold();
			view.bill_listview_img = (ImageView) convertView
					.findViewById(R.id.bill_listview_img);
			view.bill_listview_ll_ll_tv = (TextView) convertView
					.findViewById(R.id.bill_listview_ll_ll_tv);
			view.bill_listview_ll_ll_tv1 = (TextView) convertView
					.findViewById(R.id.bill_listview_ll_ll_tv1);
			view.bill_listview_ll_tv = (TextView) convertView
					.findViewById(R.id.bill_listview_ll_tv);
			view.bill_listview_rl_tv = (TextView) convertView
					.findViewById(R.id.bill_listview_rl_tv);
			// Storing the holder in the tag lets a recycled convertView skip the five findViewById
			// lookups.
			convertView.setTag(view);
			
		} else {
			view = (ViewHold) convertView.getTag();

		}
		// Only mp_type "1" counts as an expense, with a minus sign and the down arrow behind the
		// amount. Any other value, such as "2", is shown as income with a plus sign and the up
		// arrow.
		if (datalist.get(position).getMp_type().equals("1")) {
			sign = "-";
			Drawable dra = mContext.getResources().getDrawable(R.drawable.down);
			view.bill_listview_rl_tv.setBackgroundDrawable(dra);
		} else {
			Drawable dra = mContext.getResources().getDrawable(R.drawable.up);
			view.bill_listview_rl_tv.setBackgroundDrawable(dra);
			sign = "+";
		}

		// 清除图片背景
		view.bill_listview_img.setBackground(null);

		//获取账单的类型
		if (datalist.get(position).getCategory().isEmpty()) {
			// An empty category becomes 0, which like any type outside 1 to 11 clears the icon and
			// gets an empty label in showCategory.
			category = 0;
		} else {
			// A non-numeric category such as "a" makes parseInt throw NumberFormatException. For
			// example, "7" gives 7, which selects the qd drawable and the 签到 label in
			// showCategory.
			category = Integer.parseInt(datalist.get(position).getCategory());
		}

		// Logs the raw category string under the tag "su" before it is used.
		Log.i("su", "账单返回的数据=====" + datalist.get(position).getCategory());

		// sign must already be set above, because showCategory reads it for the amount text.
		// The sign block has to stay before that call.
		view.bill_listview_img.setTag(datalist.get(position).getMp_type());
		// 用来实现各种icon

		showCategory(view.bill_listview_img, view.bill_listview_ll_ll_tv,
				view.bill_listview_ll_ll_tv1, view.bill_listview_ll_tv,
				view.bill_listview_rl_tv, position, category);

		// The returned row is either freshly inflated or the recycled convertView, now fully
		// rebound.
		return convertView;

	}

	/**
	 * 实现判断账单的类型
	 * 
	 * @param bill_listview_img 图片
	 * @param bill_listview_ll_ll_tv 类型名称
	 * @param bill_listview_ll_ll_tv1 类型内容
	 * @param bill_listview_ll_tv 日期
	 * @param bill_listview_rl_tv 数量
	 * @param position
	 * @param type 账单类型
	 */
	private void showCategory(ImageView bill_listview_img,
			TextView bill_listview_ll_ll_tv, TextView bill_listview_ll_ll_tv1,
			TextView bill_listview_ll_tv, TextView bill_listview_rl_tv,
			int position, int type) {
		
		
		// 加载账单的icon
		if (type == 1) {
			// Types 1, 3 and 5 to 11 pass an empty URL and a fixed drawable. Types 2 and 4 pass
			// the record's mp_logo with 0 as the resource argument.
			ImageCache.getInstance(mContext).displayImage(bill_listview_img, "",
					R.drawable.hyzz);
		} else if (type == 2) {
			ImageCache.getInstance(mContext).displayImage(bill_listview_img,
					datalist.get(position).getMp_logo(), 0);
		} else if (type == 3) {
			ImageCache.getInstance(mContext).displayImage(bill_listview_img, "",
					R.drawable.gm);
		} else if (type == 4) {
			ImageCache.getInstance(mContext).displayImage(bill_listview_img,
					datalist.get(position).getMp_logo(), 0);
		} else if (type == 5) {
			ImageCache.getInstance(mContext).displayImage(bill_listview_img, "",
					R.drawable.hb);
		} else if (type == 6) {
			ImageCache.getInstance(mContext).displayImage(bill_listview_img, "",
					R.drawable.llzz);
		} else if (type == 7) {
			ImageCache.getInstance(mContext).displayImage(bill_listview_img, "",
					R.drawable.qd);
		} else if (type == 8) {
			ImageCache.getInstance(mContext).displayImage(bill_listview_img, "",
					R.drawable.lldh);
		}
		else if (type == 9) {
			ImageCache.getInstance(mContext).displayImage(bill_listview_img, "",
					R.drawable.yqhy2x);
		}
		else if (type == 10) {
			ImageCache.getInstance(mContext).displayImage(bill_listview_img, "",
					R.drawable.hyyq2x);
		}
		else if (type == 11) {
			ImageCache.getInstance(mContext).displayImage(bill_listview_img, "",
					R.drawable.p1k2x);
		} else {
			// For a type outside 1 to 11 ImageCache is not called, so clearing the drawable stops
			// a recycled row from keeping the previous record's icon.
			bill_listview_img.setImageDrawable(null);
		}
		
		// 判段账单类型
		switch (type) {
		// Every case writes the same three record texts, and only the label differs. Content is
		// wrapped in parentheses and the date is shown as given. The amount is the sign plus
		// mp_action, so sign "-" and action "10" give "-10".
		case 1://好友转赠
			
			bill_listview_ll_ll_tv.setText("好友转赠");
			
			bill_listview_ll_ll_tv1.setText("("
					+ datalist.get(position).getMp_content() + ")");//内容
			
			bill_listview_ll_tv.setText(datalist.get(position)
					.getMp_adddate());//时间
			
			bill_listview_rl_tv.setText(sign
					+ datalist.get(position).getMp_action());//数量
			break;
		case 2://玩游戏
			bill_listview_ll_ll_tv.setText("玩游戏");
			bill_listview_ll_ll_tv1.setText("("
					+ datalist.get(position).getMp_content() + ")");
			bill_listview_ll_tv.setText(datalist.get(position)
					.getMp_adddate());
			bill_listview_rl_tv.setText(sign
					+ datalist.get(position).getMp_action());
			break;
		case 3://购买
			bill_listview_ll_ll_tv.setText("购买");
			bill_listview_ll_ll_tv1.setText("("
					+ datalist.get(position).getMp_content() + ")");
			bill_listview_ll_tv.setText(datalist.get(position)
					.getMp_adddate());
			bill_listview_rl_tv.setText(sign
					+ datalist.get(position).getMp_action());
			break;
		case 4://参与活动
			bill_listview_ll_ll_tv.setText("参与活动");
			bill_listview_ll_ll_tv1.setText("("
					+ datalist.get(position).getMp_content() + ")");
			bill_listview_ll_tv.setText(datalist.get(position)
					.getMp_adddate());
			bill_listview_rl_tv.setText(sign
					+ datalist.get(position).getMp_action());
			break;
		case 5://发红包
			bill_listview_ll_ll_tv.setText("发红包");
			bill_listview_ll_ll_tv1.setText("("
					+ datalist.get(position).getMp_content() + ")");
			bill_listview_ll_tv.setText(datalist.get(position)
					.getMp_adddate());
			bill_listview_rl_tv.setText(sign
					+ datalist.get(position).getMp_action());
			break;
		case 6://转赠流量
			bill_listview_ll_ll_tv.setText("转赠流量");
			bill_listview_ll_ll_tv1.setText("("
					+ datalist.get(position).getMp_content() + ")");
			bill_listview_ll_tv.setText(datalist.get(position)
					.getMp_adddate());
			bill_listview_rl_tv.setText(sign
					+ datalist.get(position).getMp_action());
			break;
		case 7://签到
			bill_listview_ll_ll_tv.setText("签到");
			bill_listview_ll_ll_tv1.setText("("
					+ datalist.get(position).getMp_content() + ")");
			bill_listview_ll_tv.setText(datalist.get(position)
					.getMp_adddate());
			bill_listview_rl_tv.setText(sign
					+ datalist.get(position).getMp_action());
			break;
		case 8://兑换流量
			bill_listview_ll_ll_tv.setText("兑换流量");
			bill_listview_ll_ll_tv1.setText("("
					+ datalist.get(position).getMp_content() + ")");
			bill_listview_ll_tv.setText(datalist.get(position)
					.getMp_adddate());
			bill_listview_rl_tv.setText(sign
					+ datalist.get(position).getMp_action());
			break;
		case 9://邀请好友
			bill_listview_ll_ll_tv.setText("邀请好友");
			bill_listview_ll_ll_tv1.setText("("
					+ datalist.get(position).getMp_content() + ")");
			bill_listview_ll_tv.setText(datalist.get(position)
					.getMp_adddate());
			bill_listview_rl_tv.setText(sign
					+ datalist.get(position).getMp_action());
			break;
		case 10://好友邀请
			bill_listview_ll_ll_tv.setText("好友邀请");
			bill_listview_ll_ll_tv1.setText("("
					+ datalist.get(position).getMp_content() + ")");
			bill_listview_ll_tv.setText(datalist.get(position)
					.getMp_adddate());
			bill_listview_rl_tv.setText(sign
					+ datalist.get(position).getMp_action());
			break;
		case 11://PK运动
			bill_listview_ll_ll_tv.setText("PK运动");
			bill_listview_ll_ll_tv1.setText("("
					+ datalist.get(position).getMp_content() + ")");
			bill_listview_ll_tv.setText(datalist.get(position)
					.getMp_adddate());
			bill_listview_rl_tv.setText(sign
					+ datalist.get(position).getMp_action());
			break;
		// An unknown type still fills content, date and amount, and only the label is left empty.
		default://未知类型
			bill_listview_ll_ll_tv.setText("");
			bill_listview_ll_ll_tv1.setText("("
					+ datalist.get(position).getMp_content() + ")");
			bill_listview_ll_tv.setText(datalist.get(position)
					.getMp_adddate());
			bill_listview_rl_tv.setText(sign
					+ datalist.get(position).getMp_action());
			break;
		}

	}

	/**
	 * Holds the five views found once when a row is inflated, and is reused each time that row is
	 * recycled.
	 */
	static class ViewHold {
		ImageView bill_listview_img;
		TextView bill_listview_ll_ll_tv;
		TextView bill_listview_ll_ll_tv1;
		TextView bill_listview_ll_tv;
		TextView bill_listview_rl_tv;
	}
}
