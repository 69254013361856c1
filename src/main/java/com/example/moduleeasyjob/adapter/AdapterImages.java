/*
 * Shows ImageInfo items as rows of the item_image layout, each displaying its drawable resource.
 * Tapping a row's background passes that row's ImageInfo to the callback given to the constructor.
 */
package com.example.moduleeasyjob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.applibrary.custom.myrecycleradapter.BaseRecyclerAdapter;
import com.example.applibrary.custom.myrecycleradapter.CommonHolder;
import com.example.moduleeasyjob.R;
import com.example.moduleeasyjob.entity.ImageInfo;

public class AdapterImages extends BaseRecyclerAdapter<ImageInfo> {

    OnChooseClick onChooseClick;

    /**
     * The single callback is shared by every row this adapter binds.
     */
    public AdapterImages(OnChooseClick onChooseClick) {
        this.onChooseClick = onChooseClick;
    }

    @Override
    public CommonHolder<ImageInfo> setViewHolder(ViewGroup parent) {
        return new ImageHolder(parent.getContext(), parent);
    }

    class ImageHolder extends CommonHolder<ImageInfo> {
        RelativeLayout item_image_bg;
        ImageView item_image_iv;

        public ImageHolder(Context context, ViewGroup parent) {
            super(context, parent, R.layout.item_image);
            item_image_bg = itemView.findViewById(R.id.item_image_bg);
            item_image_iv = itemView.findViewById(R.id.item_image_iv);
        }

        @Override
        public void bindData(final ImageInfo imageInfo) {
            item_image_iv.setImageResource(imageInfo.getImageId());
            // A new listener is set on each bind so a recycled holder reports the item it
            // currently shows.
            item_image_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChooseClick.onClick(imageInfo);
                }
            });
        }
    }

    /**
     * Receives the ImageInfo of the tapped row.
     */
    public interface OnChooseClick {
        void onClick(ImageInfo imageInfo);
    }

}
