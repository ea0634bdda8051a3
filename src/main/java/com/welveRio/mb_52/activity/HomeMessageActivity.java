/*
 * Shows a list of messages fetched from a server and opens the detail screen for a tapped row.
 * onCreate shows a progress dialog, starts the one-shot background task with the list URL, then
 * binds the views. When the task finishes on the main thread, the response is parsed into a list
 * bean. Its list backs both the adapter and the row lookup in onItemClick. onDestroy cancels the
 * task and closes the dialog.
 */
package com.welveRio.mb_52.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welveRio.mb_52.R;
import com.welveRio.mb_52.adapter.HomeMessageAdapter;
import com.welveRio.mb_52.bean.HomeMessageBean;
import com.welveRio.mb_52.bean.HomeMessageListBean;
import com.welveRio.mb_52.httpclient.Http;
import com.welveRio.mb_52.view.CustomProgressDialog;

import java.util.List;

public class HomeMessageActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView back;
	private ListView mlistview;
	private HomeMessageAdapter mHomeMessageAdapter;
	private List<HomeMessageBean> listdatas;
	private CustomProgressDialog customProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homemessage);
		customProgressDialog = new CustomProgressDialog(HomeMessageActivity.this, "努力加载中...",
                R.anim.frame_meituan);
        customProgressDialog.show();
		// Starting the task before initview is fine: onPostExecute is posted to the main thread,
		// so it runs after onCreate returns and mlistview is set by then. An AsyncTask can run
		// only once, so each activity instance fetches once.
		task.execute("http://app.example:8086/open.php/Home/Userjson/messageinfolist");

		initview();
	}

	private void initview() {
		back = (TextView) findViewById(R.id.btn_homemessage_back);
		back.setOnClickListener(this);
		
		mlistview = (ListView) findViewById(R.id.homemessage_listView);
		mlistview.setOnItemClickListener(HomeMessageActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_homemessage_back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mHomeMessageAdapter.getItem(position);
		Intent intent = new Intent(HomeMessageActivity.this,HomeMessageInfoActivity.class);
		Bundle bundle = new Bundle();        
        // The row position indexes listdatas directly, since the adapter wraps the same list. Rows
        // exist only after onPostExecute has set both. The keys "intent" and "homemessage" must
        // match what HomeMessageInfoActivity reads.
        bundle.putSerializable("homemessage", listdatas.get(position));//往Bundle中存放数据     
		intent.putExtra("intent", bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.fragment_trans_enter,
                R.anim.fragment_trans_exit);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) may interrupt the running fetch. A cancelled task gets onCancelled instead
		// of onPostExecute, so views are not touched after destroy.
		task.cancel(true);
		customProgressDialog.dismiss();
	}

	AsyncTask<String, Integer, String> task = new AsyncTask<String, Integer, String>() {

		@Override
		protected String doInBackground(String... params) {
			Http http = new Http();
			// params[0] is the single URL passed to execute in onCreate.
			return http.getData(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is dismissed before parsing, so it closes even when the response yields
			// no list.
			customProgressDialog.dismiss();
			HomeMessageListBean hd_list = Http.fromJson(result,
					HomeMessageListBean.class);

			// A null or non-JSON response parses to null. The list and adapter then stay unset.
			if (hd_list != null) {

				listdatas = hd_list.getInfolist();

				mHomeMessageAdapter = new HomeMessageAdapter(listdatas, HomeMessageActivity.this);

				mlistview.setAdapter(mHomeMessageAdapter);			
			}

		}
	};
}
