/*
 * Hosts interstitial and native ads from the Facebook ads SDK and AdMob. onCreate starts loading
 * an AdMob interstitial, a Facebook interstitial and two Facebook native ads, then shows a
 * LoaderDialog whose finish action calls startMediation. startMediation shows whichever
 * interstitial is ready, preferring the Facebook one, and starts loading a replacement after each
 * show. FBadLoaded is the flag shared by the Facebook load callback and startMediation, and
 * showRandomInterstitial limits how often mediation runs through the mCount counter.
 */
package com.cylatra.application.ads;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.cylatra.application.LoaderDialog;
import com.cylatra.application.Util;
import com.cylatra.template.R;

public class AdActivity extends AppCompatActivity {

	private NativeAd nativeAd;
	private AdChoicesView adChoicesView;
	private NativeAd nativeAdPager;
	private com.facebook.ads.InterstitialAd mInterstitialAd;
	private com.google.android.gms.ads.InterstitialAd mAdmobInterstitialAd;
	/**
	 * Starts at 3 so the first showRandomInterstitial call mediates at once; after that the
	 * counter cycles 1, 2, 3.
	 */
	private int mCount = 3;
	/**
	 * Set only by the Facebook interstitial's onAdLoaded and cleared by startMediation just before
	 * showing, so one load leads to one show through this flag.
	 */
	private boolean FBadLoaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The AdMob interstitial must exist and have its unit id before requestNewInterstitial,
		// which loads into this field.
		mAdmobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
		mAdmobInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
		requestNewInterstitial();
		loadInterstitialAd(AdTypes.INTERSTITIAL_OPEN);
		showNativeAd(AdTypes.NATIVE);
		showNativeAdPager(AdTypes.NATIVE_PAGER);

		// Mediation waits for the loader dialog to finish, which gives the interstitials time to
		// load; if neither is loaded by then, nothing is shown.
		final LoaderDialog myDialog = new LoaderDialog(this);
		myDialog.show();
		myDialog.setOnFinishAction(new Runnable() {
			@Override
			public void run() {
				startMediation();
			}
		});
	}

	protected void loadInterstitialAd(AdTypes adType) {
		// Each call replaces mInterstitialAd with a new instance for the given placement;
		// FBadLoaded becomes true only when this load succeeds, and load errors leave it
		// unchanged.
		mInterstitialAd = new com.facebook.ads.InterstitialAd(this, adType.getId());
		mInterstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {

			}

			@Override
			public void onError(Ad ad, AdError error) {

			}

			@Override
			public void onAdLoaded(Ad ad) {
					FBadLoaded = true;
			}

			@Override
			public void onAdClicked(Ad ad) {

			}

		});
		mInterstitialAd.loadAd();
	}

	protected void showNativeAd(AdTypes adtype) {
			nativeAd = new NativeAd(this, adtype.getId());
			nativeAd.setAdListener(new AdListener() {
				@Override
				public void onError(Ad ad, AdError error) {
					// If the main native ad fails, its container is hidden rather than left empty.
					findViewById(R.id.ad_unit).setVisibility(View.GONE);
				}

				@Override
				public void onAdLoaded(Ad ad) {
					// Ignores callbacks from any ad other than the current nativeAd, such as an
					// earlier instance replaced by a later call.
					if (ad != nativeAd) {
						return;
					}
					RelativeLayout adView = (RelativeLayout) findViewById(R.id.ad_unit);
					ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
					TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
					MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
					Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

					nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
					nativeAdTitle.setText(nativeAd.getAdTitle());

					NativeAd.Image adIcon = nativeAd.getAdIcon();
					NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
					nativeAdMedia.setNativeAd(nativeAd);

					nativeAdCallToAction.setTypeface(Util.getAppTypeface(getApplicationContext()));
					// The AdChoices view is added only once; later loads keep the existing one
					// instead of stacking copies in the layout.
					if (adChoicesView == null) {
							adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);
							adView.addView(adChoicesView);
					}
					nativeAd.registerViewForInteraction(adView);
				}

				@Override
				public void onAdClicked(Ad ad) {

				}
			});
			nativeAd.loadAd();
	}

	protected void showNativeAdPager(AdTypes adtype) {
		nativeAdPager = new NativeAd(this, adtype.getId());
		nativeAdPager.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError error) {
			}

			@Override
			public void onAdLoaded(Ad ad) {
				if (ad != nativeAdPager) {
					return;
				}
				RelativeLayout adView = (RelativeLayout) findViewById(R.id.ad_option);
				// The pager container may be absent from the layout; when R.id.ad_option is not
				// found, the loaded ad is not bound to any view.
				if (adView != null) {
					ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
					TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
					MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
					Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

					nativeAdCallToAction.setText(nativeAdPager.getAdCallToAction());
					nativeAdTitle.setText(nativeAdPager.getAdTitle());

					NativeAd.Image adIcon = nativeAdPager.getAdIcon();
					NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
					nativeAdMedia.setNativeAd(nativeAdPager);

					nativeAdCallToAction.setTypeface(Util.getAppTypeface(getApplicationContext()));

					if (adChoicesViewPager == null) {
							adChoicesViewPager = new AdChoicesView(getApplicationContext(), nativeAdPager, true);
							adView.addView(adChoicesViewPager);
					}
					nativeAdPager.registerViewForInteraction(adView);
				}
			}

			@Override
			public void onAdClicked(Ad ad) {

			}
		});
		nativeAdPager.loadAd();
	}

	private AdChoicesView adChoicesViewPager;

	@Override
	protected void onDestroy() {
		if (mInterstitialAd != null) {
			mInterstitialAd.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Trace: mCount 3 mediates and resets to 1; the next two calls raise it to 2 and then 3, so
	 * mediation runs on calls 1, 4, 7 and so on.
	 */
	protected void showRandomInterstitial() {
		if (mCount == 3) {
			startMediation();
			mCount = 1;
		} else {
			mCount++;
		}
	}

	protected void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdmobInterstitialAd.loadAd(adRequest);
	}

	protected void startMediation() {
		if (FBadLoaded) {
			// The flag is cleared before showing, and a new INTERSTITIAL_RANDOM load replaces
			// mInterstitialAd, so a later call can show a Facebook ad only after that load
			// succeeds.
			FBadLoaded = false;
			mInterstitialAd.show();
			loadInterstitialAd(AdTypes.INTERSTITIAL_RANDOM);
		}
		else if (mAdmobInterstitialAd.isLoaded()) {
			mAdmobInterstitialAd.show();
			// The listener is attached after show and reloads the AdMob interstitial once it is
			// closed, so isLoaded can become true again for the next mediation.
			mAdmobInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
				@Override
				public void onAdClosed() {
					requestNewInterstitial();
				}
			});
		}
	}

}
