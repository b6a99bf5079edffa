package com.caldanor.bss.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.caldanor.bss.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期时间选择对话框：选好的日期和时间以 "yyyy-MM-dd HH:mm" 写进传入的控件。
 */
public class DateTimePickerDialog {
	private Activity activity;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public DateTimePickerDialog(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 弹出日期时间选择框，初始值为当前时间加 addDays 天。
	 */
	public AlertDialog dateTimePicKDialog(final TextView inputDate, int addDays) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, addDays);
		View dateTimeLayout = View.inflate(activity, R.layout.datetime, null);
		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

		AlertDialog ad = new AlertDialog.Builder(activity).setTitle("请选择处理时限")
				.setView(dateTimeLayout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						inputDate.setText(getDateTime());
					}
				}).setNegativeButton("取消", null).show();
		return ad;
	}

	private String getDateTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
				timePicker.getCurrentMinute());
		return sdf.format(calendar.getTime());
	}
}
