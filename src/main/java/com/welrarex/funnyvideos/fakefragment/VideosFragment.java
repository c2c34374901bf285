/*
 * Shows a header VideoView above a grid of remote videos, with banner ads below. onCreateView
 * creates the list and adapter, starts a background HTTP fetch, then binds the views. The reply
 * comes back through mainHandler, which parses the JSON into the shared datas list, refreshes the
 * adapter and the grid height, and switches the header to a randomly chosen remote clip. Until
 * that happens, onResume loops a bundled raw clip. Tapping a grid cell opens the detail activity
 * with that item's URL. initAdvertisement works only after onCreateView; it tries a Facebook
 * banner and falls back to AdMob on error.
 */
package com.welrarex.funnyvideos.fakefragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.welrarex.funnyvideos.GirlFakeInsterController;
import com.welrarex.funnyvideos.R;
import com.welrarex.funnyvideos.funnybean.VideoListBean;
import com.welrarex.funnyvideos.griladapter.VideoListAdapter;
import com.welrarex.funnyvideos.utiltool.NetWirkRequestEntity;
import com.welrarex.funnyvideos.videoactvity.VideoPlayDetailPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

 //视频的展示控件 一个列表控件与一个VideoView控件 主要就两部分内容
    // 一片内容是列表控制的解析信息 更新头部  另外内容是点击列表item播放视频
public class VideosFragment extends Fragment {
    /**
     * This list is shared with videoAdapter. Only mainHandler appends to it, and it calls
     * notifyDataSetChanged afterwards.
     */
    private List<VideoListBean> datas;
    private VideoListAdapter videoAdapter;
    private VideoView pageVideo;
    /**
     * Stays null until a reply arrives with at least one entry. onResume checks it to choose
     * between the remote clip and the bundled one.
     */
    private String headPlayingVideoPath=null;

