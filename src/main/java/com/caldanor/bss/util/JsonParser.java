/*
 * Turns JSON response text into the app's model objects and lists: a spinner adapter, fault and
 * generator task lists, detail key/value rows, form field definitions for edit texts, spinners and
 * check boxes, flow steps and fault reasons. Each static method parses its own string and keeps no
 * state, so the methods can be called in any order. Most expect a JSON object that wraps an array
 * under a fixed key, while parser and guzhangReasonInfoParser expect a bare top-level array.
 * Malformed text or a missing required key raises a JSONException, which is printed and turned
 * into a null return, so callers must check for null as well as for an empty list.
 */
package com.caldanor.bss.util;

import android.content.Context;

import com.caldanor.bss.adapter.SpinnerAdapter;
import com.caldanor.bss.common.CheckInfo;
import com.caldanor.bss.common.Cn_En_New;
import com.caldanor.bss.common.EdtInfo;
import com.caldanor.bss.common.FadianListInfo;
import com.caldanor.bss.common.FlowInfo;
import com.caldanor.bss.common.GXGuzhangListInfo;
import com.caldanor.bss.common.GroupCheckInfo;
import com.caldanor.bss.common.GuzhangResonInfo;
import com.caldanor.bss.common.HjInfo;
import com.caldanor.bss.common.SpInfo;
import com.caldanor.bss.common.ValuesUtil;
import com.caldanor.bss.common.XunjianDetailKeyValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	/**
	 * 解析spinner的名称和值（用于spiner的名称解析）
	 */
	public static SpinnerAdapter parser(Context context,String result) {
		try {
			// The result must be a top-level array such as [{"text":"A","value":"1"}]; text
			// holding an object fails here and ends in the catch.
			JSONArray jsonArray = new JSONArray(result);
			ValuesUtil vu;
			List<ValuesUtil> list = new ArrayList<ValuesUtil>();
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each element must be a JSON object; any other element raises a
				// ClassCastException, which the JSONException catch does not handle, so it reaches
				// the caller. The same cast is used in every loop below.
				JSONObject obj = (JSONObject) jsonArray.get(i);
				vu = new ValuesUtil();
				vu.setText(obj.getString("text"));
				vu.setValue(obj.getString("value"));
				list.add(vu);
			}
			// An empty array gives null rather than an empty adapter, which is the same result as
			// a parse failure, so a caller cannot tell the two apart.
			if (list.size() > 0) {
				SpinnerAdapter adapter = new SpinnerAdapter(context,
						android.R.layout.simple_spinner_item, list);
				return adapter;
			} else {
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 故障列表信息
	 */
	public static ArrayList<GXGuzhangListInfo> groupXunjianListParser(
			Context context, String result, String userName) {
		try {
			ArrayList<GXGuzhangListInfo> m_list = new ArrayList<GXGuzhangListInfo>();
			JSONObject jsonObject = new JSONObject(result);
			// The response must be an object whose "root" key holds an array. All nine keys are
			// required in every entry: one missing key throws, and the whole call returns null
			// rather than skipping that entry.
			JSONArray jsonArray = (JSONArray) jsonObject.get("root");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = (JSONObject) jsonArray.get(i);
				GXGuzhangListInfo info = new GXGuzhangListInfo();
				info.setId(obj.getString("id"));
				info.setaStation(obj.getString("aStation"));
				info.setbStation(obj.getString("bStation"));
				info.setBlockingChain(obj.getString("blockingChain"));
				info.setGdNo(obj.getString("gdNo"));
				info.setGdType(obj.getString("gdType"));
				info.setStatus(obj.getString("status"));
				info.setTitle(obj.getString("title"));
				info.setUnilateral(obj.getString("unilateral"));
				m_list.add(info);
			}
			// An empty "root" array gives an empty list, unlike parser, which gives null when
			// there are no items.
			return m_list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 发电任务
	 */
	public static ArrayList<FadianListInfo> groupFadianListParser(
			Context context, String result, String userName) {
		try {
			ArrayList<FadianListInfo> m_list = new ArrayList<FadianListInfo>();
			JSONObject jsonObject = new JSONObject(result);
			// This uses the same "root" shape as the fault list, but each entry needs eleven
			// string keys. One missing key, such as receiveTime, turns the whole result into null.
			JSONArray jsonArray = (JSONArray) jsonObject.get("root");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = (JSONObject) jsonArray.get(i);
				FadianListInfo info = new FadianListInfo();
				info.setId(obj.getString("id"));
				info.setRegion(obj.getString("region"));
				info.setCounty(obj.getString("county"));
				info.setStation(obj.getString("station"));
				info.setState(obj.getString("state"));
				info.setObj(obj.getString("obj"));
				info.setTitle(obj.getString("title"));
				info.setUrgentType(obj.getString("urgentType"));
				info.setHappenTime(obj.getString("happenTime"));
				info.setReceiveTime(obj.getString("receiveTime"));
				info.setGdNo(obj.getString("gdNo"));
				m_list.add(info);
			}
			return m_list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 故障任务详情（跳过空值）
	 */
	public static ArrayList<XunjianDetailKeyValue> gxGuzhangDetailParser(
			Context context, String result) {
		try {
			ArrayList<XunjianDetailKeyValue> m_list = new ArrayList<XunjianDetailKeyValue>();
			JSONObject jsonObject = new JSONObject(result);
			// Rows are read from the "detail" array, and every row still needs a "title" key,
			// because getString runs before the value check.
			JSONArray jsonArray = (JSONArray) jsonObject.get("detail");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = (JSONObject) jsonArray.get(i);
				XunjianDetailKeyValue info = new XunjianDetailKeyValue();
				info.setTitle(obj.getString("title"));
				String value = obj.getString("value");
				// A row is dropped when its value is the text "null" (which Android's getString
				// also returns for a JSON null) or only whitespace. For
				// [{"title":"A","value":"x"},{"title":"B","value":" "}] only A is returned, so the
				// list can be shorter than the array.
				if ("null".equals(value)||"".equals(value.trim())) {

				} else {
					info.setValue(value);
					m_list.add(info);
				}

			}
			return m_list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * 发电站站名 station
	 */
	public static ArrayList<String> gxFadianStationParser(Context context,
			String result) {
		try {
			ArrayList<String> m_list = new ArrayList<String>();
			JSONObject jsonObject = new JSONObject(result);
			// Only each entry's "title" is kept, giving plain strings in array order; other keys
			// in an entry are ignored.
			JSONArray jsonArray = (JSONArray) jsonObject.get("station");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = (JSONObject) jsonArray.get(i);
				m_list.add(obj.getString("title"));
			}
			return m_list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 回单环节内容解析
	 */
	public static HjInfo gxHjInfoParser(Context context, String result) {
		HjInfo hjInfo = null;
		try {
			JSONObject jsonObject = new JSONObject(result);
			// Here "hjInfo" must be a single object, whereas gxflowInfoParser reads the same key
			// as an array; if the shape is swapped, the cast throws a ClassCastException that is
			// not caught.
			JSONObject obj = (JSONObject) jsonObject.get("hjInfo");
			hjInfo = new HjInfo();
			hjInfo.setHjName_cn(obj.getString("hjName_cn"));
			hjInfo.setHjName_en(obj.getString("hjName_en"));
			hjInfo.setIsCheckBox(obj.getString("isCheckBox"));
			hjInfo.setIsEditText(obj.getString("isEditText"));
			hjInfo.setIsSpinner(obj.getString("isSpinner"));
		} catch (JSONException e) {
			e.printStackTrace();
			// Resetting to null throws away an HjInfo that was partly filled before a later key,
			// such as isSpinner, was found missing. Callers therefore get all five fields or
			// nothing.
			hjInfo = null;
		}
		return hjInfo;
	}

	/**
	 * edittext信息
	 */
	public static ArrayList<EdtInfo> gxEtInfoParser(Context context,
			String result) {
		try {
			ArrayList<EdtInfo> m_list = new ArrayList<EdtInfo>();
			JSONObject jsonObject = new JSONObject(result);
			// Every "editText" entry must carry all six keys, including regex and hint, even when
			// they are empty.
			JSONArray jsonArray = (JSONArray) jsonObject.get("editText");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = (JSONObject) jsonArray.get(i);
				EdtInfo info = new EdtInfo();
				info.setId(obj.getString("id"));
				info.setTitle_cn(obj.getString("title_cn"));
				info.setTitle_en(obj.getString("title_en"));
				info.setValue(obj.getString("value"));
				info.setRegex(obj.getString("regex"));
				info.setHint(obj.getString("hint"));
				m_list.add(info);
			}
			return m_list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * spinner信息
	 */
	public static ArrayList<SpInfo> gxSpInfoParser(Context context,
			String result) {
		try {
			ArrayList<SpInfo> spInfos = new ArrayList<SpInfo>();
			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsonArray = (JSONArray) jsonObject.get("spinner");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = (JSONObject) jsonArray.get(i);
				SpInfo spInfo = new SpInfo();
				spInfo.setId(obj.getString("id"));
				spInfo.setTitle_cn(obj.getString("title_cn"));
				spInfo.setTitle_en(obj.getString("title_en"));
				spInfo.setChildId(obj.getString("childId"));
				spInfo.setParentId(obj.getString("parentId"));
				spInfo.setUrl(obj.getString("url"));
				// These three keys are optional. The first one missing stops the block, so with
				// isEditText present and etTitle_cn absent, isEditText is set, both titles stay
				// unset, and the entry is still added.
				try {
					spInfo.setIsEditText(obj.getString("isEditText"));
					spInfo.setEtTitle_cn(obj.getString("etTitle_cn"));
					spInfo.setEtTitle_en(obj.getString("etTitle_en"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Every spinner entry must have a "value" array of value_cn/value_en pairs. It is
				// parsed like gxSpListParser, but without hint and regex.
				JSONArray valuesArray = (JSONArray) obj.get("value");
				ArrayList<Cn_En_New> cn_EnS = new ArrayList<Cn_En_New>();
				for (int j = 0; j < valuesArray.length(); j++) {
					JSONObject valuesObj = (JSONObject) valuesArray.get(j);
					Cn_En_New cn_En = new Cn_En_New();
					cn_En.setValue_cn(valuesObj.getString("value_cn"));
					cn_En.setValue_en(valuesObj.getString("value_en"));
					cn_EnS.add(cn_En);
				}
				spInfo.setCn_En(cn_EnS);
				spInfos.add(spInfo);
			}
			return spInfos;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * checkbox
	 */
	public static ArrayList<GroupCheckInfo> gxCheckInfoParser(Context context,
			String result) {
		try {
			ArrayList<GroupCheckInfo> m_list = new ArrayList<GroupCheckInfo>();
			JSONObject jsonObject = new JSONObject(result);
			// The result has two levels: each "checkBox" group holds a "groupValue" array that
			// becomes its CheckInfo list. A key missing from any group or item makes the whole
			// result null.
			JSONArray jsonArray = (JSONArray) jsonObject.get("checkBox");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = (JSONObject) jsonArray.get(i);
				GroupCheckInfo info = new GroupCheckInfo();
				info.setGroupTitle_cn(obj.getString("groupTitle_cn"));
				info.setGroupTitle_en(obj.getString("groupTitle_en"));
				JSONArray valuesArray = (JSONArray) obj.get("groupValue");
				ArrayList<CheckInfo> checkInfoS = new ArrayList<CheckInfo>();
				for (int j = 0; j < valuesArray.length(); j++) {
					JSONObject valuesObj = (JSONObject) valuesArray.get(j);
					CheckInfo checkInfo = new CheckInfo();
					checkInfo.setValue(valuesObj.getString("value"));
					checkInfo.setTitle_cn(valuesObj.getString("title_cn"));
					checkInfo.setTitle_en(valuesObj.getString("title_en"));
					checkInfo.setId(valuesObj.getString("id"));
					checkInfoS.add(checkInfo);
				}
				info.setGroupValue(checkInfoS);
				m_list.add(info);
			}
			return m_list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * spinner中的value数组
	 */
	public static ArrayList<Cn_En_New> gxSpListParser(Context context,
			String result) {
		try {
			ArrayList<Cn_En_New> cn_Ens = new ArrayList<Cn_En_New>();
			JSONObject jsonObject = new JSONObject(result);
			// Here the "value" array sits at the top level of the response object rather than
			// inside a spinner entry.
			JSONArray valuesArray = (JSONArray) jsonObject.get("value");
			for (int j = 0; j < valuesArray.length(); j++) {
				JSONObject valuesObj = (JSONObject) valuesArray.get(j);
				Cn_En_New cn_En = new Cn_En_New();
				cn_En.setValue_cn(valuesObj.getString("value_cn"));
				cn_En.setValue_en(valuesObj.getString("value_en"));
				// Hint and regex are optional, and they are read in order: if hint is missing,
				// regex is not read even when it is present, and the pair is still added.
				try {
					cn_En.setHint(valuesObj.getString("hint"));
					cn_En.setRegex(valuesObj.getString("regex"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				cn_Ens.add(cn_En);
			}
			return cn_Ens;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 环节信息
	 */
	public static ArrayList<FlowInfo> gxflowInfoParser(Context context,
			String result) {
		try {
			ArrayList<FlowInfo> m_list = new ArrayList<FlowInfo>();
			JSONObject jsonObject = new JSONObject(result);
			// Each entry maps "hjName" and "hjId" to a FlowInfo, in array order.
			JSONArray valuesArray = (JSONArray) jsonObject.get("hjInfo");
			for (int i = 0; i < valuesArray.length(); i++) {
				JSONObject valuesObj = (JSONObject) valuesArray.get(i);
				FlowInfo flowInfo = new FlowInfo();
				flowInfo.setHjName(valuesObj.getString("hjName"));
				flowInfo.setHjID(valuesObj.getString("hjId"));
				m_list.add(flowInfo);
			}
			return m_list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 该环节已有的数据
	 */
	public static ArrayList<XunjianDetailKeyValue> gxFlowInfoDetailParser(
			Context context, String result) {
		try {
			ArrayList<XunjianDetailKeyValue> m_list = new ArrayList<XunjianDetailKeyValue>();
			JSONObject jsonObject = new JSONObject(result);
			// Unlike gxGuzhangDetailParser, values from the "values" array are kept as they are,
			// so blank or "null" text reaches the list.
			JSONArray jsonArray = (JSONArray) jsonObject.get("values");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = (JSONObject) jsonArray.get(i);
				XunjianDetailKeyValue info = new XunjianDetailKeyValue();
				info.setTitle(obj.getString("title"));
				info.setValue(obj.getString("value"));
				m_list.add(info);
			}
			return m_list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 故障原因解析
	 */
	public static ArrayList<GuzhangResonInfo> guzhangReasonInfoParser(
			String result) {
		try {
			ArrayList<GuzhangResonInfo> list = new ArrayList<GuzhangResonInfo>();
			// The response is a bare array whose keys are upper case (REGEX, REASON, HINT), and
			// all three are required in every element.
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = (JSONObject) jsonArray.get(i);
				GuzhangResonInfo info = new GuzhangResonInfo();
				info.setRegex(obj.getString("REGEX"));
				info.setReason(obj.getString("REASON"));
				info.setHint(obj.getString("HINT"));
				list.add(info);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

}
