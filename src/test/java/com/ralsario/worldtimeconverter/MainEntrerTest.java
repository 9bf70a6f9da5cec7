/*
 * Robolectric tests of the main screen, each started through Screens.start. They cover the
 * toolbar's title and logo, the three tabs with their titles and icons, the bar under a clicked
 * tab, the about page's version, and the share chooser's text. They also cover the add-zone item's
 * visibility on each page and the icon list adapter. clickTab idles the main looper after each
 * click, so page changes and menu updates have finished before the asserts run.
 */
package com.ralsario.worldtimeconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics make drawing produce real pixels, which the tab-bar check reads back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainEntrerTest {

	/**
	 * The tab view holds one strip, and the strip's children are the tabs in page order.
	 */
	private static ViewGroup strip(MainEntrer activity) {
		return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
	}

	private static void clickTab(MainEntrer activity, int tab) {
		strip(activity).getChildAt(tab).performClick();
		Screens.idle();
	}

	@Test
	public void startShowsActionBarAndThreeTabsWhoseClickShowsThePage() {
		MainEntrer activity = Screens.start();
		assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle());
		Toolbar toolbar = activity.findViewById(R.id.tool_bar);
		// The shadow records which resource a drawable was built from, so drawables can be
		// compared by resource id.
		assertEquals(R.drawable.ic_launcher, shadowOf(toolbar.getLogo()).getCreatedFromResId());
		String[] titles = activity.getResources().getStringArray(R.array.tabtitles);
		int[] icons = { R.drawable.clock, R.drawable.ic_action_refresh, R.drawable.ic_action_about };
		ViewGroup strip = strip(activity);
		assertEquals(3, strip.getChildCount());
		for (int i = 0; i < 3; i++) {
			MyTabLayout tab = (MyTabLayout) strip.getChildAt(i);
			assertEquals(titles[i], tab.lbl.getText().toString());
			assertEquals(icons[i], shadowOf(tab.img.getDrawable()).getCreatedFromResId());
		}
		clickTab(activity, 2);
		ViewPager pager = activity.findViewById(R.id.pager);
		assertEquals(2, pager.getCurrentItem());

		// Draws the strip into a bitmap and samples its bottom row. The middle of the selected
		// third tab must have the bar colour; the middle of the first tab must not.
		Bitmap drawn = Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888);
		strip.draw(new Canvas(drawn));
		View selected = strip.getChildAt(2);
		// The bottom pixel row lies inside the bar, which covers the strip's lowest rows.
		int bottom = strip.getHeight() - 1;
		int color = activity.getResources().getColor(R.color.tabsScrollColor);
		assertEquals(color, drawn.getPixel((selected.getLeft() + selected.getRight()) / 2, bottom));
		assertTrue(color != drawn.getPixel(strip.getChildAt(0).getRight() / 2, bottom));
	}

	@Test
	public void aboutPageShowsTheAppVersion() {
		MainEntrer activity = Screens.start();
		clickTab(activity, 2);
		// isShown shows that the page is visible after the tab click, not just inflated.
		TextView version = activity.uiabout.getView().findViewById(R.id.lblversion);
		assertTrue(version.getText().toString().contains(BuildConfig.VERSION_NAME));
		assertTrue(version.isShown());
	}

	@Test
	public void shareStartsChooserWithDescriptionAndStoreLink() {
		MainEntrer activity = Screens.start();
		shadowOf(activity).clickMenuItem(R.id.action_sharethisapp);
		// The SEND intent travels inside the chooser as EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The expected text is the description, a CR LF pair, then the store link for the app's
		// package.
		assertEquals(activity.getString(R.string.des)
				+ "\r\nhttps://play.google.com/store/apps/details?id=com.ralsario.worldtimeconverter",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void addZoneItemFollowsThePageSelectedThroughTheTabs() {
		MainEntrer activity = Screens.start();
		// The same Menu object is queried after each click, so it reflects later visibility
		// changes.
		Menu menu = ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu();
		assertTrue(menu.findItem(R.id.action_newfolder).isVisible());
		clickTab(activity, 2);
		// The item shows only on the first page. Both other pages hide it, and returning to page 0
		// shows it again.
		assertFalse(menu.findItem(R.id.action_newfolder).isVisible());
		clickTab(activity, 1);
		assertFalse(menu.findItem(R.id.action_newfolder).isVisible());
		clickTab(activity, 0);
		assertTrue(menu.findItem(R.id.action_newfolder).isVisible());
	}

	@Test
	public void iconAdapterPutsEachIconLeftOfItsText() {
		MainEntrer activity = Screens.start();
		MainEntrer.ArrayAdapterWithIcon adapter = new MainEntrer.ArrayAdapterWithIcon(activity,
				new String[] { "Clock", "About" }, new Integer[] { R.drawable.clock, R.drawable.ic_action_about });
		// Position 1 checks that a row takes the icon at the same index as its text.
		TextView row = (TextView) adapter.getView(1, null, new FrameLayout(activity));
		assertEquals("About", row.getText().toString());
		// Compound drawables come in left, top, right, bottom order. The icon must be in the left
		// slot and the top and right slots must be empty.
		Drawable[] drawables = row.getCompoundDrawables();
		assertEquals(R.drawable.ic_action_about, shadowOf(drawables[0]).getCreatedFromResId());
		assertNull(drawables[1]);
		assertNull(drawables[2]);
		// 12 dp converted at the test display's density, truncated to whole pixels.
		float twelveDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
		assertEquals((int) twelveDp, row.getCompoundDrawablePadding());
	}
}
