package com.caldanor.bss.util;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtil {
	/**
	 * Each schedule call replaces the stored timer. timerGetGps does not cancel a timer created
	 * earlier, so it keeps running unless it was cancelled before the call; timerGetTime cancels it.
	 */
	private static Timer timer;
	private static Timer timer1;

	public static void timerGetGps(TimerTask task, int time) {
		// Daemon timers do not keep the process alive.
		timer = new Timer(true);
		// Runs the task once, after the given number of milliseconds.
		timer.schedule(task, time);
	}
	
	public static void cancelTimer() {
		if (timer != null)
			timer.cancel();
	}
	
	public static void timerGetTime(TimerTask task) {
		cancelTimer1();
		timer1 = new Timer(true);
		// Repeats every 5000 ms, with the first run 5000 ms after the call, until cancelTimer1.
		timer1.schedule(task, 5000, 5000);
	}
	
	/**
	 * A cancelled Timer cannot be rescheduled. That is why timerGetGps and timerGetTime create a
	 * new one on every call.
	 */
	public static void cancelTimer1() {
		if (timer1 != null)
			timer1.cancel();
	}
}
