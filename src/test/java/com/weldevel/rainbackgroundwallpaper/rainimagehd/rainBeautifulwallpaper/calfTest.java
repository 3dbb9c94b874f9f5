/*
 * Robolectric tests for the more apps screen, which flows.moreApps reaches by opening the gallery,
 * pressing Set once and tapping the gate's main button. Before each test a remote record is
 * published whose gate spec shows an ad at the gate, so that the main button leads on to this
 * screen. After each test the record store is emptied. The tests check the eight entries' texts
 * and images, the store link each entry opens, the exit button, the share menu item, and an ad at
 * open that waits for the pre-ad screen to return OK.
 */
package com.weldevel.rainbackgroundwallpaper.rainimagehd.rainBeautifulwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class calfTest {

    /**
     * The three arrays share one entry index, so TITLES[0], LABELS[0] and IMAGES[0] are the Snow
     * entry's title, install label and image. Their order must match the titles array in
     * opensWithItsEightEntries.
     */
    private static final int[] TITLES = { R.id.annotated, R.id.vicki, R.id.commence, R.id.html, R.id.geneva, R.id.nile, R.id.solicitor, R.id.arose };
    private static final int[] LABELS = { R.id.peers, R.id.loans, R.id.jack, R.id.hariram, R.id.nadal, R.id.maagh, R.id.regents, R.id.pond };
    private static final int[] IMAGES = { R.id.coatings, R.id.manith, R.id.charcoal, R.id.ante, R.id.tremendous, R.id.matters, R.id.indonesian, R.id.argv };

    /** An ad shown at the gate, so that its main button leads to this screen. */
    @Before
    public void publishGateAd() {
        // An empty premendra41 parses to all zero fields, as commentedTest shows, so no test here
        // expects an ad at open except adAtOpenShowsAfterThePreAdScreenSaysOk, which publishes
        // again with a full spec.
        publish("");
    }

    @After
    public void emptyDatabase() {
        // Clearing the store keeps a record published by one test from reaching the next.
        remoteRecords.clear();
    }

    @Test
    public void opensWithItsEightEntries() {
        calf screen = flows.moreApps().get();
        assertEquals("More apps", text(screen, R.id.elem));
        String[] titles = { "Snow", "Ocean", "Forest", "Night Sky", "Autumn", "Desert", "Flower", "Thunder" };
        // Eight entries, each checked for its title with " Wallpapers" appended, an "Install"
        // label and a visible image drawn as a ColorDrawable.
        for (int entry = 0; entry < 8; entry++) {
            assertEquals(titles[entry] + " Wallpapers", text(screen, TITLES[entry]));
            assertEquals("Install", text(screen, LABELS[entry]));
            ImageView image = screen.findViewById(IMAGES[entry]);
            assertEquals(View.VISIBLE, image.getVisibility());
            assertTrue(image.getDrawable() instanceof ColorDrawable);
        }
        assertEquals(Color.BLACK, ((ColorDrawable) screen.findViewById(R.id.mainLL).getBackground()).getColor());
    }

    @Test
    public void tappingAnEntryOpensItsStorePage() {
        // Only the Snow and Autumn packages get a store app that answers their market URIs, so
        // those two taps go to the store app, while Thunder, which has none, falls back to the web
        // store page.
        flows.installStore("com.example.snowwallpapers");
        flows.installStore("com.example.autumnwallpapers");
        calf screen = flows.moreApps().get();
        screen.findViewById(R.id.coatings).performClick();
        Intent snow = shadowOf(screen).getNextStartedActivity();
        assertEquals("market://details?id=com.example.snowwallpapers", snow.getDataString());
        assertEquals("com.android.vending", snow.getComponent().getPackageName());
        assertTrue((snow.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        screen.findViewById(R.id.tremendous).performClick();
        assertEquals("market://details?id=com.example.autumnwallpapers", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.argv).performClick();
        Intent thunder = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.thunderwallpapers", thunder.getDataString());
        // A null component leaves the web intent for the system to resolve rather than aiming it
        // at the store app.
        assertEquals(null, thunder.getComponent());
        // With checkActivities(true) Robolectric throws ActivityNotFoundException for an intent
        // that nothing resolves. The second Thunder tap then expects no started activity and no
        // finish, so the screen must absorb that failure.
        shadowOf(screen.getApplication()).checkActivities(true);
        screen.findViewById(R.id.argv).performClick();
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void exitButtonFinishes() {
        calf screen = flows.moreApps().get();
        screen.findViewById(R.id.sermons).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shareItemSendsThisAppsStoreLink() {
        calf screen = flows.moreApps().get();
        // clickMenuItem returns true only when the item was handled.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=" + screen.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void adAtOpenShowsAfterThePreAdScreenSaysOk() {
        // In commentedTest's field order this spec has maxCount 5, delay 1000, maxTotal 5,
        // lowerBound 0, divisor 1, upperBound 101, action key google and target g41. The 1000
        // delay is why robotic is started first.
        publish("5,1000,5,0,1,101,google,g41");
        calf screen = flows.moreApps().get();
        ShadowActivity.IntentForResult countdown = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(robotic.class.getName(), countdown.intent.getComponent().getClassName());
        // A cancelled result must not show the ad. Only the later RESULT_OK shows it, which is
        // checked through the log line that hostsTest.shown reads, and that show is counted once
        // under more_apps.
        shadowOf(screen).receiveResult(countdown.intent, Activity.RESULT_CANCELED, null);
        assertFalse(hostsTest.shown("GoogleAds", "g41"));
        shadowOf(screen).receiveResult(countdown.intent, Activity.RESULT_OK, null);
        assertTrue(hostsTest.shown("GoogleAds", "g41"));
        assertEquals(1, hosts.getShownCount(screen, "more_apps"));
    }

    /**
     * Every record built here carries the same gate spec, so the gate ad shows each time and only
     * the more apps spec differs between tests.
     */
    private static void publish(String premendra41) {
        export record = remoteRecords.record(30);
        record.sentencing.premendra31 = "5,0,5,0,1,101,google,g31";
        record.sentencing.premendra41 = premendra41;
        remoteRecords.publish(record);
    }

    private static String text(calf screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
