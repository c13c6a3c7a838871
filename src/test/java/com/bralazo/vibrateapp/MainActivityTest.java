/*
 * Drives MainActivity through Robolectric the way a user would. Each test starts the activity
 * fresh, finds the fragment that fills the container, clicks its real buttons and types into its
 * fields. It then checks which fragment is shown, the interstitial's loaded flag, any started
 * intent, and the shadow vibrator. The click helper idles the main looper after each press, so
 * fragment transactions and posted work finish before the asserts run.
 */
package com.bralazo.vibrateapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVibrator;

/**
 * Starts MainActivity as its host does and drives each job through the real buttons and fields.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The More apps button tries this store search link first, and the test expects WEB only when
	 * nothing resolves it.
	 */
	private static final String MARKET = "market://search?q=pub:\"Sample Studio\"";
	private static final String WEB = "http://play.google.com/store/search?q=pub:\"Sample Studio\"";

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private ShadowVibrator vibrator;

	@Before
	public void start() {
		// setup() runs create, start and resume, so onCreate has already added HomeFragment and
		// requested the interstitial.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		vibrator = shadowOf((Vibrator) activity.getSystemService(MainActivity.VIBRATOR_SERVICE));
	}

	/**
	 * Looks the fragment up on every call, because clicks replace whatever fills the container.
	 */
	private Fragment shown() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	/**
	 * The cast is unchecked, so the caller's type argument must match the widget at that id or a
	 * ClassCastException is thrown where the result is used.
	 */
	private <T extends View> T view(int id) {
		return (T) shown().getView().findViewById(id);
	}

	private void click(int id) {
		view(id).performClick();
		// Without idling, a replace transaction committed by the click would not have run yet, and
		// shown() would still return the old fragment.
		shadowOf(getMainLooper()).idle();
	}

	private String label(int id) {
		return this.<Button>view(id).getText().toString();
	}

	@Test
	public void startShowsHomeWithBannerAndShakesIconForTwoSeconds() {
		assertTrue(shown() instanceof HomeFragment);
		assertEquals("Ad", this.<TextView>view(R.id.adView).getText().toString());
		assertNotNull(view(R.id.img_vibrate).getAnimation());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		// After two seconds on the looper, the test reads a start time of Long.MIN_VALUE as the
		// icon's shake no longer running.
		assertEquals(Long.MIN_VALUE, view(R.id.img_vibrate).getAnimation().getStartTime());
	}

	@Test
	public void simpleVibrateButtonShowsLoadedInterstitialAndOpensSimpleVibrator() {
		// The ad is already loaded because onCreate requested one.
		assertTrue(activity.mInterstitialAd.isLoaded());
		click(R.id.btn_simplevibratemain);
		assertFalse(activity.mInterstitialAd.isLoaded());
		assertTrue(shown() instanceof SimpleVibratorFragment);

		activity.onBackPressed();
		shadowOf(getMainLooper()).idle();
		assertTrue(shown() instanceof HomeFragment);
	}

	@Test
	public void patternButtonRequestsInterstitialWhenNoneIsLoadedAndOpensPatternVibrator() {
		// Spends the ad first, so the button finds none loaded and must request a new one, which
		// loads immediately here.
		activity.mInterstitialAd.show();
		click(R.id.btn_pattern_vibrate);
		assertTrue(activity.mInterstitialAd.isLoaded());
		assertTrue(shown() instanceof PatternVibrateFragment);
	}

	@Test
	public void moreAppsOpensStoreSearch() {
		click(R.id.btn_more_app);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse(MARKET), started.getData());
	}

	@Test
	public void moreAppsOpensWebStoreWhenNoAppTakesTheMarketLink() {
		// Makes intents that no activity resolves fail to start. Only the web link gets a handler
		// below, so the market link fails and the button must fall back.
		shadowOf(activity.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEB)), browser);

		click(R.id.btn_more_app);
		assertEquals(Uri.parse(WEB), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void simpleVibratorTogglesRepeatingPulseAndStopsWhenLeft() {
		click(R.id.btn_simplevibratemain);

		click(R.id.btn_simplevibrate);
		// The pattern waits 0, vibrates 100 ms and pauses 0, and repeat index 0 loops it from the
		// start until it is cancelled.
		assertArrayEquals(new long[]{0, 100, 0}, vibrator.getPattern());
		assertEquals(0, vibrator.getRepeat());
		assertTrue(vibrator.isVibrating());
		assertEquals("Stop", label(R.id.btn_simplevibrate));
		assertNotNull(view(R.id.img_vibrate).getAnimation());

		click(R.id.btn_simplevibrate);
		assertTrue(vibrator.isCancelled());
		assertEquals("Start", label(R.id.btn_simplevibrate));

		click(R.id.btn_simplevibrate);
		// Vibration is started again and then the activity is paused, so leaving must cancel it
		// and the label must read Start on return.
		controller.pause();
		assertFalse(vibrator.isVibrating());
		controller.resume();
		assertEquals("Start", label(R.id.btn_simplevibrate));
	}

	@Test
	public void patternVibratorRepeatsEnteredPatternAndStopsOnStopTypingAndLeaving() {
		click(R.id.btn_pattern_vibrate);
		this.<TextView>view(R.id.edt_vibrate_duration).setText("300");
		this.<TextView>view(R.id.edt_pause_duration).setText("200");

		click(R.id.btn_pattern_start_stop);
		assertArrayEquals(new long[]{0, 300, 200}, vibrator.getPattern());
		assertEquals(0, vibrator.getRepeat());
		assertEquals("Stop", label(R.id.btn_pattern_start_stop));
		assertNotNull(view(R.id.img_vibrate).getAnimation());

		click(R.id.btn_pattern_start_stop);
		assertTrue(vibrator.isCancelled());
		assertEquals("Start", label(R.id.btn_pattern_start_stop));

		click(R.id.btn_pattern_start_stop);
		// Editing a field while the pattern runs stops it. The pause becomes 2000, as the next
		// start's pattern shows.
		this.<TextView>view(R.id.edt_pause_duration).append("0");
		assertFalse(vibrator.isVibrating());
		assertEquals("Start", label(R.id.btn_pattern_start_stop));

		click(R.id.btn_pattern_start_stop);
		assertArrayEquals(new long[]{0, 300, 2000}, vibrator.getPattern());
		controller.pause();
		assertFalse(vibrator.isVibrating());
		controller.resume();
		assertEquals("Start", label(R.id.btn_pattern_start_stop));
	}

	@Test
	public void patternVibratorAsksForEachEmptyFieldAndVibratesNothing() {
		click(R.id.btn_pattern_vibrate);
		click(R.id.btn_pattern_start_stop);
		// With both fields empty, only the first field gets the error. The second is checked only
		// once the first is filled.
		assertEquals("Please Enter", this.<TextView>view(R.id.edt_vibrate_duration).getError());

		this.<TextView>view(R.id.edt_vibrate_duration).setText("300");
		click(R.id.btn_pattern_start_stop);
		assertEquals("Please Enter", this.<TextView>view(R.id.edt_pause_duration).getError());
		// A null pattern means vibrate was never called.
		assertNull(vibrator.getPattern());
		assertEquals("Start", label(R.id.btn_pattern_start_stop));
	}

}
