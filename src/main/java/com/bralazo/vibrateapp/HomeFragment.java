/*
 * Builds the home screen: it loads a banner ad, wires two buttons that each show or request an
 * interstitial through the hosting MainActivity and then swap in a vibration screen, plays a brief
 * shake on the vibrate image, and opens a Play Store publisher search. Each navigation button
 * replaces the content of fragment_container and pushes the change onto the back stack, so Back
 * returns here. The fragment assumes its host activity is a MainActivity, since both click
 * handlers cast getActivity() to it.
 */
package com.bralazo.vibrateapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HomeFragment extends Fragment {

	Button btn_simplevibratemain;
	Button btn_pattern_vibrate;
	ImageView img_vibrate;
	Animation shake;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The inflater argument is not used and no parent is passed, so layout parameters from the
		// container are not applied to the root view.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_fragment, null);
		AdView mAdView = (AdView) view.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		btn_simplevibratemain = (Button) view.findViewById(R.id.btn_simplevibratemain);
		btn_pattern_vibrate = (Button) view.findViewById(R.id.btn_pattern_vibrate);

		img_vibrate = (ImageView) view.findViewById(R.id.img_vibrate);

		btn_simplevibratemain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Whether the interstitial is shown or a new one is only requested, the fragment
				// switch below still runs, so the ad never blocks navigation.
				if (((MainActivity) getActivity()).mInterstitialAd.isLoaded()) {

					((MainActivity) getActivity()).mInterstitialAd.show();

				} else {

					((MainActivity) getActivity()).requestNewInterstitial();
				}

				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				// The first two animations play when moving forward; the last two play when this
				// transaction is popped with Back.
				transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.back_slide_in,
						R.anim.back_slide_out);
				SimpleVibratorFragment simpleVibratorFragment = new SimpleVibratorFragment();
				transaction.replace(R.id.fragment_container, simpleVibratorFragment, "SimpleVibratorFragment");
				// Recording the transaction with a null name lets Back undo the replace and bring
				// this fragment back.
				transaction.addToBackStack(null);
				transaction.commit();
			}
		});

		btn_pattern_vibrate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (((MainActivity) getActivity()).mInterstitialAd.isLoaded()) {

					((MainActivity) getActivity()).mInterstitialAd.show();

				} else {

					((MainActivity) getActivity()).requestNewInterstitial();
				}

				// Same navigation as the other button, but it swaps in the pattern screen under
				// its own tag.
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.back_slide_in,
						R.anim.back_slide_out);
				PatternVibrateFragment patternVibrateFragment = new PatternVibrateFragment();
				transaction.replace(R.id.fragment_container, patternVibrateFragment, "PatternVibrateFragment");
				transaction.addToBackStack(null);
				transaction.commit();

			}
		});

		shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

		img_vibrate.startAnimation(shake);
		// The Handler is created on the thread running onCreateView, the UI thread, so cancel runs
		// there about 2000 ms later and limits the shake to roughly two seconds.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				shake.cancel();
			}
		}, 2000);



		view.findViewById(R.id.btn_more_app).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Without an app that handles market: links, startActivity throws; the catch then
				// opens the same search as a web URL.
				try {
					Intent goToMarket = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://search?q=pub:\"Sample Studio\""));
					startActivity(goToMarket);
				} catch (Exception e) {
					Intent goToMarket = new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/search?q=pub:\"Sample Studio\""));
					startActivity(goToMarket);
				}
			}
		});


		return view;

	}

}
