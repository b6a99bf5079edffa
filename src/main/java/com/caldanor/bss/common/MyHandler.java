/*
 * A Handler whose constructors each bind it to a given Looper and keep a reference to one screen,
 * leaving the other screen fields null. handleMessage runs on that Looper's thread and pulls the
 * "stime" and "etime" strings out of each message's Bundle.
 */
package com.caldanor.bss.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.caldanor.bss.BaseStationActivity;
import com.caldanor.bss.ElectWorkActivity;
import com.caldanor.bss.FaultWorkActivity;
import com.caldanor.bss.NewSuigongGXWorkActivity;
import com.caldanor.bss.NewSuigongJZWorkActivity;
import com.caldanor.bss.SendWorkOrder;
import com.caldanor.bss.WorkOrderActivity;
import com.caldanor.bss.YinHuanActivity;

public class MyHandler extends Handler{

private BaseStationActivity bs;//基站巡检
private NewSuigongJZWorkActivity jzSg;//新随工巡检
private YinHuanActivity ya;//引桓施工
private WorkOrderActivity wkOrd;
private SendWorkOrder sdOrd;
private ElectWorkActivity ele_wkOrd;//电力工单
private FaultWorkActivity faultOrd;//故障工单
private NewSuigongGXWorkActivity gxSg;//新随工-高校


	public MyHandler(){
		// The no-argument Handler constructor binds to the calling thread's Looper, so it fails on
		// a thread that has none; no screen field is set.
		super();
		
	}
	
	/**
	 * 基站巡检
	 * @param looper
	 */
public MyHandler(Looper looper,BaseStationActivity bs) {  
        
        super(looper);  
        this.bs = bs;
    }  
/**
 * 新随工驻站巡检
 * @param looper
 * @param bs
 */
public MyHandler(Looper looper,NewSuigongJZWorkActivity bs) {  
    
    super(looper);  
    this.jzSg = bs;
}


/**
 * 引桓施工
 * @param looper
 */
	public MyHandler(Looper looper,YinHuanActivity ya) {  
			super(looper);  
			this.ya = ya;
		} 

	public MyHandler(Looper looper,WorkOrderActivity wkOrd) {  
		super(looper);  
		this.wkOrd = wkOrd;
	} 
	/**
	 * 电力工单
	 * @param looper
	 */
	public MyHandler(Looper looper,ElectWorkActivity ele_wkOrd) {  
		super(looper);  
		this.ele_wkOrd = ele_wkOrd;
	} 
	/**
	 * 故障工单
	 * @param looper
	 * @param faultOrd
	 */
	public MyHandler(Looper looper,FaultWorkActivity faultOrd) {  
		super(looper);  
		this.faultOrd = faultOrd;
	} 

	public MyHandler(Looper looper,SendWorkOrder sdOrd) {  
		super(looper);  
		this.sdOrd = sdOrd;
	}
	
	/**
	 * 新随工-高校
	 * @param looper
	 */
public MyHandler(Looper looper,NewSuigongGXWorkActivity sdOrd) {  
	        
	        super(looper);  
	        // The parameter named sdOrd is stored in gxSg, not in the sdOrd field.
	        this.gxSg = sdOrd;
	    }  	
	    @Override  
	    public void handleMessage(Message msg) {
	        super.handleMessage(msg);  
	        // getData never returns null: it creates an empty Bundle when none was attached, and
	        // getString then gives null for absent keys.
	        Bundle bundle = msg.getData();  
	        String stime = bundle.getString("stime");  
	        String etime = bundle.getString("etime");
	    }     

}
