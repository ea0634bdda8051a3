/*
 * Shows a game list that is fetched once each time the view is built. loadViewLayout shows a
 * progress dialog and starts Task on a fixed URL; Task's onPostExecute dismisses the dialog,
 * parses the reply into a GameListBean and installs a GameAdapter over its game list. Tapping a
 * row passes the matching GameBean to PlayInfoActivity inside a bundle, while the message and scan
 * icons open their own screens.
 */
package com.welveRio.mb_52.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.welveRio.mb_52.R;
import com.welveRio.mb_52.activity.HomeMessageActivity;
import com.welveRio.mb_52.activity.PlayInfoActivity;
import com.welveRio.mb_52.adapter.GameAdapter;
import com.welveRio.mb_52.base.BaseFragment;
import com.welveRio.mb_52.bean.GameBean;
import com.welveRio.mb_52.bean.GameListBean;
import com.welveRio.mb_52.httpclient.Http;
import com.welveRio.mb_52.view.CustomProgressDialog;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class PlayingWithtrAfficFragment extends BaseFragment implements AdapterView.OnItemClickListener{
	private ListView list_game;
	private GameAdapter adapter_game;
	private CustomProgressDialog customProgressDialog;// 进度条
	private  List<GameBean> game_list;
	private  ImageView btnmessage,home_capture_button;
	private View viewRoot;
	
	@Override
	protected View loadViewLayout(LayoutInflater inflater,
			ViewGroup container) {
		viewRoot = inflater.inflate(R.layout.activity_play, null);
		customProgressDialog = new CustomProgressDialog(getActivity(),
				"努力加载中...", R.anim.frame_meituan);
		customProgressDialog.show();
		list_game = (ListView) viewRoot
				.findViewById(R.id.faxian_game_listView);
		// Empty until the reply arrives; onPostExecute replaces it with the parsed list, which the
		// adapter and onItemClick then share.
		game_list = new ArrayList<GameBean>();
		// A new task for each view: an AsyncTask instance can run only once.
		new Task().execute("http://app.gamehub.example:8086/open.php/Home/Gamejson/game/?leixing=1");
		btnmessage = ((ImageView) viewRoot
				.findViewById(R.id.home_top_message));
		home_capture_button = ((ImageView) viewRoot
				.findViewById(R.id.home_capture_button));	
		return viewRoot;
	}
	@Override
	protected void setListener() {
		super.setListener();
		list_game.setOnItemClickListener(this);
		btnmessage.setOnClickListener(this);
		home_capture_button.setOnClickListener(this);	
	}
	
	@Override
	public void onItemClick(AdapterView<?> listview, View view, int position,
			long id) {
		// The row's bean is read from game_list, the same list the adapter wraps, so the tapped
		// position indexes it directly.
		adapter_game.getItem(position);
		Intent intent = new Intent(getActivity(),
				PlayInfoActivity.class);
		Bundle bundle = new Bundle();
		// Nested bundle: the receiving screen must read the "intentplayinfo" bundle and then the
		// "pllayinfo" entry inside it.
		bundle.putSerializable("pllayinfo", game_list.get(position));
		intent.putExtra("intentplayinfo", bundle);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.fragment_trans_enter,
				R.anim.fragment_trans_exit);

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_top_message:
			Intent intentmessage = new Intent(getActivity(),
					HomeMessageActivity.class);
			startActivity(intentmessage);
			break;
		case R.id.home_capture_button:
			startActivity(new Intent(getActivity(),
					CaptureActivity.class));
			break;
		default:
			break;
		}
		// After the local cases, the tap is also handed to BaseFragment's handler.
		super.onClick(v);
	}

	class Task extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			Http http = new Http();
			// Runs off the main thread and returns whatever Http.getData gives for the URL.
			return http.getData(params[0]);

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismissed before parsing, so a failed load also removes the dialog.
			customProgressDialog.dismiss();
			// A null or non-JSON result parses to null, leaving the empty list and no adapter set.
			GameListBean game_list1 = Http.fromJson(result,
					GameListBean.class);
			if (game_list1 != null) {
				game_list = game_list1.getGamelist();
				adapter_game = new GameAdapter(game_list,
						getActivity());
				list_game.setAdapter(adapter_game);
			}
		}

	}

}
