/*
 * List adapter that shows one row per video entry, with a thumbnail and a length label. getView
 * reuses rows through a holder kept in the view's tag. It has Glide decode frame 0 of the video at
 * the entry's URL path, center-cropped, as the thumbnail. getNetVideoBitmap is a separate helper
 * that grabs a frame directly with MediaMetadataRetriever.
 */
package com.welrarex.funnyvideos.griladapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welrarex.funnyvideos.R;
import com.welrarex.funnyvideos.funnybean.VideoListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class VideoListAdapter extends BaseAdapter {

    private Context context;
    private List<VideoListBean>datas;
    public VideoListAdapter(Context context,List<VideoListBean>datas){
        this.context= context;
        this.datas =datas;
    }
    @Override
    public int getCount() {
        return datas.size()  ;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        VideoListBean video= datas.get(position);
        ViewHolder h = null;

        if (convertView == null) {
            h = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.video_item, null);
            h.bgImage = (ImageView) convertView
                    .findViewById(R.id.bg_img);
            h.videoLength=(TextView)convertView
                    .findViewById(R.id.video_lenth);
            convertView.setTag(h);

        } else {

            h = (ViewHolder) convertView.getTag();

        }
        // The options become the defaults of the RequestManager for this context, and the load
        // then targets the holder's ImageView. Glide clears any earlier request on that ImageView,
        // so a reused row does not finish loading the previous video's frame.
        Glide.with(context)
                .setDefaultRequestOptions(
                        new RequestOptions().frame(0)
                                .centerCrop()
                )
                .load(video.getVideoUrlPath())
                .into(h.bgImage);

        h.videoLength.setText(video.getVideoLength());
        return convertView;
    }

    private class ViewHolder {

        ImageView bgImage;
        TextView videoLength;

    }

    /**
     * Opens the video at the URL with an empty header map and returns the frame from
     * getFrameAtTime(). It returns null if setDataSource throws IllegalArgumentException. The
     * retriever is released in the finally block either way. All of this runs on the calling
     * thread and can involve network reads.
     */
    public Bitmap getNetVideoBitmap(String videoUrl) throws IOException  {
        Bitmap b = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoUrl, new HashMap());
            b = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            retriever.release();
        }
        return b;
    }



}
