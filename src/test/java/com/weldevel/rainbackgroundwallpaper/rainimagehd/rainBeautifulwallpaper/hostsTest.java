/*
 * Tests hosts, the static entry through which screens load and show interstitials from the network
 * chosen by setAdType. Each show is counted under its placement and under "all", clicks are
 * counted the same way, and counts are read from day-keyed entries in the "proceeded" preferences.
 * "cimel" records whether an ad was shown or a countdown is pending. A nonzero delay first starts
 * robotic for a result and shows the ad only on RESULT_OK. Network callbacks run when the main
 * looper idles, and listeners are reached by reflection to trigger clicks and Unity finishes.
 */
package com.weldevel.rainbackgroundwallpaper.rainimagehd.rainBeautifulwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class hostsTest {

    /**
     * The gallery activity that loads the ads; a preloaded ad is tied to this activity.
     */
    private inputs caller;
    private SharedPreferences prefs;

    @Before
    public void openGallery() {
        caller = Robolectric.buildActivity(inputs.class).setup().get();
        prefs = caller.getSharedPreferences("proceeded", 0);
    }

    @Test
    public void loadAndShowShowsTheAdAndCountsIt() {
        // "Google" with a capital works just as "google" does later, so the network name is
        // matched without regard to case.
        hosts.setAdType("Google");
        hosts.loadAndShow("g-now", caller, 0L, "gallery");
        // Network callbacks are posted to the main looper, so nothing shows until idle runs them.
        idle();
        assertTrue(shown("GoogleAds", "g-now"));
        assertEquals(1, hosts.getShownCount(caller, "gallery"));
        assertEquals(1, hosts.getShownCount(caller, "all"));
        assertEquals("ad_shown", prefs.getString("cimel", ""));

        hosts.setAdType("facebook");
        hosts.loadAndShow("f-now", caller, 0L, "gate");
        idle();
        assertTrue(shown("FacebookAds", "f-now"));
        assertEquals(1, hosts.getShownCount(caller, "gate"));
    }

    @Test
    public void loadAndShowWithADelayShowsOnlyAfterThePreAdScreenSaysOk() {
        hosts.setAdType("google");
        // A 3000 ms delay leaves "cimel" at "countdown" and starts robotic for a result, passing
        // the delay as "astrology" and the notice as "auction", the two extras robotic reads.
        hosts.loadAndShow("g-later", caller, 3000L, "gallery");
        idle();
        assertEquals("countdown", prefs.getString("cimel", ""));
        ShadowActivity.IntentForResult countdown = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(robotic.class.getName(), countdown.intent.getComponent().getClassName());
        assertEquals(3000L, countdown.intent.getLongExtra("astrology", 0));
        assertEquals("Your wallpaper is ready. A short ad follows.", countdown.intent.getStringExtra("auction"));

        // RESULT_CANCELED, as when robotic is left early, must not show the ad. The same request
        // answered with RESULT_OK then shows it and sets "cimel" to "ad_shown".
        shadowOf(caller).receiveResult(countdown.intent, Activity.RESULT_CANCELED, null);
        assertFalse(shown("GoogleAds", "g-later"));
        shadowOf(caller).receiveResult(countdown.intent, Activity.RESULT_OK, null);
        assertTrue(shown("GoogleAds", "g-later"));
        assertEquals("ad_shown", prefs.getString("cimel", ""));
    }

    @Test
    public void preloadedAdShowsOnlyForTheActivityThatLoadedIt() {
        hosts.setAdType("google");
        hosts.load("g-pre", caller, "gallery_scroll");
        // Loading completes only when the looper idles, so the ad is not ready straight after
        // load.
        assertFalse(hosts.isAdReady(caller));
        idle();
        assertTrue(hosts.isAdReady(caller));
        // Readiness and showing are bound to the loading activity, so from a calf activity the ad
        // is not ready and showAd shows nothing.
        calf other = Robolectric.buildActivity(calf.class).setup().get();
        assertFalse(hosts.isAdReady(other));
        hosts.showAd(other, 0, "gallery_scroll");
        idle();
        assertFalse(shown("GoogleAds", "g-pre"));
        hosts.showAd(caller, 0, "gallery_scroll");
        idle();
        assertTrue(shown("GoogleAds", "g-pre"));
        assertEquals(1, hosts.getShownCount(caller, "gallery_scroll"));
        assertEquals(1, hosts.getShownCount(caller, "all"));

        hosts.setAdType("facebook");
        hosts.load("f-pre", caller, "gate_exit");
        idle();
        assertTrue(hosts.isAdReady(caller));
        // A delay on showAd goes through robotic even for an ad that is already loaded.
        hosts.showAd(caller, 2000, "gate_exit");
        ShadowActivity.IntentForResult countdown = shadowOf(caller).getNextStartedActivityForResult();
        assertFalse(shown("FacebookAds", "f-pre"));
        shadowOf(caller).receiveResult(countdown.intent, Activity.RESULT_OK, null);
        assertTrue(shown("FacebookAds", "f-pre"));
        assertEquals(1, hosts.getShownCount(caller, "gate_exit"));

        hosts.setAdType("unity");
        // Unity ids take the form "game#placement". After the earlier Google and Facebook shows,
        // this third show brings "all" to 3 and gallery_scroll to 2, and the completed Unity view
        // also counts one click.
        hosts.load("game#u-pre", caller, "gallery_scroll");
        idle();
        assertTrue(hosts.isAdReady(caller));
        hosts.showAd(caller, 0, "gallery_scroll");
        idle();
        assertEquals(2, hosts.getShownCount(caller, "gallery_scroll"));
        assertEquals(3, hosts.getShownCount(caller, "all"));
        assertEquals(1, hosts.getClickCount(caller, "gallery_scroll"));
    }

    @Test
    public void unitySplitsItsIdAndCountsCompletedAndFailedViews() throws Exception {
        hosts.setAdType("unity");
        // An id with no "#" part yields no completed view, so no click is counted.
        hosts.loadAndShow("no-placement", caller, 0L, "more_apps");
        idle();
        assertEquals(0, hosts.getClickCount(caller, "more_apps"));
        // Each completed Unity show adds one click, so two shows leave 2.
        hosts.loadAndShow("game#u-now", caller, 0L, "more_apps");
        idle();
        assertEquals(1, hosts.getClickCount(caller, "more_apps"));
        assertEquals(1, hosts.getClickCount(caller, "all"));
        assertEquals(1, hosts.getShownCount(caller, "more_apps"));
        hosts.loadAndShow("game#u-now", caller, 0L, "more_apps");
        idle();
        assertEquals(2, hosts.getClickCount(caller, "more_apps"));

        // The Unity listener is read from UnityAds' static "listener" field. SKIPPED adds nothing,
        // while ERROR adds a click just as a completed view does.
        IUnityAdsListener unity = (IUnityAdsListener) field(UnityAds.class, null, "listener");
        unity.onUnityAdsFinish("u-now", UnityAds.FinishState.SKIPPED);
        assertEquals(2, hosts.getClickCount(caller, "more_apps"));
        unity.onUnityAdsFinish("u-now", UnityAds.FinishState.ERROR);
        assertEquals(3, hosts.getClickCount(caller, "more_apps"));
    }

    @Test
    public void askingForThePreloadedUnityAdKeepsTheLoadAndShowPending() {
        // While a Unity ad is preloaded for gallery_scroll, a loadAndShow for "gate" leaves that
        // ad ready until the looper idles. Afterwards the pending show has run and counted a click
        // for "gate".
        hosts.setAdType("unity");
        hosts.load("game#u-pre", caller, "gallery_scroll");
        idle();
        hosts.loadAndShow("game#u-wait", caller, 0L, "gate");
        assertTrue(hosts.isAdReady(caller));
        idle();
        assertEquals(1, hosts.getClickCount(caller, "gate"));
    }

    @Test
    public void clicksCountForThePlacementAndTheTotal() throws Exception {
        hosts.setAdType("google");
        hosts.loadAndShow("g-click", caller, 0L, "gallery");
        idle();
        // Reads hosts' static googleInterstitial and then its listener. onAdLeftApplication counts
        // as a Google click, while Facebook counts onAdClicked on the listener of
        // publicFacebookInterstitial.
        AdListener google = (AdListener) field(InterstitialAd.class, field(hosts.class, null, "googleInterstitial"), "listener");
        google.onAdLeftApplication();
        assertEquals(1, hosts.getClickCount(caller, "gallery"));
        assertEquals(1, hosts.getClickCount(caller, "all"));

        hosts.setAdType("facebook");
        hosts.load("f-click", caller, "gate_exit");
        idle();
        InterstitialAdListener facebook = (InterstitialAdListener) field(com.facebook.ads.InterstitialAd.class,
                field(hosts.class, null, "publicFacebookInterstitial"), "listener");
        facebook.onAdClicked(null);
        assertEquals(1, hosts.getClickCount(caller, "gate_exit"));
        assertEquals(2, hosts.getClickCount(caller, "all"));
    }

    @Test
    public void frequencyRuleSkipsThenPassesEveryDivisorthCallUnderTheCap() {
        // "patton" plus the rule name holds the stored count, here 5. With these arguments the
        // calls go false, false, true and repeat, so one call in three passes. Once the stored
        // count is 10 the call fails.
        prefs.edit().putLong("patton" + "rule", 5).apply();
        boolean[] expected = { false, false, true, false, false, true, false, false };
        for (boolean pass : expected) {
            assertEquals(pass, hosts.shouldShowAd(caller, "rule", 2L, 3L, 10L));
        }
        prefs.edit().putLong("patton" + "rule", 10).apply();
        assertFalse(hosts.shouldShowAd(caller, "rule", 2L, 3L, 10L));
    }

    @Test
    public void countsAreReadForTodayOnly() {
        // Today's key is java.sql.Date's text with the dashes removed, as in "sulfur20000101day".
        // "sulfur" keys hold shows and "anamitra" keys hold clicks, so the 9 stored under the old
        // date is not read.
        String today = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
        prefs.edit().putLong("sulfur" + today + "day", 3).putLong("anamitra" + today + "day", 2)
                .putLong("sulfur" + "20000101" + "day", 9).apply();
        assertEquals(3, hosts.getShownCount(caller, "day"));
        assertEquals(2, hosts.getClickCount(caller, "day"));
    }

    @Test
    public void releaseDropsTheAdsAndUnknownNetworksToastOnlyInDebug() throws Exception {
        // adType is cleared by reflection, so destroyAd runs with no network chosen and must not
        // throw.
        Field adType = hosts.class.getDeclaredField("adType");
        adType.setAccessible(true);
        adType.set(null, null);
        hosts.destroyAd(caller);
        // For Google and for Facebook, destroyAd drops the loaded ad so it is no longer ready.
        for (String network : new String[] { "google", "facebook" }) {
            hosts.setAdType(network);
            hosts.load("gone", caller, "gallery_scroll");
            idle();
            assertTrue(hosts.isAdReady(caller));
            hosts.destroyAd(caller);
            assertFalse(hosts.isAdReady(caller));
        }

        // An unknown network toasts only after "concepts" is set to true.
        hosts.setAdType("other");
        hosts.destroyAd(caller);
        idle();
        assertNull(ShadowToast.getLatestToast());
        prefs.edit().putBoolean("concepts", true).apply();
        hosts.destroyAd(caller);
        idle();
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void preAdScreenShowsItsTextAndReturnsOkOnlyAfterItsTime() {
        // robotic shows "auction" as its only view and finishes with RESULT_OK once "astrology"
        // milliseconds have passed, here 1500.
        Intent countdown = new Intent(caller, robotic.class).putExtra("astrology", 1500L).putExtra("auction", "Ad in a moment");
        ActivityController<robotic> screen = Robolectric.buildActivity(robotic.class, countdown).setup();
        ViewGroup content = screen.get().findViewById(android.R.id.content);
        assertEquals("Ad in a moment", ((TextView) content.getChildAt(0)).getText().toString());
        assertFalse(screen.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(screen.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());

        // Backing out and destroying the screen removes the pending callback, so even after 2000
        // ms the result stays RESULT_CANCELED.
        ActivityController<robotic> left = Robolectric.buildActivity(robotic.class, countdown).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left.get()).getResultCode());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the ad stand-in of that tag logged showing the ad with that id. */
    static boolean shown(String tag, String id) {
        // Matches log entries of the form "shown <id>" under that tag.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(entry -> entry.msg.equals("shown " + id));
    }

    /**
     * Reads a private field; owner is null for a static field.
     */
    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
