package com.caldanor.bss.common;

/**
 * 油机信息：油机id、名称和功率
 */
public class OilMacKeyValue {
	private String oilEngineId;// 油机id
	private String oilEngineName;// 油机名称
	private String power;// 功率

	public String getOilEngineId() {
		return oilEngineId;
	}

	public void setOilEngineId(String oilEngineId) {
		this.oilEngineId = oilEngineId;
	}

	public String getOilEngineName() {
		return oilEngineName;
	}

	public void setOilEngineName(String oilEngineName) {
		this.oilEngineName = oilEngineName;
	}

	public String getPower() {
		return power;
	}

	public void setPower(String power) {
		this.power = power;
	}
}
