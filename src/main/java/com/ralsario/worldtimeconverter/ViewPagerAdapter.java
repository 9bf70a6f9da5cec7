package com.ralsario.worldtimeconverter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

/**
 * Pages are taken from context.arrfrag. Titles and icon arrays must each hold at least NumbOfTabs
 * entries.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

	FragmentManager fmanager=null;
	int iconresource[]=null;
    CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapter is created
    int NumbOfTabs; // Store the number of tabs, this will also be passed when the ViewPagerAdapter is created
    MainEntrer context;
    // Build a Constructor and assign the passed Values to appropriate values in the class
    public ViewPagerAdapter(FragmentManager fm,CharSequence mTitles[], int mIconResource[], int mNumbOfTabs,MainEntrer context) {
        super(fm);
        this.fmanager=fm;
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;
        this.context=context;
        this.iconresource=mIconResource;
    }

    //This method return the fragment for the every position in the View Pager
    @Override
    public Fragment getItem(int position) {
    	// Returns the instances held in context.arrfrag instead of creating new fragments.
    	return context.arrfrag[position];
    }
    public void hidePage(Fragment f){
    	FragmentTransaction transact = fmanager.beginTransaction();
        transact.hide(f);
        // Allowing state loss lets the hide commit after state is saved, but the hide may be
        // missing after a restore.
        transact.commitAllowingStateLoss();
    }
    public int getIcon(int position){
    	return iconresource[position];
    }
    // This method return the titles for the Tabs in the Tab Strip
    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }
 
    // This method return the Number of tabs for the tabs Strip
 
    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
