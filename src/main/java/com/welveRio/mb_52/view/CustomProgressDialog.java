/*
 * A titleless loading dialog built in code: a centred vertical layout holds an image whose
 * background is the given frame animation, with the message below it. onStart starts that
 * animation each time the dialog is shown.
 */
package com.welveRio.mb_52.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 加载中对话框：帧动画 + 提示文字
 */
public class CustomProgressDialog extends Dialog {
	private ImageView mImageView;

	public CustomProgressDialog(Context context, String message, int frameAnimRes) {
		super(context);
		// Must come before setContentView, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// 16 dp of padding on every side, converted to pixels.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		mImageView = new ImageView(context);
		mImageView.setBackgroundDrawable(context.getResources().getDrawable(frameAnimRes));
		layout.addView(mImageView);
		TextView textView = new TextView(context);
		textView.setText(message);
		textView.setGravity(Gravity.CENTER);
		layout.addView(textView);
		setContentView(layout);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Drawable background = mImageView.getBackground();
		// Runs on every onStart, so the animation starts each time the dialog shows; a drawable
		// that is not an AnimationDrawable stays still.
		if (background instanceof AnimationDrawable) {
			((AnimationDrawable) background).start();
		}
	}
}
