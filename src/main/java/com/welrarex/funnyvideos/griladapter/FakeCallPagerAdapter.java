/*
 * Pager adapter that shows one card page per fake-caller entry and passes taps on a card's image
 * to a listener. addCardItem appends the entry together with a null placeholder, which keeps mData
 * and mViews the same length. instantiateItem inflates and binds a page and stores its CardView at
 * that index; destroyItem resets the slot to null. As a result, getCardViewAt returns a card only
 * for pages that currently exist. Each page's key object is its root view, which isViewFromObject
 * compares by identity.
 */
package com.welrarex.funnyvideos.griladapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrarex.funnyvideos.R;
import com.welrarex.funnyvideos.funnybean.FakeCallRecyData;
import com.welrarex.funnyvideos.videoutils.GrilsAdapter;

import java.util.ArrayList;
import java.util.List;

public class FakeCallPagerAdapter extends PagerAdapter implements GrilsAdapter {
    private List<FakeCallRecyData>mData=new ArrayList<>();
    private List<CardView>mViews=new ArrayList<>();
    private float mBaseElevation;
    private  OnNewItemListener onNewItemListener;
    public FakeCallPagerAdapter() {
    }

    public void addCardItem(FakeCallRecyData item) {
        mViews.add(null);
        mData.add(item);
    }
    public void setOnNewItemListener(OnNewItemListener mOnNewItemListener){
        this.onNewItemListener=mOnNewItemListener;
    }
    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view==o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view= LayoutInflater.from(container.getContext()).inflate(R.layout.fakepaget_adapter,container,false);
        container.addView(view);
        bind(mData.get(position),view,position);
        CardView cardView=(CardView)view.findViewById(R.id.cardView);
        // mBaseElevation stays 0 until the first card is created, so it takes that card's
        // elevation and keeps it. Every card's maximum elevation is that value times
        // MAX_ELEVATION_FACTOR from GrilsAdapter.
        if(mBaseElevation==0){
            mBaseElevation=cardView.getCardElevation();
        }
        cardView.setMaxCardElevation(mBaseElevation*MAX_ELEVATION_FACTOR);
        mViews.set(position,cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
        mViews.set(position,null);
    }
    private void bind(FakeCallRecyData item,View view,final int position){
        ImageView imageView=(ImageView)view.findViewById(R.id.fake_adapterimg);
        imageView.setImageResource(item.getRecyResource());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so setOnNewItemListener must be
                // called before any card image is tapped. The position is captured per page, so
                // the entry for the tapped page is passed.
                onNewItemListener.onNewItem(mData.get(position));
            }
        });
    }
    public interface OnNewItemListener{
        void onNewItem(FakeCallRecyData item);
    }
}
