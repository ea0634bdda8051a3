/*
 * Lists traffic-earning activities fetched from a server and opens the detail screen for a tapped
 * entry. loadViewLayout binds the views and starts Task, which loads the type=1 list into
 * lv_huodongall. Each of the three tab radio buttons refetches with its own query on a plain
 * Thread. The thread wraps the parsed list in a Bundle and posts it to handler with arg1 set to 1,
 * 2 or 3. handler then replaces list_boutique and adapter and always attaches the result to
 * lv_huodongall. list_boutique and adapter are shared by the loaders and onItemClick and are
 * always replaced together, so a clicked position indexes the list currently shown. Other clicks
 * open the message, scanner and search screens.
 */
package com.welveRio.mb_52.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.welveRio.mb_52.R;
import com.welveRio.mb_52.activity.GainInfoActivity;
import com.welveRio.mb_52.activity.HomeMessageActivity;
import com.welveRio.mb_52.activity.SearchResultActivity;
import com.welveRio.mb_52.adapter.MakeTrafficAdapter;
import com.welveRio.mb_52.base.BaseFragment;
import com.welveRio.mb_52.bean.MakeTrafficBean;
import com.welveRio.mb_52.bean.MakeTrafficListBean;
import com.welveRio.mb_52.httpclient.Http;
import com.welveRio.mb_52.view.CustomProgressDialog;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * - 赚流量
 *
 */
public class MakeTrafficFragment extends BaseFragment implements AdapterView.OnItemClickListener,View.OnClickListener{
  private ListView lv_huodongall,lv_huodongtuijian,lv_huodongjinxingzhong;   
  private RadioButton mRadioButtonall,mRadioButtontuijian,mRadioButtonjinxingzhong;
  private ImageView btnmessage,home_capture_button;
  private EditText speakesit;
  /**
   * 加载等待
   */
  private CustomProgressDialog customProgressDialog;
  private List<MakeTrafficBean> list_boutique;
  private MakeTrafficAdapter adapter;
  private ArrayList<MakeTrafficBean> Arraylist_boutique;
  private View viewRoot;
@Override
protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
	// The root view is kept in a field as well as returned.
	viewRoot = inflater.inflate(R.layout.activity_gain, null);
	// 加载等待
	customProgressDialog = new CustomProgressDialog(getActivity(),"努力加载中...", R.anim.frame_meituan);
	// This first dialog is dismissed in Task.onPostExecute; each tab click later creates and shows
	// a new one in the same field.
	customProgressDialog.show();
	
	lv_huodongall = (ListView) viewRoot.findViewById(R.id.play_huodong_listView_all);
	lv_huodongtuijian = (ListView) viewRoot.findViewById(R.id.play_huodong_listView_tuijian);
	lv_huodongjinxingzhong = (ListView) viewRoot.findViewById(R.id.play_huodong_listView_jinxingzhong);
	mRadioButtonall = (RadioButton) viewRoot.findViewById(R.id.huodonggrall);
	mRadioButtontuijian = (RadioButton) viewRoot.findViewById(R.id.huodonggrtuijian);
	mRadioButtonjinxingzhong = (RadioButton) viewRoot.findViewById(R.id.huodongyijingxinzhong);
	btnmessage=(ImageView) viewRoot.findViewById(R.id.home_top_message);
	home_capture_button=(ImageView)viewRoot.findViewById(R.id.home_capture_button);
	speakesit=(EditText)viewRoot.findViewById(R.id.paly_et_top);
	// 集合
	list_boutique = new ArrayList<MakeTrafficBean>();
	// 执行异步任务
	new Task().execute("http://app.traffic-host.example:8086/open.php/Home/Actjson/actlistnew/?type=1");
	return viewRoot;
 }
