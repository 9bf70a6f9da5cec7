/*
 * A ListView that registers itself as its own scroll listener from an instance initializer, which
 * covers all three constructors. It then invalidates every visible row on each scroll event so
 * rows are redrawn while scrolling. If another setOnScrollListener call is made, the new listener
 * replaces this one, because ListView keeps a single listener.
 */
package com.ralsario.worldtimeconverter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class MyListView extends ListView implements AbsListView.OnScrollListener {

    {
        setOnScrollListener(this);
    }

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.invalidateViews();
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // isScrollCompleted has an empty body, so scroll state changes have no effect.
        this.isScrollCompleted();
    }

    private void isScrollCompleted() {
    }

}
