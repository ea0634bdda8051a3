/*
 * Shows a user's exercise screen: a ranking list, a seven-day step chart, and three text values
 * for steps, heat and distance. onCreate first binds the views. It then sends two server requests:
 * init asks for the ranking list, and PSportslist asks for the last seven days. The seven-day
 * callback stores the parsed response in mSportslists and passes the step strings to
 * drawSevenDays, which scales them and adds a ChartView to the layout. A broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, later picks one day out of mSportslists by
 * index and shows that day's three values. The menu and randmap work on the separate MyChartView,
 * tu.
 */
package com.welveRio.mb_52.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welveRio.mb_52.R;
import com.welveRio.mb_52.adapter.Yd_ListviewAdapter;
import com.welveRio.mb_52.base.DateApplication;
import com.welveRio.mb_52.bean.Sportslist;
import com.welveRio.mb_52.bean.Sportslists;
import com.welveRio.mb_52.bean.Sportspointslist;
import com.welveRio.mb_52.httpTools.ApiUtils;
import com.welveRio.mb_52.httpclient.AsyncHttpResponseHandler;
import com.welveRio.mb_52.view.ChartView;
import com.welveRio.mb_52.view.MyChartView;
import com.welveRio.mb_52.view.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;

import org.apache.http.Header;
import org.json.JSONObject;

public class YunDongLiuLiang extends Activity implements View.OnClickListener{

	private TextView yd_return_img;//返回
	private ListView yd_listview;//列表
	
	/**
	 * Parsed ranking response; only element 0 is read, and its data list feeds the list adapter.
	 */
	private List<Sportspointslist> mList;
	private Yd_ListviewAdapter mAdapter;
	MyChartView tu;
	ChartView chartView;
	
	Timer mTimer = new Timer();
	Double key = 8.0, value = 0.0;
	HashMap<Double, Double> map;
	Tools tool = new Tools();
	Button BT_Add;
	RelativeLayout layout;
	private TextView salt_icon_desc,step_icon_desc,activity_icon_desc;//三项运动的值。
	
	private TextView txtback;//广告栏
	
	/**
	 * Parsed seven-day response, filled by the PSportslist callback; the broadcast receiver reads
	 * day entries from its element 0.
	 */
	private List<Sportslist> mSportslists;
	private List<Sportslists> mSportslists2;
	/**
	 * Step counts as strings, in the order the server returned the days; drawSevenDays takes its
	 * own parameter of the same name.
	 */
	private ArrayList<String> Date7;//7天的数据
	private static int max;//存放7天数据的最大值
	/**
	 * Each dateN holds day N's steps as a percentage (0 to 100) of max, as computed in
	 * drawSevenDays.
	 */
	private float date1;
	private float date2;
	private float date3;
	private float date4;
	private float date5;
	private float date6;
	private float date7;
	private Sportslist mSportslist;
	private Sportspointslist mSportspointslist;
	/**
	 * Last "Result" and "ResultInt" extras received by the broadcast receiver; ResultInt is parsed
	 * as a day index.
	 */
	private String Result;
	private String ResultInt;
	
