/*
 * A broadcast receiver that only stores the delivering context and logs receipt. Its handler,
 * given epoch milliseconds in msg.obj with what 0, shows a blocking dialog asking the user to
 * correct the phone clock.
 */
package com.caldanor.bss;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;

public class alarmreceiver extends BroadcastReceiver {
	private Context context;

	private Handler showTime = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The obj must be a Long; the dialog uses the context saved by onReceive, so a
				// message arriving before any broadcast has no context.
				long time = (Long) msg.obj;
				Date date = new Date(time);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
				AlertDialog dialog = localBuilder.create();
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.setMessage("请校准您的手机时间!（当前北京时间为："
						+ sdf.format(date) + "）");
				// The button casts the context to Activity to open the system date settings for a
				// result.
				dialog.setButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface paramDialogInterface,
							int paramInt) {
						((Activity) context).startActivityForResult(
								new Intent("android.settings.DATE_SETTINGS"), 0);
					}
				});
				dialog.show();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onReceive(final Context context, Intent intent) {
		this.context = context;
		System.out.println("接收到广播");
	}
}
