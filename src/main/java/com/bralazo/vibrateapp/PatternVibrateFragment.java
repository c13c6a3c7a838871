/*
 * Runs a repeating vibration built from two user-entered millisecond values and shakes an image
 * while it runs. The button's own label stores the state: "Start" means idle and a click starts
 * vibrating, anything else means running and a click stops. Editing either field, pausing the
 * fragment or pressing Stop cancels the vibration and the animation; stopVibrate and onResume put
 * the label back to "Start" so it matches the idle vibrator.
 */
package com.bralazo.vibrateapp;

import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PatternVibrateFragment extends Fragment implements TextWatcher {

	EditText edt_vibrate_duration;
	EditText edt_pause_duration;
	Button btn_pattern_start_stop;
	Vibrator vibrator;
	Animation shake;
	ImageView img_vibrate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = LayoutInflater.from(getActivity()).inflate(R.layout.patternvibrate_fragment, null);

		initView(view);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPause has already cancelled any vibration without touching the label, so the label is
		// reset here to keep it in step.
		btn_pattern_start_stop.setText("Start");
	}

	private void initView(View view) {

		AdView mAdView = (AdView) view.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		edt_vibrate_duration = (EditText) view.findViewById(R.id.edt_vibrate_duration);
		edt_pause_duration = (EditText) view.findViewById(R.id.edt_pause_duration);
		btn_pattern_start_stop = (Button) view.findViewById(R.id.btn_pattern_start_stop);
		vibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);

		img_vibrate = (ImageView) view.findViewById(R.id.img_vibrate);

		btn_pattern_start_stop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (btn_pattern_start_stop.getText().toString().equalsIgnoreCase("start")) {

					// Both fields must hold text before starting; an empty one gets an inline
					// error and nothing vibrates.
					if (edt_vibrate_duration.getText().toString().isEmpty()) {
						edt_vibrate_duration.setError("Please Enter");

					} else if (edt_pause_duration.getText().toString().isEmpty()) {
						edt_pause_duration.setError("Please Enter");

					} else {


						long vibrate_duration = Long.valueOf(edt_vibrate_duration.getText().toString());
						long pause = Long.valueOf(edt_pause_duration.getText().toString());

						// The pattern waits 0 ms, vibrates, then pauses; repeat index 0 loops the
						// whole array until cancel. With 500 and 200 the device runs 500 ms on,
						// 200 ms off, over and over.
						long[] pattern = new long[]{0, vibrate_duration, pause};

						vibrator.vibrate(pattern, 0);
						btn_pattern_start_stop.setText("Stop");

						startAnimation();

					}

				} else {

					// stopVibrate already resets the label, so the next line only repeats that.
					stopVibrate();

					btn_pattern_start_stop.setText("Start");

				}

			}
		});

		edt_pause_duration.addTextChangedListener(this);
		edt_vibrate_duration.addTextChangedListener(this);

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Any change to either field stops a running pattern, so what vibrates never differs from the
	 * shown values.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		stopVibrate();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}


	/**
	 * Safe to call when idle: shake is null until the first start, and cancelling an idle vibrator
	 * is harmless.
	 */
	public void stopVibrate() {
		vibrator.cancel();


		if (shake != null) {
			shake.cancel();

		}

		btn_pattern_start_stop.setText("Start");

	}


	private void startAnimation() {
		shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
		img_vibrate.startAnimation(shake);
	}

	/**
	 * Stops the vibration when the fragment leaves the foreground so it cannot keep running on
	 * another screen.
	 */
	@Override
	public void onPause() {
		super.onPause();

		vibrator.cancel();

		if (shake != null) {
			shake.cancel();

		}

	}

}
