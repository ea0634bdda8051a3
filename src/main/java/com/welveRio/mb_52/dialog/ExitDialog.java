/*
 * A plain Dialog bound to the given Context, adding nothing to the base class.
 */
package com.welveRio.mb_52.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 退出对话框
 */
public class ExitDialog extends Dialog {

	public ExitDialog(Context context) {
		super(context);
	}
}
