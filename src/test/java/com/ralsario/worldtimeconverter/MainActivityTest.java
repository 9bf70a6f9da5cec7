/*
 * Checks two things. Creating MainActivity must print lines for UTC and for Paris that name
 * Europe/Paris. The settings menu item must report that it was handled.
 */
package com.ralsario.worldtimeconverter;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void createPrintsZoneLinesAndSettingsItemIsConsumed() throws Exception {
		// A one-element array lets the lambda pass the built activity back out to the test.
		MainActivity[] activity = new MainActivity[1];
		String printed = Screens.printed(() -> activity[0] = Robolectric.buildActivity(MainActivity.class).setup().get());
		assertTrue(printed.contains("UTC (Zulu) time zone: "));
		assertTrue(printed.contains("Paris France (Joda-Time zone): "));
		assertTrue(printed.contains("Europe/Paris"));
		assertTrue(activity[0].onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)));
	}
}
