/*
 * Turns a three-level XML checklist into shared static maps and back. startParser DOM-parses the
 * stream and fills groupId, groupData (each groupitem subject mapped to its list of "subject-id"
 * child keys) and childData (each such key mapped to its ControlInfo rows). WriteXmlStr then
 * rebuilds an XML string from those same static fields, so it must run after a parse. Because the
 * fields are static, every instance reads and overwrites the same data, and a later parse replaces
 * the earlier result.
 */
package com.caldanor.bss.common;

import android.content.Context;
import android.util.Xml;

import com.caldanor.bss.XunjianProcessActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

public class XmlParser
{

	//节点内容
	public static String groupId;
	
	/**
	 * Backed by a HashMap, so WriteXmlStr emits groupitems in hash order, not document order; a
	 * repeated groupitem subject keeps only the last one's list.
	 */
	public static Map<String, List<String>> groupData; //存放组  套餐项目 字段
	/**
	 * Keyed by the same "subject-id" strings held in groupData's lists, which is how WriteXmlStr
	 * finds each child's rows; a repeated subject-id pair keeps only the last childitem's rows.
	 */
	public static Map<String, List<ControlInfo>> childData; //存放控件 套餐项目-id 字段
	
	private InputStream is;
	private Context context;
	private XunjianProcessActivity xpp;
	
	public XmlParser(InputStream is, Context context)
	{
	    this.is = is;
	    this.context = context;
	}
	
	//用DOM解析输入流，填充groupData和childData
	public void startParser() throws ParserConfigurationException, SAXException, IOException
	{
		//获取文件DOM文档模型
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		
		DocumentBuilder builder = factory.newDocumentBuilder();
		
		Document document = builder.parse(is);
		
		//获取第一个节点的根元素
		Element element = document.getDocumentElement();
		
		// DOM getAttribute returns an empty string, not null, when the root has no id attribute.
		groupId=element.getAttribute("id");
		
		// Both maps are replaced before the loop, so a failure partway through leaves them partly
		// filled.
		groupData = new HashMap<String, List<String>>();
		
		childData = new HashMap<String,  List<ControlInfo>>();
		
		// getElementsByTagName matches descendants at any depth, not only direct children; the
		// same holds for the childitem and childdetail lookups below.
		NodeList groupItems = element.getElementsByTagName("groupitem");//获取一级标签
		
		/**
		 * 遍历一级标签
		 */
		for (int i = 0; i < groupItems.getLength(); i++)
		{
			//将i下标的节点显示地转成标签类型，取出标签中的信息
			Element element_groupItems = (Element) groupItems.item(i);
			
			//获取“套餐”项目名称
			String group_1 = element_groupItems.getAttribute("subject");//基站维度
			
			
			//获取“套餐”项目信息
			NodeList childItems = element_groupItems.getElementsByTagName("childitem");
			
			//分组 二级
			List<String> group_2 = new ArrayList<String>();
			
			for (int j = 0; j < childItems.getLength(); j++)
			{
				//取每个套餐对象 标签中的信息
				Element element_childItems = (Element) childItems.item(j);
				//套餐项目名称信息插入到项目列表
				StringBuilder keyEJ = new StringBuilder();
				// Builds the child key as subject, "-", id: subject "Power" with id 7 gives
				// "Power-7".
				keyEJ.append(element_childItems.getAttribute("subject"));
				keyEJ.append("-");
				keyEJ.append(element_childItems.getAttribute("id"));
				                
				//得到“套餐”项目元素中的控件
				NodeList childItemZBS = element_childItems.getElementsByTagName("childdetail");
			
				List<ControlInfo> childlist = new ArrayList<ControlInfo> ();
				//遍历套餐中的控件
				//分组 三级
				for (int n = 0; n < childItemZBS.getLength(); n++)
				{
					//取出每个控件的信息
					Element element_childItemZB = (Element) childItemZBS.item(n);
					//控件的名称
					ControlInfo cInfo = new ControlInfo();
					cInfo.setDg_yiji(group_1);
					// Takes the text before the last "-", so a subject that itself holds "-" is
					// kept whole: "A-B" with id 3 gives "A-B".
					cInfo.setDg_erji(keyEJ.toString().substring(0, keyEJ.toString().lastIndexOf("-")));
					cInfo.setSubject(element_childItemZB.getAttribute("subject"));
					cInfo.setType(element_childItemZB.getAttribute("type"));
					cInfo.setValue(element_childItemZB.getAttribute("value"));
					// A missing or non-numeric id makes parseInt throw NumberFormatException,
					// which escapes startParser.
					cInfo.setId(Integer.parseInt(element_childItemZB.getAttribute("id")));
					cInfo.setChecked(element_childItemZB.getAttribute("checked"));
					cInfo.setName(element_childItemZB.getAttribute("name"));
					childlist.add(cInfo);
				}
				//套餐项目名称插入到分组列表
				group_2.add(keyEJ.toString());
				childData.put(keyEJ.toString(),childlist);
				
			}
			groupData.put(group_1, group_2);
			
		}
	}
	
	
	public String WriteXmlStr()
	{
		//用于写入Xml文件
		XmlSerializer serializer = Xml.newSerializer();
		// Output accumulates in memory; the method returns its text rather than writing a file.
		StringWriter writer = new StringWriter();

		
		try
		{
			serializer.setOutput(writer);
			// Writes the XML declaration with encoding UTF-8 and standalone="yes".
			serializer.startDocument("UTF-8", true);
			serializer.startTag("", "group");
			serializer.attribute("", "id", groupId);
				
			
			//分组1
			@SuppressWarnings("rawtypes")
			Iterator eGroup = groupData.entrySet().iterator();
			
			
			//读取分组1内容
			while (eGroup.hasNext())
			{
				Map.Entry pairsgroup = (Map.Entry) eGroup.next();
				
				@SuppressWarnings("unchecked")
				List<String> val = (List<String>) pairsgroup.getValue();
				String key = pairsgroup.getKey().toString();
				
				serializer.startTag("", "groupitem" );
				serializer.attribute("", "subject", key);
				
				
				@SuppressWarnings("rawtypes")
				Iterator eChild = childData.entrySet().iterator();
				
				//分组2
				for (String group_1 : val)
				{
					serializer.startTag("", "childitem");
					serializer.attribute("", "subject", group_1.substring(0, group_1.lastIndexOf("-")));
					// Splits at the last "-", so for "A-B-3" the subject written is "A-B" and the
					// id is "3".
					serializer.attribute("", "id", group_1.substring(group_1.lastIndexOf("-")+1, group_1.length()));
					
					//读取分组2内容
					List<ControlInfo> chval = childData.get(group_1);
					//内容
					for (ControlInfo cInfo : chval)
					{
						serializer.startTag("", "childdetail");
						serializer.attribute("", "subject", cInfo.getSubject());
						serializer.attribute("", "type", cInfo.getType());
						serializer.attribute("", "name", cInfo.getName());
						serializer.attribute("", "id", cInfo.getId()+"");
						serializer.attribute("", "value", cInfo.getValue());
						serializer.attribute("", "checked", cInfo.getChecked());
						serializer.endTag("", "childdetail");
					}
					serializer.endTag("", "childitem");
				}
				serializer.endTag("", "groupitem");
			}
			
			serializer.endTag("", "group");
			serializer.endDocument();
		}
		
		catch (IllegalArgumentException e)
		{
			// Errors are only printed; execution falls through to the return.
			e.printStackTrace();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// After a caught exception this can be a partial, unclosed document.
		return writer.toString();
	
	}
}
