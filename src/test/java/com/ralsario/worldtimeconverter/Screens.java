package com.ralsario.worldtimeconverter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.joda.time.DateTimeZone;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What the tests share: the app's start, the main looper, and what the app prints. */
class Screens {

	static MainEntrer start() {
		MainEntrer activity = Robolectric.buildActivity(MainEntrer.class).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (work of the app's threads arrives there). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Picks the zone in the zone dialog that is open. */
	static void pickZone(String zone) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView zones = dialog.findViewById(R.id.listtimezone);
		int position = new ArrayList<>(DateTimeZone.getAvailableIDs()).indexOf(zone);
		zones.performItemClick(null, position, position);
		idle();
	}

	static String printed(Callable<?> action) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			action.call();
		} finally {
			System.setOut(out);
		}
		out.print(printed);
		return printed.toString();
	}
}
