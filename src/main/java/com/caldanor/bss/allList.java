package com.caldanor.bss;

/**
 * 列表界面的基类：标题栏同 all。
 */
public class allList extends all {

	/** 是否巡检列表，在加载列表前设定 */
	protected boolean isXj;
}
