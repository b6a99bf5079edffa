/*
 * Builds the option lists behind Android spinners, either from fixed code and label pairs or from
 * JSON lists fetched from the NetMaintain server through HTTPConnectionManager. Server-backed
 * methods build a URL from a host and port, append a request object written as single-quoted
 * JSON-like text, wait for the reply string and parse it into ValuesUtil items, mostly with Gson
 * as a LinkedList. Most of them return null instead of an adapter when the reply is empty, the
 * text null, or cannot be parsed, so callers must check for null before setting an adapter.
 * Because each network method returns the reply it waited for, it blocks the thread that calls it.
 * The class keeps no state besides its one lazily created instance.
 */
package com.caldanor.bss.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.R;
import com.caldanor.bss.adapter.SpinnerAdapter;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArrayValueCommon {
	/**
	 * Single shared instance, created on the first call to getInstances.
	 */
	private static ArrayValueCommon avc = null;

	/**
	 * Creates the instance on first use and returns that same object on every later call.
	 */
	public static ArrayValueCommon getInstances() {
		if (avc == null) {
			avc = new ArrayValueCommon();
		}
		return avc;
	}

	/**
	 * 将有代表意义的问卷结果选项放到下拉框里公共方法
	 * 
	 * @param context
	 *            当前的上下文环境
	 * @return 返回适配器
	 */
	public ArrayAdapter<CommonDirectory> getArrayDataForHashMap(Context context) {
		// Codes 1, 0 and -1 stand for normal, unknown and abnormal. ArrayAdapter renders each item
		// through its toString, so the spinner text depends on how CommonDirectory implements it.
		List<CommonDirectory> list = new ArrayList<CommonDirectory>();
		list.add(new CommonDirectory("1", "正常"));
		list.add(new CommonDirectory("0", "未知"));
		list.add(new CommonDirectory("-1", "不正常"));
		ArrayAdapter<CommonDirectory> dw = new ArrayAdapter<CommonDirectory>(
				context, android.R.layout.simple_spinner_item, list);
		return dw;
	}

	/**
	 * 获得代维公司的值
	 * 
	 * @param context
	 * @param userid
	 * @return
	 */
	public ArrayAdapter<ValuesUtil> getDaiWeiMan(Context context,String userid) {
		HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
		// The configured server path is expected as host:port, so a path like h:8080 gives sp =
		// {h, 8080}. A path with no colon leaves sp with one element, and sp[1] then throws
		// ArrayIndexOutOfBoundsException.
		String[] sp = ConfigUtils.getInstances().getServerPath(context).split(":");
		String paths = "http://%1$s:%2$s/NetMaintain/gdInspectController/getDealerList/";
		paths = String.format(paths, sp[0], sp[1]);
		// The request object is appended to the path as it is, without URL encoding; for userid u1
		// the URL ends in {userId:'u1'}.
		String requeststr = "{userId:'"+userid+"'}";
		String returnstr = httpconn
				.returnRequestData1(paths + requeststr);
		// An empty reply, a null reply and the literal text null are all treated as no data, and
		// the caller gets null rather than an empty adapter.
		if (returnstr == null || returnstr.equals("")||"null".equals(returnstr)) {
			return null;
		}
		// The anonymous TypeToken subclass keeps the full generic type LinkedList<ValuesUtil>,
		// which Gson needs to build ValuesUtil elements instead of generic maps.
		Type typelist = new TypeToken<LinkedList<ValuesUtil>>() {
		}.getType();
		Gson gson = new Gson();
		LinkedList<ValuesUtil> list = null;
		try {
			list = gson.fromJson(returnstr, typelist);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		// list stays null when parsing failed, so a malformed reply also ends in a null result.
		if (list != null) {
			return new ArrayAdapter<ValuesUtil>(context,
					android.R.layout.simple_spinner_item, list);
		}
		return null;
	}
	

	/**
	 * 获得代维公司的数据
	 * 
	 * @param context
	 * @param userid
	 * @return
	 */
	public ArrayAdapter<ValuesUtil> getDaiWeiManGX(Context context,String userid) {
		// Same flow as getDaiWeiMan, but aimed at the getDealerList action of
		// ArteryGdCommonController.
		HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
		String[] sp = ConfigUtils.getInstances().getServerPath(context).split(":");
		String paths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/getDealerList/";
		paths = String.format(paths, sp[0], sp[1]);
		String requeststr = "{userId:'"+userid+"'}";
		String returnstr = httpconn
				.returnRequestData1(paths + requeststr);
		if (returnstr == null || returnstr.equals("")||"null".equals(returnstr)) {
			return null;
		}
		Type typelist = new TypeToken<LinkedList<ValuesUtil>>() {
		}.getType();
		Gson gson = new Gson();
		LinkedList<ValuesUtil> list = null;
		try {
			list = gson.fromJson(returnstr, typelist);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		if (list != null) {
			return new ArrayAdapter<ValuesUtil>(context,
					android.R.layout.simple_spinner_item, list);
		}
		return null;
	}

	public ArrayAdapter<ValuesUtil> getDaiWeiManBD(Context context,
			String workId, String workType) {
		// Unlike the userId lookups, this one sends the work order id, its type and a fixed
		// special type.
		HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
		String[] sp = ConfigUtils.getInstances().getServerPath(context).split(":");
		String paths = "http://%1$s:%2$s/NetMaintain/lanGdCommonController/getDealerList/";
		paths = String.format(paths, sp[0], sp[1]);
		// For workId 7 and workType A the object reads
		// {workId:'7',workType:'A',specialType:'本地网传输'} before encoding.
		String requeststr = "{workId:'"+workId+"',workType:'"+workType+"',specialType:'本地网传输'}";
		String str = null;
		try {
			// The request is URL-encoded as UTF-8 because it holds braces, quotes and non-ASCII
			// text. Every Java platform must support UTF-8, so the catch is not expected to run;
			// if it did, str would stay null and the path would end in the text null.
			str = URLEncoder.encode(requeststr, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String returnstr = httpconn
				.returnRequestData1(paths + str);
		// Same null, empty and null-text checks as the other dealer lookups.
		if (returnstr == null || returnstr.equals("")||"null".equals(returnstr)) {
			return null;
		}
		Type typelist = new TypeToken<LinkedList<ValuesUtil>>() {
		}.getType();
		Gson gson = new Gson();
		LinkedList<ValuesUtil> list = null;
		try {
			list = gson.fromJson(returnstr, typelist);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		if (list != null) {
			return new ArrayAdapter<ValuesUtil>(context,
					android.R.layout.simple_spinner_item, list);
		}
		return null;
	}
	/**
	 * 获取集客家客的代维公司
	 * @param context
	 * @param workId
	 * @param workType
	 * @return
	 */
	public ArrayAdapter<ValuesUtil> getDaiWeiManJK(Context context,
			String workId, String workType) {
		HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
		String[] sp = ConfigUtils.getInstances().getServerPath(context).split(":");
		// Builds the same kind of request as getDaiWeiManBD, with the client controller and its
		// own fixed special type.
		String paths = "http://%1$s:%2$s/NetMaintain/clientGdCommonController/getDealerList/";
		paths = String.format(paths, sp[0], sp[1]);
		String requeststr = "{workId:'"+workId+"',workType:'"+workType+"',specialType:'集客家客'}";
		String str = null;
		try {
			str = URLEncoder.encode(requeststr,"utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String returnstr = httpconn
				.returnRequestData1(paths + str);
		if (returnstr == null || returnstr.equals("")||"null".equals(returnstr)) {
			return null;
		}
		Type typelist = new TypeToken<LinkedList<ValuesUtil>>() {
		}.getType();
		Gson gson = new Gson();
		LinkedList<ValuesUtil> list = null;
		try {
			list = gson.fromJson(returnstr, typelist);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		if (list != null) {
			return new ArrayAdapter<ValuesUtil>(context,
					android.R.layout.simple_spinner_item, list);
		}
		return null;
	}
	
	/**
	 * 获取代维公司(集客家客)
	 * @param context
	 * @param workId
	 * @param workType
	 * @return
	 */
	public ArrayAdapter<ValuesUtil> getDaiWeiManRG(Context context,
			String workId, String workType) {
		HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
		String[] sp = ConfigUtils.getInstances().getServerPath(context).split(":");
		// Sends the same endpoint and request text as getDaiWeiManJK, so both methods give equal
		// lists for equal arguments.
		String paths = "http://%1$s:%2$s/NetMaintain/clientGdCommonController/getDealerList/";
		paths = String.format(paths, sp[0], sp[1]);
		String requeststr = "{workId:'"+workId+"',workType:'"+workType+"',specialType:'集客家客'}";
		String str = null;
		try {
			str = URLEncoder.encode(requeststr,"utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String returnstr = httpconn
				.returnRequestData1(paths + str);
		if (returnstr == null || returnstr.equals("")||"null".equals(returnstr)) {
			return null;
		}
		Type typelist = new TypeToken<LinkedList<ValuesUtil>>() {
		}.getType();
		Gson gson = new Gson();
		LinkedList<ValuesUtil> list = null;
		try {
			list = gson.fromJson(returnstr, typelist);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		if (list != null) {
			return new ArrayAdapter<ValuesUtil>(context,
					android.R.layout.simple_spinner_item, list);
		}
		return null;
	}
	public ArrayAdapter<ValuesUtil> getDaiWeiManZF(Context context,String userid) {
		HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
		String[] sp = ConfigUtils.getInstances().getServerPath(context).split(":");
		// Same userId request as getDaiWeiManGX, but it calls the getDealerListOfRcw action, so
		// the returned dealer list can differ.
		String paths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/getDealerListOfRcw/";
		paths = String.format(paths, sp[0], sp[1]);
		String requeststr = "{userId:'"+userid+"'}";
		String returnstr = httpconn.returnRequestData1(paths + requeststr);
		if (returnstr == null || returnstr.equals("")||"null".equals(returnstr)) {
			return null;
		}
		Type typelist = new TypeToken<LinkedList<ValuesUtil>>() {
		}.getType();
		Gson gson = new Gson();
		LinkedList<ValuesUtil> list = null;
		try {
			list = gson.fromJson(returnstr, typelist);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		if (list != null) {
			return new ArrayAdapter<ValuesUtil>(context,
					android.R.layout.simple_spinner_item, list);
		}
		return null;
	}
	
	/**
	 * 获得地市的信息
	 * 
	 * @param context
	 * @return
	 */
	public SpinnerAdapter getDiShi(Context context) {
		HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
		String ip = ConfigUtils.getInstances().getWorkOrderPath(context);
		String[] sp = ip.split(":");
		// The host comes from the serverpath string resource, not from ConfigUtils, so this URL
		// ignores the configured server path.
		String paths = "http://" + context.getResources().getString(R.string.serverpath) + "/NetMaintain/controller/combo/";
		// The combo endpoint is driven by p-keys: this first level sends {p1:'1'}, getXianQu sends
		// p1 and p2, and getPianQu adds p3.
		String requeststr = "{p1:'1'}";
		String returnstr = httpconn.returnRequestData1(paths + requeststr);
		System.out.println(paths+requeststr);
		System.out.println("获得第一个下拉的结果:" + returnstr);
		// Only the empty string is screened here; any other text, including [], goes to Gson, and
		// an empty array gives an adapter with no items.
		if (!returnstr.equals("")) {
			Type typelist = new TypeToken<LinkedList<ValuesUtil>>() {
			}.getType();
			Gson gson = new Gson();
			try {
				LinkedList<ValuesUtil> list = gson.fromJson(returnstr,
						typelist);
				// 把"其它"从第一项移到最后
				if(!list.isEmpty() && "其它".equals(list.get(0).getText())){
					ValuesUtil v = list.removeFirst();
					list.addLast(v);
				}
				// Returns the app's own SpinnerAdapter, built with the same context, layout and
				// list arguments as an ArrayAdapter.
				return new SpinnerAdapter(context,
						android.R.layout.simple_spinner_item, list);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 获得县区的信息
	 * 
	 * @param context
	 * @param dishi
	 *            地市的id
	 * @return
	 */
	public SpinnerAdapter getXianQu(Context context, String dishi) {
		HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();

		String paths = "http://" + context.getResources().getString(R.string.serverpath) + "/NetMaintain/controller/combo/";
		// For dishi 5 the request is {p1:'5',p2:'0'}, one level deeper than getDiShi.
		String requeststr = "{p1:'" + dishi + "',p2:'0'}";
		String returnstr = httpconn.returnRequestData1(paths + requeststr);
		System.out.println(paths+requeststr);
		System.out.println("获得第二个下拉的结果:" + returnstr);
		if (!returnstr.equals("")) {
			Type typelist = new TypeToken<LinkedList<ValuesUtil>>() {
			}.getType();
			Gson gson = new Gson();
			try {
				LinkedList<ValuesUtil> list = gson.fromJson(returnstr,
						typelist);
				// The county list keeps the server's order; no item is moved, unlike in getDiShi.
				return new SpinnerAdapter(context,
						android.R.layout.simple_spinner_item, list);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 根据驻点获取基站名称下拉框的适配器
	 * 
	 * @param context
	 * @param dishi
	 *            地市
	 * @param xianqu
	 *            县区
	 * @param zhudian
	 *            驻点
	 * @param basetype
	 *            基站类型
	 * @return
	 */
	public ArrayAdapter<ValuesUtil> getBaseName(Context context, String dishi,
			String xianqu, String zhudian,String basetype) {
		HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
		// Same station lookup endpoint that getBtsName uses, without paging.
		String paths = "http://" + context.getResources().getString(R.string.serverpath) + "/NetMaintain/GdCommonController/getStationByPointName/";
		// For zhudian P the request is {pointName:'P'}, appended without URL encoding.
		String requeststr = "{pointName:'" + zhudian + "'}";
		String returnstr = httpconn.returnRequestData1(paths + requeststr);
		System.out.println("基站名称4:" + returnstr);
		if (!returnstr.equals("")) {
			Type typelist = new TypeToken<LinkedList<ValuesUtil>>() {
			}.getType();
			Gson gson = new Gson();
			try {
				LinkedList<ValuesUtil> list = gson.fromJson(returnstr,
						typelist);
				return new ArrayAdapter<ValuesUtil>(context,
						android.R.layout.simple_spinner_item, list);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 获取基站名称的方法
	 * @param context
	 * @param zhudian
	 * @param basetype
	 * @param page
	 * @param pageItemNum
	 * @return
	 */
	public String getBtsName(Context context,String zhudian,String basetype,int page,int pageItemNum){
		HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
		String paths = "http://" + context.getResources().getString(R.string.serverpath) + "/NetMaintain/GdCommonController/getStationByPointName/";
		// Page numbers are sent as quoted strings; page 2 with 20 items reads
		// {pointName:'P',btsType:'T',page:'2',pagecount:'20'} and is then URL-encoded as UTF-8.
		String requeststr = "{pointName:'" + zhudian + "',btsType:'"+basetype+"',page:'"+page+"',pagecount:'"+pageItemNum+"'}";
		try {
			requeststr = URLEncoder.encode(requeststr, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Uses getJsonStrFromUrl instead of returnRequestData1, and hands the raw JSON text back
		// so the caller does the parsing.
		String returnStr = httpconn.getJsonStrFromUrl(paths + requeststr);
		System.out.println("基站名称:" + returnStr);
		// TextUtils.isEmpty is true for both null and an empty string, so the caller only has to
		// check for null.
		if(TextUtils.isEmpty(returnStr))
			returnStr= null;
		return returnStr;
	}
	/**
	 * Same paged request as the overload above, with the search keyword added as a last key.
	 */
	public String getBtsName(Context context,String zhudian,String basetype,int page,int pageItemNum,String keyword){
		HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
		String paths = "http://" + context.getResources().getString(R.string.serverpath) + "/NetMaintain/GdCommonController/getStationByPointName/";
		String requeststr = "{pointName:'" + zhudian + "',btsType:'"+basetype+"',page:'"+page+"',pagecount:'"+pageItemNum+"',keyword:'"+keyword+"'}";
		try {
			requeststr = URLEncoder.encode(requeststr, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String returnStr = httpconn.getJsonStrFromUrl(paths + requeststr);
		System.out.println("基站名称:" + returnStr);
		if(TextUtils.isEmpty(returnStr))
			returnStr= null;
		return returnStr;
	}

	/**
	 * 获得驻点的数据的方法
	 * 
	 * @param context
	 * @param quxainId
	 *            县区的id
	 * @return
	 */
	public SpinnerAdapter getZhudian(Context context, String quxainId) {
		HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
		String paths = "http://" + context.getResources().getString(R.string.serverpath) + "/NetMaintain/GdCommonController/getZhudian/";
		// For quxainId 9 the request is {countyId:'9'}, appended without URL encoding.
		String requeststr = "{countyId:'" + quxainId + "'}";
		System.out.println("kkkkkkkkkkkkkk"+requeststr);
		String returnstr = httpconn.returnRequestData1(paths + requeststr);
		// An empty JSON array returns null here, while getXianQu and getPianQu would return an
		// adapter with no items for the same reply.
		if ("[]".equals(returnstr)) {
			return null;
		}
		System.out.println("=====================:" + returnstr);
		if (!"".equals(returnstr)) {
			Type typelist = new TypeToken<LinkedList<ValuesUtil>>() {
			}.getType();
			Gson gson = new Gson();
			try {
				LinkedList<ValuesUtil> list = gson.fromJson(returnstr,
						typelist);
				return new SpinnerAdapter(context,
						android.R.layout.simple_spinner_item, list);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public ArrayAdapter<ValuesUtil> getPianQu(Context context, String dishi,
			String xianqu) {
		HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
		String paths = "http://" + context.getResources().getString(R.string.serverpath) + "/NetMaintain/controller/combo/";
		// Third level of the combo endpoint: dishi 5 and xianqu 6 give {p1:'5',p2:'6',p3:'0'}.
		String requeststr = "{p1:'" + dishi + "',p2:'" + xianqu + "',p3:'0'}";
		System.out.println("kkkkkkkkkkkkkk"+requeststr);
		String returnstr = httpconn.returnRequestData1(paths + requeststr);
		System.out.println("=====================:" + returnstr);
		if (!returnstr.equals("")) {
			Type typelist = new TypeToken<LinkedList<ValuesUtil>>() {
			}.getType();
			Gson gson = new Gson();
			try {
				LinkedList<ValuesUtil> list = gson.fromJson(returnstr,
						typelist);
				return new ArrayAdapter<ValuesUtil>(context,
						android.R.layout.simple_spinner_item, list);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * Reads a reply shaped differently from the other lookups: an object whose root key holds an
	 * array of id and value pairs, parsed with org.json instead of Gson.
	 */
	public ArrayAdapter<ValuesUtil> getDaiWeiCompany(Context context,String cityid,String countyid){
		LinkedList<ValuesUtil> list=null;
		HTTPConnectionManager httpconn=HTTPConnectionManager.getInstances();
		String path="http://"+context.getResources().getString(R.string.serverpath)+"/NetMaintain/getTroublereport/queryPerson/";
		// Unlike the other lookups, this URL uses the ID keys cityid and countyid, and the request
		// is URL-encoded.
		String params="{cityid:'"+cityid+"',countyid:'"+countyid+"'}";
		try {
			params=URLEncoder.encode(params, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		path=path+params;
		String returnstr = httpconn.returnRequestData1(path);
		// Every single quote becomes a double quote before parsing, which also changes any
		// apostrophe inside a value.
		returnstr=returnstr.replaceAll("'", "\"");
		try {
			JSONObject jsonObj=new JSONObject(returnstr);
			list=new LinkedList<ValuesUtil>();
			// If root is missing, get throws JSONException; if root is not an array, the cast
			// throws ClassCastException, which is not caught here.
			JSONArray jsonArray=(JSONArray) jsonObj.get("root");
			// An empty root array gives null, the same way as no data.
			if(jsonArray.length()==0){
				return null;
			}
			for(int i=0;i<jsonArray.length();i++){
				JSONObject obj=(JSONObject) jsonArray.get(i);
				ValuesUtil vu=new ValuesUtil();
				// The server's id fills the item value and its value field fills the displayed
				// text; for {id:'3',value:'X'} the item holds value 3 and text X.
				vu.setValue(obj.getString("id"));
				vu.setText(obj.getString("value"));
				list.add(vu);
			}
		} catch (JSONException e) {
			// On a JSON error the items parsed so far stay in the list. If the error came before
			// the list was created, null is returned, the same way as for no data.
			e.printStackTrace();
			if (list == null) {
				return null;
			}
		}
		// This is reached after a full parse or after a partial one kept by the catch above, so
		// the adapter may hold fewer items than the reply.
		return new ArrayAdapter<ValuesUtil>(context,android.R.layout.simple_spinner_item,list);
	}
	
	public ArrayAdapter<ValuesUtil> getLeiXing(Context context) {
		HTTPConnectionManager httpconn = HTTPConnectionManager.getInstances();
		String[] sp = ConfigUtils.getInstances().getServerPath(context).split(":");
		// The URL template comes from the combourl string resource, and String.format fills its
		// positional placeholders with the host and port from the configured server path.
		String paths = context.getResources().getString(R.string.combourl);
		paths = String.format(paths, sp[0], sp[1]);
		// The request sends only the p5 key, with the value 11.
		String requeststr = "{p5:'11'}";
		String returnstr = httpconn.returnRequestData1(paths + requeststr);
		System.out.println("获得第四个下拉的结果:" + returnstr);
		if (!returnstr.equals("")) {
			Type typelist = new TypeToken<LinkedList<ValuesUtil>>() {
			}.getType();
			Gson gson = new Gson();
			try {
				LinkedList<ValuesUtil> list = gson.fromJson(returnstr,
						typelist);
				return new ArrayAdapter<ValuesUtil>(context,
						android.R.layout.simple_spinner_item, list);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 获取正常和不正常数据的公工享数据字典
	 * 
	 * @return
	 */
	public ArrayAdapter<CommonDirectory> getArrayDataForHashMap2(Context context) {
		// Two options only, with no unknown entry between normal and abnormal.
		List<CommonDirectory> list = new ArrayList<CommonDirectory>();
		list.add(new CommonDirectory("1", "正常"));
		list.add(new CommonDirectory("-1", "不正常"));
		ArrayAdapter<CommonDirectory> dw = new ArrayAdapter<CommonDirectory>(
				context, android.R.layout.simple_spinner_item, list);
		return dw;
	}

	/**
	 * 获取一般和较差数据的公工享数据字典
	 * 
	 * @return
	 */
	public ArrayAdapter<CommonDirectory> getArrayDataForHashMap3(Context context) {
		List<CommonDirectory> list = new ArrayList<CommonDirectory>();
		// Same 1, 0, -1 coding as getArrayDataForHashMap, with general and poor as the two ends.
		list.add(new CommonDirectory("1", "一般"));
		list.add(new CommonDirectory("0", "未知"));
		list.add(new CommonDirectory("-1", "较差"));
		ArrayAdapter<CommonDirectory> dw = new ArrayAdapter<CommonDirectory>(
				context, android.R.layout.simple_spinner_item, list);
		return dw;
	}

	/**
	 * 获取单通噪音、串话、接通和其他的公工享数据字典
	 * 
	 * @return
	 */
	public ArrayAdapter<CommonDirectory> getArrayDataForHashMap4(Context context) {
		List<CommonDirectory> list = new ArrayList<CommonDirectory>();
		// These codes run 0, 1, -1, -2, so 0 here is a real answer and not unknown as in the other
		// lists.
		list.add(new CommonDirectory("0", "单通噪音"));
		list.add(new CommonDirectory("1", "串话"));
		list.add(new CommonDirectory("-1", "接通"));
		list.add(new CommonDirectory("-2", "其他"));
		ArrayAdapter<CommonDirectory> dw = new ArrayAdapter<CommonDirectory>(
				context, android.R.layout.simple_spinner_item, list);
		return dw;
	}

	/**
	 * 获取未完成和完成的公工享数据字典
	 * 
	 * @return
	 */
	public ArrayAdapter<CommonDirectory> getArrayDataForHashMap5(Context context) {
		List<CommonDirectory> list = new ArrayList<CommonDirectory>();
		// Unknown is listed first, so a spinner that starts at position 0 shows unknown until the
		// user picks a value.
		list.add(new CommonDirectory("0", "未知"));
		list.add(new CommonDirectory("1", "完成"));
		list.add(new CommonDirectory("-1", "未完成"));
		ArrayAdapter<CommonDirectory> dw = new ArrayAdapter<CommonDirectory>(
				context, android.R.layout.simple_spinner_item, list);
		return dw;
	}

	/**
	 * 获取是和否的公工享数据字典
	 * 
	 * @return
	 */
	public ArrayAdapter<CommonDirectory> getArrayDataForHashMap6(Context context) {
		List<CommonDirectory> list = new ArrayList<CommonDirectory>();
		// Two-choice list coded 1 and -1, with no unknown entry.
		list.add(new CommonDirectory("1", "是"));
		list.add(new CommonDirectory("-1", "否"));
		ArrayAdapter<CommonDirectory> dw = new ArrayAdapter<CommonDirectory>(
				context, android.R.layout.simple_spinner_item, list);
		return dw;
	}

	/**
	 * 获取联动和不联动的公工享数据字典
	 * 
	 * @return
	 */
	public ArrayAdapter<CommonDirectory> getArrayDataForHashMap7(Context context) {
		List<CommonDirectory> list = new ArrayList<CommonDirectory>();
		// Two-choice list in the same 1 and -1 coding.
		list.add(new CommonDirectory("1", "联动"));
		list.add(new CommonDirectory("-1", "不联动"));
		ArrayAdapter<CommonDirectory> dw = new ArrayAdapter<CommonDirectory>(
				context, android.R.layout.simple_spinner_item, list);
		return dw;
	}

	/**
	 * 获取小区数据字典
	 * 
	 * @return
	 */
	public ArrayAdapter<CommonDirectory> getArrayDataForHashMap8(Context context) {
		List<CommonDirectory> list = new ArrayList<CommonDirectory>();
		// The cell options use codes 1 to 4, each matching the number in its label.
		list.add(new CommonDirectory("1", "第1小区"));
		list.add(new CommonDirectory("2", "第2小区"));
		list.add(new CommonDirectory("3", "第3小区"));
		list.add(new CommonDirectory("4", "第4小区"));
		ArrayAdapter<CommonDirectory> dw = new ArrayAdapter<CommonDirectory>(
				context, android.R.layout.simple_spinner_item, list);
		return dw;
	}

	/**
	 * 获取准确和不准确的公工享数据字典
	 * 
	 * @return
	 */
	public ArrayAdapter<CommonDirectory> getArrayDataForHashMap9(Context context) {
		List<CommonDirectory> list = new ArrayList<CommonDirectory>();
		// Accurate, unknown and inaccurate keep the usual 1, 0, -1 coding.
		list.add(new CommonDirectory("1", "准确"));
		list.add(new CommonDirectory("0", "未知"));
		list.add(new CommonDirectory("-1", "不准确"));
		ArrayAdapter<CommonDirectory> dw = new ArrayAdapter<CommonDirectory>(
				context, android.R.layout.simple_spinner_item, list);
		return dw;
	}

	/**
	 * 获取正常和受阻的公工享数据字典
	 * 
	 * @return
	 */
	public ArrayAdapter<CommonDirectory> getArrayDataForHashMap10(Context context) {
		List<CommonDirectory> list = new ArrayList<CommonDirectory>();
		// The negative choice here is labelled as blocked, not as abnormal.
		list.add(new CommonDirectory("1", "正常"));
		list.add(new CommonDirectory("0", "未知"));
		list.add(new CommonDirectory("-1", "受阻挡"));
		ArrayAdapter<CommonDirectory> dw = new ArrayAdapter<CommonDirectory>(
				context, android.R.layout.simple_spinner_item, list);
		return dw;
	}

	/**
	 * 获取需要和不需要的公工享数据字典
	 * 
	 * @return
	 */
	public ArrayAdapter<CommonDirectory> getArrayDataForHashMap11(
			Context context) {
		List<CommonDirectory> list = new ArrayList<CommonDirectory>();
		// From this list on, several lists put -1 first, so position 0 holds the negative choice
		// rather than the positive one.
		list.add(new CommonDirectory("-1", "不需要"));
		list.add(new CommonDirectory("0", "未知"));
		list.add(new CommonDirectory("1", "需要"));
		ArrayAdapter<CommonDirectory> dw = new ArrayAdapter<CommonDirectory>(
				context, android.R.layout.simple_spinner_item, list);
		return dw;
	}

	/**
	 * 获取规范和不规范的公工享数据字典
	 * 
	 * @return
	 */
	public ArrayAdapter<CommonDirectory> getArrayDataForHashMap12(
			Context context) {
		List<CommonDirectory> list = new ArrayList<CommonDirectory>();
		// Compliant comes first again, followed by unknown and then non-compliant.
		list.add(new CommonDirectory("1", "规范"));
		list.add(new CommonDirectory("0", "未知"));
		list.add(new CommonDirectory("-1", "不规范"));
		ArrayAdapter<CommonDirectory> dw = new ArrayAdapter<CommonDirectory>(
				context, android.R.layout.simple_spinner_item, list);
		return dw;
	}

	/**
	 * 获取是和不是的公工享数据字典
	 * 
	 * @return
	 */
	public ArrayAdapter<CommonDirectory> getArrayDataForHashMap13(
			Context context) {
		List<CommonDirectory> list = new ArrayList<CommonDirectory>();
		// Three-way list: 1 is yes, 0 is unknown, -1 is no.
		list.add(new CommonDirectory("1", "是"));
		list.add(new CommonDirectory("0", "未知"));
		list.add(new CommonDirectory("-1", "不是"));
		ArrayAdapter<CommonDirectory> dw = new ArrayAdapter<CommonDirectory>(
				context, android.R.layout.simple_spinner_item, list);
		return dw;
	}

	/**
	 * 获取缺少和不缺少的公工享数据字典
	 * 
	 * @return
	 */
	public ArrayAdapter<CommonDirectory> getArrayDataForHashMap14(
			Context context) {
		List<CommonDirectory> list = new ArrayList<CommonDirectory>();
		// Negative first: -1 is not missing and 1 is missing, so code 1 marks that the problem is
		// present.
		list.add(new CommonDirectory("-1", "不缺少"));
		list.add(new CommonDirectory("0", "未知"));
		list.add(new CommonDirectory("1", "缺少"));
		ArrayAdapter<CommonDirectory> dw = new ArrayAdapter<CommonDirectory>(
				context, android.R.layout.simple_spinner_item, list);
		return dw;
	}

	/**
	 * 获取锈蚀和不锈蚀的公工享数据字典
	 * 
	 * @return
	 */
	public ArrayAdapter<CommonDirectory> getArrayDataForHashMap15(
			Context context) {
		List<CommonDirectory> list = new ArrayList<CommonDirectory>();
		// Same order as the missing list: -1 is no rust and 1 is rusted.
		list.add(new CommonDirectory("-1", "不锈蚀"));
		list.add(new CommonDirectory("0", "未知"));
		list.add(new CommonDirectory("1", "锈蚀"));
		ArrayAdapter<CommonDirectory> dw = new ArrayAdapter<CommonDirectory>(
				context, android.R.layout.simple_spinner_item, list);
		return dw;
	}

	/**
	 * 获取存在和不存在的公工享数据字典
	 * 
	 * @return
	 */
	public ArrayAdapter<CommonDirectory> getArrayDataForHashMap16(
			Context context) {
		List<CommonDirectory> list = new ArrayList<CommonDirectory>();
		// Each call builds a new list and adapter, so callers never share items between spinners;
		// -1 is absent and 1 is present.
		list.add(new CommonDirectory("-1", "不存在"));
		list.add(new CommonDirectory("0", "未知"));
		list.add(new CommonDirectory("1", "存在"));
		ArrayAdapter<CommonDirectory> dw = new ArrayAdapter<CommonDirectory>(
				context, android.R.layout.simple_spinner_item, list);
		return dw;
	}
}