    private GridView videoList;
    /**
     * Kept so initAdvertisement can find the banner container. It is null before onCreateView.
     */
    private View view;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.videos_fralayout,container,false);
        initData();   //数据初始化 创建列表数据与适配器
        makeRequestForGetData();   //获取数据 更新列表控件和更新videoView控件地址
        // mainHandler uses the looper of the thread that built the fragment. When that is the main
        // thread, as it is for onCreateView, the reply cannot be handled until onCreateView
        // returns, and by then videoList and pageVideo are set.
        initViews(view);
        return view;
    }
    private void makeRequestForGetData()
    {
        // Android rejects network calls on the main thread, so the blocking GET runs here. The
        // result, which may be null, is handed to mainHandler.
        new Thread(){
            @Override
            public void run() {
                super.run();
                Log.e("=======>","thread start");
                NetWirkRequestEntity netWirkRequestEntity=new NetWirkRequestEntity();
                String result=netWirkRequestEntity.httpGetRequest();

                Message msg=new Message();
                msg.obj=result;
                // 996 is only the tag that handleMessage checks to recognise this reply.
                msg.what=996;
                mainHandler.sendMessage(msg);
            }
        }.start();
    }
    /**
     * No looper is passed, so this handler runs on the looper of the thread that constructs the
     * fragment.
     */
    private Handler mainHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what==996)
            {
                String jsonArraystr=(String)msg.obj;   //json字符串中获取数据
                if(jsonArraystr!=null)
                {
                    try {
                        Log.e("=======>",""+jsonArraystr);
                        // The reply is expected to be an object whose "frontlink" array holds
                        // objects with "videourl" and "vduration". Any other shape throws
                        // JSONException, which is only logged.
                        JSONObject jsonObject=new JSONObject(jsonArraystr);
                        JSONArray jsonArray=jsonObject.getJSONArray("frontlink");
                        int size=jsonArray.length();   //视频的数目
                        for (int i=0;i<size;i++)
                        {

                            // optString returns an empty string for a missing key, so that entry
                            // becomes the bare base URL and fails the .mp4 test. For example,
                            // videourl "a.mp4" is kept and "a.gif" is skipped.
                            String urlPath="http://media-host.example/fun_videos/"+jsonArray.getJSONObject(i).optString("videourl");   //视频地址链接
                            if(urlPath.contains(".mp4"))
                            {
                                String length=jsonArray.getJSONObject(i).optString("vduration");    //获取视频长度
                                // The description comes from the array index, so skipped entries
                                // leave gaps in the labels (e.g. discription0, discription2). The
                                // thumbnail is the fixed string "thumb".
                                VideoListBean videoListBean=new VideoListBean("discription"+i, "thumb", urlPath,length);
                                datas.add(videoListBean);
                            }
                        }
                        videoAdapter.notifyDataSetChanged();
                        // The grid's height is set by hand, so it has to be recomputed after every
                        // data change.
                        setListViewHeight(videoList);

                        if(jsonArray.length()==0) return false;   //没有视频时头部继续播放内置视频
                        Random random=new Random();
                        // The index falls in 0..length-1; for example, a length of 4 gives 0 to 3.
                        int position0=random.nextInt(jsonArray.length());
                        headPlayingVideoPath="http://media-host.example/fun_videos/"+jsonArray.getJSONObject(position0).optString("videourl");
                        //视频控件的数据源
                        Uri defaultvideo = Uri.parse(headPlayingVideoPath);
                        // This replaces whatever onResume started, usually the bundled clip. A
                        // completion listener set in onResume stays attached to the VideoView, so
                        // it loops this clip as well.
                        pageVideo.setVideoURI(defaultvideo);
                        pageVideo.requestFocus();
                        pageVideo.start();


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Returning false lets Handler fall through to its own handleMessage, which does
            // nothing by default.
            return false;
        }
    });
    private void initData() {
        datas=new ArrayList<>();
        // getActivity is non-null here because this runs from onCreateView while the fragment is
        // attached.
        videoAdapter=new VideoListAdapter(getActivity(),datas);
    }

    private void initViews(View view) {
        videoList= (GridView) view.findViewById(R.id.many_videos);
        pageVideo= (VideoView) view.findViewById(R.id.main_video);
        videoList.setAdapter(videoAdapter);
        setListViewHeight(videoList);
        //设置监听器
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击列表的item 打开详情界面 并将视频地址传进去
                Intent intent=new Intent(getActivity(), VideoPlayDetailPage.class);
                // Grid positions map directly to datas indexes because the adapter was built over
                // this same list.
                intent.putExtra("video",datas.get(position).getVideoUrlPath());

                startActivity(intent);
                //显示广告
                GirlFakeInsterController.getGirlFakeInstance().showBaseInster(getActivity(),"VideList");
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        //有头部视频地址则播放 否则循环播放内置视频
        if(headPlayingVideoPath!=null)
        {
            //视频控件的数据源
            Uri defaultvideo = Uri.parse(headPlayingVideoPath);
            pageVideo.setVideoURI(defaultvideo);
            pageVideo.requestFocus();
            pageVideo.start();
        }
        else
        {
            pageVideo.setVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.splashanime));
            pageVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The scaling mode is set only after a completion, so the first pass plays in
                    // the default mode.
                    mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    // Seeking back to 0 and starting again keeps the bundled clip looping until a
                    // remote clip replaces it.
                    pageVideo.seekTo(0);
                    pageVideo.start();
                }
            });
            pageVideo.start();
        }



    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause before initViews has run.
        if (pageVideo!=null)
        pageVideo.destroyDrawingCache();
    }
    /**
     * Sets a fixed height for a grid laid out two items per row. The count is rounded up to even
     * and halved to get the rows, the first that many item views are measured and summed, and 100
     * px is added. For example, 5 items of 200 px give cnt 6, 3 rows, and 3*200+100 = 700. An
     * empty adapter gives 100, and a null adapter leaves the view unchanged.
     */
    public static void setListViewHeight(AbsListView listView) {


        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;

        int cnt = (listAdapter.getCount() % 2 == 0) ? listAdapter.getCount()
                : listAdapter.getCount() + 1;

        for (int i = 0; i <(cnt/2); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural size.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight(); 
        }

        // getLayoutParams must return non-null here, or the height cannot be set.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        totalHeight=totalHeight+100;
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }
    //加载广告
    private RelativeLayout many_banner;
    private AdView bannerAdView;//Facebook
    private com.google.android.gms.ads.AdView mPublisherAdView;//AdMob
    /**
     * Does nothing while view is null, so it must be called after onCreateView.
     */
    public void initAdvertisement() {
        if (view != null) {
            many_banner = (RelativeLayout) view.findViewById(R.id.many_banner);
            loadBanner("YOUR_FACEBOOK_PLACEMENT_ID", many_banner);
        }
    }
    //Facebook视频列表页面的banner
    public void loadBanner(String placementId, final RelativeLayout layout) {
        // Destroys any earlier Facebook banner so that repeated calls do not keep the old one
        // alive.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        //Facebook加载banner
        bannerAdView = new AdView(getActivity(), placementId, AdSize.BANNER_HEIGHT_50);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                //fb加载Banner失败 加载admob Banner
                Log.d("funny_facebook_banner_e",""+adError.getErrorMessage());
                // Falls back to AdMob in the same container. The Facebook banner stays referenced
                // until the next load or onDestroy.
                loadAdxBanner("YOUR_AD_UNIT_ID", layout);
            }
            @Override
            public void onAdLoaded(Ad ad) {
                //fb加载Banner成功 填充广告
                Log.d("funny_facebook_banner_e","success");
                layout.setVisibility(View.VISIBLE);
                // Clearing first keeps at most one ad in the container, whichever network filled
                // it.
                layout.removeAllViews();
                layout.addView(bannerAdView);
            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        bannerAdView.loadAd();
    }
    //AdMob Banner
    public void loadAdxBanner(String adUnitId, final RelativeLayout layout) {
        // The old AdMob view is destroyed here and then replaced by a new one below.
        if (mPublisherAdView != null) {
            mPublisherAdView.destroy();
        }
        mPublisherAdView=new com.google.android.gms.ads.AdView(getActivity());
        // FULL_WIDTH takes the container's width, with a height of 60 dp.
        mPublisherAdView.setAdSize(new com.google.android.gms.ads.AdSize(com.google.android.gms.ads.AdSize.FULL_WIDTH,60));
        mPublisherAdView.setAdUnitId(adUnitId);
        mPublisherAdView.setAdListener(new com.google.android.gms.ads.AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("funny_facebook_banner_e","success");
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
                // There is no further fallback: on failure nothing is added to the container.
                Log.e("funny_facebook_banner_e","error");
            }
        });
        Log.e("funny_facebook_banner_e","load");
        mPublisherAdView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }
    @Override
    public void onDestroy() {
        // Releases both banners before the fragment goes away. The fields are nulled so later
        // checks see them as gone.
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
