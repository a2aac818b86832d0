/*
 * Holds one indicator cell for the settings pager: it looks up the cell's TextView once and keeps
 * the activity that created it.
 */
package com.cylatra.application;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cylatra.template.R;

class IndicatorHolder extends RecyclerView.ViewHolder {
    final SettingsActivityTemplate activity;
    public TextView text;

    public IndicatorHolder(SettingsActivityTemplate outerActivity, View itemView) {
        super(itemView);
        activity = outerActivity;
        text = (TextView) itemView.findViewById(R.id.text);
    }
}
