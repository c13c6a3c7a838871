/*
 * Toggles a continuous vibration from one button and shakes an image while it runs. The button
 * label holds the state: a click on "Start" starts the vibration and switches the label, and any
 * other label stops it. onPause cancels the vibration and animation, and onResume resets the label
 * to "Start" to match.
 */
package com.bralazo.vibrateapp;

import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SimpleVibratorFragment extends Fragment {


	Button btn_simplevibrate;
	Vibrator vibrator;
	ImageView img_vibrate;
	Animation shake;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = LayoutInflater.from(getActivity()).inflate(R.layout.simplevibrator_fragment, null);

		initView(view);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		btn_simplevibrate.setText("Start");

	}


	private void initView(View view) {

		btn_simplevibrate = (Button) view.findViewById(R.id.btn_simplevibrate);
		vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);

		img_vibrate = (ImageView) view.findViewById(R.id.img_vibrate);

		AdView mAdView = (AdView) view.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		btn_simplevibrate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				if (btn_simplevibrate.getText().toString().equalsIgnoreCase("start")) {


					// With repeat index 0 this loops 100 ms on and 0 ms off, so the device
					// vibrates without a gap until cancel is called.
					long[] pattern = new long[]{0, 100, 0};

					vibrator.vibrate(pattern, 0);
					btn_simplevibrate.setText("Stop");

					startAnimation();

				} else {

					// Unlike the pattern screen, stopVibrate here leaves the label unchanged, so
					// the next line must reset it.
					stopVibrate();

					btn_simplevibrate.setText("Start");
				}

			}

		});

	}


	/**
	 * shake stays null until the first start, so the check lets this run before any animation
	 * exists.
	 */
	public void stopVibrate() {
		vibrator.cancel();

		if (shake != null) {
			shake.cancel();

		}
	}

	private void startAnimation() {
		shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
		img_vibrate.startAnimation(shake);
	}

	@Override
	public void onPause() {
		super.onPause();

		vibrator.cancel();

		if (shake != null) {
			shake.cancel();

		}
	}

}
