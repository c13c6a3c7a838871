package com.bralazo.vibrateapp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Hosts the home and vibrate screens in one container and holds the interstitial ad that the home
 * buttons show.
 */
public class MainActivity extends FragmentActivity {

	InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mInterstitialAd = new InterstitialAd(this);
		requestNewInterstitial();

		// Only on first creation: after recreation the fragment manager restores the shown
		// fragment itself, so adding here again would stack a second HomeFragment.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new HomeFragment()).commit();
		}
	}

	public void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

}
