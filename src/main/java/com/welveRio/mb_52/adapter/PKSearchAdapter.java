/*
 * Shows PK records as rows that pair the current user (我) with an opponent, with avatars, names,
 * step counts, a two-part bar, a day header and a status. getView decides which side is the user
 * by comparing each PKData uid with DateApplication's UID, and sizes the bar in a pre-draw
 * listener once the row's width is known. It picks the status by comparing pktime with a seconds
 * value built from the clock. For pending invitations from others, tapping the row opens a dialog
 * that posts the acceptance through ApiUtils and sends broadcasts carrying a Result extra. Step
 * counts, widths and layout params are instance fields, so each row and each callback overwrites
 * them.
 */
package com.welveRio.mb_52.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.welveRio.mb_52.R;
import com.welveRio.mb_52.base.DateApplication;
import com.welveRio.mb_52.bean.Askedpk;
import com.welveRio.mb_52.bean.PKData;
import com.welveRio.mb_52.httpTools.ApiUtils;
import com.welveRio.mb_52.httpclient.AsyncHttpResponseHandler;
import com.welveRio.mb_52.view.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class PKSearchAdapter extends BaseAdapter {
	
	private List<PKData> list;
	private Context context;
	/**
	 * Because sum is a double, Usteps / sum in getView is floating-point division and not integer
	 * division.
	 */
	private double sum;
	/**
	 * One Intent is reused for every broadcast, and each send sets its Result extra again before
	 * sending.
	 */
	private Intent send;
	private String Result = "";
	private int Time1;
	private String[] Time2;
	private long timecurrentTimeMillis;
	private int nowSeconds;
	private Askedpk mAskedpk;
	private List<Askedpk> mAskedpks;
	private int time0;
	private int Usteps , Psteps , Pstep , Ustep;
	private int lanWidth;
	private int hongWidth;
	private int length;
	private int x2;
	private android.widget.LinearLayout.LayoutParams params;
	private android.widget.LinearLayout.LayoutParams params1;

	public PKSearchAdapter( List<PKData> list,Context context) {
		this.list = list;
		this.context = context;
		// x2 is the bar height in pixels, read once from R.dimen.x2 and used for both bar views.
		x2 = context.getResources().getDimensionPixelSize(R.dimen.x2);
		send = new Intent();
		send.setAction("com.welveRio.mb_52.fragment.PKSearchActivity");
	}
	
	/**
	 * isDialog reads the list only when the accept button is pressed, so after a swap here a
	 * dialog that is already open uses the new list at that position.
	 */
	public void setList(List<PKData> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pksearch, null);
			holder.my_img = (ImageView) convertView.findViewById(R.id.myimg);
			holder.txtdate = (TextView) convertView.findViewById(R.id.txt_date_time);
			holder.my_name = (TextView) convertView.findViewById(R.id.myname);
			holder.my_canyu = (TextView) convertView.findViewById(R.id.mycount);
			holder.ta_img = (ImageView) convertView.findViewById(R.id.taimg);
			holder.ta_name = (TextView) convertView.findViewById(R.id.taname);
			holder.ta_canyu = (TextView) convertView.findViewById(R.id.tacount);
			holder.zhuangtai = (TextView) convertView.findViewById(R.id.zhuangtai);
			holder.myname_ll = (LinearLayout) convertView.findViewById(R.id.myname_ll);
			holder.myProgressBar = (TextView) convertView.findViewById(R.id.myProgressBar);
			holder.myProgressBar1 = (TextView) convertView.findViewById(R.id.myProgressBar1);
			holder.main = (RelativeLayout) convertView.findViewById(R.id.main);
            convertView.setTag(holder);
		}else{
			holder = (huodongViewHolder) convertView.getTag();
		}	
		   // Clearing the text and background first means each status branch below only sets what
		   // it needs, and no leftovers from a recycled row remain.
		   holder.zhuangtai.setText("");
		   holder.zhuangtai.setBackgroundDrawable(null);
		   // a recycled row must not keep the accept listener of another invitation, nor its disabled state
		   holder.main.setOnClickListener(null);
		   holder.main.setEnabled(true);
		   // A date header shows on row 0 and wherever pktime's day differs from the row above's.
		   if (position==0) {
			   holder.txtdate.setVisibility(View.VISIBLE);//显示时间
			   holder.txtdate.setText(getStrTime(list.get(position).getPktime())+"战绩");
			   holder.addRule(RelativeLayout.ALIGN_TOP, R.id.txt_date_time);
			   holder.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.main);
			}else{
				// The comparison uses the formatted MM月dd日 strings, so two records on the same
				// month and day in different years count as the same day.
				if (getStrTime(list.get(position).getPktime()).equals(getStrTime(list.get(position-1).getPktime()))) {
					holder.txtdate.setVisibility(View.GONE);//隐藏时间
					holder.addRule(RelativeLayout.ALIGN_TOP, R.id.txt_date_time);
					holder.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.main);
				}else{
					holder.txtdate.setVisibility(View.VISIBLE);//显示时间
					holder.txtdate.setText(getStrTime(list.get(position).getPktime())+"战绩");
					holder.addRule(RelativeLayout.ALIGN_TOP, R.id.txt_date_time);
					holder.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.main);
				}
			}
		   PKData hd = list.get(position);
		   BitmapUtils xUtilsBitmap = new BitmapUtils(context);
		   // The UID read here decides which side of the row is 我, both for the counts and for the
		   // bar below.
		   DateApplication mDateApplication = new DateApplication(context);
		   String uid = mDateApplication.getUID();
		 // When the record's uid is the user, upic and usteps go on the 我 side. Otherwise the
		 // record's upic2 and psteps go there, and the record's own user is shown as the opponent.
		 if(hd.getUid().equals(uid)){
			 xUtilsBitmap.display(holder.my_img, hd.getUpic());
			 holder.my_name.setText("我");
			 holder.my_canyu.setText(hd.getUsteps());
			 xUtilsBitmap.display(holder.ta_img, hd.getUpic2());
			 holder.ta_name.setText(hd.getUname2());
			 holder.ta_canyu.setText(hd.getPsteps());
		 }else{
			 xUtilsBitmap.display(holder.ta_img, hd.getUpic());
			 holder.ta_name.setText(hd.getUname());
			 holder.ta_canyu.setText(hd.getUsteps());
			 xUtilsBitmap.display(holder.my_img, hd.getUpic2());
			 holder.my_name.setText("我");
			 holder.my_canyu.setText(hd.getPsteps());
		 }
		 // parseInt throws on empty or non-numeric step strings. Usteps is the "我" side, like the
		 // counts above, so its bar is the one under "我".
		 Usteps = Integer.parseInt(hd.getUid().equals(uid) ? hd.getUsteps() : hd.getPsteps());
		 Psteps = Integer.parseInt(hd.getUid().equals(uid) ? hd.getPsteps() : hd.getUsteps());
		 // For example, Usteps 300 and Psteps 100 give a sum of 400, so bl is 75 and bj is 25.
		 sum = Usteps+Psteps;
		 Log.i("TAG", "Usteps="+Usteps+"Psteps="+Psteps);
		 // When both counts are 0, sum is 0. The zero checks keep the 0/0 NaN out of bl and bj, so
		 // both become 0.
		 if(Usteps != 0){
		 holder.bl =  (Usteps / sum)*100;
		 }else{
		 holder.bl = 0;
		 }
		 if(Psteps != 0){
		 holder.bj =  (Psteps / sum)*100;
		 }else{
		 holder.bj = 0;
		 }
		  // bl and bj are cut to int before the bar is sized, so 66.67 becomes 66.
		  isLength(holder.myname_ll,holder.myProgressBar,holder.myProgressBar1, (int)holder.bl ,(int)holder.bj);
		  timecurrentTimeMillis = new Date().getTime();
		  nowSeconds = (int) (timecurrentTimeMillis / 1000);
		  DateApplication mApplication = new DateApplication(context);
		  // getTimeSJ's result must split on "-" into at least three numeric parts. These are used
		  // as hours, minutes and seconds and taken off the current epoch seconds: for example,
		  // "10-30-5" gives Time1 = nowSeconds - 37805.
		  Time2 = mApplication.getTimeSJ(timecurrentTimeMillis+"").split("-");
		  Time1 = nowSeconds - Integer.parseInt(Time2[0])*60*60 - Integer.parseInt(Time2[1])*60 - Integer.parseInt(Time2[2]);
		  // Ustep is always the current user's steps, so the result below is from the "我" side.
		  Pstep = Psteps;
		  Ustep = Usteps;
		  // pktime is parsed as an int of epoch seconds and then compared with Time1.
		  time0 = Integer.parseInt(hd.getPktime());//pk时间
		  // With state 1, a pktime later than Time1 shows a waiting text to the record's own user
		  // and a tappable accept row to the other user, while an earlier or equal pktime shows
		  // PK无效. Any other state shows the match status instead. Integer.valueOf throws if state
		  // is not numeric.
		  if(Integer.valueOf(hd.getState()) == 1){
		  if (time0>Time1) {
			  if(hd.getUid().equals(uid)){
			  holder.zhuangtai.setText("等待对方接受");
			  }else{
			  holder.zhuangtai.setText("点击接受邀请");
			  // position is captured as final, and the dialog reads list.get(position) only when
			  // the accept button is pressed.
			  holder.main.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					isDialog(position);
				}
			});
			  }
		}else{
			holder.zhuangtai.setText("PK无效");
		}
		  }else{
		if (time0>Time1) {
			holder.zhuangtai.setText("即将开始");
		}else if (time0==Time1) {
			// An exact match of the two times disables the row and shows the vs background.
			holder.main.setEnabled(false);						
			holder.zhuangtai.setBackgroundResource(R.drawable.vs);
		}else if (time0<Time1) {
			// Ustep is always the 我 side, so more steps than the opponent selects sheng, fewer
			// selects bai, and equal counts select ping.
			if(Pstep==Ustep){
			holder.zhuangtai.setBackgroundResource(R.drawable.ping);
			}else if(Pstep<Ustep){
			holder.zhuangtai.setBackgroundResource(R.drawable.sheng);
			}else if(Pstep>Ustep){
			holder.zhuangtai.setBackgroundResource(R.drawable.bai);
			}
		}
		  }
		return convertView;
	}

	/**
	 * The width of myname_ll is known only after measurement, so the bar is sized in a pre-draw
	 * callback. lan is 我's percentage and hong is the opponent's. If one side is zero, the other
	 * side gets the whole width. Equal percentages, including both zero, split the width in half.
	 * Otherwise the widths come from the percentages.
	 */
	private void isLength(final LinearLayout myname_ll,final  TextView myProgressBar, final TextView myProgressBar1, final int lan,final int hong) {
		Log.i("TAG", "lan="+lan+"hong="+hong);
			 ViewTreeObserver vto = myname_ll.getViewTreeObserver();
			    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			            @Override
			            public boolean onPreDraw() {
			            	// once: the new layout params would otherwise bring this back every frame
			            	myname_ll.getViewTreeObserver().removeOnPreDrawListener(this);
			            	// length is the measured width in pixels that both bar widths are
			            	// derived from.
			            	length = myname_ll.getMeasuredWidth();
								if ( lan!= 0 && hong== 0) {
									params = new LinearLayout.LayoutParams(0 ,x2);
									params1 = new LinearLayout.LayoutParams(length ,x2);
								}else if (lan== 0 && hong!= 0) {
									params1 = new LinearLayout.LayoutParams(0 ,x2);
									params = new LinearLayout.LayoutParams(length ,x2);
								}else if (lan== hong) {
									//两个各一半
									params = new LinearLayout.LayoutParams(((length)/2) ,x2);
									params1 = new LinearLayout.LayoutParams(((length)/2) ,x2);
								}else{
								// length/100 is integer division. For example, length 400, hong 25
								// and lan 75 give lanWidth = 300 and hongWidth = 100. hongWidth goes to
								// myProgressBar1 and lanWidth to myProgressBar.
								lanWidth = length-(length/100)*hong;
								hongWidth = length-(length/100)*lan;
						       	    params = new LinearLayout.LayoutParams(hongWidth ,x2);
							        params1 = new LinearLayout.LayoutParams(lanWidth ,x2);
								}
								// params and params1 are shared fields, but they are written and
								// applied within this one callback, so the values applied are the
								// ones just computed.
								myProgressBar1.setLayoutParams(params);
								myProgressBar.setLayoutParams(params1);
			                // Returning true lets the current draw go ahead with the new sizes.
			                return true;
			            }
			        });
		}
	/**
	 * Formats epoch seconds as MM月dd日 in the default time zone. getView uses the result both as
	 * the header text and as the day key for comparing a row with the row above. Long.valueOf
	 * throws on non-numeric input.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getStrTime(String cc_time) {         
              
        SimpleDateFormat sdf = new SimpleDateFormat( "MM月dd日" );         
        long lcc_time = Long.valueOf(cc_time);         
        return sdf.format(new Date(lcc_time * 1000L));         
              
 }
	
	
	/**
	 * Accepting copies the record's tid and both step counts into an Askedpk, and puts the
	 * record's pid in as uid. It then posts the request and broadcasts Result "PK" straight away,
	 * without waiting for the server's reply. Declining only cancels the dialog.
	 */
	private void isDialog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("PK邀请").setMessage("是否要要接受PK邀请！");
		builder.setPositiveButton("接受", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mAskedpk = new Askedpk();
				mAskedpk.setTid( list.get(position).getTid());
				mAskedpk.setPsteps( list.get(position).getPsteps());
				mAskedpk.setUsteps( list.get(position).getUsteps());
				mAskedpk.setUid( list.get(position).getPid());
				PAskedpk(mAskedpk);
				send.putExtra("Result", "PK");
				context.sendBroadcast(send);
			}
		}).setNegativeButton("不接受", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
                       dialog.cancel(); 
			}
		}).show();
		
	}
	@SuppressLint("NewApi")
	private void PAskedpk(Askedpk mAskedpk) {
		final ApiUtils mApiUtils = new ApiUtils(context);
		mApiUtils.PAskedpk(mAskedpk, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(JSONObject jsonObject) {
				String result = "[" + jsonObject.toString() + "]";
				Gson gson = new Gson();
				if (!result.isEmpty()) {
					mAskedpks = gson.fromJson(result,
							new TypeToken<ArrayList<Askedpk>>() {
							}.getType());
					if (mAskedpks != null) {
						if ("200".equals(mAskedpks.get(0).getResult())) {
							ToastUtil.showLong(context,
									mAskedpks.get(0).getErrormsg());
							send.putExtra("Result", "HongDian1");
							context.sendBroadcast(send);
						}
						if ("300".equals(mAskedpks.get(0).getResult())) {
							ToastUtil.showLong(context, mAskedpks.get(0).getErrormsg());
							send.putExtra("Result", "HongDian1");
							context.sendBroadcast(send);
						}
					}
				}
			
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				ToastUtil.showLong(context, "网络异常，请稍后再试！");
			}
			
		});	
	}
	
	/**
	 * bl and bj hold this row's percentages for 我 and for the opponent, in the range 0 to 100.
	 */
	class huodongViewHolder{		
		ImageView my_img;
		TextView my_name;
		TextView my_canyu;
		ImageView ta_img;
		TextView ta_name;
		TextView ta_canyu;
		TextView zhuangtai;
		TextView myProgressBar;
		TextView myProgressBar1;
		LinearLayout myname_ll;
		TextView txtdate;
		RelativeLayout main;
	    double bl;
	    double bj;
		public void addRule(int top, int bottom) {
		}
	}
}
