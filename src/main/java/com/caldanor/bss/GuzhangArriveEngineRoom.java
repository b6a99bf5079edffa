/*
 * Shows a work order's details as a table of key/value rows parsed from the JSON passed in the
 * launching intent, followed by longitude and latitude rows and a bottom bar of location, photo
 * and, for the "complete" stage, evaluate buttons. The two refresh buttons set flags and show
 * dialog 0. The base class then calls back into enableBtn or one of the disableBtnAndInit
 * overloads, which update the coordinate rows and the buttons' enabled state. The photo button
 * opens the camera only after declareVar reports a GPS value. The evaluate dialog and initBackOper
 * return RESULT_OK to the caller only after the stage's photo and photo time are set, while the
 * title back button always returns RESULT_CANCELED.
 */
package com.caldanor.bss;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.caldanor.bss.common.XunjianDetailKeyValue;
import com.caldanor.bss.controlList.GuzhangListDetailInfo;
import com.caldanor.common.view.CustomDialog;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Uses BaseRoom for the title bar, the layout helpers, the location dialog and the flags isStart,
 * isStartGPS and isSuccess.
 */
public class GuzhangArriveEngineRoom extends BaseRoom {

	private LinearLayout assessLayout;
	private TextView currentLongtitudeTV;
	private TextView currentLatitudeTV;
	private TextView currentLongtitudeTVT;
	private TextView currentLatitudeTVT;
	private Button evaluateBtn;
	/**
	 * JSON text from the intent extra "detailStr", parsed once in onCreate into
	 * xunJianListDetailInfo, which is left null when parsing fails.
	 */
	private String detailStr;
	/**
	 * Stage string from the intent: "complete" adds the evaluate button, and "arrive" or
	 * "complete" decides which photo and time pair must be set before leaving.
	 */
	private String huanJie;
	private GuzhangListDetailInfo xunJianListDetailInfo;
	private Button reGetGPSBtn;
	private Button reGetLBSBtn;
	/**
	 * 头部返回按钮
	 */
	private Button allbackBtn;
	/**
	 * 头部取消按钮
	 */
	private Button allquitBtn;
	/**
	 * 头部标题
	 */
	private TextView alltitleTv;
	/**
	 * 拍照按钮
	 */
	private Button getPhotoBtn;

