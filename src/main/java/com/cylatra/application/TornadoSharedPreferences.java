package com.cylatra.application;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cylatra.lwm.R;

/**
 * The wallpaper's settings. The settings screen and the wallpaper both listen on getPrefs().
 */
public class TornadoSharedPreferences {
    private static final String KEY_ACTOR_STATE = "actor_state";
    private static final String KEY_BACKGROUND_STATE = "background_state";

    public static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApp.getContext());
    }

    /**
     * -1, the default, is the multi entry: each actor keeps the state its instance id gives.
     */
    public static int getActorState() {
        return getPrefs().getInt(KEY_ACTOR_STATE, -1);
    }

    public static void setActorState(int state) {
        getPrefs().edit().putInt(KEY_ACTOR_STATE, state).apply();
    }

    /**
     * The asset name of the background, by default the first of R.array.backgrounds.
     */
    public static String getBackgroundState() {
        return getPrefs().getString(KEY_BACKGROUND_STATE,
                BaseApp.getContext().getResources().getStringArray(R.array.backgrounds)[0]);
    }

    public static void setBackgroundState(String background) {
        getPrefs().edit().putString(KEY_BACKGROUND_STATE, background).apply();
    }
}
