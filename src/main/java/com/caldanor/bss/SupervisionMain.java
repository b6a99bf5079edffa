package com.caldanor.bss;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.caldanor.bss.common.ApplicationManager;
import com.caldanor.bss.supervision.fragment.LocalSaveSupervisionFragment;
import com.caldanor.bss.supervision.fragment.NewSupervisionFragment;

/**
 * 挂牌督办：两个标签，新建督办（NewSupervisionFragment）和我的督办（LocalSaveSupervisionFragment），
 * 选中的界面片放在 realtabcontent。标题栏的查询按钮（searchBtn）由我的督办使用，只在该标签下显示。
 */
public class SupervisionMain extends FragmentActivity {

	/** 标题栏的查询按钮，LocalSaveSupervisionFragment 在其中设置监听 */
	public Button searchBtn;
	private TabHost tabHost;
	private final String[] tabs = { "新建督办", "我的督办" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supervision);
		((TextView) findViewById(R.id.header_title_tv)).setText("挂牌督办");
		searchBtn = (Button) findViewById(R.id.hearder_search_btn);
		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();
		for (String tab : tabs) {
			tabHost.addTab(tabHost.newTabSpec(tab).setIndicator(tab).setContent(new TabHost.TabContentFactory() {
				@Override
				public View createTabContent(String tag) {
					return new View(SupervisionMain.this);
				}
			}));
		}
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				showTab(tabId);
			}
		});
		showTab(tabs[0]);
		ApplicationManager.getInstances().addActivity(this);
	}

	private void showTab(String tabId) {
		Fragment fragment;
		if (tabs[0].equals(tabId)) {
			fragment = new NewSupervisionFragment();
			searchBtn.setVisibility(View.INVISIBLE);
		} else {
			fragment = new LocalSaveSupervisionFragment();
			searchBtn.setVisibility(View.VISIBLE);
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent, fragment).commit();
	}
}
