package com.cylatra.application;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

/**
 * Holds one item of the actor and background lists; the item_actor view is its image.
 */
public class ItemHolder extends RecyclerView.ViewHolder {
    public ImageView image;

    public ItemHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView;
    }
}