	/**
	 * The dialog views below are reassigned each time showEvaluateDialog inflates a new layout, so
	 * the change listener always works on the most recent dialog.
	 */
	private LinearLayout evaluateLayout;
	private RadioGroup isSatisfiedRG;
	/** 不满意按钮 */
	private RadioButton satisfiedFalseBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		detailStr = this.getIntent().getStringExtra("detailStr");
		huanJie = this.getIntent().getStringExtra("huanJie");
		LinearLayout mainLayout = createMainLayout();
		setContentView(mainLayout);
		allbackBtn = initTitle(allbackBtn, allquitBtn, alltitleTv,
				"工单详情", true);
		allbackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaving through the title back button skips the photo checks in initBackOper.
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});

		// The TypeToken gives Gson the target type; a malformed string is caught and leaves the
		// info null instead of ending the screen.
		Type typelist = new TypeToken<GuzhangListDetailInfo>() {
		}.getType();
		Gson gson = new Gson();
		try {
			xunJianListDetailInfo = gson.fromJson(detailStr, typelist);
		} catch (JsonSyntaxException e1) {
			xunJianListDetailInfo = null;
			e1.printStackTrace();
		}

		TableLayout tab = new TableLayout(this);
		tab.setStretchAllColumns(true);
		ScrollView scrollView = createParentScrollLayout(tab, displayHeight);
		mainLayout.addView(scrollView);
		LinkedList<XunjianDetailKeyValue> listDetail = null;
		// Both the list lookup and the loop catch every exception, so a null info or a null list
		// gives a table with no detail rows, and a row that throws stops any further rows.
		try {
			listDetail = xunJianListDetailInfo.getDetaillist();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			for (Iterator<XunjianDetailKeyValue> it = listDetail.iterator(); it
					.hasNext();) {
				XunjianDetailKeyValue xdkv = it.next();
				tab.addView(createDetailItem(xdkv));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Coordinates from the launching intent are shown as they are until a location callback
		// overwrites them.
		currentLongtitudeTVT = createItemT(
				getResources().getString(R.string.xunjiancurrentlongtitude));
		currentLongtitudeTV = createItem(getIntent().getStringExtra("longtitude"));
		tab.addView(createLinearLayoutItem(currentLongtitudeTVT,
				currentLongtitudeTV));
		currentLatitudeTVT = createItemT(getResources().getString(
				R.string.xunjiancurrentlatitude));
		currentLatitudeTV = createItem(getIntent().getStringExtra("latitude"));
		tab.addView(createLinearLayoutItem(currentLatitudeTVT, currentLatitudeTV));
		LinearLayout linearLayout = createBottomLayout();
		reGetGPSBtn = createButtonHjItem(getResources().getString(
				R.string.xunjianregetgps));
		reGetLBSBtn = createButtonHjItem(getResources().getString(
				R.string.xunjianregetlbs));
		getPhotoBtn = createButtonHjItem(getResources().getString(
				R.string.xunjiangetphoto));
		// The evaluate button is created only for the "complete" stage and is added to the bar
		// before the other three buttons.
		if ("complete".equals(huanJie)) {
			evaluateBtn = createButtonHjItem(getResources().getString(
					R.string.order_evaluate));
			linearLayout.addView(evaluateBtn);
		}
		linearLayout.addView(reGetGPSBtn);
		linearLayout.addView(reGetLBSBtn);
		linearLayout.addView(getPhotoBtn);
		mainLayout.addView(linearLayout);
		this.initContollerListener();
	}

	/**
	 * Must run after onCreate has created the buttons; evaluateBtn gets a listener only under the
	 * same "complete" test that created it, so it is never null here.
	 */
	private void initContollerListener() {
		getPhotoBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The camera opens only once declareVar returns a non-null GPS value; its result
				// comes back under request code 100, with "source" set to "arrive".
				if (declareVar.getIsGps() == null) {
					Toast.makeText(GuzhangArriveEngineRoom.this,
							"经纬度尚未获取到，请先获取经纬度！", Toast.LENGTH_LONG).show();
				} else {
					Intent getImageByCamera = new Intent(
							GuzhangArriveEngineRoom.this,
							CamraActivity.class);
					getImageByCamera.putExtra("source", "arrive");
					startActivityForResult(getImageByCamera, 100);
				}
			}
		});
		reGetLBSBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets the base class flag and then shows dialog 0.
				isStart = true;
				GuzhangArriveEngineRoom.this.showDialog(0);
			}
		});
		reGetGPSBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing happens when isGPSOpen returns false; otherwise the GPS flag is set and
				// the task toggled on before dialog 0 appears.
				boolean isOpen = GuzhangArriveEngineRoom.this.isGPSOpen();
				if (isOpen) {
					isStartGPS = true;
					toggleGPSLBSTask(true);
					GuzhangArriveEngineRoom.this.showDialog(0);
				}
			}
		});
		if ("complete".equals(huanJie)) {
			evaluateBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no photo or photo time for the current stage, a toast is shown and the
					// dialog does not open.
					if (huanJie.equals("arrive")) {
						if (declareVar.getPhoto() == null
								|| declareVar.getPhototime() == null) {
							Toast.makeText(GuzhangArriveEngineRoom.this, "请先拍照",
									Toast.LENGTH_LONG).show();
							return;
						}
					} else if (huanJie.equals("complete")) {
						if (declareVar.getPhoto2() == null
								|| declareVar.getPhotoTime2() == null) {
							Toast.makeText(GuzhangArriveEngineRoom.this, "请先拍照",
									Toast.LENGTH_LONG).show();
							return;
						}
					}
					showEvaluateDialog();
				}
			});
		}
	}

	/**
	 * Inflates a new dialog on each call and stores the radio group, the unsatisfied button and
	 * the assessment area in fields shared with isSatisfiedRGCheckChangeListener.
	 */
	private void showEvaluateDialog() {
		evaluateLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.order_evaluate_dialog, null);
		isSatisfiedRG = (RadioGroup) evaluateLayout
				.findViewById(R.id.is_satisfied);
		satisfiedFalseBtn = (RadioButton) evaluateLayout
				.findViewById(R.id.satisfied_false);
		assessLayout = (LinearLayout) evaluateLayout
				.findViewById(R.id.assess_content);
		isSatisfiedRG.setOnCheckedChangeListener(isSatisfiedRGCheckChangeListener);

		final Button cancelBtn = (Button) evaluateLayout
				.findViewById(R.id.cancel_btn);
		final Button submitBtn = (Button) evaluateLayout
				.findViewById(R.id.submit_btn);
		final EditText contentText = (EditText) evaluateLayout
				.findViewById(R.id.content_et);

		final CheckBox evaluate1Box = (CheckBox) evaluateLayout
				.findViewById(R.id.evaluate1_rb);
		final CheckBox evaluate2Box = (CheckBox) evaluateLayout
				.findViewById(R.id.evaluate2_rb);
		final CheckBox evaluate3Box = (CheckBox) evaluateLayout
				.findViewById(R.id.evaluate3_rb);
		final CheckBox evaluate4Box = (CheckBox) evaluateLayout
				.findViewById(R.id.evaluate4_rb);
		final CheckBox evaluate5Box = (CheckBox) evaluateLayout
				.findViewById(R.id.evaluate5_rb);
		final CheckBox evaluate6Box = (CheckBox) evaluateLayout
				.findViewById(R.id.evaluate6_rb);
		final CheckBox evaluate7Box = (CheckBox) evaluateLayout
				.findViewById(R.id.evaluate7_rb);
		final TextView evaluate1Text = (TextView) evaluateLayout
				.findViewById(R.id.evaluate1_text);
		final TextView evaluate2Text = (TextView) evaluateLayout
				.findViewById(R.id.evaluate2_text);
		final TextView evaluate3Text = (TextView) evaluateLayout
				.findViewById(R.id.evaluate3_text);
		final TextView evaluate4Text = (TextView) evaluateLayout
				.findViewById(R.id.evaluate4_text);
		final TextView evaluate5Text = (TextView) evaluateLayout
				.findViewById(R.id.evaluate5_text);
		final TextView evaluate6Text = (TextView) evaluateLayout
				.findViewById(R.id.evaluate6_text);
		final TextView evaluate7Text = (TextView) evaluateLayout
				.findViewById(R.id.evaluate7_text);
		final CustomDialog dialog = new CustomDialog(this, R.style.dialog,
				evaluateLayout);
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		submitBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// otherValue stays empty unless the unsatisfied path reads the text field.
				String evaluateValue = "",otherValue = "";
				// With unsatisfied checked, at least one reason is required; any other state
				// returns the fixed satisfied label with an empty otherValue.
				if (satisfiedFalseBtn.isChecked()) {
					// Joins the labels of the checked boxes with commas; for example, boxes 2 and
					// 5 checked give "label2,label5," and the trailing comma is cut below.
					if (evaluate1Box.isChecked()) {
						evaluateValue += evaluate1Text.getText() + ",";
					}
					if (evaluate2Box.isChecked()) {
						evaluateValue += evaluate2Text.getText() + ",";
					}
					if (evaluate3Box.isChecked()) {
						evaluateValue += evaluate3Text.getText() + ",";
					}
					if (evaluate4Box.isChecked()) {
						evaluateValue += evaluate4Text.getText() + ",";
					}
					if (evaluate5Box.isChecked()) {
						evaluateValue += evaluate5Text.getText() + ",";
					}
					if (evaluate6Box.isChecked()) {
						evaluateValue += evaluate6Text.getText() + ",";
					}
					if (evaluate7Box.isChecked()) {
						evaluateValue += evaluate7Text.getText() + ",";
					}

					// An empty string means no box was checked, so a toast asks for an evaluation
					// and the dialog stays open.
					if (evaluateValue.length() > 0) {
						evaluateValue = evaluateValue.substring(0,
								evaluateValue.length() - 1);
						otherValue = contentText.getText().toString();
						Intent data = new Intent();
						Bundle bundle = new Bundle();
						// Both values go back to the caller as RESULT_OK extras before the
						// activity finishes.
						bundle.putSerializable("evaluateValue", evaluateValue);
						bundle.putSerializable("otherValue", otherValue);
						data.putExtras(bundle);
						setResult(Activity.RESULT_OK, data);
						finish();
					} else {
						Toast.makeText(GuzhangArriveEngineRoom.this,
								"请对工单进行评价!", Toast.LENGTH_LONG).show();
						return;
					}
				} else {
					evaluateValue = "满意";
					Intent data = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("evaluateValue", evaluateValue);
					bundle.putSerializable("otherValue", otherValue);
					data.putExtras(bundle);
					setResult(Activity.RESULT_OK, data);
					finish();
				}
			}
		});
		dialog.show();
	}

	/**
	 * Picking unsatisfied shows the assessment area at wrap-content height. Any other choice
	 * clears all seven boxes and the free text and collapses the area to zero height, so switching
	 * back to unsatisfied starts from an empty form.
	 */
	OnCheckedChangeListener isSatisfiedRGCheckChangeListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (satisfiedFalseBtn.isChecked()) {
				assessLayout
						.setLayoutParams(new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			} else {
				final EditText contentText = (EditText) evaluateLayout
						.findViewById(R.id.content_et);
				final CheckBox evaluate1Box = (CheckBox) evaluateLayout
						.findViewById(R.id.evaluate1_rb);
				final CheckBox evaluate2Box = (CheckBox) evaluateLayout
						.findViewById(R.id.evaluate2_rb);
				final CheckBox evaluate3Box = (CheckBox) evaluateLayout
						.findViewById(R.id.evaluate3_rb);
				final CheckBox evaluate4Box = (CheckBox) evaluateLayout
						.findViewById(R.id.evaluate4_rb);
				final CheckBox evaluate5Box = (CheckBox) evaluateLayout
						.findViewById(R.id.evaluate5_rb);
				final CheckBox evaluate6Box = (CheckBox) evaluateLayout
						.findViewById(R.id.evaluate6_rb);
				final CheckBox evaluate7Box = (CheckBox) evaluateLayout
						.findViewById(R.id.evaluate7_rb);
				evaluate1Box.setChecked(false);
				evaluate2Box.setChecked(false);
				evaluate3Box.setChecked(false);
				evaluate4Box.setChecked(false);
				evaluate5Box.setChecked(false);
				evaluate6Box.setChecked(false);
				evaluate7Box.setChecked(false);
				contentText.setText("");
				assessLayout.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, 0));
			}
		}
	};

	/**
	 * 使重新获取GPS和基站定位按钮可以操作
	 */
	@Override
	protected void enableBtn() {
		// Base class callback that re-enables both refresh buttons, undoing the disabling in
		// disableBtnAndInit.
		super.enableBtn();
		reGetGPSBtn.setClickable(true);
		reGetGPSBtn.setEnabled(true);
		reGetLBSBtn.setClickable(true);
		reGetLBSBtn.setEnabled(true);
	}

	/**
	 * 定位成功时禁用定位按钮，并显示当前经纬度
	 * 
	 * @param location
	 */
	@Override
	protected void disableBtnAndInit(Location location) {
		// The base method runs first and isSuccess is read after it, so the refresh buttons are
		// disabled only when that flag is set.
		super.disableBtnAndInit(location);
		if (isSuccess) {
			reGetGPSBtn.setClickable(false);
			reGetGPSBtn.setEnabled(false);
			reGetLBSBtn.setClickable(false);
			reGetLBSBtn.setEnabled(false);
		}
		if (location.getLatitude() == Double.MIN_VALUE) {
			// 纬度为 Double.MIN_VALUE 表示定位失败
			currentLatitudeTV.setText("获取失败");
			currentLongtitudeTV.setText("获取失败");
		} else {
			// Rounds half-up to two decimals through BigDecimal; for example, a latitude of
			// 39.9155 becomes 39.92, and a value rounding to 116.40 prints as "116.4" because the
			// double conversion drops trailing zeros.
			BigDecimal bg = new BigDecimal(location.getLatitude());
			double lati1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP)
					.doubleValue();
			BigDecimal bg1 = new BigDecimal(location.getLongitude());
			double longti1 = bg1.setScale(2, BigDecimal.ROUND_HALF_UP)
					.doubleValue();
			String lati = lati1 + "";
			String longti = longti1 + "";
			currentLatitudeTV.setText(lati);
			currentLongtitudeTV.setText(longti);
		}
	}

	/**
	 * 定位成功时禁用定位按钮，并显示当前经纬度
	 * 
	 * @param location
	 */
	@Override
	protected void disableBtnAndInit(BDLocation location) {
		// Handles a BDLocation fix exactly as the Location overload handles its fix, including the
		// failure text and the two-decimal rounding.
		super.disableBtnAndInit(location);
		if (isSuccess) {
			reGetGPSBtn.setClickable(false);
			reGetGPSBtn.setEnabled(false);
			reGetLBSBtn.setClickable(false);
			reGetLBSBtn.setEnabled(false);
		}
		if (location.getLatitude() == Double.MIN_VALUE) {
			// 纬度为 Double.MIN_VALUE 表示定位失败
			currentLatitudeTV.setText("获取失败");
			currentLongtitudeTV.setText("获取失败");
		} else {
			BigDecimal bg = new BigDecimal(location.getLatitude());
			double lati1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP)
					.doubleValue();
			BigDecimal bg1 = new BigDecimal(location.getLongitude());
			double longti1 = bg1.setScale(2, BigDecimal.ROUND_HALF_UP)
					.doubleValue();
			String lati = lati1 + "";
			String longti = longti1 + "";
			currentLatitudeTV.setText(lati);
			currentLongtitudeTV.setText(longti);
		}
	}

	/**
	 * 某些activity需要设置返回按钮
	 */
	@Override
	protected void initBackOper() {
		// The photo and photo time for the current stage must both be set; if either is missing, a
		// toast is shown and the screen stays open.
		if (huanJie.equals("arrive")) {
			if (declareVar.getPhoto() == null
					|| declareVar.getPhototime() == null) {
				Toast.makeText(this, "请先拍照", Toast.LENGTH_LONG).show();
				return;
			}
		} else if (huanJie.equals("complete")) {
			if (declareVar.getPhoto2() == null
					|| declareVar.getPhotoTime2() == null) {
				Toast.makeText(this, "请先拍照", Toast.LENGTH_LONG).show();
				return;
			}
		}

		// Only the "arrive" stage finishes here with RESULT_OK; for "complete" or any other stage,
		// the method returns without closing.
		if (huanJie.equals("arrive")) {
			setResult(RESULT_OK);
			finish();
		}
	}

}
