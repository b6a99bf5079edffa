/*
 * Records microphone audio to one .amr file and plays it back, with a frame animation running
 * during either. The start, end, play and stop handlers switch each other's buttons on and off:
 * starting a recording leaves only end usable, and playing leaves only stop usable. The fields
 * mfile, mr and mplay carry the current file, recorder and player between the handlers. Back
 * returns the file's absolute path, or an empty string if start was never pressed, to the caller
 * with result code 20000.
 */
package com.caldanor.bss;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.caldanor.bss.common.MusicPlayer;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * 文件名	： SoundRecorderActivity.java   
 * 功能描述      ：声音录制
 */
public class SoundRecorderActivity extends all {

		/**
		 * Set on each start press, before any confirmation dialog, so null means start was never
		 * pressed.
		 */
		private File mfile = null;
		/**
		 * Non-null only between a successful prepare in startrecord and the next end press.
		 */
		private MediaRecorder mr;
		private AnimationDrawable ad;
		/**
		 * Created anew on each play press; stop and back act on the latest instance.
		 */
		private MusicPlayer mplay = null;
		private String filename = "";
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.soundrecorder);
			ImageView img = (ImageView) findViewById(R.id.img);
			ad = (AnimationDrawable) img.getBackground();
			final Button mstartbtn = (Button) findViewById(R.id.mstartbtn);
			final Button backbtn = (Button) findViewById(R.id.backbtn);
			final Button mendbtn = (Button) findViewById(R.id.mendbtn);
			final Button playbtn = (Button) findViewById(R.id.playbtn);
			final Button stopbtn = (Button) findViewById(R.id.stopbtn);
			Calendar cal = Calendar.getInstance();
			Date date = cal.getTime();
			// Built once per activity creation, so every start press on this screen targets the
			// same name, and a second recording reaches the overwrite dialog.
			filename = ""+date.getYear()+date.getMonth()+date.getDay()+date.getMinutes()+date.getHours()+date.getSeconds();
			mstartbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Uses the external storage root when it is mounted, otherwise the app's cache
					// directory.
					if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
						mfile = new File(Environment.getExternalStorageDirectory(),filename+".amr");
					}else{
						mfile = new File(getCacheDir(),filename+".amr");
					}
					// An existing file is replaced only after the user confirms; cancel leaves the
					// buttons and the file unchanged.
					if(mfile.exists()){
					AlertDialog.Builder alertdialog = new AlertDialog.Builder(SoundRecorderActivity.this);
					 alertdialog.setTitle("消息");
					 alertdialog.setMessage("录音文件已经存在，继续录音，将删除已存在的录音文件");
					 alertdialog.setPositiveButton("确定",
							 new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mstartbtn.setEnabled(false);
							playbtn.setEnabled(false);
							stopbtn.setEnabled(false);
							backbtn.setEnabled(false);
							ad.start();
							startrecord();
						}
					});
					 alertdialog.setNegativeButton("取消",
							 new DialogInterface.OnClickListener() {
								 @Override
								 public void onClick(DialogInterface dialog,
										 int which) {
									 dialog.dismiss();
								 }
							 });
					 alertdialog.show();
					}else{
						// Same steps as the confirm path: every button but end is disabled, so end
						// is the only way out of recording.
						mstartbtn.setEnabled(false);
						playbtn.setEnabled(false);
						stopbtn.setEnabled(false);
						backbtn.setEnabled(false);
						ad.start();
						startrecord();
					}
				}
			});
			backbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ad.stop();
					if(mplay!=null){
						mplay.stopPlayer();
					}
					// The intent only carries the path for setResult and is not started here.
					Intent i = new Intent(SoundRecorderActivity.this,YinHuanActivity.class);
					if(mfile!=null){
						i.putExtra("filepath", mfile.getAbsolutePath());
					}else{
						i.putExtra("filepath", "");
					}
					setResult(20000,i);
					finish();
				}
			});
			mendbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A non-null recorder means one was started in startrecord; stop and release
					// it, then clear it so a second press does nothing.
					if(mr!=null){
						ad.stop();
						mr.stop();
						mr.release();
						mr = null;
					}else{
						Toast.makeText(SoundRecorderActivity.this, "没有进行录音，无需停止", 3000).show();
					}
					// Buttons are re-enabled even when no recording was running.
					mstartbtn.setEnabled(true);
					playbtn.setEnabled(true);
					stopbtn.setEnabled(true);
					backbtn.setEnabled(true);
				}
			});
			
			playbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Each press replaces mplay with a new MusicPlayer for the same file.
					if(mfile!=null){
						mplay = new MusicPlayer(SoundRecorderActivity.this);
						mplay.playMicFile(mfile);
						ad.start();
					}else{
						Toast.makeText(SoundRecorderActivity.this, "没有进行录音，无法播放", 3000).show();
					}
					// End is disabled here as well, so only stop restores the buttons after
					// playback.
					playbtn.setEnabled(false);
					mstartbtn.setEnabled(false);
					mendbtn.setEnabled(false);
					backbtn.setEnabled(false);
				}
			});
			
			stopbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// mplay stays set after stopping, so later presses call stopPlayer again
					// instead of showing the toast.
					if(mplay!=null){
						mplay.stopPlayer();
						ad.stop();
					}else{
						Toast.makeText(SoundRecorderActivity.this, "目前没有播放录音", 3000).show();
					}
					playbtn.setEnabled(true);
					mstartbtn.setEnabled(true);
					mendbtn.setEnabled(true);
					backbtn.setEnabled(true);
				}
			});
		}
		
		
		/**
		 * Needs mfile set by the start handler. The setters run in source, format, encoder, output
		 * order before prepare, the order MediaRecorder requires.
		 */
		private void startrecord(){
			mr = new MediaRecorder();
			// Removes any earlier recording before the recorder writes to the same path.
			if(mfile.exists()){
				mfile.delete();
			}
			mr.setAudioSource(MediaRecorder.AudioSource.MIC);
			mr.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
			mr.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
			mr.setOutputFile(mfile.getAbsolutePath());
			// A failed prepare is logged and the recorder is released without starting.
			try {
				mr.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				mr.release();
				mr = null;
				return;
			} catch (IOException e) {
				e.printStackTrace();
				mr.release();
				mr = null;
				return;
			}
			mr.start();
		}
}
