/*
 * Binds a list of fake-caller entries to a list widget using two row layouts: a large-image row,
 * and a row with a circle image, a tinted background, a name and a phone number. getView asks
 * getItemViewType for each position and inflates the matching layout only when no recycled view is
 * offered. It caches the child views in a holder stored as the row's tag. The list passed in is
 * stored directly, not copied.
 */
package com.welrarex.funnyvideos.griladapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrarex.funnyvideos.R;
import com.welrarex.funnyvideos.funnybean.FakeCallRecyData;

import java.util.List;

public class FakeCallListMainAdapter extends BaseAdapter {

    private Context context;
    private List<FakeCallRecyData>data;
    public FakeCallListMainAdapter (Context context,List<FakeCallRecyData>data){
        this.context=context;
        this.data=data;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FakeCallRecyData caller=data.get(position);
        ViewHolderBigImage h1=null;
        ViewHolderCircleImage h2=null;
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Reusing rows is sound only because each position reports its own type: the list hands
        // back a convertView built for the same type, so the tag cast matches the holder class.
        if (getItemViewType(position) == 1) {
            if (convertView == null) {
                h1 = new ViewHolderBigImage();

                convertView = mInflater.inflate(R.layout.fakecallrecyone_item, null);
                h1.imageView=(ImageView)convertView
                        .findViewById(R.id.callone_img);
                convertView.setTag(h1);

            } else {
                h1 = (ViewHolderBigImage)convertView.getTag();
            }

            h1.imageView.setImageResource(caller.getRecyResource());

        }else if (getItemViewType(position) == 2)
        {

            if (convertView == null) {
                h2 = new ViewHolderCircleImage();
                convertView = mInflater.inflate(R.layout.fakecallrecytwo_item, null);
                h2.imageView=(ImageView)convertView
                        .findViewById(R.id.calltwo_img);
                h2.background=(RelativeLayout)convertView
                        .findViewById(R.id.calltwo_back);
                h2.nameText=(TextView)convertView
                        .findViewById(R.id.calltwo_name);
                h2.phoneText=(TextView)convertView
                        .findViewById(R.id.calltwo_phone);
                convertView.setTag(h2);
                } else {
                h2 = (ViewHolderCircleImage) convertView.getTag();
            }
            h2.imageView.setImageResource(caller.getRecyResource());
            // getRecyeColor is applied as a resource id, so it must hold a drawable or color
            // resource reference, not a raw ARGB value.
            h2.background.setBackgroundResource(caller.getRecyeColor());
            h2.nameText.setText(caller.getRecyname());
            h2.phoneText.setText(caller.getRecyphone());
        }
        return convertView;
    }


    class ViewHolderBigImage {


        ImageView imageView;

    }


    private class ViewHolderCircleImage {

        TextView nameText;
        TextView phoneText;
        ImageView imageView;
        RelativeLayout background;

    }
    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 7 alternate, with even ones getting type 1 and odd ones type 2; from
        // position 8 on, every row is type 2. For example, 6 gives 1, 5 gives 2 and 9 gives 2.
        if(position<=7)
            if(position%2==0)
            return 1;
            else
            return 2;
        else
           return 2;

    }

    @Override
    public int getViewTypeCount() {
        // Types must lie in 0 to count minus 1, so a count of 3 makes the values 1 and 2 valid;
        // type 0 is never returned.
        return 3;
    }
}
