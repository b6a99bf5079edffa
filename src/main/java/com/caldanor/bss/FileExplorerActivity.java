package com.caldanor.bss;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

/**
 * 附件选择: lists the folder given as the intent's data (callers pass the external storage root), opens
 * folders on a click and returns the clicked file as the result's data. The caller's extras (huanJie, isGps,
 * longti, lati ...) come back with the result, so the detail screens read the coordinates they sent.
 */
public class FileExplorerActivity extends ListActivity {

	private String rootDir;
	private String mDir;
	private List<Map<String, Object>> mData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("explorer_title");
		if (title != null) {
			setTitle(title);
		}
		Uri uri = getIntent().getData();
		rootDir = uri != null ? uri.getPath() : "/";
		showDir(rootDir);
	}

	private void showDir(String dir) {
		mDir = dir;
		mData = new ArrayList<Map<String, Object>>();
		File f = new File(mDir);
		if (!mDir.equals(rootDir)) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", "返回上一级");
			map.put("info", f.getParent());
			map.put("img", R.drawable.ex_folder);
			mData.add(map);
		}
		File[] files = f.listFiles();
		if (files != null) {
			for (File file : files) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("title", file.getName());
				map.put("info", file.getPath());
				map.put("img", file.isDirectory() ? R.drawable.ex_folder : R.drawable.ex_doc);
				mData.add(map);
			}
		}
		setListAdapter(new SimpleAdapter(this, mData, R.layout.fileexplorer,
				new String[] { "img", "title", "info" }, new int[] { R.id.img, R.id.title, R.id.info }));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Map<String, Object> item = mData.get(position);
		String path = (String) item.get("info");
		if ((Integer) item.get("img") == R.drawable.ex_folder) {
			showDir(path);
		} else {
			Intent intent = new Intent();
			intent.putExtras(getIntent());
			intent.setData(Uri.fromFile(new File(path)));
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
