/*
 * Builds the pages of the settings pager, choosing each page's layout by matching its position
 * against the index of a known option string in the options array. The actor and background pages
 * each hold a horizontal RecyclerView. The activity supplies their adapters through
 * registerActorAdapter and registerBackgroundAdapter, either before or after the page is created,
 * and whichever step comes second does the attaching. updateActors and updateBackgrounds refresh
 * those lists later. The rating page keeps the chosen star count in shared preferences and opens
 * the store page when four or five stars are chosen.
 */
package com.cylatra.application;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatra.template.R;

import java.util.Arrays;
import java.util.List;

public class OptionsPagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Point at the RecyclerViews of the most recently inflated actor and background pages; they
     * stay null until those pages are built.
     */
    private RecyclerView mRecyclerActors, mRecyclerBackgrounds;
    /**
     * Adapters handed in by the activity, kept so that a page inflated later can still attach
     * them.
     */
    private RecyclerView.Adapter mRecyclerAdapterActors, mRecyclerAdapterBackgrounds;

    public OptionsPagerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewGroup layout = null;

        // The order of this array decides which layout each position gets. A string missing from
        // it gives index -1, which no position matches, so that page is never built.
        List<String> options = Arrays.asList(mContext.getResources().getStringArray(R.array.options));

        if(position == options.indexOf(mContext.getResources().getString(R.string.option_actor))) { //actor card layout
            layout = (ViewGroup) inflater.inflate(R.layout.option_card_layout, container, false);

            mRecyclerActors = (RecyclerView) layout.findViewById(R.id.recylcer_option);
            // The adapter may be registered before this page exists, in which case it is attached
            // here; otherwise registerActorAdapter attaches it later.
            if(mRecyclerAdapterActors != null) {
                mRecyclerActors.setAdapter(mRecyclerAdapterActors);
                mRecyclerActors.getAdapter().notifyDataSetChanged();
            }
            mRecyclerActors.setHasFixedSize(true);
            mRecyclerActors.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

            final TextView tvOptionOne = (TextView) layout.findViewById(R.id.text_option);
            tvOptionOne.setText(mContext.getResources().getString(R.string.step1));
            tvOptionOne.setTypeface(Util.getAppTypeface(mContext));

        } else if(position == options.indexOf(mContext.getResources().getString(R.string.option_background))) { //background card layout
            layout = (ViewGroup) inflater.inflate(R.layout.option_card_layout, container, false);

            mRecyclerBackgrounds = (RecyclerView) layout.findViewById(R.id.recylcer_option);
            if(mRecyclerAdapterBackgrounds != null) {
                mRecyclerBackgrounds.setAdapter(mRecyclerAdapterBackgrounds);
                mRecyclerBackgrounds.getAdapter().notifyDataSetChanged();
            }
            mRecyclerBackgrounds.setHasFixedSize(true);
            mRecyclerBackgrounds.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

            final TextView tvOptionTwo = (TextView) layout.findViewById(R.id.text_option);
            tvOptionTwo.setText(mContext.getResources().getString(R.string.step2));
            tvOptionTwo.setTypeface(Util.getAppTypeface(mContext));

        } else if(position == options.indexOf(mContext.getResources().getString(R.string.option_native_ad))) { //native ad card layout
            layout = (ViewGroup) inflater.inflate(R.layout.option_native_layout, container, false);

        } else if(position == options.indexOf(mContext.getResources().getString(R.string.option_more))) {
            layout = (ViewGroup) inflater.inflate(R.layout.option_more_layout, container, false);

            final TextView tvOptionThree = (TextView) layout.findViewById(R.id.text_option);
            tvOptionThree.setTypeface(Util.getAppTypeface(mContext));

            // The whole card is clickable and opens a store search through the market URI.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //click will show all of the developers apps to user
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:Example Publisher"));
                    // The context is the application context passed in by the activity, so
                    // starting an activity from it needs the new task flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);

                }
            });

        } else if(position == options.indexOf(mContext.getResources().getString(R.string.option_rate))) {
            layout = (ViewGroup) inflater.inflate(R.layout.option_rate_layout, container, false);

            TextView tvOptionFour = (TextView) layout.findViewById(R.id.text_option);
            tvOptionFour.setTypeface(Util.getAppTypeface(mContext));

            final ImageView[] stars = new ImageView[5];
            stars[0] = (ImageView) layout.findViewById(R.id.star1);
            stars[1] = (ImageView) layout.findViewById(R.id.star2);
            stars[2] = (ImageView) layout.findViewById(R.id.star3);
            stars[3] = (ImageView) layout.findViewById(R.id.star4);
            stars[4] = (ImageView) layout.findViewById(R.id.star5);

            // Stored star count, 0 when nothing has been saved yet. For example, 3 lights stars 0
            // to 2 and leaves stars 3 and 4 off.
            final int rated = mContext.getSharedPreferences("rate",Context.MODE_PRIVATE)
                    .getInt("key_rate", 0);

            for(int i = 0; i < rated; i++) {
                stars[i].setImageResource(R.drawable.ic_star_on);
            }

            for(int i = rated; i < stars.length; i++) {
                stars[i].setImageResource(R.drawable.ic_star_off);
            }

            for(int i = 0; i < stars.length; i++) {
                // Each listener needs its own final copy of the loop index so it knows which star
                // was tapped.
                final int pos = i;
                stars[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences prefs = mContext.getSharedPreferences("rate", Context.MODE_PRIVATE);
                        // Tapping star index pos saves pos + 1, so the third star saves 3; apply
                        // writes in the background without blocking the click.
                        prefs.edit().putInt("key_rate", pos + 1).apply();
                        for(int i = 0; i < pos + 1; i++) {
                            stars[i].setImageResource(R.drawable.ic_star_on);
                        }

                        for(int i = pos + 1; i < stars.length; i++) {
                            stars[i].setImageResource(R.drawable.ic_star_off);
                        }

                        //if user rates 4 stars or above, send them to the app in google play

                        if(pos >= 3) {
                            // The store page is looked up by the running app's package name, so it
                            // follows whatever application id the build uses.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
                                    mContext.getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        }

        // A position that matches no option returns null and adds nothing to the container.
        // The page keeps its position as its tag, which the pager uses to find the current page.
        if(layout != null) {
            layout.setTag(position);
            container.addView(layout);
        }

        // Returns the page view itself, which is why isViewFromObject can compare by identity and
        // destroyItem can cast the object back to a View.
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are just the zero-based position, for example "0" for the first page.
        return position + "";
    }

    @Override
    public int getCount() {
        // One page per entry in the options array, including any entry that matches no known
        // option.
        return mContext.getResources().getStringArray(R.array.options).length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Rebinds the list on the current actor page after its data has changed; does nothing while
     * that page or its adapter is missing.
     */
    public void updateActors() {
        //ACTIVITY MUST CALL THIS WHEN AWAITS UPDATE
        if(mRecyclerActors != null && mRecyclerActors.getAdapter() != null)
            mRecyclerActors.getAdapter().notifyDataSetChanged();
    }

    /**
     * Same as updateActors, but for the background list.
     */
    public void updateBackgrounds() {
        //ACTIVITY MUST CALL THIS WHEN AWAITS UPDATE
        if(mRecyclerBackgrounds != null && mRecyclerBackgrounds.getAdapter() != null)
            mRecyclerBackgrounds.getAdapter().notifyDataSetChanged();
    }

    /**
     * Keeps the adapter for pages inflated later and, if the actor page already exists, attaches
     * the adapter at once and refreshes it.
     */
    public void registerActorAdapter(RecyclerView.Adapter actorsAdapter) {
        mRecyclerAdapterActors = actorsAdapter;

        if(mRecyclerActors != null) {
            mRecyclerActors.setAdapter(mRecyclerAdapterActors);
            mRecyclerActors.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Mirror of registerActorAdapter for the background page.
     */
    public void registerBackgroundAdapter(RecyclerView.Adapter backgroundsAdapter) {
        mRecyclerAdapterBackgrounds = backgroundsAdapter;

        if(mRecyclerBackgrounds != null) {
            mRecyclerBackgrounds.setAdapter(mRecyclerAdapterBackgrounds);
            mRecyclerBackgrounds.getAdapter().notifyDataSetChanged();
        }
    }

}
