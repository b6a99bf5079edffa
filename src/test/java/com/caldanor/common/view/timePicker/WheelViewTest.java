package com.caldanor.common.view.timePicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.caldanor.common.view.timePicker.iface.OnWheelChangedListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

	private WheelView wheel(int min, int max) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WheelView wheel = new WheelView(activity);
		wheel.setAdapter(new NumericWheelAdapter(min, max));
		wheel.setCyclic(true);
		return wheel;
	}

	/** 循环滚轮：越界下标取模，并通知改变监听（旧值、新值） */
	@Test
	public void cyclicCurrentItemWrapsAndNotifies() {
		WheelView months = wheel(1, 12);
		final List<String> changes = new ArrayList<String>();
		months.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				changes.add(oldValue + ">" + newValue);
			}
		});
		months.setCurrentItem(13);
		months.setCurrentItem(-1);
		months.setCurrentItem(11);
		assertEquals(11, months.getCurrentItem());
		assertEquals("[0>1, 1>11]", changes.toString());
	}

	/** 日的适配器换成较少的天数时，当前项落在最后一天（31 日 -> 2 月 28 日） */
	@Test
	public void shorterAdapterKeepsCurrentItemInRange() {
		WheelView days = wheel(1, 31);
		days.setCurrentItem(30);
		days.setAdapter(new NumericWheelAdapter(1, 28));
		assertEquals(27, days.getCurrentItem());
	}

	/** 手指上拖两行多一点，松手后对齐，当前项前进两项 */
	@Test
	public void dragUpMovesByWholeRows() {
		WheelView hours = wheel(0, 23);
		hours.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		hours.layout(0, 0, 200, 400);
		int row = hours.TEXT_SIZE + 15;
		long t = SystemClock.uptimeMillis();
		float y = 300;
		hours.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int i = 1; i <= 10; i++) {
			float dy = (2 * row + 10) * i / 10f;
			hours.onTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 100, y - dy, 0));
		}
		hours.onTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, y - 2 * row - 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(2, hours.getCurrentItem());
	}
}
