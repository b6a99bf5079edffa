package com.caldanor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanor.bss.R;

/**
 * 下拉刷新、点击加载更多的列表。列表头（xlistview_header）总在第0行，所以数据行的位置从1开始；
 * 在列表顶部下拉超过列表头的高度后松开即刷新（IXListViewListener.onRefresh），
 * 打开加载更多时列表尾（xlistview_footer）点击后加载下一页（onLoadMore）。
 */
public class XListView extends ListView {

	/** 刷新与加载更多的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 下拉距离与列表头伸出高度之比 */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener mListViewListener;
	private float mLastY = -1;
	private View mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private int mRefreshHeight;
	private boolean mPullRefreshing = false;
	private View mFooterView;
	private TextView mFooterHint;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		setVisibleHeight(0);
		addHeaderView(header);

		mFooterView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/** 是否显示列表尾、允许加载更多 */
	public void setPullLoadEnable(boolean enable) {
		if (enable && !mEnablePullLoad) {
			addFooterView(mFooterView);
		} else if (!enable && mEnablePullLoad) {
			removeFooterView(mFooterView);
		}
		mEnablePullLoad = enable;
		mFooterHint.setText("查看更多");
	}

	/** 刷新结束，收起列表头 */
	public void stopRefresh() {
		mPullRefreshing = false;
		mHeaderHint.setText("下拉刷新");
		setVisibleHeight(0);
	}

	/** 加载更多结束 */
	public void stopLoadMore() {
		mPullLoading = false;
		mFooterHint.setText("查看更多");
	}

	/** 列表头显示的上次刷新时间 */
	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (getFirstVisiblePosition() == 0 && !mPullRefreshing
					&& (getVisibleHeight() > 0 || deltaY > 0)) {
				setVisibleHeight(getVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
				mHeaderHint.setText(getVisibleHeight() > mRefreshHeight ? "松开刷新数据" : "下拉刷新");
				setSelection(0);
			}
			break;
		default:
			mLastY = -1;
			if (!mPullRefreshing && getVisibleHeight() > 0) {
				if (getVisibleHeight() > mRefreshHeight) {
					mPullRefreshing = true;
					mHeaderHint.setText("正在加载...");
					setVisibleHeight(mRefreshHeight);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					setVisibleHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		if (mEnablePullLoad && !mPullLoading) {
			mPullLoading = true;
			mFooterHint.setText("正在加载...");
			if (mListViewListener != null) {
				mListViewListener.onLoadMore();
			}
		}
	}

	private int getVisibleHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		lp.height = Math.max(height, 0);
		mHeaderContent.setLayoutParams(lp);
	}
}
