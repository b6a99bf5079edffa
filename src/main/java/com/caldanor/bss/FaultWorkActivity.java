package com.caldanor.bss;

import android.app.Activity;

/**
 * 故障工单界面。BaseStationListDateListeners 把选好的回复时间写进它的
 * FaultWork_hf_time_text 输入框，MyHandler 可绑定它。
 */
public class FaultWorkActivity extends Activity {
}
