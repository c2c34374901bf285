/*
 * Hosts a three-page screen where a ViewPager shows a call fragment, a videos fragment and an
 * about fragment, with a bottom bar of three icon and label pairs. Tab taps and page swipes both
 * end in ChangeImagView, which marks one slot as selected and resets the other two. Index 0, 1 and
 * 2 mean the same tab in the fragment list, both view arrays and both icon arrays, so all of them
 * must keep the same order. Each time a page is selected, that page's fragment gets an
 * initAdvertisement call, and analytics sessions are opened and closed in onResume and onPause.
 */
package com.welrarex.funnyvideos.videoactvity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrarex.funnyvideos.R;
import com.welrarex.funnyvideos.fakefragment.AboutFragment;
import com.welrarex.funnyvideos.fakefragment.FakeCallFragment;
import com.welrarex.funnyvideos.fakefragment.VideosFragment;
import com.welrarex.funnyvideos.griladapter.FunnyMainAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FunnyMainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Tab views by index (0 call, 1 videos, 2 about), filled in initView and read by
     * ChangeImagView; the length of 3 matches the hard-coded loop bound there.
     */
    private ImageView[] imageViewArray=new ImageView[3];
    private TextView[] textViewArray=new TextView[3];

    private ViewPager funny_viewpager;
    private FunnyMainAdapter funnyMainAdapter;
    private List<Fragment> funfragment;

    private ImageView funny_callimgview;
    private ImageView funny_videosimgview;
    private ImageView funny_aboutimgview;

    private TextView funny_calltextview;
    private TextView funny_videostextview;
    private TextView funny_abouttextview;

    private RelativeLayout funny_callreal;
    private RelativeLayout funny_videoreal;
    private RelativeLayout funny_aboutreal;

    /**
     * Drawables for the selected and unselected state by tab index; position i of each array must
     * belong to the same tab as funfragment.get(i).
     */
    private static  int[] selectedIcons={R.drawable.call_setter,R.drawable.video_setter,R.drawable.about_setter};
    private static  int[] unselectedIcons={R.drawable.call_set,R.drawable.video_set,R.drawable.about_set};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funny_main);
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT) {  //透明状态栏
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // initView must run first so the view arrays are filled, and initData must run before the
        // adapter is built because the adapter takes the funfragment list.
        initView();
        initData();
        //初始化adapter
        funnyMainAdapter = new FunnyMainAdapter(getSupportFragmentManager(), funfragment);
        funny_viewpager.setAdapter(funnyMainAdapter);
        funny_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            // A tab tap also reaches this callback through setCurrentItem when the page actually
            // changes, so ChangeImagView then runs a second time with the same index and gives the
            // same result. Nothing runs this for the first page at startup, so the bar keeps its
            // layout state until the first change.
            @Override
            public void onPageSelected(int i) {
                ChangeImagView(textViewArray,imageViewArray,i);
                // The casts rely on the order from initData; if that order changes, these casts
                // throw ClassCastException.
                if (i==0){
                    FakeCallFragment fakecallfragment=(FakeCallFragment)funfragment.get(i);
                    fakecallfragment.initAdvertisement();
                }else if (i==1){
                    VideosFragment videosfragment=(VideosFragment)funfragment.get(i);
                    videosfragment.initAdvertisement();
                }else if (i==2){
                    AboutFragment aboutfragment=(AboutFragment) funfragment.get(i);
                    aboutfragment.initAdvertisement();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    private void initView() {
        funny_viewpager = (ViewPager) findViewById(R.id.funny_viewpager);
        funny_callimgview = (ImageView) findViewById(R.id.funny_callimgview);
        funny_videosimgview = (ImageView) findViewById(R.id.funny_videosimgview);
        funny_aboutimgview = (ImageView) findViewById(R.id.funny_aboutimgview);
        funny_calltextview = (TextView) findViewById(R.id.funny_calltextview);
        funny_videostextview = (TextView) findViewById(R.id.funny_videostextview);
        funny_abouttextview = (TextView) findViewById(R.id.funny_abouttextview);

        funny_callreal = (RelativeLayout) findViewById(R.id.funny_callreal);
        funny_videoreal = (RelativeLayout) findViewById(R.id.funny_videoreal);
        funny_aboutreal = (RelativeLayout) findViewById(R.id.funny_aboutreal);

        imageViewArray[0]=funny_callimgview;
        imageViewArray[1]=funny_videosimgview;
        imageViewArray[2]=funny_aboutimgview;

        textViewArray[0]=funny_calltextview;
        textViewArray[1]=funny_videostextview;
        textViewArray[2]=funny_abouttextview;

        funny_callreal.setOnClickListener(this);
        funny_videoreal.setOnClickListener(this);
        funny_aboutreal.setOnClickListener(this);

    }

    /**
     * Walks all three slots: the matching slot gets its selected icon and blue text, every other
     * slot gets its unselected icon and white text. For example, position 1 makes videos blue and
     * call and about white. A position outside 0 to 2 matches no slot, so all three are reset.
     */
    private void ChangeImagView(TextView[] textViewArray, ImageView[] imageViewArray, int position) {
        for(int i=0;i<3;i++){
            if (position ==i){
                textViewArray[position].setTextColor(Color.parseColor("#184CE2"));
                imageViewArray[position].setImageResource(selectedIcons[i]);
            }else{
                imageViewArray[i].setImageResource(unselectedIcons[i]);
                textViewArray[i].setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    /**
     * The order of the adds sets each fragment's page index, which onPageSelected and onClick
     * depend on.
     */
    private void initData() {
        funfragment=new ArrayList<>();
        funfragment.add(new FakeCallFragment());
        funfragment.add(new VideosFragment());
        funfragment.add(new AboutFragment());
    }

    @Override
    public void onClick(View view) {
        // Each bar container maps to a fixed page index. The bar is highlighted at once, then the
        // pager is moved.
        switch (view.getId()){
            case R.id.funny_callreal:
                ChangeImagView(textViewArray,imageViewArray,0);
                funny_viewpager.setCurrentItem(0);
                break;
            case R.id.funny_videoreal:
                ChangeImagView(textViewArray,imageViewArray,1);
                funny_viewpager.setCurrentItem(1);
                break;
            case R.id.funny_aboutreal:
                ChangeImagView(textViewArray,imageViewArray,2);
                funny_viewpager.setCurrentItem(2);
                break;
        }
    }

    /**
     * The MobclickAgent onResume and onPause calls are paired so the analytics session covers only
     * the time this screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //umeng
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        //umeng
        MobclickAgent.onPause(this);
    }
}
