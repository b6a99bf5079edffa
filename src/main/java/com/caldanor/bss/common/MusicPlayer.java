package com.caldanor.bss.common;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;

/**
 * 播放录音文件
 */
public class MusicPlayer {
	private Context context;
	private MediaPlayer player;

	public MusicPlayer(Context context) {
		this.context = context;
	}

	public void playMicFile(File file) {
		stopPlayer();
		try {
			player = new MediaPlayer();
			player.setDataSource(file.getAbsolutePath());
			player.prepare();
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopPlayer() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}
}
