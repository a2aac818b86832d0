/*
 * Base settings screen that subclasses complete by supplying the actor and background adapters,
 * the randomize and apply actions, and their own listeners. onCreate builds the toolbar, buttons
 * and pager in that order and calls registerListeners last, when every view already exists. The
 * pager's pages come from OptionsPagerAdapter. A row of numbered indicator cells mirrors the
 * current page and jumps to a page when tapped. Selecting a page re-measures the pager to that
 * page's height, restyles the indicators and, on the ad page, calls startMediation.
 */
package com.cylatra.application;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cylatra.Actable;
import com.cylatra.application.ads.AdActivity;
import com.cylatra.template.R;

public abstract class SettingsActivityTemplate extends AdActivity {

    private WrapContentHeightViewPager mPager;
    /**
     * Protected so that subclasses can call updateActors and updateBackgrounds after changing
     * their data.
     */
    protected OptionsPagerAdapter mPagerAdapter;
    protected Button mButtonApply;
    private Button mButtonRandom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        initToolbar();
        initButtons();
        initPager();
        registerListeners();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // The visible title is this custom view inside the toolbar, filled from getAppTitle, which
        // subclasses can override.
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(getAppTitle());
        tvTitle.setTypeface(Util.getAppTypeface(getApplicationContext()));

    }

    protected void initButtons() {
        mButtonApply = (Button) findViewById(R.id.button_apply);
        mButtonRandom = (Button) findViewById(R.id.button_random);

        mButtonApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onApplyClickListener();
            }
        });

        // The subclass's randomize runs first, and showRandomInterstitial from AdActivity is then
        // called on every click.
        mButtonRandom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                randomize();

                showRandomInterstitial();
            }
        });


        mButtonApply.setTypeface(Util.getAppTypeface(getApplicationContext()));
        mButtonRandom.setTypeface(Util.getAppTypeface(getApplicationContext()));
    }

    protected String getAppTitle() {
        return getResources().getString(R.string.app_title);
    }

    private void initPager() {
        mPager = (WrapContentHeightViewPager) findViewById(R.id.view_pager);

        //IF YOU THINK APP NEEDS MORE THAN ONE VIEW PAGER TO BE CACHED SET LIMIT FROM RESOURCES("OPTIONS")
        mPager.setOffscreenPageLimit(getResources().getStringArray(R.array.options).length);

        // The pager adapter gets the application context, which is why its startActivity calls add
        // the new task flag. With the offscreen limit equal to the option count, every page stays
        // instantiated, so the RecyclerView references the adapter keeps are never left pointing
        // at destroyed pages.
        mPagerAdapter = new OptionsPagerAdapter(getApplicationContext());

        mPager.setAdapter(mPagerAdapter);


        //REGISTER ACTOR AND BACKGROUND ADAPTERS FOR VIEWPAGER
        mPagerAdapter.registerActorAdapter(getActorsAdapter());
        // Registration may run before the pager has inflated its pages; the pager adapter attaches
        // each adapter whenever the matching page appears.
        mPagerAdapter.registerBackgroundAdapter(getBackgroundsAdapter());

        final RecyclerView indicator = (RecyclerView) findViewById(R.id.recycler_indicator);
        indicator.setHasFixedSize(true);
        indicator.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        // One cell per pager page. Each cell's style is worked out on every bind from the pager's
        // current item, so notifyDataSetChanged is enough to move the highlight.
        indicator.setAdapter(new RecyclerView.Adapter<IndicatorHolder>() {
            @Override
            public IndicatorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_indicator, parent, false);
                return new IndicatorHolder(SettingsActivityTemplate.this, itemView);
            }

            @Override
            public void onBindViewHolder(final IndicatorHolder holder, int position) {
                // Labels are one-based, so position 0 shows "1".
                holder.text.setText(position + 1 + "");
                // A recycled holder may have shown the ad cell, so the layout's label style is
                // restored first.
                holder.text.setTextSize(14);
                holder.text.setAllCaps(false);
                holder.text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the holder's adapter position at click time rather than the bound
                        // position, which a reused holder could have outdated.
                        mPager.setCurrentItem(holder.getAdapterPosition(), true);
                    }
                });

                // Reapplies the app font because the ad branch below swaps in the default bold
                // typeface.
                holder.text.setTypeface(Util.getAppTypeface(getApplicationContext()));

                // For example, with native_postion 2 and page 0 showing, cell 0 gets the selected
                // background and accent text, cell 2 reads "ads" in bold on the special
                // background, and the rest get the plain background; every cell that is not
                // current uses the primary text color.
                int adPosition = getResources().getInteger(R.integer.native_postion);
                int currentItem = mPager.getCurrentItem();

                if (position == currentItem) {
                    if(position != adPosition) {
                        holder.text.setBackgroundResource(R.drawable.indicator_background_selected);
                        holder.text.setTextColor(getResources().getColor(R.color.colorAccent));
                    } else {
                        holder.text.setBackgroundResource(R.drawable.indicator_background_special_selected);
                        holder.text.setTextColor(getResources().getColor(R.color.button_ad_normal));
                        holder.text.setText("ads");
                        holder.text.setTextSize(15);
                        holder.text.setAllCaps(true);
                        holder.text.setTypeface(null, Typeface.BOLD);
                    }
                } else {
                    if(position != adPosition) {
                        holder.text.setBackgroundResource(R.drawable.indicator_background);
                    } else {
                        holder.text.setBackgroundResource(R.drawable.indicator_background_special);
                        holder.text.setText("ads");
                        holder.text.setTextSize(15);
                        holder.text.setAllCaps(true);
                        holder.text.setTypeface(null, Typeface.BOLD);
                    }

                    holder.text.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }

            @Override
            public int getItemCount() {
                return mPagerAdapter.getCount();
            }


        });

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Drops the pager's cached height and requests a layout, so the pager takes on the
                // new page's height instead of the old one.
                mPager.reMeasureCurrentPage(position);
                // Rebinds every cell so that both the old and the new current page are restyled.
                indicator.getAdapter().notifyDataSetChanged();

                // startMediation runs on every selection of the ad page, not only the first.
                if(position == getResources().getInteger(R.integer.native_postion)) {
                        startMediation();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Called when the random button is clicked.
     */
    abstract public void randomize();

    /**
     * Called when {@code mButtonApply} is clicked.
     */
    protected abstract void onApplyClickListener();

    /**
     * Should return adapter for actor recyclerview. Adapter can extend default definiton of
     * {@link com.cylatra.application.SettingsActivityTemplate.ActorAdapterDefinition}.
     */
    public abstract RecyclerView.Adapter getActorsAdapter();

    /**
     * Should return adapter for background recyclerview. Adapter can extend default definiton of
     * {@link com.cylatra.application.SettingsActivityTemplate.BackgroundsAdapterDefinition}.
     */
    public abstract RecyclerView.Adapter getBackgroundsAdapter();

    /**
     * Registers listeners to any interactable view.
     */
    public abstract void registerListeners();


    /**
     * Inner, non-static adapter base, so instances need an enclosing activity. A subclass has to
     * fill mActors before the list asks for its size, because getItemCount reads the array's
     * length.
     */
    public abstract class ActorAdapterDefinition extends RecyclerView.Adapter<ItemHolder> {

        protected Actable[] mActors;

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_actor, parent, false);
            return new ItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ItemHolder holder, int position) {
            // Binds by direct array index; the RecyclerView only asks for positions below
            // getItemCount, which is the array length.
            Actable actor = mActors[position];

            holder.image.setImageBitmap(actor.getBitmapState());
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position at click time rather than the bound one, so a reused
                    // holder still reports the right item.
                    ActorAdapterDefinition.this.onClick(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mActors.length;
        }

        public abstract void onClick(int position);
    }

    /**
     * Same pattern as ActorAdapterDefinition but backed by plain bitmaps. It inflates the same
     * item layout, and mBackgrounds has to be set before the list is shown.
     */
    public abstract class BackgroundsAdapterDefinition extends RecyclerView.Adapter<ItemHolder> {

        protected Bitmap mBackgrounds[];
        protected String[] mBitmapNames;

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_actor, parent, false);
            return new ItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ItemHolder holder, int position) {
            Bitmap background = mBackgrounds[position];

            holder.image.setImageBitmap(background);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BackgroundsAdapterDefinition.this.onClick(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mBackgrounds.length;
        }

        public abstract void onClick(int position);

    }

}
