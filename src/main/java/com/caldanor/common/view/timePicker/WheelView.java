package com.caldanor.common.view.timePicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.caldanor.common.view.timePicker.iface.OnWheelChangedListener;
import com.caldanor.common.view.timePicker.iface.OnWheelScrollListener;
import com.caldanor.common.view.timePicker.iface.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：显示适配器的若干项，当前项在中间；手指拖动或快速滑动时滚动，
 * 停下后对齐到最近的一项，并通知改变/滚动监听。
 */
public class WheelView extends View {
	/** 对齐动画时长 */
	private static final int SCROLLING_DURATION = 400;
	/** 小于此像素数的滚动不再处理 */
	private static final int MIN_DELTA_FOR_SCROLLING = 1;
	/** 动画每帧间隔（毫秒） */
	private static final int FRAME_DELAY = 10;
	private static final int VALUE_TEXT_COLOR = 0xF0000000;
	private static final int ITEMS_TEXT_COLOR = 0xFF888888;
	private static final int CENTER_BAND_COLOR = 0x30000000;
	private static final int DEF_VISIBLE_ITEMS = 5;
	/** 行高比文字高出的像素 */
	private static final int ADDITIONAL_ITEM_HEIGHT = 15;
	private static final int LABEL_OFFSET = 8;
	private static final int PADDING = 10;

	private static final int MESSAGE_SCROLL = 0;
	private static final int MESSAGE_JUSTIFY = 1;

	/** 文字大小（像素），调用者按屏幕设置 */
	public int TEXT_SIZE = 24;

	private WheelAdapter adapter = null;
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private boolean isCyclic = false;
	private String label;

	private TextPaint itemsPaint;
	private TextPaint valuePaint;
	private Paint bandPaint;

	/** 当前项相对中间位置的偏移（像素），向下为正 */
	private int scrollingOffset;
	private boolean isScrollingPerformed;
	private GestureDetector gestureDetector;
	private Scroller scroller;
	private int lastScrollY;

	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		itemsPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		itemsPaint.setColor(ITEMS_TEXT_COLOR);
		itemsPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		valuePaint.setColor(VALUE_TEXT_COLOR);
		bandPaint = new Paint();
		bandPaint.setColor(CENTER_BAND_COLOR);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// 新的适配器项数变少时，当前项落到最后一项（如日从31天换成28天）
		if (count > 0 && currentItem >= count) {
			setCurrentItem(count - 1);
		}
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setLabel(String newLabel) {
		label = newLabel;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项。循环时下标按项数取模（-1 为最后一项）；不循环时超出范围的下标不生效。
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (isCyclic) {
				index = ((index % count) + count) % count;
			} else {
				return;
			}
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemHeight() {
		return TEXT_SIZE + ADDITIONAL_ITEM_HEIGHT;
	}

	/** 第 index 项的文字；循环时取模，不循环时越界为 null */
	private String getTextItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return null;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return null;
			}
			index = ((index % count) + count) % count;
		}
		return adapter.getItem(index);
	}

	private int getValueWidth() {
		valuePaint.setTextSize(TEXT_SIZE);
		int length = adapter == null ? 0 : adapter.getMaximumLength();
		return (int) Math.ceil(length * valuePaint.measureText("0"));
	}

	private int getLabelWidth() {
		valuePaint.setTextSize(TEXT_SIZE);
		return label == null || label.length() == 0 ? 0
				: (int) Math.ceil(valuePaint.measureText(label)) + LABEL_OFFSET;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getValueWidth() + getLabelWidth() + 2 * PADDING;
		int height = getItemHeight() * visibleItems;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = getItemHeight();
		int center = getHeight() / 2;
		itemsPaint.setTextSize(TEXT_SIZE);
		valuePaint.setTextSize(TEXT_SIZE);

		canvas.drawRect(0, center - h / 2, getWidth(), center + h / 2, bandPaint);

		int valueWidth = getValueWidth();
		int left = (getWidth() - valueWidth - getLabelWidth()) / 2;
		float x = left + valueWidth / 2f;
		float textCenter = (itemsPaint.ascent() + itemsPaint.descent()) / 2;
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = getTextItem(currentItem + i);
			if (text == null) {
				continue;
			}
			float y = center + i * h + scrollingOffset - textCenter;
			TextPaint paint = (i == 0 && scrollingOffset == 0) ? valuePaint : itemsPaint;
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(text, x, y, paint);
		}
		if (getLabelWidth() > 0) {
			valuePaint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(label, left + valueWidth + LABEL_OFFSET, center - textCenter, valuePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return true;
		}
		if (!gestureDetector.onTouchEvent(event)
				&& event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		public boolean onDown(MotionEvent e) {
			if (isScrollingPerformed) {
				scroller.forceFinished(true);
				clearMessages();
			}
			return true;
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			startScrolling();
			doScroll((int) -distanceY);
			return true;
		}

		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			int h = getItemHeight();
			lastScrollY = currentItem * h - scrollingOffset;
			int maxY = isCyclic ? Integer.MAX_VALUE / 2 : adapter.getItemsCount() * h;
			int minY = isCyclic ? -maxY : 0;
			scroller.fling(0, lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
			setNextMessage(MESSAGE_SCROLL);
			return true;
		}
	};

	/** 按像素滚动：满一行换一项（会通知改变监听），余下的留作偏移 */
	private void doScroll(int delta) {
		int h = getItemHeight();
		scrollingOffset += delta;
		int count = scrollingOffset / h;
		int pos = currentItem - count;
		int items = adapter.getItemsCount();
		if (isCyclic) {
			pos = ((pos % items) + items) % items;
		} else if (pos < 0) {
			count = currentItem;
			pos = 0;
		} else if (pos >= items) {
			count = currentItem - items + 1;
			pos = items - 1;
		}
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		}
		scrollingOffset = offset - count * h;
		if (!isCyclic && getHeight() > 0 && Math.abs(scrollingOffset) > getHeight()) {
			scrollingOffset = scrollingOffset % getHeight();
		}
		invalidate();
	}

	private Handler animationHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			int delta = lastScrollY - currY;
			lastScrollY = currY;
			if (delta != 0) {
				doScroll(delta);
			}
			if (Math.abs(currY - scroller.getFinalY()) < MIN_DELTA_FOR_SCROLLING) {
				scroller.forceFinished(true);
			}
			if (!scroller.isFinished()) {
				animationHandler.sendEmptyMessageDelayed(msg.what, FRAME_DELAY);
			} else if (msg.what == MESSAGE_SCROLL) {
				justify();
			} else {
				finishScrolling();
			}
		}
	};

	private void setNextMessage(int message) {
		clearMessages();
		animationHandler.sendEmptyMessage(message);
	}

	private void clearMessages() {
		animationHandler.removeMessages(MESSAGE_SCROLL);
		animationHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	/** 停下后对齐到最近的一项 */
	private void justify() {
		if (adapter == null) {
			return;
		}
		lastScrollY = 0;
		int offset = scrollingOffset;
		int h = getItemHeight();
		boolean canMove = offset > 0 ? currentItem > 0 : currentItem < adapter.getItemsCount() - 1;
		if ((isCyclic || canMove) && Math.abs(offset) > h / 2f) {
			offset += offset < 0 ? h : -h;
		}
		if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
			scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
			setNextMessage(MESSAGE_JUSTIFY);
		} else {
			scrollingOffset = 0;
			finishScrolling();
		}
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}
}
