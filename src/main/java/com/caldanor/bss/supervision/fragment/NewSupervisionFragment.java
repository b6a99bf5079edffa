/*
 * Builds a form for creating a supervision work order: the user types a title and description,
 * picks a level from a fixed list, and picks acceptance and completion times from one shared
 * date-time wheel dialog. The responsible company and, below the first level, a dispatch object
 * are chosen from lists fetched from the server. Each network call runs on a plain background
 * thread and hands its raw reply to one of four Handlers, which close the progress dialog and
 * update the form. Submitting posts the form, and a successful reply's id feeds a yes/no prompt
 * that either launches or deletes the order. Either success clears the form through reset(). The
 * flag pairs isHandle/isComplete and isCompay/isObj tell the shared dialogs which field a pick
 * belongs to.
 */
package com.caldanor.bss.supervision.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.caldanor.bss.R;
import com.caldanor.bss.app.DeclareVar;
import com.caldanor.bss.common.CommonMethodsUtil;
import com.caldanor.bss.networkUtil.NewNetUtil;
import com.caldanor.bss.supervision.json.newd.bean.NewSuperVisionIdNameBean;
import com.caldanor.bss.supervision.json.newd.util.NewSuperVisionJsonUtils;
import com.caldanor.bss.util.DensityUtil;
import com.caldanor.bss.xutils.netutil.XNetUtils;
import com.caldanor.common.view.timePicker.NumericWheelAdapter;
import com.caldanor.common.view.timePicker.WheelView;
import com.caldanor.common.view.timePicker.iface.OnWheelChangedListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.yang.define.dialog.tools.PDUtils;
import com.yang.define.editext.tools.EditTextUtils;
import com.yang.define.toast.tools.ToastTools;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewSupervisionFragment extends Fragment {

	/**
	 * Every EditText and Button field below is filled by ViewUtils.inject in onCreateView from its
	 * ViewInject id, so each is null until the view is created, and every listener set on them
	 * must come after that injection.
	 */
	@ViewInject(R.id.supervision_et_title)
	private EditText supervision_et_title;

	@ViewInject(R.id.supervision_et_level)
	private EditText supervision_et_level;

	@ViewInject(R.id.supervision_et_handletime)
	private EditText supervision_et_handletime;

	@ViewInject(R.id.supervision_et_completetime)
	private EditText supervision_et_completetime;

	@ViewInject(R.id.supervision_et_company)
	private EditText supervision_et_company;

	@ViewInject(R.id.supervision_et_obj)
	private EditText supervision_et_obj;

	@ViewInject(R.id.supervision_et_des)
	private EditText supervision_et_des;

	@ViewInject(R.id.supervision_btn_reset)
	private Button supervision_btn_reset;

	@ViewInject(R.id.supervision_btn_sub)
	private Button supervision_btn_sub;

	private DeclareVar declareVar;
	/**
	 * Read once in onAttach from the application object and sent as userId in the submit body.
	 */
	private String userId;

	/**
	 * Replaced by getCompanyHandler with the parsed server reply; static i indexes it, and submit
	 * refuses to go on while it is null or i is past its end, because companyList.get(i) supplies
	 * companyId.
	 */
	private LinkedList<NewSuperVisionIdNameBean> companyList = null;
	/**
	 * Replaced by getObjHandler with the parsed object list; static j indexes it and picks the
	 * centerId on submit.
	 */
	private LinkedList<NewSuperVisionIdNameBean> objList = null;

	/**
	 * One date-time dialog, built once in initPopupWindow and shared by both time fields; isHandle
	 * and isComplete decide which field its confirm button writes.
	 */
	private Dialog popupWindow;

	/**
	 * Parsed forms of the chosen times, kept so each new pick can be checked against the other
	 * one; null until chosen and again after reset().
	 */
	private Date handleDate = null;
	private Date completeDate = null;

	/**
	 * isHandle and isComplete are set as an exclusive pair by the two time fields' click
	 * listeners; isCompay and isObj are set the same way by the company and object fields and read
	 * by getDialog's item listener.
	 */
	private boolean isHandle = false;
	private boolean isComplete = false;
	private boolean isCompay = false;
	private boolean isObj = false;

	/**
	 * Chosen positions in companyList (i) and objList (j), also used as the pre-checked row of the
	 * choosers; being static, they belong to the class rather than to one fragment, so a value
	 * carries into a new instance until reset() or a new pick changes it.
	 */
	private static int i = 0;
	private static int j = 0;
	private final int CITY_OK = 0;
	private final int COUNTY_OK = 1;
	private final int STAG_OK = 2;

	/**
	 * The three dispatch levels offered by the level chooser. Index 0 hides the object field,
	 * skips the object fetch and needs no object on submit; index 1 selects the getAreaOfCompany
	 * query, and any other level selects getCountyOfCompany.
	 */
	private String[] levelstr = { "省级", "地市级", "区县级" };
	/**
	 * Year wheel range: wheel index k stands for year START_YEAR + k, so index 0 is 1990 and the
	 * current year is placed at year - START_YEAR.
	 */
	private static int START_YEAR = 1990, END_YEAR = 2100;

	/**
	 * The cast requires the application object to be a DeclareVar; the account id is captured
	 * here, before any view exists.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		declareVar = (DeclareVar) activity.getApplication();
		userId = declareVar.getacountID();
	}

	/**
	 * Order matters: injection must run before initPopupWindow and initClickListener, because both
	 * dereference the injected views.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.newsupervisionfragment,
				container, false);
		ViewUtils.inject(this, view);
		initPopupWindow();
		initClickListener();
		return view;
	}

	/**
	 * Wheel positions are zero-based: month index m is month m+1, matching Calendar.MONTH, the day
	 * index is day-1, and the hour, minute and second indexes equal their values.
	 */
	private void initPopupWindow() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);
		// Month numbers with 31 and 30 days, held as strings because lookups use
		// String.valueOf(month number); any month in neither list is February and falls to the
		// leap-year test.
		String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
		String[] months_little = { "4", "6", "9", "11" };

		final List<String> list_big = Arrays.asList(months_big);
		final List<String> list_little = Arrays.asList(months_little);

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.time_layout, null);
		popupWindow = new Dialog(getActivity());
		popupWindow.setTitle("日期和时间对话框");

		final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
		wv_year.setCyclic(true);// 可循环滚动
		wv_year.setLabel("年");// 添加文字
		wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

		final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));// 设置"月"的显示数据
		wv_month.setCyclic(true);// 可循环滚动
		wv_month.setLabel("月");// 添加文字
		wv_month.setCurrentItem(month);// 初始化时显示的数据

		final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
		// The initial day count uses Calendar's zero-based month plus one; for example month 1
		// (February) in a year divisible by 4 but not by 100 gets 29 days, while a year divisible
		// by 100 but not by 400 gets 28.
		wv_day.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0))
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel("日");
		// The day adapter starts at 1, so day 15 is index 14.
		wv_day.setCurrentItem(day - 1);

		final WheelView wv_hours = (WheelView) view.findViewById(R.id.hour);
		wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
		wv_hours.setCyclic(true);
		wv_hours.setLabel("时");
		wv_hours.setCurrentItem(hour);

		final WheelView wv_mins = (WheelView) view.findViewById(R.id.mins);
		// The %02d format shows minutes and seconds with two digits on the wheel.
		wv_mins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		wv_mins.setCyclic(true);
		wv_mins.setLabel("分");
		wv_mins.setCurrentItem(minute);

		final WheelView wv_second = (WheelView) view.findViewById(R.id.second);
		wv_second.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		wv_second.setCyclic(true);
		wv_second.setLabel("秒");
		wv_second.setCurrentItem(second);

		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			// Rebuilds the day adapter when the year changes, so February gets 29 or 28 days; e.g.
			// newValue 10 gives year_num 1990 + 10 = 2000, divisible by 400, so 29.
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(wv_month
						.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0)
							|| (year_num % 400 == 0))
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
		};
		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			// The same day-count rule, driven by the new month index plus one and the year wheel's
			// current index plus START_YEAR.
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
							.getCurrentItem() + START_YEAR) % 100 != 0)
							|| ((wv_year.getCurrentItem() + START_YEAR) % 400 == 0))
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
		};
		// Only year and month changes can alter the number of days, so only those two wheels get
		// listeners.
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);

		// Converts 21dp to pixels for this device and writes it straight into each wheel's
		// TEXT_SIZE field.
		int textSize = DensityUtil.dip2px(getActivity()
				.getApplicationContext(), 21F);

		wv_day.TEXT_SIZE = textSize;
		wv_hours.TEXT_SIZE = textSize;
		wv_mins.TEXT_SIZE = textSize;
		wv_month.TEXT_SIZE = textSize;
		wv_year.TEXT_SIZE = textSize;
		wv_second.TEXT_SIZE = textSize;

		final Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
		final Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);

		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Rebuilds the wheels as yyyy-MM-dd HH:mm:ss, padding with the 00 pattern; e.g.
				// month index 0, day index 4 and hour 9 give -01-05 09:. The same text goes into
				// the field and is parsed to a Date for the comparison.
				String parten = "00";
				DecimalFormat decimal = new DecimalFormat(parten);
				String aa = new StringBuilder()
						.append(wv_year.getCurrentItem() + START_YEAR)
						.append("-")
						.append(decimal.format(wv_month.getCurrentItem() + 1))
						.append("-")
						.append(decimal.format((wv_day.getCurrentItem() + 1)))
						.append(" ")
						.append(decimal.format(wv_hours.getCurrentItem()))
						.append(":")
						.append(decimal.format(wv_mins.getCurrentItem()))
						.append(":")
						.append(decimal.format(wv_second.getCurrentItem()))
						.toString();
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				// For the acceptance field, the dialog stays open with a toast when the new time
				// is later than an already chosen completion time; equal times pass because only a
				// strict greater-than is rejected.
				if (isHandle) {
					try {
						handleDate = format.parse(aa);
					} catch (ParseException e) {
						e.printStackTrace();
					}

					if (completeDate != null) {
						if (handleDate.getTime() > completeDate.getTime()) {
							Toast.makeText(getActivity(),
									"受理时限不能大于完成时限，请重新选择受理时限!",
									Toast.LENGTH_SHORT).show();
						} else {
							supervision_et_handletime.setText(aa);
							popupWindow.dismiss();
						}
					} else {
						supervision_et_handletime.setText(aa);
						popupWindow.dismiss();
					}
				}

				// Mirror check for the completion field. The field clicks set exactly one of
				// isHandle and isComplete before showing the dialog, so one branch runs per
				// confirm.
				if (isComplete) {
					try {
						completeDate = format.parse(aa);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					if (handleDate != null) {
						if (handleDate.getTime() > completeDate.getTime()) {
							Toast.makeText(getActivity(),
									"完成时限不能小于受理时限，请重新选择完成时限!",
									Toast.LENGTH_SHORT).show();
						} else {
							popupWindow.dismiss();
							supervision_et_completetime.setText(aa);
						}
					} else {
						popupWindow.dismiss();
						supervision_et_completetime.setText(aa);
					}
				}
			}
		});

		// Cancel closes the dialog and leaves the field text and stored dates as they were.
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});

		popupWindow.setContentView(view);
	}

	private void initClickListener() {
		supervision_et_handletime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The flags are set before show() because the shared dialog's confirm button reads
				// them.
				isHandle = true;
				isComplete = false;
				popupWindow.show();
			}
		});

		supervision_et_completetime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isComplete = true;
				isHandle = false;
				popupWindow.show();
			}
		});

		supervision_et_level.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The level chooser opens with the first entry pre-checked (pos 0).
				getLevelDialog("请选择派发级别", levelstr, 0).show();
			}
		});

		supervision_et_company.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Companies are fetched only after a level is chosen, because the object fetch
				// that follows a company pick branches on the level text; isFastDoubleClick keeps
				// rapid taps from starting several fetches.
				if ((supervision_et_level.getText() != null)
						&& (!supervision_et_level.getText().toString().equals(""))) {
					if (!CommonMethodsUtil.isFastDoubleClick()) {
						isCompay = true;
						isObj = false;
						final String url = XNetUtils.getAbsolutePath(
								"superviseQuery", "getDwCompany",
								getActivity());
						PDUtils.showProgressDialog(getActivity(), "提示",
								"获取责任公司中...");
						new Thread(new Runnable() {

							@Override
							public void run() {
								// Runs on the worker thread: an empty reply or the literal text
								// null goes out as what = -1, and any other text as what = 1 with
								// the reply in obj, for the handler to parse on its own thread.
								String result = NewNetUtil.get(url, "{}");
								if (TextUtils.isEmpty(result)||"null".equals(result)) {
									getCompanyHandler
											.sendEmptyMessage(-1);
								} else {
									Message msg = getCompanyHandler
											.obtainMessage();
									msg.obj = result;
									msg.what = 1;
									getCompanyHandler.sendMessage(msg);
								}
							}
						}).start();
					}
				} else {
					ToastTools.showToastLong("请先选择派发级别!", getActivity());
				}
			}
		});

		supervision_et_obj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					isObj = true;
					isCompay = false;
					// dialog is the object chooser that getObjHandler prepares after a company
					// pick; it is null until that fetch succeeds and is set back to null when it
					// fails, and null is what triggers this toast.
					if (dialog == null) {
						ToastTools.showToastLong("无派发对象，请先选择责任公司!",
								getActivity());
					} else {
						dialog.show();
					}
				}
			}
		});

		supervision_btn_reset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				reset();
			}
		});

		supervision_btn_sub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Validates in a fixed order and stops at the first failure with its toast; the
				// title and description are read with getAndRemoveEditTextValue, the other fields
				// with getEditTextValue.
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					final String level = supervision_et_level.getText()
							.toString();
					final String titleStr = EditTextUtils
							.getAndRemoveEditTextValue(supervision_et_title);
					final String handleTimeStr = EditTextUtils
							.getEditTextValue(supervision_et_handletime);
					final String completeTimeStr = EditTextUtils
							.getEditTextValue(supervision_et_completetime);
					final String companyStr = EditTextUtils
							.getEditTextValue(supervision_et_company);
					final String objStr = EditTextUtils
							.getEditTextValue(supervision_et_obj);
					final String desStr = EditTextUtils
							.getAndRemoveEditTextValue(supervision_et_des);

					// The company check also needs companyList loaded and i within it, and the
					// object check is skipped at the first level.
					if (TextUtils.isEmpty(titleStr)) {
						ToastTools.showToastShort("请输入标题", getActivity());
					} else if (TextUtils.isEmpty(handleTimeStr)) {
						ToastTools.showToastShort("请选择处理时限！", getActivity());
					} else if (TextUtils.isEmpty(completeTimeStr)) {
						ToastTools.showToastShort("请选择完成时限！", getActivity());
					} else if (TextUtils.isEmpty(companyStr) || (companyList == null)
							|| (i >= companyList.size())) {
						ToastTools.showToastShort("请选择责任公司！", getActivity());
					} else if (TextUtils.isEmpty(objStr)
							&& (!level
									.equalsIgnoreCase(levelstr[0]))) {
						ToastTools.showToastShort("请选择派发对象！", getActivity());
					} else if (TextUtils.isEmpty(desStr)) {
						ToastTools.showToastShort("请输入描述信息！", getActivity());
					} else {
						String s = "";
						if ((objList != null) && !level.equalsIgnoreCase(levelstr[0])) {
							// j indexes objList and is only set when an item is picked in the
							// object chooser; picking a company resets it and clears the object
							// field, and provincial level sends no object id.
							s = objList.get(j).getId();
						}
						// The body is built by hand as single-quoted JSON-like text, with quotes
						// and backslashes in typed or listed text escaped; the server must accept
						// this loose form.
						final String submitStr = "{userId:'" + userId
								+ "',currentLevel:'" + level + "',title:'"
								+ CommonMethodsUtil.quoteSafe(titleStr)
								+ "',handleTime:'" + handleTimeStr
								+ "',completeTime:'" + completeTimeStr
								+ "',companyId:'" + companyList.get(i).getId()
								+ "',companyName:'" + CommonMethodsUtil.quoteSafe(companyStr)
								+ "',centerId:'" + s + "',centerName:'"
								+ CommonMethodsUtil.quoteSafe(objStr) + "',description:'"
								+ CommonMethodsUtil.quoteSafe(desStr) + "'}";
						// Posts to createSupeGd; submitHandler takes the reply and, on success,
						// asks whether to launch or delete the created order.
						final String url = XNetUtils.getAbsolutePath(
								"creAndDisSupeGd", "createSupeGd",
								getActivity());
						PDUtils.showProgressDialog(getActivity(), "提示",
								"数据提交中...");
						new Thread(new Runnable() {

							@Override
							public void run() {
								String result = NewNetUtil.post(
										getActivity(), url, submitStr);
								if (TextUtils.isEmpty(result)||"null".equals(result)) {
									submitHandler
											.sendEmptyMessage(-1);
								} else {
									Message msg = submitHandler.obtainMessage();
									msg.what = 1;
									msg.obj = result;
									submitHandler.sendMessage(msg);
								}
							}
						}).start();
					}
				}
			}
		});
	}

	/**
	 * Non-cancelable prompt for the order id returned by submit: yes calls disSupeGd with
	 * createHandler as receiver, no calls delSupeGd with deleteHandler, each with the body
	 * {id:'…'} and after dismissing the prompt.
	 */
	protected void showDialog(final String id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("是否发起该督办？");
		builder.setTitle("督办发起");
		builder.setCancelable(false);
		builder.setPositiveButton("是",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (!CommonMethodsUtil.isFastDoubleClick()) {
							dialog.dismiss();
							final String url = XNetUtils.getAbsolutePath(
									"creAndDisSupeGd", "disSupeGd",
									getActivity());
							final String params = "{id:'" + id + "'}";
							PDUtils.showProgressDialog(getActivity(), "提示",
									"发起中..");
							new Thread(new Runnable() {

								@Override
								public void run() {
									String result = NewNetUtil
											.get(url, params);
									if (TextUtils.isEmpty(result)||"null".equals(result)) {
										createHandler
												.sendEmptyMessage(-1);
									} else {
										Message msg = createHandler
												.obtainMessage();
										msg.what = 1;
										msg.obj = result;
										createHandler.sendMessage(msg);
									}
								}
							}).start();
						}
					}
				});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (!CommonMethodsUtil.isFastDoubleClick()) {
					dialog.dismiss();
					final String url = XNetUtils.getAbsolutePath(
							"creAndDisSupeGd", "delSupeGd", getActivity());
					final String params = "{id:'" + id + "'}";
					PDUtils.showProgressDialog(getActivity(), "提示",
							"取消中..");
					new Thread(new Runnable() {

						@Override
						public void run() {
							String result = NewNetUtil.get(url, params);
							if (TextUtils.isEmpty(result)||"null".equals(result)) {
								deleteHandler.sendEmptyMessage(-1);
							} else {
								Message msg = deleteHandler.obtainMessage();
								msg.what = 1;
								msg.obj = result;
								deleteHandler.sendMessage(msg);
							}
						}
					}).start();
				}
			}
		});
		builder.create().show();
	}

	/**
	 * Handler() binds to the Looper of the thread that builds the fragment, so replies are applied
	 * there and not on the worker thread; it always closes the progress dialog first.
	 */
	private Handler getCompanyHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			PDUtils.closeProgressDialog();
			switch (msg.what) {
			case 1:
				String result = (String) msg.obj;
				if (companyList != null) {
					companyList.clear();
				}
				// The old list is cleared and then replaced, so a failed parse leaves companyList
				// null or empty and submit rejects it.
				companyList = NewSuperVisionJsonUtils.parseIdName(result);
				if ((companyList == null) || (companyList.size() <= 0)) {
					ToastTools.showToastShort("获取责任公司失败!", getActivity());
				} else {
					// Names are copied in list order, so chooser row k maps to companyList.get(k).
					// The loop's local i ends with the loop, so the i passed to getDialog is the
					// static selection. isCompay was set before the fetch, so picks take the
					// company branch.
					CharSequence[] items = new CharSequence[companyList.size()];
					for (int i = 0; i < companyList.size(); i++) {
						items[i] = companyList.get(i).getName();
					}
					getDialog("请选择责任公司", items, i).show();

				}
				break;
			case -1:
				if (companyList != null) {
					companyList.clear();
				}
				ToastTools.showToastShort("获取责任公司失败!", getActivity());
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Object chooser kept so the object field can reopen it; null means no objects are loaded.
	 */
	private AlertDialog dialog = null;

	/**
	 * Unlike the company handler, this one only builds the chooser, with row j pre-checked, and
	 * leaves showing it to the object field's click.
	 */
	private Handler getObjHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			PDUtils.closeProgressDialog();
			switch (msg.what) {
			case 1:
				String result = (String) msg.obj;
				if (objList != null) {
					objList.clear();
				}
				objList = NewSuperVisionJsonUtils.parseIdName(result);
				if ((objList == null) || (objList.size() <= 0)) {
					dialog = null;
					ToastTools.showToastShort("获取派发对象失败!", getActivity());
				} else {
					CharSequence[] items = new CharSequence[objList.size()];
					for (int i = 0; i < objList.size(); i++) {
						items[i] = objList.get(i).getName();
					}
					dialog = getDialog("请选择派发对象", items, j);
				}
				break;
			case -1:
				dialog = null;
				if (objList != null) {
					objList.clear();
				}
				ToastTools.showToastShort("获取派发对象失败!", getActivity());
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Handles the launch reply. isSuccess and reason must both be present, because getString
	 * throws JSONException on a missing key, which ends in the format-error toast; success is the
	 * text true.
	 */
	private Handler createHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			PDUtils.closeProgressDialog();
			switch (msg.what) {
			case 1:
				String result = (String) msg.obj;
				JSONObject obj;
				try {
					obj = new JSONObject(result);
					String isSuccess = obj.getString("isSuccess");
					String reson = obj.getString("reason");
					if ("true".equals(isSuccess)) {
						ToastTools.showToastLong("发起成功!", getActivity());
						reset();
					} else {
						ToastTools.showToastShort("发起失败!原因为：" + reson,
								getActivity());
					}
				} catch (JSONException e) {
					ToastTools.showToastShort("返回数据格式有误!", getActivity());
					e.printStackTrace();
				}
				break;
			case -1:
				ToastTools.showToastLong("发起失败!", getActivity());
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Handles the delete reply with the same key rules as createHandler, and also clears the form
	 * on success.
	 */
	private Handler deleteHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			PDUtils.closeProgressDialog();
			switch (msg.what) {
			case 1:
				String result = (String) msg.obj;
				JSONObject obj;
				try {
					obj = new JSONObject(result);
					final String isSuccess = obj.getString("isSuccess");
					String reson = obj.getString("reason");
					if ("true".equals(isSuccess)) {
						ToastTools.showToastLong("取消成功!", getActivity());
						reset();
					} else {
						ToastTools.showToastShort("取消失败!原因为：" + reson,
								getActivity());
					}
				} catch (JSONException e) {
					ToastTools.showToastShort("返回数据格式有误!", getActivity());
					e.printStackTrace();
				}
				break;
			case -1:
				ToastTools.showToastLong("取消失败!", getActivity());
				break;
			default:
				break;
			}
		};
	};

	/**
	 * The reply must also carry an id key. Only when isSuccess is the text true is that id passed
	 * to showDialog, so the form stays filled until the launch or delete reply succeeds.
	 */
	private Handler submitHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			PDUtils.closeProgressDialog();
			switch (msg.what) {
			case 1:
				String result = (String) msg.obj;
				JSONObject obj;
				try {
					obj = new JSONObject(result);
					String isSuccess = obj.getString("isSuccess");
					String reson = obj.getString("reason");
					String id = obj.getString("id");
					if ("true".equals(isSuccess)) {
						showDialog(id);

					} else {
						ToastTools.showToastShort("提交失败!原因为：" + reson,
								getActivity());
					}
				} catch (JSONException e) {
					ToastTools.showToastShort("返回数据格式有误!", getActivity());
					e.printStackTrace();
				}

				break;
			case -1:
				ToastTools.showToastShort("提交失败!", getActivity());
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Clears the typed and chosen fields, both selection indexes, the parsed dates and all four
	 * flags. The level field, companyList, objList and the object chooser in dialog are left
	 * untouched.
	 */
	private void reset() {
		supervision_et_title.setText("");
		supervision_et_company.setText("");
		supervision_et_completetime.setText("");
		supervision_et_des.setText("");
		supervision_et_obj.setText("");
		supervision_et_handletime.setText("");
		i = 0;
		j = 0;
		handleDate = null;
		completeDate = null;
		isHandle = false;
		isComplete = false;
		isCompay = false;
		isObj = false;
	}

	// 级别派发
	private AlertDialog getLevelDialog(String title, final CharSequence[] items,
			int pos) {
		// Writes the picked level into its field, hides the object field for the first level and
		// shows it for the others.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title);
		builder.setSingleChoiceItems(items, pos,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						supervision_et_level.setText(items[item]);
						if (items[item].toString()
								.equalsIgnoreCase(levelstr[0])) {
							supervision_et_obj.setVisibility(View.INVISIBLE);
						} else {
							supervision_et_obj.setVisibility(View.VISIBLE);
						}
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		return alert;
	}

	/**
	 * One chooser builder for both companies and objects; isCompay or isObj, set by the field that
	 * started the flow, decides what a pick means, and pos pre-checks that row.
	 */
	private AlertDialog getDialog(String title, final CharSequence[] items,
			int pos) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title);
		builder.setSingleChoiceItems(items, pos,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						// A company pick stores its index, resets j and clears the object text.
						// Below the first level it fetches that company's objects: the second
						// level uses getAreaOfCompany, any other level getCountyOfCompany, with
						// body {companyId:'…'} from companyList.get(i).
						if (isCompay) {
							i = item;
							supervision_et_company.setText(items[item]);
							j = 0;
							supervision_et_obj.setText("");
							if (!supervision_et_level.getText().toString()
									.equals(levelstr[0])) {
								String urltmp = "";
								if (supervision_et_level.getText().toString()
										.equals(levelstr[1])) {
									urltmp = XNetUtils.getAbsolutePath(
											"superviseQuery", "getAreaOfCompany",
											getActivity());
								} else {
									urltmp = XNetUtils.getAbsolutePath(
											"superviseQuery",
											"getCountyOfCompany",
											getActivity());
								}
								final String url = urltmp;
								final String params = "{companyId:'"
										+ companyList.get(i).getId() + "'}";
								PDUtils.showProgressDialog(getActivity(), "提示",
										"获取派发对象中...");
								new Thread(new Runnable() {

									@Override
									public void run() {
										String result = NewNetUtil.get(url,
												params);
										if (TextUtils.isEmpty(result)||"null".equals(result)) {
											getObjHandler
													.sendEmptyMessage(-1);
										} else {
											Message msg = getObjHandler
													.obtainMessage();
											msg.obj = result;
											msg.what = 1;
											getObjHandler.sendMessage(msg);
										}
									}
								}).start();
							}
						}

						// An object pick only records its index and name; no fetch follows.
						if (isObj) {
							j = item;
							supervision_et_obj.setText(items[item]);
						}
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		return alert;
	}

	/**
	 * Created on the first showProgressDialog call and reused after that; closeProgressDialog
	 * dismisses it only while it is showing, so calling it with nothing open does nothing.
	 */
	private ProgressDialog progressDialog = null;

	protected void showProgressDialog() {
		if (progressDialog == null)
			progressDialog = new ProgressDialog(getActivity());
		progressDialog.setTitle("加载数据");
		progressDialog.setMessage("正在加载数据，请稍后……");
		progressDialog.show();
	}

	protected void closeProgressDialog() {
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
