/*
 * Fragment pager adapter that returns fragments from a list by position, with the page count equal
 * to the list size. The list passed in replaces the initial empty one and is used directly, so its
 * order is the page order.
 */
package com.welrarex.funnyvideos.griladapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FunnyMainAdapter extends FragmentPagerAdapter {
    private List<Fragment>funfragment=new ArrayList<>();

    public FunnyMainAdapter(FragmentManager fm,List<Fragment>funfragment) {
        super(fm);
        this.funfragment=funfragment;
    }

    @Override
    public Fragment getItem(int position) {
        return funfragment.get(position);
    }

    @Override
    public int getCount() {
        return funfragment.size();
    }
}
