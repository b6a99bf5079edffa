package com.caldanor.bss;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;
import com.caldanor.bss.adapter.GongchengTab2ListAdapter;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.common.ConfigUtils;
import com.caldanor.bss.gdmanager.bean.GdInfo;
import com.caldanor.bss.gdmanager.db.GdManagerDbHelper;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.bss.util.StringUtil;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class GdManagerListActivity extends allList {
	private String secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
	public boolean isCbSelf = true;
	public HashMap<Integer, Boolean> selectedMap = new HashMap<Integer, Boolean>();
	private Button btnSubmit;
	private LinkedList<GdInfo> gdInfoS;
	private String userId;
	/** 提交选中工单 */
	public Button btn_ybwsc_list_gd;
	/** 全选 */
	public CheckBox cb_ybwsc_list_gd;
	/** 工单列表 */
	private ListView lv_ybwsc_list_gd;
	private GdManagerDbHelper gdManagerDbHelper;
	private PopupWindow menu;
	private GongchengTab2ListAdapter yinhuanad;


	private void setYbwscControllerListener() {
		cb_ybwsc_list_gd = (CheckBox) findViewById(R.id.cb_ybwsc_list_gd);
		btn_ybwsc_list_gd = (Button) findViewById(R.id.btn_ybwsc_list_gd);
		btn_ybwsc_list_gd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 是否快速点击
				boolean single_click = CommonMethodsUtil.isFastDoubleClick();
				// A tap that CommonMethodsUtil treats as a fast repeat is ignored, so one tap
				// cannot start two submissions.
				if (single_click) {
					return;
				}
				// With nothing selected, the select-all box is unchecked and nothing is sent.
				if (yinhuanad.selectedItemInfoS.size() <= 0) {
					cb_ybwsc_list_gd.setChecked(false);
					Toast.makeText(GdManagerListActivity.this, "请至少选择一个工单，再进行提交！",
							Toast.LENGTH_LONG).show();
					return;
				}
				showDialog(2);
				new Thread(new Runnable() {

					@Override
					public void run() {
						// The server path is split on ":" into host and port, which fill %1$s and
						// %2$s of the URL template; a value like host:8080 gives sp[0]=host and
						// sp[1]=8080.
						String[] sp = ConfigUtils.getInstances().getServerPath(GdManagerListActivity.this).split(":");
						String strReqeustTemp;
						// 每次只提交队首的一个选中工单
						GdInfo gdinfo = yinhuanad.selectedItemInfoS.get(0);
						// The order leaves the selection before the request is sent, so it is not
						// retried on a later tap even if validation fails or returns nothing.
						yinhuanad.selectedItemInfoS.remove(0);
						String zyType = gdinfo.getZyType();
						String xunjianId = gdinfo.getWorkId();
						String worktype = gdinfo.getWorkType();
						String workname = gdinfo.getWorkName();
						if("jz".equals(zyType)) {
							// Every branch reassigns the raw template, because the field still
							// holds the formatted URL from the previous submission and formatting
							// it again would not insert the current host and port.
							secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
							strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'基站'}";
							strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
						} else if ("bd".equals(zyType)) {
							secondPaths = "http://%1$s:%2$s/NetMaintain/lanGdCommonController/secondValidation/";
							strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'本地网传输'}";
							strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
						} else if ("gx".equals(zyType)) {
							secondPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/secondValidation/";
							strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'干线传输'}";
							strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
						} else if ("jk".equals(zyType)) {
							secondPaths = "http://%1$s:%2$s/NetMaintain/clientGdCommonController/secondValidation/";
							strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'集客家客'}";
							strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
						} else if ("zf".equals(zyType)) {
							secondPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/secondValidation/";
							strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'直放站及室分与Wlan'}";
							strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
						} else if ("zf".equals(zyType)) {
							secondPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/secondValidation/";
							strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'直放站及室分与Wlan'}";
							strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
						} else {
							secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
							xunjianId = gdinfo.getWorkId();
							worktype = gdinfo.getWorkType();
							workname = gdinfo.getWorkName();
							strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'基站'}";
							strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
						}
						// This overwrites the field with the final URL; all later code in this run
						// reads the formatted value.
						secondPaths = String.format(secondPaths,sp[0],sp[1]);
						
						String resultValidate = NewNetUtil.get(
								secondPaths, strReqeustTemp);
						// Message -2 is sent as soon as the request returns, before the result is
						// checked, so it goes out on success and on failure alike.
						pdHandler.sendEmptyMessage(-2);
						boolean result = StringUtil
								.isResultValidate(resultValidate);
						if (result) {
							// Only the literal "complete" marks the order as submitted in the
							// local database and sends message 5. Any other valid reply sends
							// message 7 with the order's identifiers in the bundle.
							if ("complete".equals(resultValidate)) {
								gdManagerDbHelper.updateGdInfoIsSubmitSuccess(xunjianId, worktype, zyType,userId);
								pdHandler.sendEmptyMessage(5);
							}else{
								// The bundle keys gdID, gdType, gdName and zyType must match what
								// the handler reads for message 7.
								Message msg = pdHandler.obtainMessage();
						        Bundle b = new Bundle(); 
						        // 存入数据
						        b.putString("gdID", xunjianId);
								b.putString("gdType", worktype);
								b.putString("gdName", workname);
								b.putString("zyType", zyType);
						        msg.setData(b);
						        msg.what = 7;
								pdHandler.sendMessage(msg);
							}
						}
					}
				}).start();
			}
		});
		lv_ybwsc_list_gd = (ListView) findViewById(R.id.lv_ybwsc_list_gd);
		// 全选，以及反选的监听
		cb_ybwsc_list_gd
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (yinhuanad != null) {
							// When isCbSelf is false, only the label changes and the selection map
							// is left alone. The flag is always set back to true afterwards, so
							// clearing it affects only a single change.
							if (isCbSelf == true) {
								selectedMap.clear();
								if (isChecked) {
									btn_ybwsc_list_gd.setClickable(true);
									btn_ybwsc_list_gd.setEnabled(true);
									// Every key in the adapter's map gets true here, which selects
									// all rows that the adapter tracks.
									Iterator<Map.Entry<Integer, Boolean>> it = yinhuanad.selectedMap
											.entrySet().iterator();
									while (it.hasNext()) {
										Map.Entry<Integer, Boolean> entry = it
												.next();
										selectedMap.put(entry.getKey(), true);
									}
								} else {
									// Unchecking disables the submit button until something
									// re-enables it.
									btn_ybwsc_list_gd.setClickable(false);
									btn_ybwsc_list_gd.setEnabled(false);
									Iterator<Map.Entry<Integer, Boolean>> it = yinhuanad.selectedMap
											.entrySet().iterator();
									while (it.hasNext()) {
										Map.Entry<Integer, Boolean> entry = it
												.next();
										selectedMap.put(entry.getKey(), false);
									}
								}
								// The adapter is redrawn so the row check boxes show the new
								// state.
								yinhuanad.notifyDataSetChanged();
							}
							if (isChecked) {
								buttonView.setText("反选");
							} else {
								buttonView.setText("全选");
							}
							isCbSelf = true;
						}
					}
				});
		lv_ybwsc_list_gd.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				
				// Each long press replaces the submit button's listener with one that captures
				// this row's position, so the button always acts on the row pressed last.
				GdManagerListActivity.this.btnSubmit
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								String state = gdInfoS.get(position)
										.getState();
								// Only orders in one of these states can be submitted; any other
								// state shows a toast and closes the menu.
								if ("待确认验收".equals(state) || "待审核修改".equals(state)
										|| "完成".equals(state) || "待归档".equals(state)
										|| "待审核检验".equals(state) || "待审核校验".equals(state)
										|| "待上报".equals(state) || "待归档".equals(state)
										|| "待确认恢复".equals(state)) {
									AlertDialog.Builder builder = new AlertDialog.Builder(
											GdManagerListActivity.this);
									builder.setMessage("确认提交？")
											.setCancelable(false)
											.setPositiveButton(
													"确定",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int id) {
															// 是否快速点击
															boolean single_click = CommonMethodsUtil
																	.isFastDoubleClick();
															if (single_click) {
																return;
															}
															showDialog(2);
															new Thread(
																	new Runnable() {
																		@Override
																		public void run() {
																			String[] sp = ConfigUtils.getInstances().getServerPath(GdManagerListActivity.this).split(":");
																			String strReqeustTemp;
																			// The order fields are read from gdInfoS on the
																			// worker thread, using the position captured at
																			// long-press time.
																			String zyType = gdInfoS.get(
																					position)
																					.getZyType();
																			String xunjianId = gdInfoS.get(
																					position)
																					.getWorkId();
																			String worktype = gdInfoS.get(
																					position)
																					.getWorkType();
																			String workname = gdInfoS.get(
																					position)
																					.getWorkName();
																			if("jz".equals(zyType)) {
																				secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
																				strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'基站'}";
																				strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
																			} else if ("bd".equals(zyType)) {
																				secondPaths = "http://%1$s:%2$s/NetMaintain/lanGdCommonController/secondValidation/";
																				strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'本地网传输'}";
																				strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
																			} else if ("gx".equals(zyType)) {
																				secondPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/secondValidation/";
																				strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'干线传输'}";
																				strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
																			} else if ("jk".equals(zyType)) {
																				secondPaths = "http://%1$s:%2$s/NetMaintain/clientGdCommonController/secondValidation/";
																				strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'集客家客'}";
																				strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
																			} else if ("zf".equals(zyType)) {
																				secondPaths = "http://%1$s:%2$s/NetMaintain/ArteryGdCommonController/secondValidation/";
																				strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'直放站及室分与Wlan'}";
																				strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
																			} else if ("dh".equals(zyType)) {
																				// Power-engineering orders of type 发电 go to the
																				// common controller; all other power-engineering
																				// orders go to the rotor controller. Both send the
																				// zyType 基站.
																				if("发电".equals(worktype)) {
																					secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
																					strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'基站'}";
																					strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
																				} else {
																					secondPaths = "http://%1$s:%2$s/NetMaintain/rotorController/secondValidation/";
																					strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'基站'}";
																					strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
																				}
																			} else {
																				// An unknown or null zyType falls back to the
																				// base-station endpoint and payload.
																				secondPaths = "http://%1$s:%2$s/NetMaintain/GdCommonController/secondValidation/";
																				xunjianId = gdInfoS.get(
																						position)
																						.getWorkId();
																				worktype = gdInfoS.get(
																						position)
																						.getWorkType();
																				workname = gdInfoS.get(
																						position)
																						.getWorkName();
																				strReqeustTemp="{gdId:'%1$s',gdType:'%2$s',zyType:'基站'}";
																				strReqeustTemp = String.format(strReqeustTemp, xunjianId,worktype);
																			}
																			secondPaths = String.format(secondPaths,
																							sp[0],
																							sp[1]);
																			String resultValidate = NewNetUtil
																					.get(secondPaths,
																							strReqeustTemp);
																			pdHandler
																					.sendEmptyMessage(-2);
																			boolean result = StringUtil
																					.isResultValidate(resultValidate);
																			if (result) {
																				if ("complete"
																						.equals(resultValidate)) {
																					gdManagerDbHelper.updateGdInfoIsSubmitSuccess(xunjianId, worktype, zyType,userId);
																					pdHandler.sendEmptyMessage(5);
																				} else {
																					Message msg = pdHandler.obtainMessage();
																					Bundle b = new Bundle();
																					// 存入数据
																					b.putString("gdID", xunjianId);
																					b.putString("gdType", worktype);
																					b.putString("gdName", workname);
																					b.putString("zyType", zyType);
																					msg.setData(b);
																					msg.what = 7;
																					pdHandler.sendMessage(msg);
																				}
																			}
																		}
																	}).start();
															// The dialog and menu close as soon as the thread
															// starts; they do not wait for the result.
															dialog.cancel();
															menu.dismiss();
														}
													})
											.setNegativeButton(
													"取消",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int id) {
															dialog.cancel();
															menu.dismiss();
														}
													});
									AlertDialog alert = builder.create();
									alert.show();
								} else {
									Toast.makeText(GdManagerListActivity.this,
											"该工单未完成，请完成之后再进行提交！",
											Toast.LENGTH_LONG).show();
									menu.dismiss();
								}

							}
						});
				// The x offset is the value from getScreenSizeW multiplied by 5, and the y offset
				// of minus the row height lifts the menu to the level of the pressed row.
				menu.showAsDropDown(
						arg1,
						CommonMethodsUtil.getScreenSizeW(GdManagerListActivity.this) * 5,
						-arg1.getHeight());
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});
		lv_ybwsc_list_gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int position,
					long index) {
				// A normal tap opens the detail view for the row, and its position indexes
				// gdInfoS.
				initYbAndJltDetail(position, gdInfoS);
			}
		});
		initMenuGridClickListener();
	}
}
