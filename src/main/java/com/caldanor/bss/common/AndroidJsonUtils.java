/*
 * Gson-based helpers, reached through a lazily created shared instance, that parse a login
 * response into LoginJson and merge several objects into one flat JSON object.
 */
package com.caldanor.bss.common;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AndroidJsonUtils {
	private static AndroidJsonUtils ajson=null;
	/**
	 * Creates the instance on first call and returns that same object afterwards.
	 */
	public static AndroidJsonUtils getInstances()
	{
		if(ajson==null)
		{
			ajson = new AndroidJsonUtils();
		}
		return ajson;
	}
	
	/**
	 * Any parse exception is printed and swallowed, so malformed input returns null rather than
	 * throwing.
	 */
	public LoginJson parseLoginStringToJson(String jsonStr)
	{
		
		Gson gson;
		LoginJson loginjson = null;
		try {
			gson = new Gson();
			loginjson = null;
			try {
				loginjson = gson.fromJson(jsonStr,
				                                LoginJson.class);
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
		} catch (Exception e) 
		{
			loginjson = null;
		}
		return loginjson;
	}
	

	/**
	 * The map's keys are ignored and only the values are serialized. For example, values {"x":1}
	 * and {"y":2} become "x":1, and "y":2, which join into {"x":1,"y":2}. Every brace is stripped,
	 * including braces inside nested values.
	 */
	public String parseJsonFromObj(HashMap<String,Object> hashmap)
	{
		String json="";
		String returnjson="{";
		StringBuilder sb = new StringBuilder();
		Gson gson = new Gson();
		sb.append("{");
		Iterator<Map.Entry<String, Object>> iter=hashmap.entrySet().iterator();
		while(iter.hasNext())
		{
			Map.Entry<String, Object> entry=iter.next();
			
			// 去掉每个值自身的花括号，合并成一个对象
			json=gson.toJson(entry.getValue());
			sb.append(json.replace("{", "").replace("}", "")+",");
		}
		// This drops the comma left after the last value before the closing brace is added.
		returnjson=sb.toString().substring(0, sb.toString().length()-1);
		returnjson=returnjson+"}";
		return returnjson;
	}
}
