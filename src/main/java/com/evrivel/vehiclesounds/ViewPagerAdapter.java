/*
 * Supplies MainActivity's pager with three fragment pages, one per tab. getItem picks a page class
 * by position, while the title array sets both the page count and each tab's label, so the two
 * must stay in step.
 */
package com.evrivel.vehiclesounds;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The three tab pages of MainActivity's pager, titled for the tabs.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"Bikes", "Cars", "Others"};

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return PagerFragment1.getInstance(position);
            case 1:
                return PagerFragment2.getInstance(position);
            // Any position from 2 upward gets the third page.
            default:
                return PagerFragment3.getInstance(position);
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
