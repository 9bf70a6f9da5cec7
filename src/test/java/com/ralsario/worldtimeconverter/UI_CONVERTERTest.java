/*
 * Tests the converter page. Zones picked in the zone dialog fill the from and to fields, and the
 * convert button turns the picker's time in the from zone into the to zone's time. Joda-Time's
 * default zone and clock are global, so the @After method restores both, and a fixed clock or
 * changed zone does not carry into later tests.
 */
package com.ralsario.worldtimeconverter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UI_CONVERTERTest {
	/**
	 * Captured when the test instance is built, before the test body runs.
	 */
	private final DateTimeZone startZone = DateTimeZone.getDefault();

	@After
	public void restoreDefaultZoneAndClock() {
		DateTimeZone.setDefault(startZone);
		DateTimeUtils.setCurrentMillisSystem();
	}

	@Test
	public void convertsPickerTimeFromOneZoneToAnotherOrAsksForTheZone() {
		UI_CONVERTER converter = Screens.start().convert;
		assertEquals(DateTimeZone.getDefault().toString(), converter.txtfrom.getText().toString());
		converter.btn1.performClick();
		Screens.pickZone("Asia/Tokyo");
		converter.btn2.performClick();
		Screens.pickZone("Asia/Kolkata");
		assertEquals("Asia/Tokyo", converter.txtfrom.getText().toString());
		assertEquals("Asia/Kolkata", converter.txtto.getText().toString());
		converter.timePicker1.setHour(10);
		converter.timePicker1.setMinute(30);
		converter.btnconverter.performClick();
		// Tokyo is UTC+9 and Kolkata is UTC+5:30, so 10:30 in Tokyo is 01:30 UTC, which is 07:00
		// in Kolkata.
		assertEquals("07:00", converter.lblresult.getText().toString());

		// First an empty target, then an unknown zone ID. Each shows the select-zone dialog and
		// leaves the previous result unchanged.
		converter.txtto.setText("");
		converter.btnconverter.performClick();
		assertEquals(converter.getString(R.string.pleaseselecttimezone),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("07:00", converter.lblresult.getText().toString());

		converter.txtto.setText("Asia/Nowhere");
		converter.btnconverter.performClick();
		assertEquals(converter.getString(R.string.pleaseselecttimezone),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("07:00", converter.lblresult.getText().toString());
	}

	@Test
	public void aTimeInTheHourThatDaylightSavingSkipsMovesForwardByAnHour() {
		// 10 March 2024: New York's clocks go from 02:00 to 03:00.
		DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 3, 10, 17, 0, DateTimeZone.UTC).getMillis());
		// The clock is fixed on the day when New York skips from 02:00 to 03:00, so the picker
		// works on that day.
		UI_CONVERTER converter = Screens.start().convert;
		converter.timePicker1.setHour(2);
		converter.timePicker1.setMinute(30);
		converter.btn1.performClick();
		Screens.pickZone("America/New_York");
		// 02:30 does not exist in New York that day, so picking the zone moves the hour to 3.
		assertEquals(3, (int) converter.timePicker1.getHour());
		converter.btn2.performClick();
		Screens.pickZone("Asia/Tokyo");
		// With the hour set back to 2, the result 16:30 comes from 03:30 EDT (UTC−4) = 07:30 UTC,
		// which is 16:30 in Tokyo. The skipped time is therefore converted as an hour later.
		converter.timePicker1.setHour(2);
		converter.btnconverter.performClick();
		assertEquals("16:30", converter.lblresult.getText().toString());
	}
}
