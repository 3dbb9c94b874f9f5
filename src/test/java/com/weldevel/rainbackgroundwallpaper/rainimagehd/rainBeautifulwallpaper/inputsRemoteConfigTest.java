/*
 * Robolectric tests that start the inputs activity against the in-memory database record under
 * remoteRecords.PATH, then check what it copies into the "proceeded" preferences and how many
 * interstitials hosts reports shown per placement. Most tests publish a record, build the
 * activity, and assert on stored keys and shown counts.
 */
package com.weldevel.rainbackgroundwallpaper.rainimagehd.rainBeautifulwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Gallery;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class inputsRemoteConfigTest {

    private static final String PASSING = "5,0,5,0,1,101,google,";

    /**
     * Runs both before and after each test because the database tree lives for the whole process,
     * so a record published here cannot reach a later test in this or another class.
     */
    @Before
    @After
    public void emptyDatabase() {
        remoteRecords.clear();
    }

    @Test
    public void firstStartCreatesTheRecordFromTheLocalSettings() {
        // Nothing is published yet, so the record read back is the one the activity wrote from its
        // local settings, with count 100.
        inputs activity = Robolectric.buildActivity(inputs.class).setup().get();
        export record = remoteRecords.read(remoteRecords.PATH, export.class);
        assertEquals(100, record.snehanshn);
        // "bone" holds the Gson JSON of the record's sentencing object, so comparing against a
        // fresh serialisation checks every field at once.
        assertEquals(new Gson().toJson(record.sentencing), prefs().getString("bone", ""));
        assertTrue(prefs().getBoolean("regulators", false));
        assertFalse(prefs().getBoolean("concepts", true));
        assertEquals(0, hosts.getShownCount(activity, "all"));
    }

    @Test
    public void newerRecordIsFetchedAndItsAdsLoad() {
        export record = remoteRecords.record(7);
        // PASSING ends with a comma, so appending a unit id completes the spec; the same is done
        // for premendra22 below.
        record.sentencing.premendra21 = PASSING + "unit-21";
        record.sentencing.premendra22 = PASSING + "unit-22";
        remoteRecords.publish(record);
        inputs activity = Robolectric.buildActivity(inputs.class).setup().get();
        // The published record's count, 7, is expected to land in "immersion".
        assertEquals(7, prefs().getLong("immersion", 0));
        assertEquals(new Gson().toJson(record.sentencing), prefs().getString("bone", ""));
        assertEquals(1, hosts.getShownCount(activity, "gallery"));
        assertEquals(1, hosts.getShownCount(activity, "all"));
        assertEquals("ad_shown", prefs().getString("cimel", ""));
        assertTrue(hosts.isAdReady(activity));
        assertEquals("gallery_scroll", hosts.publicPlacement);
    }

    @Test
    public void scrollingPastTheThresholdShowsThePreloadedAdAndReturningLoadsAnother() {
        export record = remoteRecords.record(8);
        record.sentencing.premendra22 = PASSING + "unit-22";
        remoteRecords.publish(record);
        ActivityController<inputs> controller = Robolectric.buildActivity(inputs.class).setup();
        inputs activity = controller.get();
        Gallery gallery = activity.findViewById(R.id.qutub);
        // Zeroing scrollCounter makes the threshold below exact: 15 getView calls show nothing,
        // and the 16th shows the preloaded ad.
        activity.scrollCounter = 0;
        for (int view = 0; view < 15; view++) {
            gallery.getAdapter().getView(view % 4, null, gallery);
        }
        assertEquals(0, hosts.getShownCount(activity, "gallery_scroll"));
        gallery.getAdapter().getView(0, null, gallery);
        assertEquals(1, hosts.getShownCount(activity, "gallery_scroll"));
        assertEquals("ad_shown", prefs().getString("cimel", ""));
        // Showing consumes the preloaded ad, so none is ready until another load finishes.
        assertFalse(hosts.isAdReady(activity));

        // Pausing and resuming starts a new load, and idling the main looper delivers its posted
        // onAdLoaded callback.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hosts.isAdReady(activity));
        // scrollCounter is not reset here; 21 more getView calls are expected to show exactly one
        // more ad.
        for (int view = 0; view < 21; view++) {
            gallery.getAdapter().getView(view % 4, null, gallery);
        }
        assertEquals(2, hosts.getShownCount(activity, "gallery_scroll"));
    }

    @Test
    public void debugRecordTurnsToastsOnAndSkipsAds() {
        export record = remoteRecords.record(9);
        // With lisa set to "debug", "concepts" turns on and no gallery ad shows, even though a
        // unit id is present.
        record.sentencing.lisa = "debug";
        record.sentencing.premendra21 = PASSING + "unit-21";
        remoteRecords.publish(record);
        inputs activity = Robolectric.buildActivity(inputs.class).setup().get();
        assertTrue(prefs().getBoolean("concepts", false));
        assertEquals(0, hosts.getShownCount(activity, "gallery"));
    }

    @Test
    public void touchedBelowTheRandomPickTurnsAdsOff() {
        export record = remoteRecords.record(10);
        // touched set to 0 is expected to store "regulators" as false and show no ad.
        record.sentencing.touched = 0;
        record.sentencing.premendra21 = PASSING + "unit-21";
        remoteRecords.publish(record);
        inputs activity = Robolectric.buildActivity(inputs.class).setup().get();
        assertFalse(prefs().getBoolean("regulators", true));
        assertEquals(0, hosts.getShownCount(activity, "gallery"));
    }

    @Test
    public void specsThatFailALimitShowNothing() {
        export record = remoteRecords.record(11);
        // Only the first field differs from PASSING (0 instead of 5), and that alone is expected
        // to stop the ad.
        record.sentencing.premendra21 = "0,0,5,0,1,101,google,unit-21";
        remoteRecords.publish(record);
        inputs activity = Robolectric.buildActivity(inputs.class).setup().get();
        assertEquals(0, hosts.getShownCount(activity, "gallery"));

        record.sentencing.premendra21 = PASSING + "unit-21";
        // The second launch uses the PASSING spec, a count of 12 and "foley" preset to 1, and is
        // still expected to show no gallery ad.
        record.snehanshn = 12;
        remoteRecords.publish(record);
        prefs().edit().putLong("foley", 1).apply();
        activity = Robolectric.buildActivity(inputs.class).setup().get();
        assertEquals(0, hosts.getShownCount(activity, "gallery"));
    }

    /**
     * Every key asserted here lives in the app's private "proceeded" preferences (mode 0).
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("proceeded", 0);
    }
}
