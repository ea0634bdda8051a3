/*
 * Shows the point-to-traffic exchange options in a grid, lets the user pick one, and posts an
 * exchange request for it. loadViewLayout shows a progress dialog, wires the grid and button
 * listeners, and starts Task. Task downloads and parses the option list, closes the dialog and
 * fills the grid. onItemClick stores the chosen option's pid in shujuid. The button then calls
 * BtnDuiHuan, which reads the user id into the shared Uid field from stored login JSON and sends a
 * POST with id and pid. Both fields must be filled before the POST is built, so an option should
 * be tapped before the button is pressed.
 */
package com.welveRio.mb_52.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welveRio.mb_52.R;
import com.welveRio.mb_52.adapter.MengbiExchangLiuliangAdapter;
import com.welveRio.mb_52.base.BaseFragment;
import com.welveRio.mb_52.base.DateApplication;
import com.welveRio.mb_52.bean.GiftofmoneyMessage;
import com.welveRio.mb_52.bean.Infouser;
import com.welveRio.mb_52.bean.Loginapi;
import com.welveRio.mb_52.bean.MengbiexchangeLiuliangBean;
import com.welveRio.mb_52.bean.MengbiexchangeLiuliangLlstBean;
import com.welveRio.mb_52.httpclient.Http;
import com.welveRio.mb_52.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * - 梦币兑换流量
 *
 */
