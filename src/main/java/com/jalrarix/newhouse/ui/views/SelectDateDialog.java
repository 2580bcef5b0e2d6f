/*
 * Shows a centered date-picker dialog that opens on today plus day and accepts only dates from
 * that base day up to, but not including, three months after it. Each picker change goes through
 * checkDate, which either accepts the date and records a "year/month/day" string and a seconds
 * timestamp, or moves the picker back into range. OK passes the last accepted values to the
 * listener and dismisses. If no change was ever accepted, OK uses the picker's current date.
 * setDay must be called before onCreate runs.
 */
package com.jalrarix.newhouse.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import com.jalrarix.newhouse.R;

import java.util.Calendar;

public class SelectDateDialog extends Dialog {

    private Context mContext;
    
    /**
     * 日期选择监听
     */
    private SelectDateListener dateListener;
    
    private DatePicker datePicker;
    
    private String dateStr;
    /**
     * Seconds since the epoch for the accepted date. Only year, month and day are set on a fresh
     * Calendar, so it keeps the current time of day.
     */
    private long dateTime;
    
    /**
     * 基础日期 需要选的日期位于当前日期的多少天以后
     */
    private int day = 1;
    
	public SelectDateDialog(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Sets the offset from today to the first selectable day. Both onCreate and every checkDate
	 * call read it, so 0 allows today.
	 */
	public void setDay(int day) {
		this.day = day;
	}

	public void setDateListener(SelectDateListener dateListener) {
		this.dateListener = dateListener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_date_layout);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		getWindow().setGravity(Gravity.CENTER);
		
		datePicker = (DatePicker) findViewById(R.id.datepicker);
		Calendar calendar = Calendar.getInstance();
		// The picker opens on the first allowed day; with the default of 1 that is tomorrow.
		calendar.add(Calendar.DAY_OF_MONTH, day);
		int year = calendar.get(Calendar.YEAR);
		int month =calendar.get(Calendar.MONTH);
		// This local shadows the day field, which is why checkDate reads this.day.
		int day =calendar.get(Calendar.DAY_OF_MONTH);
		datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				if(checkDate(year, monthOfYear, dayOfMonth)) {
					// Calendar months are 0-based, so monthOfYear 2 with dayOfMonth 5 becomes
					// "Y/3/5". A rejected change leaves dateStr and dateTime at their last
					// accepted values.
					dateStr = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
					
					Calendar cal = Calendar.getInstance();
					cal.set(Calendar.YEAR, year);
					cal.set(Calendar.MONTH, monthOfYear);
					cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					dateTime = cal.getTimeInMillis()/1000;
				}
			}
		});
		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(dateListener != null) {
					// No change has been accepted yet, so the values are read straight from the
					// picker.
					if(dateStr == null) {
						initDateStr();
					}
					dateListener.selectedDate(dateStr, dateTime);
				}
				dismiss();
				
			}
		});
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				
			}
		});
	}
	
	private void initDateStr() {
		dateStr = datePicker.getYear() + "/" + (datePicker.getMonth() + 1) + "/" + datePicker.getDayOfMonth();
		
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, datePicker.getYear());
		cal.set(Calendar.MONTH, datePicker.getMonth());
		cal.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
		dateTime = cal.getTimeInMillis()/1000;
	}
	
	/**
	 * Returns true only for a date inside the window. Otherwise it moves the picker and returns
	 * false. Example: with the base day in month 4, picking an earlier month of the same year
	 * resets the month to 4 and keeps the picked day.
	 */
	private boolean checkDate(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, this.day);
		int curYear = calendar.get(Calendar.YEAR);
		int curMonth =calendar.get(Calendar.MONTH);
		int curDay =calendar.get(Calendar.DAY_OF_MONTH);

		//所选日期是否在3个月期限以内
		boolean is3month = isBeyond3Month(calendar, year, month, day);
		if(is3month){
			// Each correction replaces only the field that is too early and keeps the picked
			// values for the others.
			if(year < curYear) {
				datePicker.updateDate(curYear, month, day);
				return false;
			}
			
			
			if(year == curYear) {
				if(month < curMonth) {
					datePicker.updateDate(year, curMonth, day);
					return false;
				}
				
				if(month == curMonth && day < curDay) {
					datePicker.updateDate(year, month, curDay);
					return false;
				}
			}
			return true;
		}else{
			// Steps back one day from the limit, to the last date that passes the strict
			// greater-than test.
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			Toast.makeText(mContext, "超出3个月期限", Toast.LENGTH_LONG).show();
			return false;
		}
	}
	
	/**
	 * Returns true when the picked date is before the given calendar moved three months forward,
	 * which means it is inside the window. A date on the limit day itself does not count as
	 * inside.
	 */
	public boolean isBeyond3Month(Calendar calendar,int year,int month,int day){
		Calendar cal_3_later = calendar;
		//基础时间加上3个月
		cal_3_later.add(cal_3_later.MONTH, 3);
		Calendar calendar_ = Calendar.getInstance();
		calendar_.set(Calendar.YEAR,year);
		calendar_.set(Calendar.MONTH,month);
		calendar_.set(Calendar.DAY_OF_MONTH, day);
		//比较毫秒数，判断3个月以后的时间是否大于所选时间
		return cal_3_later.getTimeInMillis() > calendar_.getTimeInMillis();
	}
	
    public interface SelectDateListener {
    	void selectedDate(String dateStr, long date);
    }
}
