/*
 * Downloads an update package over HTTP on a worker thread and hands it to the system package
 * installer. A button click starts downfile on a new thread. downfile writes the stream to a fixed
 * file in external storage and reports each stage through sendmsg as an integer code. The handler
 * turns each code into progress, a toast or the install intent on the main thread. The fields
 * filesize and currentsize are shared between the worker thread and the handler.
 */
package com.caldanor.bss;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.common.HTTPConnectionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

public class DownLoadUpdateFileActivity extends Activity {

	private Button downloadbtn;
	private ProgressBar pb;
	private TextView tvprecent;
	/**
	 * Total length, used both as the progress bar maximum and as the percentage divisor; downfile
	 * copies data only when this is positive.
	 */
	public int filesize = 0;// 获取文件的总长度
	/**
	 * Bytes written so far; the worker thread adds to it and the handler reads it for code 1.
	 */
	public int currentsize = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.downloadupdatefile);
		downloadbtn = (Button) findViewById(R.id.downloadbtn);
		pb = (ProgressBar) findViewById(R.id.progressBar1);
		tvprecent = (TextView) findViewById(R.id.progressprec);
		downloadbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabled so that a second download cannot start; only the failure codes -1, 5, 6
				// and 7 enable it again, because success finishes the activity.
				downloadbtn.setEnabled(false);
				downloadbtn.setClickable(false);
				new Thread(new Runnable() {

					@Override
					public void run() {
						downfile();
					}
				}).start();
			}
		});
	}

	/**
	 * 下载文件
	 */
	private void downfile() {
		// The configured server path must contain a colon: the part before it and the part after
		// it fill the two placeholders of the download URL, so "host:8080" gives sp = {host,
		// 8080}.
		String paths = getResources().getString(R.string.downloadurl);
		String[] sp = ConfigUtils.getInstances().getServerPath(this).split(":");
		paths = String.format(paths, sp[0], sp[1]);
		InputStream is = null;
		try {
			is = HTTPConnectionManager.getInstances()
					.getInputStreamFormUrlToObject(paths, this);
		} catch (SocketTimeoutException e1) {
			// A timeout ends the download before any file is touched.
			sendmsg(5);
			e1.printStackTrace();
			return;
		}

		try {
			if (is == null) {
				sendmsg(6);
			} else {
				// Code 0 must reach the handler before any code 1 so the bar's maximum is set;
				// without a positive size, code 7 is sent and nothing is written.
				if (this.filesize > 0) {
					this.sendmsg(0);
					File file = new File(Environment.getExternalStorageDirectory()
							+ "/daiweiinspur.apk");
					// An older file with the same name is removed so the download never appends to
					// stale data.
					if (file.exists()) {
						file.delete();
					}
					FileOutputStream fos = new FileOutputStream(file);
					byte[] buf = new byte[1024];
					while (true) {
						int numread = is.read(buf);
						if (numread == -1) {
							break;
						}
						fos.write(buf, 0, numread);
						System.out.println("当前的数据长度:::" + this.currentsize);
						System.out.println("当前读取的数据:::" + numread);
						// Added after each write, so each code 1 reports bytes already on disk.
						this.currentsize += numread;
						this.sendmsg(1);
					}
					fos.close();
					is.close();
					// Sent only after both streams are closed, so the installer opens the complete
					// file.
					this.sendmsg(2);
				} else {
					sendmsg(7);
				}

			}
		} catch (IOException e) {
			// Any read or write failure removes the partial file so it is never offered for
			// install.
			new File(Environment.getExternalStorageDirectory()
					+ "/daiweiinspur.apk").delete();
			sendmsg(-1);
			e.printStackTrace();
		}
	}

	/**
	 * 发送消息给主线程
	 */
	private void sendmsg(int flag) {
		handler.sendEmptyMessage(flag);
	}

	/**
	 * Runs on the thread that created the activity, so all view updates happen here rather than in
	 * downfile.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				pb.setProgress(currentsize);
				// For example, 512000 of 1024000 bytes gives 50; any value above 100 is shown as
				// 100%.
				int result = currentsize * 100 / filesize;
				if (result > 100) {
					tvprecent.setText("100" + "%");
				} else {
					tvprecent.setText(result + "%");
				}

				break;
			case 2:
				Toast.makeText(DownLoadUpdateFileActivity.this, "文件下载完成",
						5000).show();
				// Opens the saved package by file URI with the package-archive MIME type; NEW_TASK
				// lets the installer start outside this task.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				String filePath = Environment.getExternalStorageDirectory()
						+ "/daiweiinspur.apk";
				i.setDataAndType(Uri.parse("file://" + filePath),
						"application/vnd.android.package-archive");

				DownLoadUpdateFileActivity.this.startActivity(i);
				finish();
				break;
			case 0:
				pb.setMax(filesize);
				break;
			case -1:
				Toast.makeText(DownLoadUpdateFileActivity.this, "下载失败，无法连接服务器!!",
						5000).show();
				downloadbtn.setEnabled(true);
				downloadbtn.setClickable(true);
				break;

			case 5:
				Toast.makeText(DownLoadUpdateFileActivity.this, "连接超时!", Toast.LENGTH_LONG).show();
				downloadbtn.setEnabled(true);
				downloadbtn.setClickable(true);
				break;
			case 6:
				Toast.makeText(DownLoadUpdateFileActivity.this, "无法获取文件流信息!",
						Toast.LENGTH_LONG).show();
				downloadbtn.setEnabled(true);
				downloadbtn.setClickable(true);
				break;
			case 7:
				Toast.makeText(DownLoadUpdateFileActivity.this, "无法获取文件的大小!",
						Toast.LENGTH_LONG).show();
				downloadbtn.setEnabled(true);
				downloadbtn.setClickable(true);
				break;

			}
		}
	};

}
