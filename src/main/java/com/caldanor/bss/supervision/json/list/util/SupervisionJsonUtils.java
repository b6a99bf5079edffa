/*
 * Parses the supervision-list JSON into a SupervisonListBean. It reads the top-level "count", and
 * each object in "item" becomes an item bean with its id and its nested "detail" array of
 * title/value pairs, keeping server order. Unlike the detail parser, this one lets JSONException
 * reach the caller. Any missing key or wrong type therefore aborts the whole parse and returns no
 * partial result.
 */
package com.caldanor.bss.supervision.json.list.util;

import com.caldanor.bss.supervision.json.list.bean.SupervisionListItemDetailBean;
import com.caldanor.bss.supervision.json.list.bean.SupervisonListBean;
import com.caldanor.bss.supervision.json.list.bean.SupervisonListItemBean;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupervisionJsonUtils {

	/**
	 * <h1>解析监理列表Json字符串</h1>
	 * 
	 * @param result
	 *            请求服务端获取的Json字符串
	 * @return SupervisonListBean对象
	 */
	public static SupervisonListBean parseSuperVisionList(String result)
			throws JSONException {

		JSONObject supervisionListObj = new JSONObject(result);
		SupervisonListBean supervisionListBean = new SupervisonListBean();

		// The count is read separately from the "item" array and is never checked against the
		// array's length.
		supervisionListBean.setCount(supervisionListObj.getString("count"));

		JSONArray supervisonItemArrayList = supervisionListObj
				.getJSONArray("item");

		LinkedList<SupervisonListItemBean> supervisonListItemBeanList = new LinkedList<SupervisonListItemBean>();

		for (int i = 0; i < supervisonItemArrayList.length(); i++) {

			SupervisonListItemBean supervisonListItemBean = new SupervisonListItemBean();

			JSONObject supervisonItemObj = supervisonItemArrayList
					.getJSONObject(i);

			supervisonListItemBean.setId(supervisonItemObj.getString("id"));

			JSONArray supervisonItemDetailArrayList = supervisonItemObj
					.getJSONArray("detail");

			LinkedList<SupervisionListItemDetailBean> supervisionListItemDetailBeanList = new LinkedList<SupervisionListItemDetailBean>();

			for (int j = 0; j < supervisonItemDetailArrayList.length(); j++) {

				JSONObject supervisonItemDetailObj = supervisonItemDetailArrayList
						.getJSONObject(j);

				SupervisionListItemDetailBean supervisionListItemDetailBean = new SupervisionListItemDetailBean();

				supervisionListItemDetailBean
						.setTitle(supervisonItemDetailObj.getString("title"));
				supervisionListItemDetailBean
						.setValue(supervisonItemDetailObj.getString("value"));

				supervisionListItemDetailBeanList
						.add(supervisionListItemDetailBean);
			}

			// The detail list is attached even when it is empty, so every parsed item has a
			// non-null detail list.
			supervisonListItemBean.setDetail(supervisionListItemDetailBeanList);

			supervisonListItemBeanList.add(supervisonListItemBean);

		}
		
		// The item list is set only after every item has parsed, since any earlier exception
		// leaves this method.
		supervisionListBean.setItem(supervisonListItemBeanList);

		return supervisionListBean;

	}
}
