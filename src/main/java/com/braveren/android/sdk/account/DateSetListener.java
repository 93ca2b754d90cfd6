/*
 * Moves the date picked in a DatePickerDialog into the owning PersonInfoView's shared calendar,
 * then has that view redraw its birthday text.
 */
package com.braveren.android.sdk.account;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Date;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

	final PersonInfoView owner;
	
	DateSetListener(PersonInfoView owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// The Date constructor takes years since 1900 and a zero-based month, as DatePicker
		// reports it, so 1990, 4, 12 becomes 12 May 1990.
		Date date = new Date(year - 1900, monthOfYear, dayOfMonth);
		owner.calendar.setTime(date);
		owner.updateBirthText();
	}

}
