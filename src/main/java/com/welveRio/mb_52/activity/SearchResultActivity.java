/*
 * Searches activities by keyword and lists the matches. Tapping the search label shows a progress
 * dialog, hides the keyboard and runs the HTTP request on a new thread, since network calls are
 * not allowed on the main thread. The thread parses the reply and posts the result list to
 * handler, which runs on the main thread, replaces list_boutiques and shows either the list or the
 * empty-result layout. Tapping a row opens GainInfoActivity with the selected item.
 */
package com.welveRio.mb_52.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveRio.mb_52.R;
import com.welveRio.mb_52.adapter.MakeTrafficAdapter;
import com.welveRio.mb_52.bean.MakeTrafficBean;
import com.welveRio.mb_52.bean.MakeTrafficListBean;
import com.welveRio.mb_52.httpclient.Http;
import com.welveRio.mb_52.view.CustomProgressDialog;

import java.util.ArrayList;

public class SearchResultActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView mListView;
	private MakeTrafficAdapter adapter;
	/**
	 * Replaced by the handler after each successful search; onItemClick indexes into it, so it
	 * must match the list the adapter is showing.
	 */
	private ArrayList<MakeTrafficBean> list_boutiques;
	private RelativeLayout search_huodong_rl;
	private TextView mTextView;
	private EditText mEditText;
	private ImageView btnimgback;

	private CustomProgressDialog customProgressDialog;
	private String gamename;
	private String searchresult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchresult);
		mListView = (ListView) findViewById(R.id.search_huodong_listView);
		mListView.setOnItemClickListener(this);
		list_boutiques = new ArrayList<MakeTrafficBean>();

		mEditText = (EditText) findViewById(R.id.searchresult_et_top);
		mTextView = (TextView) findViewById(R.id.searchresult_btntxt);
		mTextView.setOnClickListener(this);
		btnimgback = (ImageView) findViewById(R.id.back);
		btnimgback.setOnClickListener(this);
		search_huodong_rl = (RelativeLayout) findViewById(R.id.search_huodong_rl);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();

			break;
		case R.id.searchresult_btntxt:
			customProgressDialog = new CustomProgressDialog(this, "努力加载中...",
					R.anim.frame_meituan);
			customProgressDialog.show();
			// Hiding the keyboard needs the window token of whichever view currently has focus.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					0);
			new Thread(new Runnable() {
				@Override
				public void run() {

					Http http = new Http();
					// Uri.encode escapes the keyword for the query string, so a space becomes %20.
					searchresult = mEditText.getText().toString();
					String s = http
							.getData("http://api.activity.example:8086/open.php/Home/Actjson/actlistall/?key="
									+ Uri.encode(searchresult));
					customProgressDialog.dismiss();
					// An empty reply or one that fails to parse posts no message, so the previous
					// results stay on screen.
					if (!TextUtils.isEmpty(s)) {
						MakeTrafficListBean hd_list = Http.fromJson(s,
								MakeTrafficListBean.class);
						if (hd_list != null) {
							ArrayList<MakeTrafficBean> list_boutique = (ArrayList<MakeTrafficBean>) hd_list
									.getContent();
							// The list travels to the main thread inside a Bundle as a
							// Serializable; arg1 = 1 is the only code the handler acts on.
							Bundle bundle = new Bundle();
							bundle.putSerializable("bundle", list_boutique);
							Message msg = Message.obtain();
							msg.obj = bundle;
							msg.arg1 = 1;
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		adapter.getItem(position);
		Intent intent = new Intent(this, GainInfoActivity.class);

		Bundle bundle = new Bundle();
		// Sends the item at the tapped position under "composite", wrapped in a Bundle stored as
		// the "intent" extra.
		bundle.putSerializable("composite", list_boutiques.get(position));
		intent.putExtra("intent", bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.fragment_trans_enter,
				R.anim.fragment_trans_exit);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 1:
				Bundle bundle = (Bundle) msg.obj;
				list_boutiques = (ArrayList<MakeTrafficBean>) bundle
						.getSerializable("bundle");
				// A non-empty list gets a new adapter and a visible ListView; a null or empty list
				// hides the ListView and shows the no-results layout.
				if (list_boutiques != null && list_boutiques.size() != 0) {
					search_huodong_rl.setVisibility(View.INVISIBLE);
					mListView.setVisibility(View.VISIBLE);
					adapter = new MakeTrafficAdapter(list_boutiques,
							SearchResultActivity.this);
					mListView.setAdapter(adapter);
				} else {
					search_huodong_rl.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.INVISIBLE);
				}
				break;

			default:
				break;
			}
		};
	};

}