	private ChartView view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yundongtext);
		layout = (RelativeLayout) findViewById(R.id.rela);
		tu = (MyChartView) findViewById(R.id.chart);
		salt_icon_desc = (TextView) findViewById(R.id.salt_icon_desc);
		step_icon_desc = (TextView) findViewById(R.id.step_icon_desc);
		activity_icon_desc = (TextView) findViewById(R.id.activity_icon_desc);
		txtback = (TextView) findViewById(R.id.guanggaotxt);
			txtback.setOnClickListener(this);
	    this.init();
	    BroadcastReceiverAcceptor();
	    mSportslist = new Sportslist();
		if(mSportslist!=null){
			mSportslist.setUid(new DateApplication(this).getUID());
			// Asks the server for seven days of data, which matches the at most 7 entries
			// drawSevenDays can draw.
			mSportslist.setNums("7");
			PSportslist(mSportslist);
		}
	}
	/**
	 * JAVA代码中注册BroadcastReceiver广播方法
	 */
	private void BroadcastReceiverAcceptor() {
		IntentFilter filter = new IntentFilter();
		// Only broadcasts sent with exactly this action string reach the receiver.
		filter.addAction("com.welveRio.mb_52.activity.YunDongLiuLiang");//与需要发送的广播的action要一样哦
		registerReceiver(recevier, filter);
		 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in BroadcastReceiverAcceptor, which runs once per
		// onCreate.
		unregisterReceiver(recevier);
	}
	//自定义的BroadcastReceiver（广播接受者）
	private BroadcastReceiver recevier = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			//自定义的广播
			Result  = (String) intent.getSerializableExtra("Result");
			ResultInt  = (String) intent.getSerializableExtra("ResultInt");
			// Calling equals on the literal returns false when the extra is missing, so a null
			// Result skips the update without an exception.
			if("BKG".equals(Result)){
					//设置步数、热量和距离
					salt_icon_desc.setText(mSportslists.get(0).getSportslist().get(Integer.parseInt(ResultInt)).getMs_steps());
					step_icon_desc.setText(mSportslists.get(0).getSportslist().get(Integer.parseInt(ResultInt)).getMs_heat());
					activity_icon_desc.setText(mSportslists.get(0).getSportslist().get(Integer.parseInt(ResultInt)).getMs_km());
		        }
		}
	};
	/**
	 * 重写onBackPressed()方法，实现点击
	 * 后退按钮，activity实现跳转动画效果
	 */
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		// The transition is set after super.onBackPressed, so it applies to the activity that is
		// closing.
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_right_out_activity);
	}
	/**
	 * 功能描述：初始化
	 */
	private void init(){
		// Registers this activity as click listener on the back view, so onClick can finish the
		// screen.
		yd_return_img = (TextView) findViewById(R.id.yd_return_img);
		yd_return_img.setOnClickListener(this);
		yd_listview = (ListView) findViewById(R.id.yd_listview);
		mSportspointslist = new Sportspointslist();
		// The ranking request carries only the user id from DateApplication.
		mSportspointslist.setUid(new DateApplication(this).getUID());
		PSportspointslist(mSportspointslist);
	}
	 /**
     * 获取运动排行榜的网络请求
     * @param mSportspointslist
     */
	@SuppressLint("NewApi")
        private void PSportspointslist(Sportspointslist mSportspointslist) {
            ApiUtils mApiUtils = new ApiUtils(this);
            mApiUtils.PSportspointslist(mSportspointslist, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(JSONObject i) {
                	// The response is a single JSON object; wrapping it in brackets lets Gson
                	// parse it as a list with one element.
                	String str = "[" + i.toString() + "]";
                    Gson gson = new Gson();
                    if(!str.isEmpty()) {
                        mList = gson.fromJson(str, new TypeToken<ArrayList<Sportspointslist>>() {}.getType());
                        // The adapter is set only when the server's result code is the string
                        // "200"; otherwise the list keeps its previous content.
                        if (mList != null && (mList.get(0).getResult().equals("200"))) {
                        	mAdapter = new Yd_ListviewAdapter(mList.get(0).getDatalist(), YunDongLiuLiang.this);
                        	yd_listview.setAdapter(mAdapter);
                        }
                    }
                }

                // Failures are ignored, so on a failed request the list stays empty.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                   
                }
            });
            
            

        }
    /**
	 * 将map中的值依次前移一位，最后一个键放入新值，然后重绘图表
	 */
	private void randmap(HashMap<Double, Double> map, Double value) {
		// Slides every value one key toward the front and puts the new value under the last key.
		// If getintfrommap returns keys k0, k1, k2 holding 1, 2, 3, then randmap(map, 9.0) leaves
		// 2, 3, 9.
		ArrayList<Double> key;
		Double[] array;
		key = tool.getintfrommap(map);
		array = new Double[map.size()];

		int i = 0;

		Set<Map.Entry<Double, Double>> set = map.entrySet();
		Iterator<Map.Entry<Double, Double>> iterator = set.iterator();
		while (iterator.hasNext()) {
			Map.Entry<Double, Double> mapentry = iterator.next();
			// Copies the current values into array in the map's iteration order.
			array[i] = mapentry.getValue();
			++i;
		}
		for (int j = 0; j < key.size() - 1; j++) {
			// Each key takes the value of the key after it, going front to back. Each source value
			// is read before that key is overwritten.
			map.put(key.get(j), map.get(key.get(j + 1)));
		}
		// The last key in the list gets the new value, which completes the shift by one.
		map.put(key.get(map.size() - 1), value);
		// postInvalidate only schedules a redraw of tu, and it can be called off the UI thread.
		tu.postInvalidate();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_settings) {
			// The drawing cache must be enabled before getDrawingCache returns a bitmap of the
			// chart.
			if (!tu.isDrawingCacheEnabled()) {
				tu.setDrawingCacheEnabled(true);
			}

			Bitmap bitmap = tu.getDrawingCache();
			Tools tools = new Tools();
			try {
				// The toast appears only when saveFile returns true. An IOException is printed and
				// no message is shown.
				Boolean b = tools.saveFile(bitmap, " ");
				if (b)
					Toast.makeText(this, "success", Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		if (item.getItemId() == R.id.menu_ch) {
			// Curve style turns the y-axis lines on, and Line style turns them off. Both ask tu to
			// redraw.
			tu.setMstyle(MyChartView.Mstyle.Curve);
			tu.setIsylineshow(true);
			tu.postInvalidate();
		}
		if (item.getItemId() == R.id.menu_ch2) {
			tu.setMstyle(MyChartView.Mstyle.Line);
			tu.setIsylineshow(false);
			tu.postInvalidate();
		}

		// Returns true for every item, including ids not handled above.
		return true;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id: the back view closes the activity, and the ad text opens
		// SportMessage.
		switch (v.getId()) {
		case R.id.yd_return_img:
			finish();
			break;
		case R.id.guanggaotxt://广告栏
			Intent intent = new Intent(YunDongLiuLiang.this, SportMessage.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}
	class click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Seeded with the current time; nextDouble is in [0, 1), so randmap gets a value from
			// 0 up to but not including 50.
			Random rd = new Random(System.currentTimeMillis());
			Double temp = rd.nextDouble();
			randmap(map, temp * 50);
		}
	}
	/**
     * 近7天运动数据的网络请求
     *@param mSportslist
     */
    @SuppressLint("NewApi")
	    private void PSportslist(Sportslist mSportslist) {
	        ApiUtils mApiUtils = new ApiUtils(this);
	        // Sends uid and nums "7"; the success handler parses the response the same way as the
	        // ranking request.
	        mApiUtils.PSportslist(mSportslist, new AsyncHttpResponseHandler() {
	            @Override
	            public void onSuccess(JSONObject i) {
	            	String str = "[" + i.toString() + "]";
	                Gson gson = new Gson();
	                if(!str.isEmpty()) {
	                    mSportslists = gson.fromJson(str, new TypeToken<ArrayList<Sportslist>>() {}.getType());
	                    if (mSportslists != null && (mSportslists.get(0).getResult().equals("200"))) {
	                    	mSportslists2 = mSportslists.get(0).getSportslist();
	                    	Date7 = new ArrayList<String>();
	                    	// Only ms_steps is kept for the chart; heat and km stay in
	                    	// mSportslists for the receiver.
	                    	for (int i1 = 0; i1 < mSportslists2.size(); i1++) {
	                    		Date7.add(mSportslists2.get(i1).getMs_steps());
	                    	}
	                    	// An empty day list draws no chart.
	                    	if(Date7.size()!=0) drawSevenDays(Date7);//计算百分比
	                    }
	                }
	            }

	            @Override
	            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	               
	            }
	        });
	    }
    /**
     * 计算百分比
     * @param Date7
     */
	private void drawSevenDays(ArrayList<String> Date7){
		// A new ChartView is created and added on each call, so a second call would stack another
		// chart in layout.
		view = new ChartView(this);
		//仅处理1到7条数据
		if(Date7.size()==1){
			// Integer.parseInt needs whole-number step strings; a value such as "12.5" throws
			// NumberFormatException.
			int[] array = { Integer.parseInt(Date7.get(0)) };
			sort(array);// 对步数进行排序
			// 求最大值  进行百分比计算
			for (int i = 0; i < array.length; i++) {
				// The array is sorted ascending, so its last element is the maximum; at least 1,
				// so days that are all 0 do not divide 0 by 0. max is static, so the value is
				// shared by all instances of this activity.
				if (i == array.length - 1) {
					max = Math.max(array[array.length - 1], 1);
				}
			}
			// Each day is scaled against the largest day and then mapped into 36.2 to 37.2 for the
			// chart. For example, steps 5000 with a maximum of 10000 give date1 = 50, and the
			// value passed is "36.7". The largest day maps to "37.2", unless every day is 0.
			date1 = (Float.parseFloat(Date7.get(0)) / max) * 100;
			view.SetInfo(new String[] { "1", "2", "3", "4", "5", "6", "7" },
					new String[] { 36.2 + (date1/100)+""}, getWindowManager()
							.getDefaultDisplay());
			layout.addView(view);
		}
		if(Date7.size()==2){
			// Same steps as the one-day case, with two values.
			int[] array = { Integer.parseInt(Date7.get(0)),Integer.parseInt(Date7.get(1)),};
			sort(array);
			for (int i = 0; i < array.length; i++) {
				if (i == array.length - 1) {
					max = Math.max(array[array.length - 1], 1);
				}
			}
			date1 = (Float.parseFloat(Date7.get(0)) / max) * 100;
			date2 = (Float.parseFloat(Date7.get(1)) / max) * 100;
			// The x labels are always "1" to "7", while the value array has one entry per day
			// received.
			view.SetInfo(new String[] { "1", "2", "3", "4", "5", "6", "7" },
					new String[] {  36.2 + (date1/100)+"", 36.2 + (date2/100)+"" }, getWindowManager()
							.getDefaultDisplay());
			layout.addView(view);
		}
		if(Date7.size()==3){
			// Three-day case; the scaling matches the one-day case.
			int[] array = { Integer.parseInt(Date7.get(0)),Integer.parseInt(Date7.get(1)),Integer.parseInt(Date7.get(2)),};
			sort(array);
			for (int i = 0; i < array.length; i++) {
				if (i == array.length - 1) {
					max = Math.max(array[array.length - 1], 1);
				}
			}
			date1 = (Float.parseFloat(Date7.get(0)) / max) * 100;
			date2 = (Float.parseFloat(Date7.get(1)) / max) * 100;
			date3 = (Float.parseFloat(Date7.get(2)) / max) * 100;
			view.SetInfo(new String[] { "1", "2", "3", "4", "5", "6", "7" },
					new String[] {  36.2 + (date1/100)+"", 36.2 + (date2/100)+"" , 36.2 + (date3/100)+""}, getWindowManager()
							.getDefaultDisplay());
			layout.addView(view);
		}
		if(Date7.size()==4){
			// Four-day case; the scaling matches the one-day case.
			int[] array = { Integer.parseInt(Date7.get(0)),Integer.parseInt(Date7.get(1)),Integer.parseInt(Date7.get(2)),Integer.parseInt(Date7.get(3)),};
			sort(array);
			for (int i = 0; i < array.length; i++) {
				if (i == array.length - 1) {
					max = Math.max(array[array.length - 1], 1);
				}
			}
			date1 = (Float.parseFloat(Date7.get(0)) / max) * 100;
			date2 = (Float.parseFloat(Date7.get(1)) / max) * 100;
			date3 = (Float.parseFloat(Date7.get(2)) / max) * 100;
			date4 = (Float.parseFloat(Date7.get(3)) / max) * 100;
			view.SetInfo(new String[] { "1", "2", "3", "4", "5", "6", "7" },
					new String[] {  36.2 + (date1/100)+"", 36.2 + (date2/100)+"" , 36.2 + (date3/100)+"", 36.2 + (date4/100)+""}, getWindowManager()
							.getDefaultDisplay());
			layout.addView(view);
		}
		if(Date7.size()==5){
			// Five-day case; the scaling matches the one-day case.
			int[] array = { Integer.parseInt(Date7.get(0)),Integer.parseInt(Date7.get(1)),Integer.parseInt(Date7.get(2)),Integer.parseInt(Date7.get(3)),Integer.parseInt(Date7.get(4)),};
			sort(array);
			for (int i = 0; i < array.length; i++) {
				if (i == array.length - 1) {
					max = Math.max(array[array.length - 1], 1);
				}
			}
			date1 = (Float.parseFloat(Date7.get(0)) / max) * 100;
			date2 = (Float.parseFloat(Date7.get(1)) / max) * 100;
			date3 = (Float.parseFloat(Date7.get(2)) / max) * 100;
			date4 = (Float.parseFloat(Date7.get(3)) / max) * 100;
			date5 = (Float.parseFloat(Date7.get(4)) / max) * 100;
			view.SetInfo(new String[] { "1", "2", "3", "4", "5", "6", "7" },
					new String[] {  36.2 + (date1/100)+"", 36.2 + (date2/100)+"" , 36.2 + (date3/100)+"", 36.2 + (date4/100)+"", 36.2 + (date5/100)+""}, getWindowManager()
							.getDefaultDisplay());
			layout.addView(view);
		}
		if(Date7.size()==6){
			// Six-day case; the scaling matches the one-day case.
			int[] array = { Integer.parseInt(Date7.get(0)),Integer.parseInt(Date7.get(1)),Integer.parseInt(Date7.get(2)),Integer.parseInt(Date7.get(3)),Integer.parseInt(Date7.get(4)),Integer.parseInt(Date7.get(5)),};
			sort(array);
			for (int i = 0; i < array.length; i++) {
				if (i == array.length - 1) {
					max = Math.max(array[array.length - 1], 1);
				}
			}
			date1 = (Float.parseFloat(Date7.get(0)) / max) * 100;
			date2 = (Float.parseFloat(Date7.get(1)) / max) * 100;
			date3 = (Float.parseFloat(Date7.get(2)) / max) * 100;
			date4 = (Float.parseFloat(Date7.get(3)) / max) * 100;
			date5 = (Float.parseFloat(Date7.get(4)) / max) * 100;
			date6 = (Float.parseFloat(Date7.get(5)) / max) * 100;
			view.SetInfo(new String[] { "1", "2", "3", "4", "5", "6", "7" },
					new String[] {  36.2 + (date1/100)+"", 36.2 + (date2/100)+"" , 36.2 + (date3/100)+"", 36.2 + (date4/100)+"", 36.2 + (date5/100)+"", 36.2 + (date6/100)+""}, getWindowManager()
							.getDefaultDisplay());
			layout.addView(view);
		}
		if(Date7.size()==7){
			// Full seven-day case, the size that the request with nums "7" asks for.
			int[] array = { Integer.parseInt(Date7.get(0)),Integer.parseInt(Date7.get(1)),Integer.parseInt(Date7.get(2)),Integer.parseInt(Date7.get(3)),Integer.parseInt(Date7.get(4)),Integer.parseInt(Date7.get(5)),Integer.parseInt(Date7.get(6)),};
			sort(array);
			for (int i = 0; i < array.length; i++) {
				if (i == array.length - 1) {
					max = Math.max(array[array.length - 1], 1);
				}
			}
			date1 = (Float.parseFloat(Date7.get(0)) / max) * 100;
			date2 = (Float.parseFloat(Date7.get(1)) / max) * 100;
			date3 = (Float.parseFloat(Date7.get(2)) / max) * 100;
			date4 = (Float.parseFloat(Date7.get(3)) / max) * 100;
			date5 = (Float.parseFloat(Date7.get(4)) / max) * 100;
			date6 = (Float.parseFloat(Date7.get(5)) / max) * 100;
			date7 = (Float.parseFloat(Date7.get(6)) / max) * 100;
			// Logs the seven percentages, before they are shifted into the chart range.
			Log.i("TAG", date1+"-"+date2+"-"+date3+"-"+date4+"-"+date5+"-"+date6+"-"+date7+"-");
			view.SetInfo(new String[] { "1", "2", "3", "4", "5", "6", "7" },
					new String[] {  36.2 + (date1/100)+"", 36.2 + (date2/100)+"" , 36.2 + (date3/100)+"", 36.2 + (date4/100)+"", 36.2 + (date5/100)+"", 36.2 + (date6/100)+"", 36.2 + (date7/100)+""}, getWindowManager()
							.getDefaultDisplay());
			layout.addView(view);
		}
	}
	/**
	 * 插入排序
	 */
	private static void sort(int array[]) {
		    int i, j, temp, low, high, m;
		    for (i = 0; i < array.length; i++) {
		    // 待插入的数
		    temp = array[i];
		    // 标记最小值
		    low = 0;
		    // 标记最大值
		    high = i - 1;
		    // 折半算法确定插入位置
		    while (low <= high) {
		    // 求中间点
		    m = (low + high) / 2;
		    // With a strict less-than, an equal value goes after the equal elements already
		    // placed, so the order of equal values is kept.
		    if (temp < array[m]) {
		    high = m - 1;
		    } else {
		    low = m + 1;
		    }
		    }
		    // Moves the elements from low to i-1 one place right to open slot low.
		    for (j = i - 1; j >= low; j--) {
		    // 后移一位
		    array[j + 1] = array[j];
		    }
		    // When low equals i, the value is already in place and is not written again.
		    if (low != i) {
		    // 插入正确位置
		    array[low] = temp;
		    }
		    }
	}
}
