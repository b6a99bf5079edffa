/*
 * Takes the date picked in a DatePickerDialog and writes it into a text field of the activity that
 * built the listener, with flag choosing the branch. Each constructor stores its activity in a
 * field of its own and leaves the others null, so a flag works only with the constructor whose
 * activity its branch reads. For the yinhuantime flag a TimePickerDialog follows, and the field
 * gets the date and the chosen time together.
 */
package com.caldanor.bss.listeners;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.caldanor.bss.BaseStationActivity;
import com.caldanor.bss.ElectWorkActivity;
import com.caldanor.bss.FaultWorkActivity;
import com.caldanor.bss.NewSuigongGXWorkActivity;
import com.caldanor.bss.NewSuigongJZWorkActivity;
import com.caldanor.bss.R;
import com.caldanor.bss.WorkOrderActivity;
import com.caldanor.bss.YinHuanActivity;
import com.caldanor.bss.common.MyHandler;

import java.util.Calendar;

public class BaseStationListDateListeners implements DatePickerDialog.OnDateSetListener {
    private String flag;
    private BaseStationActivity bsi;
    private WorkOrderActivity wokodr;
    private Calendar cal;
    private MyHandler mh;
    private FaultWorkActivity faultOrd;
    private YinHuanActivity ya;
    private ElectWorkActivity ele_wokodr;
    private NewSuigongGXWorkActivity gxSg;
    private NewSuigongJZWorkActivity jzSg;
    /**
     * Set only by the BaseStationActivity constructor; every other constructor leaves it false.
     */
    private boolean flags = false;

    public BaseStationListDateListeners(String flag, BaseStationActivity bsi,
	    Calendar cal, MyHandler mh, boolean flags) {
	super();
	this.flag = flag;
	this.bsi = bsi;
	this.cal = cal;
	this.mh = mh;
	this.flags = flags;
    }

    public BaseStationListDateListeners(String flag, WorkOrderActivity bsi,
	    Calendar cal, MyHandler mh) {
	super();
	this.flag = flag;
	this.wokodr = bsi;
	this.cal = cal;
	this.mh = mh;
    }

    public BaseStationListDateListeners(String flag, FaultWorkActivity faultOrd,
	    Calendar cal, MyHandler mh) {
	super();
	this.flag = flag;
	this.faultOrd = faultOrd;
	this.cal = cal;
	this.mh = mh;
    }

    public BaseStationListDateListeners(String flag, YinHuanActivity ya,
	    Calendar cal, MyHandler mh) {
	this.flag = flag;
	this.ya = ya;
	this.cal = cal;
	this.mh = mh;
    }

    public BaseStationListDateListeners(String flag, ElectWorkActivity ele,
	    Calendar cal, MyHandler mh) {
	super();
	this.flag = flag;
	this.ele_wokodr = ele;
	this.cal = cal;
	this.mh = mh;
    }

    public BaseStationListDateListeners(String flag,
	    NewSuigongGXWorkActivity ya, Calendar cal, MyHandler mh) {
	this.flag = flag;
	this.gxSg = ya;
	this.cal = cal;
	this.mh = mh;
    }

    public BaseStationListDateListeners(String flag,
	    NewSuigongJZWorkActivity ya, Calendar cal, MyHandler mh) {
	this.flag = flag;
	this.jzSg = ya;
	this.cal = cal;
	this.mh = mh;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int year, int month, int day) {
	// flag must be non-null because equals is called on it, and a flag that matches no branch
	// changes nothing. DatePicker months start at 0, hence month + 1, and nothing is zero-padded:
	// month 2 and day 7 end the text with -3-7.
	if (flag.equals("FaultWork_hf_time_text")) {
	    // Needs the FaultWorkActivity constructor; with any other constructor faultOrd is null
	    // here.
	    EditText datetxt = (EditText) faultOrd
		    .findViewById(R.id.FaultWork_hf_time_text);
	    datetxt.setText(year + "-" + (month + 1) + "-" + day);
	} else if (flag.equals("woetime")) {
	    // the end-time flag is accepted but does nothing

	} else if (flag.equals("yinhuantime")) {
	    // Needs the YinHuanActivity constructor. The date is not written yet; showDialog writes it
	    // along with the time.
	    EditText datetxt = (EditText) ya.findViewById(R.id.handletimeet);
	    String t = year + "-" + (month + 1) + "-" + day;
	    showDialog(ya, t, datetxt);
	}

    }

    /**
     * Opens a 24-hour TimePickerDialog on the given activity, starting at the current hour and
     * minute, and once a time is set writes t, a space and hour:minute into datetxt. Minutes are
     * not padded, so 9 and 5 give 9:5; if the dialog is dismissed without a time, the field keeps
     * its old text.
     */
    private void showDialog(final YinHuanActivity yinhuan, final String t,
	    final EditText datetxt) {
	Calendar c = Calendar.getInstance();
	int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
	int minute = c.get(Calendar.MINUTE);
	TimePickerDialog time = new TimePickerDialog(yinhuan,
		new TimePickerDialog.OnTimeSetListener() {
		    @Override
		    public void onTimeSet(TimePicker view, int hourOfDay,
			    int minute) {
			datetxt.setText(t + " " + hourOfDay + ":" + minute);
		    }
		}, hourOfDay, minute, true);
	time.show();

    }

    /**
     * Same as the YinHuanActivity overload, but the dialog belongs to an ElectWorkActivity; which
     * overload runs depends on the static type of the first argument.
     */
    private void showDialog(final ElectWorkActivity ele_fdgd,
	    final String t, final EditText datetxt) {
	Calendar c = Calendar.getInstance();
	int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
	int minute = c.get(Calendar.MINUTE);
	TimePickerDialog time = new TimePickerDialog(ele_fdgd,
		new TimePickerDialog.OnTimeSetListener() {
		    @Override
		    public void onTimeSet(TimePicker view, int hourOfDay,
			    int minute) {
			datetxt.setText(t + " " + hourOfDay + ":" + minute);
		    }
		}, hourOfDay, minute, true);
	time.show();

    }

}
