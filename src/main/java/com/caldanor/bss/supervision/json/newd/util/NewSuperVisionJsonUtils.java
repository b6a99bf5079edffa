package com.caldanor.bss.supervision.json.newd.util;

import com.caldanor.bss.supervision.json.newd.bean.NewSuperVisionIdNameBean;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewSuperVisionJsonUtils {

	/**
	 * <h1>解析id、名称列表Json字符串</h1>（责任公司、派发对象）
	 * 
	 * @param result
	 *            请求服务端获取的Json字符串，如 [{id:'1',name:'xx'}]
	 * @return 列表；格式有误时返回null
	 */
	public static LinkedList<NewSuperVisionIdNameBean> parseIdName(String result) {
		LinkedList<NewSuperVisionIdNameBean> list = new LinkedList<NewSuperVisionIdNameBean>();
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				NewSuperVisionIdNameBean bean = new NewSuperVisionIdNameBean();
				bean.setId(obj.getString("id"));
				bean.setName(obj.getString("name"));
				list.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}
}
