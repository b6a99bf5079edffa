/*
 * Serializable pair of Strings: getRroupName and setGroupName use NAME, and getGroupId and
 * setGroupId use UNITID.
 */
package com.caldanor.bss.controlList;

import java.io.Serializable;

public class GroupInfo implements Serializable{
	private String NAME;
	private String UNITID;
	public String getRroupName() {
		return NAME;
	}
	public void setGroupName(String groupname) {
		NAME = groupname;
	}
	public String getGroupId() {
		return UNITID;
	}
	public void setGroupId(String group_id) {
		UNITID = group_id;
	}

}
