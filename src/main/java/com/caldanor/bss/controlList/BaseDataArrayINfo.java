/*
 * Holds two private static arrays of Chinese column captions, with 29 and 9 entries, each indexed
 * as its trailing comments number it.
 */
package com.caldanor.bss.controlList;

public class BaseDataArrayINfo {
	private static String[] baseDataColumnNames = new String[] {
			"省份", // 0
			"地市", // 1
			"区县", // 2
			"站点", // 3
			"机楼名称", // 4
			"机楼编号", // 5
			"重要级别", // 6
			"产权属性", // 7
			"机楼地址", // 8
			"变电站一", // 9
			"变电站二", // 10
			"维护负责人", // 11
			"市电容量", // 12
			"引入方式", // 13
			"线径", // 14
			"线缆长度", // 15
			"经度", // 16
			"纬度", // 17
			"供电合同号", // 18
			"变电站电话", // 19
			"业主联系人", // 20
			"查询联系人", // 21
			"业主电话", // 22
			"查询电话", // 23
			"动力代维", // 24
			"传输代维", // 25
			"环境代维", // 26
			"消防代维", // 27
			"空调代维",// 28
	};
	/**
	 * Entries 4 to 8 repeat captions 4 to 8 of baseDataColumnNames in the same order.
	 */
	private static String[] deviceColumnNames = new String[]{
			"机房名称",//0
			"设备类型",//1
			"设备子类",//2
			"设备名称",//3
			"机楼名称",//4
			"机楼编号",//5
			"重要级别",//6
			"产权属性",//7
			"机楼地址" //8
			
	};

}
