/*
 * Drives the settings activity under Robolectric with native graphics and checks its screen,
 * pickers, buttons and ads through its views, the stored preferences and the log. launch builds
 * and shows the activity, idle moves the main looper's fake clock so posted timers run, and
 * interstitials reads the ads shown back from ShadowLog. The ad tests rest on timing: the loader
 * dialog runs mediation after about five seconds, and native ads are checked a second after
 * launch.
 */
package com.cylatra;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatra.application.LoaderDialog;
import com.cylatra.application.LoaderImage;
import com.cylatra.application.TornadoSharedPreferences;
import com.cylatra.template.R;
import com.cylatra.ui.ActorWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsActivityTest {
    private SettingsActivity activity;

    private void launch() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out and the resume work has run before a test looks.
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static void idle(long ms) {
        // Moves the main looper's fake clock ahead by ms and runs each task that falls due; the
        // tests measure time in these steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** the interstitials shown so far, by the tag of the ad network that showed each */
    private static List<String> interstitials() {
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Relies on the ad code logging a message that starts with "interstitial shown" under
            // its network's tag; the list keeps the order of logging.
            if (item.msg.startsWith("interstitial shown")) {
                shown.add(item.tag);
            }
        }
        return shown;
    }

    /**
     * Searches only the pager's current children for the page whose text_option reads the given
     * string, so only pages the pager has created can be found.
     */
    private View page(int stepText) {
        ViewGroup pager = activity.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView text = pager.getChildAt(i).findViewById(R.id.text_option);
            if (text != null && text.getText().toString().equals(activity.getString(stepText))) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + activity.getString(stepText));
    }

    private static ImageView item(View page, int position) {
        RecyclerView list = page.findViewById(R.id.recylcer_option);
        // Works only for a position the list has laid out; otherwise
        // findViewHolderForAdapterPosition gives null and this throws.
        return (ImageView) list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int createdFrom(Drawable drawable) {
        // The resource id the shadow recorded when the drawable was created, which tells which
        // selector or star image a view shows.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static Intent nextStartedByApplication() {
        // Reads the next activity started through the application context, where the market links
        // are expected to show up.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void resumeSendsTheOpenEvent() {
        launch();
        // The first log under the Analytics tag must be the open hit sent during launch.
        String hit = ShadowLog.getLogsForTag("Analytics").get(0).msg;
        assertTrue(hit, hit.contains("category=App opened, action=open, label=settings"));
    }

    @Test
    public void loaderDialogAnimatesIgnoresBackThenRunsMediationAfterFiveSeconds() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoaderDialog);
        TextView dots = dialog.findViewById(R.id.text_dots);
        // The dots text is read a second in and again 800 ms later; it must have changed, so the
        // dialog animates on a timer.
        idle(1000);
        String before = dots.getText().toString();
        idle(800);
        assertNotEquals(before, dots.getText().toString());

        // Back must leave the dialog up and must not bring an interstitial early.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertTrue(interstitials().isEmpty());

        // 1000 + 800 + 3300 = 5100 ms in all, just past five seconds, by which the dialog is gone
        // and one interstitial from FacebookAds has shown.
        idle(3300);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("FacebookAds"), interstitials());
    }

    @Test
    public void settingsScreenHasTitleButtonsCardsAndIndicator() {
        launch();
        TextView title = activity.findViewById(R.id.tvTitle);
        assertEquals(activity.getString(R.string.app_title), title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_apply).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_random).getVisibility());
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The pager has one page for each entry of R.array.options, and the indicator below it one
        // cell for each page.
        int pages = activity.getResources().getStringArray(R.array.options).length;
        assertEquals(pages, pager.getAdapter().getCount());

        RecyclerView indicator = activity.findViewById(R.id.recycler_indicator);
        assertEquals(pages, indicator.getAdapter().getItemCount());
        int adPosition = activity.getResources().getInteger(R.integer.native_postion);
        TextView adCell = indicator.findViewHolderForAdapterPosition(adPosition).itemView.findViewById(R.id.text);
        TextView lastCell = indicator.findViewHolderForAdapterPosition(pages - 1).itemView.findViewById(R.id.text);
        // The cell at R.integer.native_postion reads "ads" in place of a number, while the last
        // cell reads pages, so the cells count from one.
        assertEquals("ads", adCell.getText().toString());
        assertEquals(String.valueOf(pages), lastCell.getText().toString());

        // Tapping a numbered cell jumps the pager to that page and shows no interstitial, unlike
        // the ad cell.
        lastCell.performClick();
        assertEquals(pages - 1, pager.getCurrentItem());
        assertTrue(interstitials().isEmpty());
    }

    @Test
    public void pagerTakesTheHeightOfTheCurrentPageAlsoWhenRecreated() {
        // The controller is kept so that the same activity can be recreated later in the test.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.view_pager);
        // At launch the pager is as tall as page 0 wraps to; after a switch to the ad page it
        // takes that page's height, which differs.
        assertEquals(wrappedHeight(pager, 0), pager.getHeight());
        idle(1000);
        int adPosition = controller.get().getResources().getInteger(R.integer.native_postion);
        pager.setCurrentItem(adPosition);
        idle(1000);
        assertEquals(wrappedHeight(pager, adPosition), pager.getHeight());
        assertNotEquals(wrappedHeight(pager, 0), pager.getHeight());

        // After recreation the pager returns on the ad page and still takes its height, so both
        // the position and the height rule survive.
        pager = controller.recreate().get().findViewById(R.id.view_pager);
        idle(1000);
        assertEquals(wrappedHeight(pager, adPosition), pager.getHeight());
    }

    /** the height that the page at this position asks for at the pager's width */
    private static int wrappedHeight(ViewPager pager, int position) {
        // Pages are found by a tag equal to their position; measuring at the pager's exact width
        // with an unspecified height gives the height the page asks for.
        View page = pager.findViewWithTag(position);
        page.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return page.getMeasuredHeight();
    }

    @Test
    public void selectingTheAdPageRunsMediationWhichPrefersFacebookThenAdMob() {
        launch();
        idle(1000);
        RecyclerView indicator = activity.findViewById(R.id.recycler_indicator);
        int adPosition = activity.getResources().getInteger(R.integer.native_postion);
        // Selecting the ad page through its indicator cell runs mediation, and Facebook's
        // interstitial shows.
        indicator.findViewHolderForAdapterPosition(adPosition).itemView.performClick();
        idle(100);
        // Leaving for page 0 shows nothing, as the final list holds only the two ad-page
        // selections.
        indicator.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(100);
        // Facebook's next interstitial is still loading, so AdMob's shows
        indicator.findViewHolderForAdapterPosition(adPosition).itemView.performClick();
        assertEquals(Arrays.asList("FacebookAds", "AdMob"), interstitials());
    }

    @Test
    public void actorPickerShowsMultiThenEachStateAndStoresTheTap() {
        launch();
        View page = page(com.cylatra.res.R.string.step1);
        int states = activity.getResources().getInteger(R.integer.states);
        // The list holds one item for each actor state plus the multi item at position 0, so the
        // item for state s sits at position s + 1.
        assertEquals(states + 1, ((RecyclerView) page.findViewById(R.id.recylcer_option)).getAdapter().getItemCount());
        assertTrue(((BitmapDrawable) item(page, 0).getDrawable()).getBitmap().sameAs(LoaderImage.getBitmapActorMulti()));
        Bitmap state1 = ((BitmapDrawable) item(page, 2).getDrawable()).getBitmap();
        // Item 2 is state 1, cut from the sprite sheet; its centre pixel must be the exact colour
        // the test expects of that state's image.
        assertEquals(0xFF00E5FF, state1.getPixel(state1.getWidth() / 2, state1.getHeight() / 2));

        item(page, 2).performClick();
        idle(100);
        // Tapping position 2 stores state 1, the position less one; the tapped item takes the
        // selected background and the multi item the plain one.
        assertEquals(1, TornadoSharedPreferences.getActorState());
        assertEquals(com.cylatra.lwm.R.drawable.item1_background_selected, createdFrom(item(page, 2).getBackground()));
        assertEquals(com.cylatra.lwm.R.drawable.item1_background, createdFrom(item(page, 0).getBackground()));
    }

    @Test
    public void backgroundPickerStoresTheTappedAssetName() {
        launch();
        View page = page(com.cylatra.res.R.string.step2);
        String[] backgrounds = activity.getResources().getStringArray(com.cylatra.lwm.R.array.backgrounds);
        assertEquals(backgrounds.length, ((RecyclerView) page.findViewById(R.id.recylcer_option)).getAdapter().getItemCount());
        // Before any tap, item 0 is shown selected, matching the default background, the first of
        // R.array.backgrounds.
        assertEquals(com.cylatra.lwm.R.drawable.item2_background_selected, createdFrom(item(page, 0).getBackground()));

        item(page, 1).performClick();
        idle(100);
        // The stored value is the asset name itself, not its position.
        assertEquals(backgrounds[1], TornadoSharedPreferences.getBackgroundState());
        assertEquals(com.cylatra.lwm.R.drawable.item2_background_selected, createdFrom(item(page, 1).getBackground()));
        assertEquals(com.cylatra.lwm.R.drawable.item2_background, createdFrom(item(page, 0).getBackground()));
    }

    @Test
    public void randomStoresAStateAndBackgroundAndShowsAnInterstitialEveryThirdPress() {
        launch();
        List<String> backgrounds = Arrays.asList(activity.getResources().getStringArray(com.cylatra.lwm.R.array.backgrounds));
        int states = activity.getResources().getInteger(R.integer.states);
        // Six seconds let the loader dialog show its interstitial first, and shownBefore keeps it
        // out of the counts.
        idle(6000);
        int shownBefore = interstitials().size();
        int[] shownAfterPress = new int[7];
        for (int press = 0; press < 7; press++) {
            idle(1000);
            activity.findViewById(R.id.button_random).performClick();
            // Counts the interstitials shown since the presses began; each press comes a second
            // after the one before.
            shownAfterPress[press] = interstitials().size() - shownBefore;
            int state = TornadoSharedPreferences.getActorState();
            // -1, the multi entry, is a valid random result besides 0 to states - 1.
            assertTrue(state >= -1 && state < states);
            assertTrue(backgrounds.contains(TornadoSharedPreferences.getBackgroundState()));
        }
        // The running count rises on presses 1, 4 and 7, so an interstitial shows on the first
        // press and on each third press after it.
        assertEquals("[1, 1, 1, 2, 2, 2, 3]", Arrays.toString(shownAfterPress));
    }

    @Test
    public void applyOpensTheLiveWallpaperPickerOnThisWallpaper() {
        launch();
        activity.findViewById(R.id.button_apply).performClick();
        // The apply button must start the live wallpaper picker set on ActorWallpaperService, as
        // SettingsActivityDefinition builds the intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(new ComponentName(activity, ActorWallpaperService.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void moreAppsOpensTheMarketSearch() {
        launch();
        ViewGroup pager = activity.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView text = pager.getChildAt(i).findViewById(R.id.text_option);
            if (text != null && text.getText().toString().equals("More apps")) {
                // The "More apps" page is matched by its literal English text and clicked as a
                // whole, and a market search by publisher must follow.
                pager.getChildAt(i).performClick();
            }
        }
        assertTrue(nextStartedByApplication().getDataString().startsWith("market://search?q=pub:"));
    }

    @Test
    public void rateShowsTheStoredStarsAndOpensTheMarketForFourOrFive() {
        Context app = RuntimeEnvironment.getApplication();
        // Two stars are stored in the "rate" preferences before launch, so the page opens with
        // stars one and two on and three off.
        app.getSharedPreferences("rate", Context.MODE_PRIVATE).edit().putInt("key_rate", 2).commit();
        launch();
        View page = activity.findViewById(R.id.star1).getRootView();
        int[] stars = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};
        assertEquals(R.drawable.ic_star_on, createdFrom(((ImageView) page.findViewById(stars[1])).getDrawable()));
        assertEquals(R.drawable.ic_star_off, createdFrom(((ImageView) page.findViewById(stars[2])).getDrawable()));

        // Three stars are saved but send nobody to the market; a rating of four or five does.
        page.findViewById(stars[2]).performClick();
        assertEquals(3, app.getSharedPreferences("rate", Context.MODE_PRIVATE).getInt("key_rate", 0));
        assertEquals(R.drawable.ic_star_on, createdFrom(((ImageView) page.findViewById(stars[2])).getDrawable()));
        assertNull(nextStartedByApplication());

        page.findViewById(stars[3]).performClick();
        assertEquals(R.drawable.ic_star_on, createdFrom(((ImageView) page.findViewById(stars[3])).getDrawable()));
        assertEquals(R.drawable.ic_star_off, createdFrom(((ImageView) page.findViewById(stars[4])).getDrawable()));
        // Four stars turn the fourth star on, leave the fifth off and open the app's market
        // details page by application id.
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, nextStartedByApplication().getDataString());
    }

    @Test
    public void nativeAdsFillTheAdUnitAndTheAdCard() {
        launch();
        idle(1000);
        // The standalone ad unit and the ad card inside the pager both get the same native ad,
        // titled "Sample ad".
        for (int unit : new int[] {R.id.ad_unit, R.id.ad_option}) {
            TextView title = activity.findViewById(unit).findViewById(R.id.native_ad_title);
            assertEquals("Sample ad", title.getText().toString());
        }
    }

    @Test
    public void anAdErrorHidesTheAdUnit() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the native ad fails: the unit shows at launch and is hidden once
        // the error comes, within a second.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_unit).getVisibility());
        idle(1000);
        assertEquals(View.GONE, activity.findViewById(R.id.ad_unit).getVisibility());
    }
}
