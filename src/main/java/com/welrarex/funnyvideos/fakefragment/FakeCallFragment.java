/*
 * Builds the fake-call home screen: a carousel of five caller cards at the top, a list of thirteen
 * callers below it, and a banner ad slot. onCreateView inflates the layout and then fills the
 * pager, the list and the banner in that order, each step looking up views in the stored root.
 * Picking a card or a row opens the call screen with that caller's data and then asks the shared
 * interstitial controller to show a queued ad. The banner follows the same Facebook-first,
 * AdX-fallback path as the About page.
 */
package com.welrarex.funnyvideos.fakefragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.welrarex.funnyvideos.GirlFakeInsterController;
import com.welrarex.funnyvideos.R;
import com.welrarex.funnyvideos.funnybean.FakeCallRecyData;
import com.welrarex.funnyvideos.griladapter.FakeCallListMainAdapter;
import com.welrarex.funnyvideos.griladapter.FakeCallPagerAdapter;
import com.welrarex.funnyvideos.videoactvity.FunnyFakeCallActivity;
import com.welrarex.funnyvideos.videoutils.GrilsBertyTransformer;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

public class FakeCallFragment extends Fragment {

    /**
     * Root view from onCreateView; every init step and initAdvertisement look up their views in
     * it, so it must be set before they run.
     */
    private View inflate;
    private ViewPager fralayut_viewPager;
    private GrilsBertyTransformer grilsBertyTransformer;
    private FakeCallPagerAdapter fakeCallPagerAdapter;
    private ListView mainListView;
    private FakeCallListMainAdapter mainListAdapter;
    /**
     * Callers behind the list rows; the click handler indexes it by row position, so its order
     * must match the adapter's.
     */
    private List<FakeCallRecyData> recylist;
    private RelativeLayout fralayut_banner;
    private AdView bannerAdView;
    private com.google.android.gms.ads.AdView mPublisherAdView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fakecall_fralayout, container, false);
        fakeinitView();
        recyinitData();
        initAdvertisement();
        return inflate;
    }

    private void recyinitData() {
        // Thirteen entries, each built from drawable, number, name, phone-number string, colour
        // and raw resource arguments; the second argument counts 1 to 13 in list order.
        recylist = new ArrayList<>();
        recylist.add(new FakeCallRecyData(R.drawable.call_recycle1, 1, "Adriana", "5550100101", R.color.vatar_back1, R.raw.grils_funnyvideo1));
        recylist.add(new FakeCallRecyData(R.drawable.call_recycle_cril1, 2, "Miriam", "5550100102", R.color.vatar_back1,R.raw.grils_funnyvideo2));
        recylist.add(new FakeCallRecyData(R.drawable.call_recycle2, 3, "Moberly", "5550100103", R.color.vatar_back2,R.raw.grils_funnyvideo3));
        recylist.add(new FakeCallRecyData(R.drawable.call_recycle_cril2, 4, "Ashley", "5550100104", R.color.vatar_back2,R.raw.grils_funnyvideo4));
        recylist.add(new FakeCallRecyData(R.drawable.call_recycle3, 5, "Beatrice", "5550100105", R.color.vatar_back3,R.raw.grils_funnyvideo5));
        recylist.add(new FakeCallRecyData(R.drawable.call_recycle_cril3, 6, "Blanche", "5550100106", R.color.vatar_back3,R.raw.grils_funnyvideo6));
        recylist.add(new FakeCallRecyData(R.drawable.call_recycle4, 7, "Bonnie", "5550100107", R.color.vatar_back1,R.raw.grils_funnyvideo7));
        recylist.add(new FakeCallRecyData(R.drawable.call_recycle_cril4, 8, "Candice", "5550100108", R.color.vatar_back1,R.raw.grils_funnyvideo8));
        recylist.add(new FakeCallRecyData(R.drawable.call_recycle_cril5, 9, "Caroline", "5550100109", R.color.vatar_back2,R.raw.grils_funnyvideo9));
        recylist.add(new FakeCallRecyData(R.drawable.call_recycle_cril6, 10, "Charlene", "5550100110", R.color.vatar_back3,R.raw.grils_funnyvideo10));
        recylist.add(new FakeCallRecyData(R.drawable.call_recycle_cril7, 11, "Cherry", "5550100111", R.color.vatar_back1,R.raw.grils_funnyvideo11));
        recylist.add(new FakeCallRecyData(R.drawable.call_recycle_cril8, 12, "Christina", "5550100112", R.color.vatar_back2,R.raw.grils_funnyvideo12));
        recylist.add(new FakeCallRecyData(R.drawable.call_recycle_cril9, 13, "Crystal", "5550100113", R.color.vatar_back3,R.raw.grils_funnyvideo13));

        mainListView = (ListView) inflate.findViewById(R.id.list_container);
        mainListAdapter = new FakeCallListMainAdapter(getActivity(), recylist);
        mainListView.setAdapter(mainListAdapter);
        // Sizes the list to the full height of all its rows, so the ListView itself never needs to
        // scroll.
        FakeCallFragment.setListViewHeight(mainListView);
        mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), FunnyFakeCallActivity.class);
                // Passes the tapped caller under the key "mfakecall"; this putExtra overload needs
                // FakeCallRecyData to be Serializable or Parcelable.
                intent.putExtra("mfakecall", recylist.get(i));
                startActivity(intent);
                // The call screen is launched first and the interstitial request follows; if the
                // controller has no ad queued, only the call screen opens.
                GirlFakeInsterController.getGirlFakeInstance().showBaseInster(getActivity(), "FakecallMain");
            }
        });

    }

    private void fakeinitView() {
        fralayut_viewPager = (ViewPager) inflate.findViewById(R.id.fralayut_viewPager);
        fakeCallPagerAdapter = new FakeCallPagerAdapter();
        // Cards reuse the first five callers' details but with different drawables from the list
        // rows.
        fakeCallPagerAdapter.addCardItem(new FakeCallRecyData(R.drawable.call_banner1, 1, "Adriana", "5550100101", R.color.vatar_back1,R.raw.grils_funnyvideo1));
        fakeCallPagerAdapter.addCardItem(new FakeCallRecyData(R.drawable.call_banner2, 2, "Miriam", "5550100102", R.color.vatar_back1,R.raw.grils_funnyvideo2));
        fakeCallPagerAdapter.addCardItem(new FakeCallRecyData(R.drawable.call_banner3, 3, "Moberly", "5550100103", R.color.vatar_back2,R.raw.grils_funnyvideo3));
        fakeCallPagerAdapter.addCardItem(new FakeCallRecyData(R.drawable.call_banner4, 4, "Ashley", "5550100104", R.color.vatar_back2,R.raw.grils_funnyvideo4));
        fakeCallPagerAdapter.addCardItem(new FakeCallRecyData(R.drawable.call_banner5, 5, "Beatrice", "5550100105", R.color.vatar_back3,R.raw.grils_funnyvideo5));

        grilsBertyTransformer = new GrilsBertyTransformer(fralayut_viewPager, fakeCallPagerAdapter);
        grilsBertyTransformer.enableScaling(true);
        fralayut_viewPager.setAdapter(fakeCallPagerAdapter);
        // Opens on index 1, the second card. False keeps normal drawing order for the transformer.
        // An offscreen limit of 3 keeps up to three pages built on each side, so from index 1 all
        // five cards (one left, three right) stay alive.
        fralayut_viewPager.setCurrentItem(1);
        fralayut_viewPager.setPageTransformer(false, grilsBertyTransformer);
        fralayut_viewPager.setOffscreenPageLimit(3);
        // Card taps take the same path as list taps: open the call screen with the card's data,
        // then try an interstitial under the same "FakecallMain" place name.
        fakeCallPagerAdapter.setOnNewItemListener(new FakeCallPagerAdapter.OnNewItemListener() {
            @Override
            public void onNewItem(FakeCallRecyData fakeCallRecyData) {
                Intent intent = new Intent(getActivity(), FunnyFakeCallActivity.class);
                intent.putExtra("mfakecall", fakeCallRecyData);
                startActivity(intent);
                GirlFakeInsterController.getGirlFakeInstance().showBaseInster(getActivity(), "FakecallMain");
            }
        });
    }

    /**
     * Measures every row with unspecified size and sets the list's height to their sum plus the
     * dividers between them. Example: 13 rows of 72px with 1px dividers give 936 + 12 = 948px. A
     * null adapter leaves the height alone; an empty one gives minus one divider height.
     */
    public static void setListViewHeight(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()是数据源的个数
            // Builds a fresh row view, with no recycled view, only to read its measured height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Count minus one because dividers sit only between rows.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Only acts when the root view exists; onCreateView calls it after inflation.
     */
    public void initAdvertisement() {
        if (inflate != null) {
            fralayut_banner = (RelativeLayout) inflate.findViewById(R.id.fralayut_banner);
            loadBanner("YOUR_FB_BANNER_PLACEMENT_ID",fralayut_banner);
        }
    }

    /**
     * Destroys any previous Facebook banner, then creates a 50dp-high one and requests it. The
     * container changes only when a load succeeds, and an error hands the same container to
     * loadAdxBanner.
     */
    public void loadBanner(String placementId, final RelativeLayout layout) {

        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        bannerAdView = new AdView(getActivity(), placementId, AdSize.BANNER_HEIGHT_50);
        // Set a listener to get notified on changes or when the user interact with the ad.
        bannerAdView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback; fall back to the AdX banner
                Log.d("funny_facebook_banner_e", adError.getErrorMessage() + "");
                loadAdxBanner("YOUR_ADX_BANNER_AD_UNIT_ID", layout);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                Log.d("funny_facebook_banner_e", "success");
                layout.setVisibility(View.VISIBLE);
                // Emptied first, so a later successful load replaces the earlier ad instead of
                // adding beside it.
                layout.removeAllViews();
                layout.addView(bannerAdView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Request an ad
        bannerAdView.loadAd();
    }


    /**
     * Fallback banner at full width and 60dp high; a failure here is only logged, so if both
     * networks fail the container keeps whatever it had.
     */
    public void loadAdxBanner(String adUnitId, final RelativeLayout layout) {
        if (mPublisherAdView != null) {
            mPublisherAdView.destroy();
        }
        mPublisherAdView = new com.google.android.gms.ads.AdView(getActivity());
        mPublisherAdView.setAdSize(new com.google.android.gms.ads.AdSize(com.google.android.gms.ads.AdSize.FULL_WIDTH, 60));
        mPublisherAdView.setAdUnitId(adUnitId);
        mPublisherAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("funny_facebook_banner_e", "success");
                layout.setVisibility(View.VISIBLE);
                layout.removeAllViews();
                layout.addView(mPublisherAdView);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e("funny_facebook_banner_e", "error");
            }
        });
        Log.e("funny_facebook_banner_e", "load");
        mPublisherAdView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Frees both ad views; each is null when its network was never reached or was already
     * released.
     */
    @Override
    public void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        if (mPublisherAdView != null) {
            mPublisherAdView.destroy();
            mPublisherAdView = null;
        }
        super.onDestroy();
    }
}
