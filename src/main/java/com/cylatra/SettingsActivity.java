/*
 * Supplies the settings screen with two lists, one of actor states and one of background images,
 * and stores the user's picks and random picks through TornadoSharedPreferences. A click only
 * writes a preference; the change listener set up in registerListeners then asks mPagerAdapter to
 * refresh the matching list, so the highlight follows the stored value. Actor list positions are
 * offset by one from stored states: position 0 is the multi entry, stored as -1, and position n is
 * stored as state n-1.
 */
package com.cylatra;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.cylatra.actor.ActorDefinition;
import com.cylatra.actor.ActorFactory;
import com.cylatra.actor.ActorType;
import com.cylatra.application.BaseApp;
import com.cylatra.application.ItemHolder;
import com.cylatra.application.LoaderImage;
import com.cylatra.application.SettingsActivityDefinition;
import com.cylatra.application.SettingsActivityTemplate;
import com.cylatra.application.TornadoSharedPreferences;
import com.cylatra.lwm.R;
import com.cylatra.util.Util;

import java.util.Arrays;

public class SettingsActivity extends SettingsActivityDefinition {
    private SharedPreferences.OnSharedPreferenceChangeListener mPrefsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends an event hit on every resume, so it relies on AnalyticsApplication.onCreate having
        // already created the tracker.
        AnalyticsApplication.getTracker().send(new HitBuilders.EventBuilder(
                "App opened"
                , "open")
                .setLabel("settings")
                .build());
    }

    @Override
    public RecyclerView.Adapter getActorsAdapter() {
        return new ActorAdapter();
    }

    @Override
    public RecyclerView.Adapter getBackgroundsAdapter() {
        return new BackgroundsAdapter();
    }


    @Override
    public void randomize() {
        int posActor = Util.getIntRandom(getResources().getInteger(R.integer.states) + 1);
        int posBackground = Util.getIntRandom(getResources().getStringArray(R.array.backgrounds).length);
        TornadoSharedPreferences.setActorState(posActor - 1);
        TornadoSharedPreferences.setBackgroundState(getResources().getStringArray(R.array.backgrounds)[posBackground]);
    }

    @Override
    public void registerListeners() {
        mPrefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

                // Only the two keys written by this screen trigger a refresh; any other key is
                // ignored.
                switch (key) {
                    case "background_state":
                        mPagerAdapter.updateBackgrounds();
                        break;
                    case "actor_state":
                        mPagerAdapter.updateActors();
                        break;
                }
            }
        };
        // The listener is kept in a field because SharedPreferences holds registered listeners
        // only weakly, so an unreferenced one could be collected and stop firing.
        TornadoSharedPreferences.getPrefs().registerOnSharedPreferenceChangeListener(mPrefsListener);
    }

    private class BackgroundsAdapter extends SettingsActivityTemplate.BackgroundsAdapterDefinition {

        public BackgroundsAdapter() {
            super();
            // These names serve both as asset file names for loading and as the values stored for
            // the background preference.
            mBitmapNames = BaseApp.getContext().getResources().getStringArray(R.array.backgrounds);

            // Every background bitmap is decoded here in the constructor, so the whole set is held
            // in memory while the adapter exists.
            mBackgrounds = new Bitmap[mBitmapNames.length];
            for (int i = 0; i < mBackgrounds.length; i++) {
                mBackgrounds[i] = Util.getBitmapFromAssets(mBitmapNames[i]);
            }
        }

        @Override
        public void onBindViewHolder(final ItemHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // The stored value is a name, so the selected row is found by looking it up in the
            // name list; a stored name that is not in the list gives -1 and no row is highlighted.
            if (position == Arrays.asList(mBitmapNames).indexOf(TornadoSharedPreferences.getBackgroundState())) {
                holder.image.setBackgroundResource(R.drawable.item2_background_selected);
            } else {
                holder.image.setBackgroundResource(R.drawable.item2_background);
            }
        }

        @Override
        public void onClick(int position) {
            TornadoSharedPreferences.setBackgroundState(mBitmapNames[position]);
        }
    }

    private class ActorAdapter extends SettingsActivityTemplate.ActorAdapterDefinition {
        public ActorAdapter() {
            super();
            // One slot per state plus slot 0 for the multi entry, e.g. 3 states give 4 slots.
            mActors = new ActorImplementation[BaseApp.getContext().getResources().getInteger(R.integer.states) + 1];

            for (int i = 0; i < mActors.length; i++) {
                // for n actors the first represents multi
                mActors[i] = new ActorImplementation(ActorFactory.getActor(ActorType.values()[SettingsActivity.this.getResources().getInteger(R.integer.movement)]));
                // Slot 0 gets -1, which ActorDefinition.setCurrentState treats as out of range and
                // replaces with an instance-based state; slot i otherwise shows state i-1.
                mActors[i].setCurrentState(i - 1);
            }


        }

        @Override
        public void onBindViewHolder(final ItemHolder holder, int position) {

            // Position 0 skips the base binding, so it sets the multi bitmap and its own click
            // handler itself.
            if (position == 0) {
                holder.image.setImageBitmap(LoaderImage.getBitmapActorMulti());

                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens rather than captured at bind
                        // time, so it stays correct if the item has moved.
                        ActorAdapter.this.onClick(holder.getAdapterPosition());
                    }
                });

            } else {
                super.onBindViewHolder(holder, position);
            }

            // The +1 maps the stored state back to a list position, so a stored -1 highlights the
            // multi entry at position 0.
            if (position == TornadoSharedPreferences.getActorState() + 1) {
                holder.image.setBackgroundResource(R.drawable.item1_background_selected);
            } else {
                holder.image.setBackgroundResource(R.drawable.item1_background);
            }
        }

        /**
         * Exposes an actor to the adapter through the Actable interface
         */
        class ActorImplementation implements Actable {
            private ActorDefinition mActor;

            public ActorImplementation(ActorDefinition actor) {
                mActor = actor;
            }

            @Override
            public Bitmap getBitmapState() {
                return mActor.getBitmapState();
            }

            @Override
            public void setCurrentState(int state) {
                mActor.setCurrentState(state);
            }
        }

        @Override
        public void onClick(int position) {
            // Undoes the list offset: position 0 stores -1 (multi), position 3 stores state 2.
            TornadoSharedPreferences.setActorState(position - 1);
        }
    }

}
