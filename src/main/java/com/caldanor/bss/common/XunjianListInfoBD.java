package com.caldanor.bss.common;

/**
 * One row of the BD base-station order list (BDBaseStationActivity), read from the server's JSON by Gson,
 * like XunjianListInfoJK beside it.
 */
public class XunjianListInfoBD {

	private String status;

	private String xunjianId;

	private String workType;

	private String workName;

	private String createMan;

	private String pfTime;

	/**
	 * The count is a string, so it must be parsed before any arithmetic.
	 */
	private String count;

	public String getStatus() {
		return status;
	}

	public String getXunjianId() {
		return xunjianId;
	}

	public String getWorkType() {
		return workType;
	}

	public String getWorkName() {
		return workName;
	}

	public String getCreateMan() {
		return createMan;
	}

	public String getPfTime() {
		return pfTime;
	}

	public String getCount() {
		return count;
	}
}
