/*
 * Main screen. It hosts a ViewPager of three fragments (current zones, converter, about) behind a
 * SlidingTabLayout with icon tabs. onCreate records the screen size in the static width and height
 * and the locale country in myUserData.LOCALE before building the fragments. The adapter, pager
 * and tabs are then wired in that order. Tab changes come back through onPageSelected, which shows
 * or hides the new-folder menu item. The options menu keeps references to its first two items for
 * this purpose. Menu actions delegate to the current-zone fragment or start a share chooser.
 */
package com.ralsario.worldtimeconverter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.List;

public class MainEntrer extends AppCompatActivity implements ViewPager.OnPageChangeListener{

    Toolbar toolbar;
    ViewPager pager;
    ViewPagerAdapter adapter;
    SlidingTabLayout tabs;
    CharSequence Titles[]=null;
    /**
     * Must match the three entries in arrfrag and the three tab icons.
     */
    int Numboftabs =3;

    private static final int REQ_CREATE_PATTERN = 1;
    ImageView imgshare = null;
    public static int width;
    public static int height;
    public UI_ABOUT uiabout = null;
    public UI_CURRENT maingroup = null;

    public UI_CONVERTER convert=null;
    public Fragment[] arrfrag = null;
    MenuItem mnunewfolder=null;
    MenuItem mnushare=null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainslide);
        toolbar =  (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.drawable.ic_launcher);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
        final DisplayMetrics displaymetrics = new DisplayMetrics();
       getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Stored before the fragments are created, so the value is already set by the time they
        // read it.
        myUserData.LOCALE = getResources().getConfiguration().locale.getCountry();
       width = displaymetrics.widthPixels;
       height = displaymetrics.heightPixels;
		uiabout = new UI_ABOUT();
		maingroup = new UI_CURRENT();
        convert=new UI_CONVERTER();
		// Fragments are held in the same order as the tab icons: current zones, converter, about.
		arrfrag = new Fragment[] { maingroup,convert,uiabout };

        Titles=getResources().getStringArray(R.array.tabtitles);

        // Creating The Adapter FOr The Tab Menu
        int[] arrResTabTitle={R.drawable.clock,R.drawable.ic_action_refresh,R.drawable.ic_action_about};
        adapter=new ViewPagerAdapter(getSupportFragmentManager(),Titles,arrResTabTitle,Numboftabs,this);

        //Assigning The viewpage to the ViewPage Object AND Set Adapter to this viewPAger
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        // Creating The SlidingTabstrip object and set that object to the SlidingTabLayout
        tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        // Must be set before setViewPager, which builds the tab strip from the pager.
        tabs.setDistributeEvenly(true); // To make the Tabs Fixed set this true, This makes the tabs Space Evenly in Available width

        // Setting Custom Color For The Scroll Bar Indicator of the Tabstrip
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Every tab gets the same indicator color whatever its position.
                return getResources().getColor(R.color.tabsScrollColor);
            }

        });

        // Setting the ViewPager For the SlidingTabsLayout
        tabs.setViewPager(pager);
        // Routes page changes to onPageSelected below.
        tabs.setOnPageChangeListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menumainentrer, menu);
        // Items are taken by position, so the order in menumainentrer must keep new folder first
        // and share second.
        mnunewfolder=menu.getItem(0);
        mnushare=menu.getItem(1);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_newfolder:
                // Delegates to the current-zone fragment, passing this activity as the context.
                maingroup.showNewDialog(this);
                return true;
            case R.id.action_sharethisapp:
                String app="https://play.google.com/store/apps/details?id="+getPackageName();
                // The shared text is the description string, a CRLF, then the Play Store details
                // link for this package.
                String text = getString(R.string.des)+"\r\n"+app;
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, text);
                share.setType("text/plain");
                startActivity(Intent.createChooser(share, getString(R.string.shareusing)));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        event.getKeyCode();

        return super.onKeyDown(keyCode, event);
    }

    int lastpage=0;

    @Override
    public void onPageSelected(int index) {
        // The menu may not be created yet when the first page event arrives, so a null item is
        // skipped. Page 0 shows new folder, page 2 hides it, and page 1 leaves it as it was.
        if(mnunewfolder!=null) {
            System.out.println("index page="+index);
            if(index==0){
                mnunewfolder.setVisible(true);
            }
            else if(index==1){
            }

            else  mnunewfolder.setVisible(false);
        }
       lastpage=index;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A select-dialog list where each row's text is shown with an icon to its left.
     */
    public static class ArrayAdapterWithIcon extends ArrayAdapter<String> {

        private List<Integer> images;

        public ArrayAdapterWithIcon(Context context, List<String> items, List<Integer> images) {
            super(context, android.R.layout.select_dialog_item, items);
            this.images = images;
        }

        public ArrayAdapterWithIcon(Context context, String[] items, Integer[] images) {
            super(context, android.R.layout.select_dialog_item, items);
            // Arrays.asList wraps the array instead of copying it.
            this.images = Arrays.asList(images);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            TextView textView = (TextView) view.findViewById(android.R.id.text1);
            // images.get(position) requires at least as many images as items; otherwise it throws
            // IndexOutOfBoundsException.
            textView.setCompoundDrawablesWithIntrinsicBounds(images.get(position), 0, 0, 0);
            // The 12dp gap is converted to pixels for the screen density, for example 24px at
            // density 2.0. The float result is truncated by the int cast.
            textView.setCompoundDrawablePadding(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics()));
            return view;
        }
    }
}
