/*
 * Turns one supervision-detail JSON string into a SupervisionDetailBean, reading three top-level
 * strings and an ordered list of title/value pairs from the "detail" array. A JSONException is
 * printed and swallowed, so callers get a bean that may be only partly filled instead of an
 * exception.
 */
package com.caldanor.bss.supervision.detail.json.util;

import com.caldanor.bss.supervision.detail.bean.SupervisionDetailBean;
import com.caldanor.bss.supervision.detail.bean.SupervisionDetailTitleValue;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监理详情Json处理类
 * @description 监理详情相关接口Json相关操作
 */
public class SupervisionDetailJsonUtil {

    /**
     * 处理监理详情
     */
    public static SupervisionDetailBean parserDetail(String result){
        SupervisionDetailBean super_detailbean=null;
        try {
            // The bean exists before parsing starts, so on a JSONException the caller still gets
            // it. For example, if "id" is missing, actionurl and hjName are set while id and
            // detail stay null.
            super_detailbean=new SupervisionDetailBean();
            JSONObject jobj=new JSONObject(result);
            super_detailbean.setActionurl(jobj.getString("actionurl"));
            super_detailbean.setHjName(jobj.getString("hjName"));
            super_detailbean.setId(jobj.getString("id"));
            JSONArray jsonarray=jobj.getJSONArray("detail");
            LinkedList<SupervisionDetailTitleValue> linkedlist=new LinkedList<SupervisionDetailTitleValue>();
            for(int i=0;i<jsonarray.length();i++){
                SupervisionDetailTitleValue titlevalue=new SupervisionDetailTitleValue();
                // Each element of "detail" must be a JSON object, because this cast is not covered
                // by the JSONException catch.
                JSONObject detailobj=(JSONObject) jsonarray.get(i);
                titlevalue.setTitle(detailobj.getString("title"));
                titlevalue.setValue(detailobj.getString("value"));
                linkedlist.add(titlevalue);
            }
            // The list is attached only after the whole array is read, so a failure partway
            // through leaves detail null rather than partial.
            super_detailbean.setDetail(linkedlist);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super_detailbean;
    }
}
