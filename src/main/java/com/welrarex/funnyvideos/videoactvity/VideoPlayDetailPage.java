/*
 * Plays a full-screen video whose URI string comes in the "video" extra, restarting playback on
 * every resume. When the go-back image closes the screen, it passes "close_video" to
 * GirlFakeInsterController.
 */
package com.welrarex.funnyvideos.videoactvity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.welrarex.funnyvideos.GirlFakeInsterController;
import com.welrarex.funnyvideos.R;
import com.umeng.analytics.MobclickAgent;

public class VideoPlayDetailPage extends AppCompatActivity {
    private VideoView detailVideo;
    private ImageView goBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play_detail_page);
        detailVideo = findViewById(R.id.show_detail);
        goBack = findViewById(R.id.go_back);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The controller call still gets this activity as its context, because finish only
                // schedules the close.
                VideoPlayDetailPage.this.finish();
                GirlFakeInsterController.getGirlFakeInstance().showBaseInster(VideoPlayDetailPage.this,"close_video");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The "video" extra is required, since Uri.parse throws on null. Setting the URI again on
        // each resume starts the video from the beginning.
        Uri uri = Uri.parse(getIntent().getStringExtra("video"));
        detailVideo.setVideoURI(uri);
        detailVideo.requestFocus();
        detailVideo.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (detailVideo!=null){
            detailVideo.destroyDrawingCache();
        }
    }
}