@Override
protected void setListener() {
	super.setListener();
	// All three lists report item clicks here, and onItemClick treats the position as an index
	// into list_boutique whichever list sent it.
	lv_huodongall.setOnItemClickListener(this);
	lv_huodongtuijian.setOnItemClickListener(this);
	lv_huodongjinxingzhong.setOnItemClickListener(this);
	speakesit.setOnClickListener(this);  //点击跳到搜索
	mRadioButtonall.setOnClickListener(this);
	mRadioButtontuijian.setOnClickListener(this);
	mRadioButtonjinxingzhong.setOnClickListener(this);
	btnmessage.setOnClickListener(this);
	home_capture_button.setOnClickListener(this);

}
    /**
     *ListView点击事件
     * */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The returned item is discarded. The call only works once Task or handler has set
		// adapter.
		adapter.getItem(position);
		// 跳转传值
		Intent intent = new Intent(getActivity(), GainInfoActivity.class);
		Bundle bundle = new Bundle();
		// The entry is put under key "composite" in a Bundle that is itself stored under extra
		// "intent", so the receiving activity must read both keys.
		bundle.putSerializable("composite", list_boutique.get(position));
		intent.putExtra("intent", bundle);
		startActivity(intent);
		// The custom transition is applied right after startActivity so it replaces the default
		// animation for this launch.
		getActivity().overridePendingTransition(R.anim.fragment_trans_enter,
				R.anim.fragment_trans_exit);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.home_top_message:
			/**
			 * 首页消息
			 * */
			Intent intentmessage = new Intent(getActivity(), HomeMessageActivity.class);
			startActivity(intentmessage);
			break;
		case R.id.home_capture_button:
			Intent intents = new Intent(getActivity(), CaptureActivity.class);
			startActivity(intents);
			    break;
		case R.id.paly_et_top:
			/**
			 * 点击搜索 
			 * */
			Intent intentsearch = new Intent(getActivity(), SearchResultActivity.class);
			startActivity(intentsearch);
			 break;
		case R.id.huodonggrall: // 全部活动
			// The previous tab result is cleared before the new fetch starts.
			Arraylist_boutique = null;
			customProgressDialog = new CustomProgressDialog(getActivity(),"努力加载中...", R.anim.frame_meituan);
			customProgressDialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					Http http = new Http();
					String s = http.getData("http://app.traffic-host.example:8086/open.php/Home/Actjson/actlistnew/?type=1");
					// The dialog is dismissed as soon as the fetch returns, before any check. An
					// empty or unparsable response closes it without posting a message, and the
					// list keeps its previous content.
					customProgressDialog.dismiss();
					if (!TextUtils.isEmpty(s)) {
						MakeTrafficListBean hd_list = Http.fromJson(s,MakeTrafficListBean.class);
						if (hd_list != null) {
							// The cast needs the parsed content to be an ArrayList at runtime,
							// which is what Gson builds for List fields. Bundle.putSerializable
							// needs a Serializable value, which ArrayList is.
							Arraylist_boutique=(ArrayList<MakeTrafficBean>) hd_list.getContent();
							Bundle bundle =new Bundle();
							bundle.putSerializable("bundle", Arraylist_boutique);
							Message msg=Message.obtain();
							msg.obj=bundle;
							// arg1 tags which tab produced the list; handler's three cases
							// currently do the same update.
							msg.arg1=1;
							handler.sendMessage(msg);
						}
					}
				}
			}).start();
			break;
		case R.id.huodonggrtuijian:
			Arraylist_boutique = null;
			customProgressDialog = new CustomProgressDialog(getActivity(),
					"努力加载中...", R.anim.frame_meituan);
			customProgressDialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					Http http = new Http();
					// The recommended tab queries label=2 instead of a type parameter.
					String s = http.getData("http://app.traffic-host.example:8086/open.php/Home/Actjson/actlistnew/?label=2");
					customProgressDialog.dismiss();
					if (!TextUtils.isEmpty(s)) {
						MakeTrafficListBean hd_list = Http.fromJson(s,
								MakeTrafficListBean.class);
						if (hd_list != null) {
							Arraylist_boutique=(ArrayList<MakeTrafficBean>) hd_list.getContent();
							Bundle bundle =new Bundle();
							bundle.putSerializable("bundle", Arraylist_boutique);
							Message msg=Message.obtain();
							msg.obj=bundle;
							msg.arg1=2;
							handler.sendMessage(msg);
							
						}
					}
				}
			}).start();
			break;
		case R.id.huodongyijingxinzhong:
			Arraylist_boutique = null;
			customProgressDialog = new CustomProgressDialog(getActivity(),
					"努力加载中...", R.anim.frame_meituan);
			customProgressDialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					Http http = new Http();
					// The in-progress tab uses type=2, while the all-activities tab and the
					// initial load use type=1.
					String s = http.getData("http://app.traffic-host.example:8086/open.php/Home/Actjson/actlistnew/?type=2");
					customProgressDialog.dismiss();
					if (!TextUtils.isEmpty(s)) {
						MakeTrafficListBean hd_list = Http.fromJson(s,
								MakeTrafficListBean.class);
						if (hd_list != null) {
							Arraylist_boutique=(ArrayList<MakeTrafficBean>) hd_list.getContent();
							Bundle bundle =new Bundle();
							bundle.putSerializable("bundle", Arraylist_boutique);
							Message msg=Message.obtain();
							msg.obj=bundle;
							msg.arg1=3;
							handler.sendMessage(msg);							
						}
					}
				}
			}).start();
			break;
		default:
			break;
		}
	}
	/**
	 * 执行任务
	 * */
	class Task extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			Http http = new Http();
			return http.getData(params[0]);
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			customProgressDialog.dismiss();
			// Gson对象解析
			MakeTrafficListBean hd_list = Http.fromJson(result,
					MakeTrafficListBean.class);
			// On a null parse, list_boutique stays the empty list and no adapter is attached.
			if (hd_list != null) {
				// 给集合赋值
				list_boutique = hd_list.getContent();
				// 进行适配器处理
				adapter = new MakeTrafficAdapter(list_boutique,getActivity());
				lv_huodongall.setAdapter(adapter);
			}
		}
	}
	/**
	 * A Handler built with the no-argument constructor uses the Looper of the thread that creates
	 * the fragment. Posting to it moves each list from the worker threads back onto that thread
	 * before any view is touched.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.arg1) {
				case 1:
					Bundle bundle=(Bundle)msg.obj;
					ArrayList<MakeTrafficBean> list1=(ArrayList<MakeTrafficBean>)bundle.getSerializable("bundle");
					// A null or empty list is ignored, so the previous content stays. Example: if
					// tab 2 returns zero items, the list still shows whatever the last successful
					// load showed.
					if (list1 != null && list1.size() != 0) {
						list_boutique=list1;
						adapter=new MakeTrafficAdapter(list_boutique,getActivity());
						lv_huodongall.setAdapter(adapter);
					}
					break;
				case 2:
					Bundle bundle2=(Bundle)msg.obj;
					ArrayList<MakeTrafficBean> list2=(ArrayList<MakeTrafficBean>)bundle2.getSerializable("bundle");
					if (list2 != null && list2.size() != 0) {
						list_boutique=list2;
						adapter=new MakeTrafficAdapter(list_boutique,getActivity());
						// Like the other cases, this attaches the list to lv_huodongall, not to
						// the tab-specific ListView.
						lv_huodongall.setAdapter(adapter);
					}
					break;
				case 3:
					Bundle bundle3=(Bundle)msg.obj;
					ArrayList<MakeTrafficBean> list3=(ArrayList<MakeTrafficBean>)bundle3.getSerializable("bundle");
					if (list3 != null && list3.size() != 0) {
						list_boutique=list3;
						adapter=new MakeTrafficAdapter(list_boutique,getActivity());
						lv_huodongall.setAdapter(adapter);
					}
					break;
				default:
					break;
				}
			}
	};
}