public class ExchangeFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private GridView mGridView;
	/**
	 * 数据集合
	 */
	private List<MengbiexchangeLiuliangBean> list_boutique;
	/**
	 * 流量兑换适配器
	 */
	private MengbiExchangLiuliangAdapter mMengbiExchangLiuliangAdapter;
	/**对应的ID*/
	private String shujuid,Uid,liuliang,mengbi;
	private DateApplication mApplication;
	/**加载等待*/
	private CustomProgressDialog customProgressDialog;
	/**用户登录类型与用户信息*/
	private String UserMode,loginapiJson,infouserJson;
	private List<Infouser> minfousers; 
	private Loginapi mLoginapi;
	private List<Loginapi> mLoginapis;
	private Infouser minfouser;
	/**兑换  */
	private Button btnduihuan;
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View viewRoot = inflater.inflate(R.layout.fragment_exchange, null);
		DateApplication.actionPage=1;
		//梦币获取等待
		customProgressDialog = new CustomProgressDialog(getActivity(), "努力加载中...", R.anim.frame_meituan);
		// The dialog stays up until Task.onPostExecute dismisses it, whether or not the download
		// parses.
		customProgressDialog.show();
		// 用户数据
		mApplication = new DateApplication(getActivity());
		// 用户登录类型
		UserMode = mApplication.getUserMode();
		/*********************************用户流量兑换*****************************************************/
		mGridView = (GridView) viewRoot.findViewById(R.id.mengbiexchange_liuliang);
		mGridView.setOnItemClickListener(this);
		// 兑换Button
		btnduihuan = (Button) viewRoot.findViewById(R.id.btnduihuan);
		btnduihuan.setOnClickListener(this);
		// The fetch runs on the AsyncTask worker thread; the grid is only touched later in
		// onPostExecute on the main thread.
		new Task().execute("http://app.traffic-host.example:8086/open.php/Home/Userjson/pointsflowinfo");
		return viewRoot;
	}
	/**
	 * 梦币兑换流量数据*/
	class Task extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			Http http = new Http();
			return http.getData(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// 销毁旋转动画
			customProgressDialog.dismiss();
			// Gson对象解析
			MengbiexchangeLiuliangLlstBean hd_list = Http.fromJson(result, MengbiexchangeLiuliangLlstBean.class);
			// When parsing yields null, no adapter is set and the grid shows nothing, so
			// onItemClick cannot fire and list_boutique is never read while null.
			if (hd_list != null) {
				// 给集合赋值
				list_boutique = hd_list.getDatalist();
				mMengbiExchangLiuliangAdapter = new MengbiExchangLiuliangAdapter(list_boutique, getActivity());
				mGridView.setAdapter(mMengbiExchangLiuliangAdapter);
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		mGridView.getAnimation();
		// The loop runs over the adapter count, but getChildAt only returns views that currently
		// exist, so v can be null and is skipped. Example: tapping position 2 in a six-item grid
		// highlights the tapped view, sets shujuid to item 2's pid, and resets the other existing
		// children to white.
		for (int i = 0; i < parent.getCount(); i++) {
			View v = parent.getChildAt(i);
			if (position == i) {
				view.setBackgroundResource(R.drawable.mregister);
				shujuid=list_boutique.get(i).getPid();//对应的兑换ID
			} else if (v != null) {
				v.setBackgroundResource(R.color.white);//其他恢复成默认颜色  
			}
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnduihuan:
			//兑换
			BtnDuiHuan();
			break;
		default:
			break;
		}
	}
    /**
     * 兑换
     * */
	@SuppressLint("ShowToast") 
	private void BtnDuiHuan() {		
		// Only UserMode "1" goes on; any other value just asks the user to log in first.
		if("1".equals(UserMode)){
		  // Login type "1" reads the id from the Loginapi list and sends the request; type "2"
		  // reads the Infouser id and only logs it; any other type does nothing.
		  if("1".equals(mApplication.getmLoginapi())){
			  Log.i("su", "wozoudaozhele");
			  // This must run before the params are built because it fills Uid. If the stored JSON
			  // is empty, Uid keeps whatever value it held before.
			  readLoginapiUid();
			  RequestParams params = new RequestParams();
			  params.addBodyParameter("id", Uid);
			  params.addBodyParameter("pid", shujuid);
			  HttpUtils http = new HttpUtils();
			  http.send(HttpRequest.HttpMethod.POST, "http://app.traffic-host.example:8086/open.php/Home/Userjson/exchangerate"
				   , params, new RequestCallBack<String>(){
					@Override
					public void onStart() {
					}
					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// The whole response body is parsed as a GiftofmoneyMessage, then compared as a string
			// with "200". Both branches toast the server's errormsg text.
			GiftofmoneyMessage giftofmoneyMessage = Http.fromJson(responseInfo.result, GiftofmoneyMessage.class);
			if(giftofmoneyMessage!=null){
				if(responseInfo.result.equals("200")){
				     
				Toast.makeText(getActivity(), giftofmoneyMessage.getErrormsg(), 100).show();
			  }else {
				  Toast.makeText(getActivity(), giftofmoneyMessage.getErrormsg(), Toast.LENGTH_SHORT).show();
			  }
			}
		}
		@Override
		public void onFailure(HttpException error, String msg) {
			// On a network or HTTP failure the library's message text is shown.
			Toast.makeText(getActivity(), msg, 100).show();
		}
      });
	  }else if("2".equals(mApplication.getmLoginapi())){
		  readInfouserUid();
		  Log.i("TAG", "Uid2"+Uid);
	  }
    }else {
    	Toast.makeText(getActivity(), "请您先登录", 100).show();
    }
  }
	/**
	 * 解析登录用户数据，取最后一个用户的ID
	 */
	private void readLoginapiUid() {
		// The stored JSON is read fresh from a new DateApplication on each call, not from
		// mApplication.
		loginapiJson=new DateApplication(getActivity()).getUserMessage();       
		Gson gson = new Gson();
		if (!TextUtils.isEmpty(loginapiJson)) {
		mLoginapis = gson.fromJson(loginapiJson, new TypeToken<ArrayList<Loginapi>>() {
		}.getType());
		mLoginapi = new Loginapi();
		// The loop keeps only the last element. Example: with three stored logins, Uid becomes the
		// third one's userid. An empty array leaves the fresh Loginapi, so Uid becomes its
		// getUserid() value.
		for (int i = 0; i < mLoginapis.size(); i++) {
			mLoginapi = mLoginapis.get(i);
		}
		Uid = mLoginapi.getUserid();
	   }
	} 
		/**
		 * 解析第二种登录方式的用户数据，取最后一个用户的ID
		 */
		private void readInfouserUid() {
			infouserJson=new DateApplication(getActivity()).getUserMessage1();      
			Gson gson = new Gson();
		    // This check calls equals on infouserJson directly, so it needs a non-null string,
		    // unlike the TextUtils check in readLoginapiUid.
		    if (!infouserJson.equals("")) {
				minfousers = gson.fromJson(infouserJson, new TypeToken<ArrayList<Infouser>>() {}.getType());
				minfouser = new Infouser();
				// As in readLoginapiUid, the last parsed Infouser wins. An empty array leaves Uid
				// as a blank Infouser's getUserId().
				for (int i = 0; i < minfousers.size(); i++) {
					minfouser = minfousers.get(i);
				}
				Uid = minfouser.getUserId();
			}
          }
	
}
