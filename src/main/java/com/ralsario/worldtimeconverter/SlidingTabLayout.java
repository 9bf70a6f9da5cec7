/*
 * Builds a scrolling row of tabs from a ViewPager's adapter and paints a coloured bar under the
 * current tab. setViewPager fills the inner LinearLayout with one tab per page, wires each click
 * to pager.setCurrentItem, and registers a page listener. That listener writes the current page
 * and scroll fraction into position and offset; the strip's dispatchDraw passes them to
 * drawIndicator, which slides the bar between neighbouring tabs. setDistributeEvenly only matters
 * if called before setViewPager, but a colorizer may be set at any time because setting one
 * triggers a redraw.
 */
package com.ralsario.worldtimeconverter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * The tab strip over MainEntrer's ViewPager: one MyTabLayout a page, with the adapter's icon and
 * title. A click on a tab shows its page, and a line in the colorizer's colour marks the selected
 * tab, following the pager as it scrolls. Page events are handed on to the listener that is set.
 */
public class SlidingTabLayout extends HorizontalScrollView {

	/**
	 * Gives the bar's colour for a page index. drawIndicator asks only about position, so during a
	 * swipe the bar keeps the colour of the page it is leaving.
	 */
	public interface TabColorizer {
		int getIndicatorColor(int position);
	}

	/**
	 * Its children are the tabs in page order, so a child index equals a page index.
	 */
	private final LinearLayout strip;
	private final Paint indicatorPaint = new Paint();
	/**
	 * 3 dp in pixels, truncated: at density 2.0 this is 6 px, and at density 0.75 it is 2 px.
	 */
	private final int indicatorHeight;
	private TabColorizer colorizer = null;
	private boolean distributeEvenly = false;
	private ViewPager.OnPageChangeListener listener = null;
	/**
	 * Left page of the bar and the fraction (0 to 1) of the way to the next tab. The pager
	 * listener writes them and drawIndicator reads them.
	 */
	private int position = 0;
	private float offset = 0;

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Stretches the strip to the scroll view's width, so weighted tabs can share the whole
		// width.
		setFillViewport(true);
		indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
		// The bar is drawn after the children, so it lies on top of the tabs.
		strip = new LinearLayout(context) {
			@Override
			protected void dispatchDraw(Canvas canvas) {
				super.dispatchDraw(canvas);
				drawIndicator(canvas);
			}
		};
		addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setCustomTabColorizer(TabColorizer colorizer) {
		this.colorizer = colorizer;
		strip.invalidate();
	}

	public void setDistributeEvenly(boolean distributeEvenly) {
		this.distributeEvenly = distributeEvenly;
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void setViewPager(final ViewPager pager) {
		// Removes tabs from an earlier call so that they are not doubled.
		strip.removeAllViews();
		// The adapter must be a ViewPagerAdapter, because the tab icons come from its getIcon.
		ViewPagerAdapter adapter = (ViewPagerAdapter) pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			ImageView img = new ImageView(getContext());
			img.setImageResource(adapter.getIcon(i));
			TextView lbl = new TextView(getContext());
			lbl.setText(adapter.getPageTitle(i));
			lbl.setTextColor(Color.WHITE);
			lbl.setSingleLine();
			lbl.setPadding((int) (4 * getResources().getDisplayMetrics().density), 0, 0, 0);
			MyTabLayout tab = new MyTabLayout(getContext(), img, lbl);
			tab.setGravity(Gravity.CENTER);
			if (distributeEvenly) {
				// Width 0 with weight 1 gives every tab an equal share. Otherwise each tab wraps
				// its content and the row may scroll.
				tab.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
			} else {
				tab.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			}
			// Copies the loop index so that each click listener keeps its own page.
			final int page = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(page);
				}
			});
			strip.addView(tab);
		}
		// Places the bar before any scroll event arrives.
		position = pager.getCurrentItem();
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int page, float pageOffset, int pageOffsetPixels) {
				position = page;
				offset = pageOffset;
				// Redraws the strip so the bar follows the finger.
				strip.invalidate();
				if (listener != null) listener.onPageScrolled(page, pageOffset, pageOffsetPixels);
			}

			@Override
			public void onPageSelected(int page) {
				position = page;
				// Clears the fraction so the bar sits fully under the selected tab.
				offset = 0;
				strip.invalidate();
				if (listener != null) listener.onPageSelected(page);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (listener != null) listener.onPageScrollStateChanged(state);
			}
		});
	}

	private void drawIndicator(Canvas canvas) {
		View tab = strip.getChildAt(position);
		if (colorizer == null || tab == null) return;
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = strip.getChildAt(position + 1);
		// Moves both edges toward the next tab. Example: tab 0 spans 0–100, tab 1 spans 100–250,
		// offset 0.4. Then left = 0 + 100×0.4 = 40 and right = 100 + 150×0.4 = 160. On the last
		// tab, next is null and the bar stays put.
		if (offset > 0 && next != null) {
			left += (next.getLeft() - left) * offset;
			right += (next.getRight() - right) * offset;
		}
		indicatorPaint.setColor(colorizer.getIndicatorColor(position));
		canvas.drawRect(left, strip.getHeight() - indicatorHeight, right, strip.getHeight(), indicatorPaint);
	}
}
