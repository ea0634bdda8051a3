/*
 * Shows one game passed in by the intent, with its player comments. initViews reads the GameBean.
 * initData fills the icon, name, rating, description and player count, then starts the AsyncTask
 * that downloads the comments for the game id. onPostExecute parses them and builds a
 * CommentsAdapter with the collect records from CollectManage. The start button opens StartGame
 * with the game URL.
 */
package com.welveRio.mb_52.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welveRio.mb_52.R;
import com.welveRio.mb_52.adapter.CommentsAdapter;
import com.welveRio.mb_52.base.BaseActivity;
import com.welveRio.mb_52.base.DateApplication;
import com.welveRio.mb_52.bean.GameBean;
import com.welveRio.mb_52.bean.ReviewdataCommentsBean;
import com.welveRio.mb_52.cmanage.CollectManage;
import com.welveRio.mb_52.httpclient.Http;
import com.welveRio.mb_52.view.ImageCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情：图标、名称、好评、介绍、在玩人数、开始游戏和玩家评论
 */
public class PlayInfoActivity extends BaseActivity implements View.OnClickListener {

	private TextView back;
	private ImageView playinfo_img;
	private TextView playinfo_name;
	private RatingBar playinfo_rating;
	private TextView playinfo_content;
	private TextView playinfo_counts;
	private Button playinfo_start;
	private ListView playinfo_comments;
	private GameBean mGameBean;
	private List<ReviewdataCommentsBean> commdata;
	private CollectManage collectManage;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_playinfo);
	}

	@Override
	protected void initViews() {
		back = (TextView) findViewById(R.id.btn_playinfo_back);
		playinfo_img = (ImageView) findViewById(R.id.playinfo_img);
		playinfo_name = (TextView) findViewById(R.id.playinfo_name);
		playinfo_rating = (RatingBar) findViewById(R.id.playinfo_rating);
		playinfo_content = (TextView) findViewById(R.id.playinfo_content);
		playinfo_counts = (TextView) findViewById(R.id.playinfo_counts);
		playinfo_start = (Button) findViewById(R.id.playinfo_start);
		playinfo_comments = (ListView) findViewById(R.id.playinfo_comments);
		// The caller must supply a bundle "intentplayinfo" whose "pllayinfo" entry is the
		// GameBean.
		mGameBean = (GameBean) getIntent().getBundleExtra("intentplayinfo")
				.getSerializable("pllayinfo");
		collectManage = new CollectManage(this);
	}

	@Override
	protected void initData() {
		ImageCache.getInstance(this).displayImage(playinfo_img,
				mGameBean.getG_logo(), R.drawable.meng);
		playinfo_name.setText(mGameBean.getG_name());
		// g_haoping must be an integer string, or Integer.valueOf throws NumberFormatException;
		// for example, "4" gives four stars.
		playinfo_rating.setRating(Integer.valueOf(mGameBean.getG_haoping()));
		playinfo_content.setText(mGameBean.getG_content());
		playinfo_counts.setText("共" + mGameBean.getG_counts() + "人在玩");
		// An AsyncTask instance can execute only once, so this field must not be executed again;
		// the request is keyed by the game id.
		task.execute("http://app.gamehub.example:8086/open.php/Home/Gamejson/comments/?id="
				+ mGameBean.getId());
	}

	@Override
	protected void addListener() {
		back.setOnClickListener(this);
		playinfo_start.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_playinfo_back:
			finish();
			break;
		case R.id.playinfo_start:
			Intent intent = new Intent(this, StartGame.class);
			// StartGame receives the game URL under the "data" extra.
			intent.putExtra("data", mGameBean.getG_url());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 游戏评论数据
	 */
	AsyncTask<String, Integer, String> task = new AsyncTask<String, Integer, String>() {

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread; Http.getData returns the response for the URL as a string.
			Http http = new Http();
			return http.getData(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Gson gson = new Gson();
			commdata = gson.fromJson(result,
					new TypeToken<ArrayList<ReviewdataCommentsBean>>() {
					}.getType());
			// Gson returns null for a null or empty response, so no adapter is set and the list
			// stays empty.
			if (commdata != null) {
				// The adapter gets the comments, the current collect records, the CollectManage
				// itself and a DateApplication.
				playinfo_comments.setAdapter(new CommentsAdapter(commdata,
						PlayInfoActivity.this, collectManage.queryCollect(),
						collectManage, new DateApplication(PlayInfoActivity.this)));
			}
		}
	};
}
