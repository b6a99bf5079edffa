/*
 * Process-wide singleton that tracks open activities so they can all be finished together, or all
 * except the one titled "主界面". It also stores the server ip and port.
 */
package com.caldanor.bss.common;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**   
* 类名称：ApplicationManager   
* 类描述：管理底层数据
*/
public class ApplicationManager {
	private static ApplicationManager app=null;
	private List<Activity> activitylist = null;
	/**
	 * Static, so setPort on any instance changes the port for all, and the value survives
	 * ExitApplication clearing the singleton.
	 */
	private static String port="8080";
	private String ip ="10.18.11.115";

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		ApplicationManager.port = port;
	}

	public ApplicationManager() {
		activitylist = new LinkedList<Activity>();
	}

	public static ApplicationManager getInstances()
	{
		if(app==null)
		{
			app = new ApplicationManager();
		}
		return app;		
	}	
	public void addActivity(Activity activity) {
		// Duplicate registrations are ignored, so each activity is finished at most once.
		if (!activitylist.contains(activity)) {
			activitylist.add(activity);
		}
	}

	public void removeActivity(Activity activity)
	{
		if(activitylist.contains(activity))
			activitylist.remove(activity);
	}

	public void ExitApplication()
	{
		if (activitylist != null) 
		{
			for (Activity activity : activitylist) {
				activity.finish();
			}			
			// Clearing both references makes the next getInstances build a fresh manager with an
			// empty list.
			app = null;
			activitylist = null;
		}
	}
	/**
	 * 方法说明： 退出除主界面外的所有页面
	 */
	public void ExitActivity(){
		if(activitylist != null){
			for (Activity activity : activitylist){
				// Activities are kept only when their trimmed title equals "主界面" exactly.
				if (!activity.getTitle().toString().trim().equals("主界面")){
					activity.finish();
				}
			}
		}
	}
}
