package com.cylatra.application;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import com.cylatra.ui.ActorWallpaperService;

/**
 * The settings screen's actions that are the same for every wallpaper.
 */
public abstract class SettingsActivityDefinition extends SettingsActivityTemplate {

    /**
     * Opens the system's live wallpaper picker on this app's wallpaper.
     */
    @Override
    protected void onApplyClickListener() {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(this, ActorWallpaperService.class));
        startActivity(intent);
    }
}
