package com.caldanor.bss;

import android.app.Activity;

/**
 * 派发工单界面。commonMainLocationListener 把定位到的经纬度写进它的
 * cfjd、cfwd 输入框，MyHandler 可绑定它。
 */
public class SendWorkOrder extends Activity {
}
