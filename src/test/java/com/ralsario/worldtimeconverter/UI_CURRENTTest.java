/*
 * Tests the current-times page. It covers the zones listed on a first start, their times
 * refreshing as the clock moves, adding a zone through the search dialog, deleting through the
 * item dialogs, and the ad counters. Rows are read by building each row view from the list's
 * adapter. stored reads the zone table through a fresh myUserData. Tests that fix Joda-Time's
 * clock rely on the @After method to restore the system clock.
 */
package com.ralsario.worldtimeconverter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UI_CURRENTTest {

	@After
	public void realClock() {
		DateTimeUtils.setCurrentMillisSystem();
	}

	/**
	 * Returns a row's title, time and date, in that order.
	 */
	private static String[] row(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return new String[] { ((TextView) row.findViewById(R.id.title)).getText().toString(),
				((TextView) row.findViewById(R.id.time)).getText().toString(),
				((TextView) row.findViewById(R.id.lbldate)).getText().toString() };
	}

	private static List<String> stored(MainEntrer activity) {
		myUserData data = new myUserData(activity);
		List<String> zones = Arrays.asList(data.loadCurrentZone());
		// Closes the helper this call opened, so no extra database connection stays open.
		data.dbhelper.close();
		return zones;
	}

	@Test
	public void firstStartListsDefaultZonesOnceWithTimesThatRefresh() throws Exception {
		// At 20:00 UTC, Tokyo (UTC+9) reads 05:00 on the next day and New York (UTC−5 in winter)
		// reads 15:00 on the same day.
		DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 1, 1, 20, 0, DateTimeZone.UTC).getMillis());
		MainEntrer activity = Screens.start();
		ListView list = activity.findViewById(R.id.listViewgroup);
		assertEquals(7, list.getAdapter().getCount());
		assertArrayEquals(new String[] { "Tokyo", "05:00:00", "02/01/2024" }, row(list, 1));
		assertArrayEquals(new String[] { "New York", "15:00:00", "01/01/2024" }, row(list, 5));

		DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 1, 1, 20, 1, 5, DateTimeZone.UTC).getMillis());
		// The clock moves on by 1 minute 5 seconds, and the list must refresh by itself. waitFor
		// stops after 500 rounds, so if the refresh never comes, the assert below fails.
		Screens.waitFor(() -> row(list, 5)[1].equals("15:01:05"));
		assertEquals("15:01:05", row(list, 5)[1]);

		// A second start over the same stored data must still list seven zones, which shows the
		// defaults are not added twice.
		MainEntrer restarted = Screens.start();
		ListView again = restarted.findViewById(R.id.listViewgroup);
		assertEquals(7, again.getAdapter().getCount());
		assertEquals("New York", row(again, 5)[0]);
	}

	@Test
	public void addDialogSearchesAndStoresTheTappedZone() {
		MainEntrer activity = Screens.start();
		shadowOf(activity).clickMenuItem(R.id.action_newfolder);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView zones = dialog.findViewById(R.id.listtimezone);
		// The list holds every zone ID Joda-Time knows, in getAvailableIDs order, so a zone's
		// position equals its index in that set.
		assertEquals(DateTimeZone.getAvailableIDs().size(), zones.getAdapter().getCount());
		AutoCompleteTextView txtkey = dialog.findViewById(R.id.txtkey);
		int kolkata = new ArrayList<>(DateTimeZone.getAvailableIDs()).indexOf("Asia/Kolkata");
		assertEquals("Kolkata", txtkey.getAdapter().getItem(kolkata));
		// Searching a prefix scrolls the list until the matching zone is the first visible row.
		txtkey.setText("Kolk");
		dialog.findViewById(R.id.btnsearch).performClick();
		Screens.idle();
		assertEquals(kolkata, zones.getFirstVisiblePosition());

		// Tapping the zone closes the dialog and appends the zone as the eighth row and the eighth
		// stored entry.
		Screens.pickZone("Asia/Kolkata");
		assertFalse(dialog.isShowing());
		ListView list = activity.findViewById(R.id.listViewgroup);
		assertEquals(8, list.getAdapter().getCount());
		assertEquals("Kolkata", row(list, 7)[0]);
		assertEquals("Asia/Kolkata", stored(activity).get(7));
	}

	@Test
	public void menuDeletesTheZoneOrCancels() {
		MainEntrer activity = Screens.start();
		ListView list = activity.findViewById(R.id.listViewgroup);
		// A long click opens a dialog titled Menu. Its second item cancels and leaves seven rows.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Menu", shadowOf(menu).getTitle().toString());
		shadowOf(menu).clickOnItem(1);
		assertEquals(7, list.getAdapter().getCount());

		// A plain click opens a dialog whose first item deletes. The first row goes from both list
		// and table, and Tokyo moves up.
		list.performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(6, list.getAdapter().getCount());
		assertEquals("Tokyo", row(list, 0)[0]);
		assertFalse(stored(activity).contains("Asia/Bangkok"));

		// Six more deletions of the first row empty the list and the table.
		for (int i = 0; i < 6; i++) {
			list.performItemClick(null, 0, 0);
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		}
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(stored(activity).isEmpty());
	}

	@Test
	public void adSettingsShowBannerAndInterstitialsOnCountedCalls() throws Exception {
		// The counters are static, so they are set here to keep results independent of other
		// tests.
		AdsManager.activeAd = 0;
		AdsManager.countshowad = 5;
		AdsManager.firstshowad = 1;
		AdsManager.countclick = 0;
		MainEntrer[] activity = new MainEntrer[1];
		// Starting the app changes all three counters and makes the banner visible; the printed
		// output must report the banner load.
		String started = Screens.printed(() -> {
			activity[0] = Screens.start();
			Screens.waitFor(() -> activity[0].findViewById(R.id.layoutbanner1).getVisibility() == View.VISIBLE);
			return null;
		});
		assertEquals(2, AdsManager.activeAd);
		assertEquals(9, AdsManager.countshowad);
		assertEquals(4, AdsManager.firstshowad);
		assertEquals(View.VISIBLE, activity[0].findViewById(R.id.layoutbanner1).getVisibility());
		assertEquals(View.VISIBLE, activity[0].findViewById(R.id.adView).getVisibility());
		assertTrue(started.contains("banner ad loaded"));

		AdsManager ads = activity[0].maingroup.adsmanager;
		List<Integer> shown = new ArrayList<>();
		// Each call loads an interstitial and idles the looper so the load callback runs, then
		// tries to show it. countclick is recorded whenever the printed output reports an
		// interstitial shown.
		for (int call = 2; call <= 20; call++) {
			ads.loadInterstitialAd();
			Screens.idle();
			if (Screens.printed(() -> { ads.showCachedAds(); return null; }).contains("InterstitialAd: shown")) {
				shown.add(AdsManager.countclick);
			}
		}
		// Interstitials appear at countclick 4, 9 and 18, gaps of 5 and then 9.
		assertEquals(Arrays.asList(4, 9, 18), shown);
	}
}
