/*
 * Shows the About page with a privacy-policy link and a banner ad slot. onCreateView inflates the
 * layout and wires the link. initAdvertisement then fills the slot by trying a Facebook Audience
 * Network banner first and, only if that reports an error, an AdX banner placed in the same
 * container. Each ad view is held in a field so that a reload or onDestroy can destroy the
 * previous one.
 */
package com.welrarex.funnyvideos.fakefragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.welrarex.funnyvideos.R;
import com.google.android.gms.ads.AdRequest;

public class AboutFragment extends Fragment {
    private AdView bannerAdView;
    /**
     * Root view kept from onCreateView; initAdvertisement relies on it being set.
     */
    private View view;
    private RelativeLayout go_banner;
    private TextView mainPrivacy;
    private com.google.android.gms.ads.AdView mPublisherAdView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.about_fralayout, container, false);
        initPageViews(view);
        return view;
    }

    private void initPageViews(View view) {
        mainPrivacy = (TextView) view.findViewById(R.id.go_privacy);
        // Opens the policy address with a VIEW intent; startActivity throws
        // ActivityNotFoundException if no installed app can handle it.
        mainPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://app-site.example/privacypolicy");
                intent.setData(content_url);
                startActivity(intent);
            }
        });
    }

    /**
     * Does nothing until onCreateView has stored the root view, so it must be called after the
     * view exists.
     */
    public void initAdvertisement() {

        if (view != null) {
            go_banner = (RelativeLayout) view.findViewById(R.id.go_banner);
            loadBanner("YOUR_FB_BANNER_PLACEMENT_ID",go_banner);
        }

    }

    /**
     * Destroys any earlier Facebook banner before making a new 50dp-high one, so repeated calls
     * don't leave old ad views alive. The container stays as it is until a load succeeds.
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
                // Clears the container first, so a retry never stacks a second ad view beside an
                // earlier one.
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
     * Fallback banner: a full-width, 60dp-high AdX view. Unlike the Facebook path, a failure here
     * is only logged, so the container stays unchanged when both networks fail.
     */
    public void loadAdxBanner(String adUnitId, final RelativeLayout layout) {
        if (mPublisherAdView != null) {
            // The old view is destroyed, and the field is overwritten just below, so it needs no
            // nulling.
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
     * Releases both ad views when the fragment goes away; either may be null if its network was
     * never tried.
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
