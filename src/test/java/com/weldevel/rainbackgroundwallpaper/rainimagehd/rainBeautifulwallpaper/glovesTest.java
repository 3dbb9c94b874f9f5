/*
 * Robolectric tests for the gate screen, which flows.gate opens after the gallery's Set button has
 * been pressed one or more times. They cover its texts and button layout, the ad shown at open and
 * the ad preloaded for its exit, where the main button leads on successive taps, and how the
 * "cimel" preference decides whether returning to the screen finishes it. prefs reads the
 * "proceeded" preferences, where the counters and this state are checked.
 */
package com.weldevel.rainbackgroundwallpaper.rainimagehd.rainBeautifulwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class glovesTest {

    private static final String PACKAGE = "com.weldevel.rainbackgroundwallpaper.rainimagehd.rainBeautifulwallpaper";

    /**
     * Running before as well as after also guards against records left behind by tests in other
     * classes.
     */
    @Before
    @After
    public void emptyDatabase() {
        remoteRecords.clear();
    }

    @Test
    public void firstVisitShowsTheTextsAndTheRatingPrompt() {
        gloves gate = flows.gate(1).get();
        assertEquals("Rate us", text(gate, R.id.thereon));
        assertEquals("Continue", text(gate, R.id.resistor));
        assertEquals("Rain Wallpapers", text(gate, R.id.funded));
        assertEquals("Your new wallpaper is set.", text(gate, R.id.parijat));
        assertEquals("Do you like these wallpapers? Please rate us.", text(gate, R.id.alfa));
        assertEquals(View.VISIBLE, gate.findViewById(R.id.quotes).getVisibility());
        assertEquals(View.VISIBLE, gate.findViewById(R.id.resistor).getVisibility());
    }

    @Test
    public void manySessionsHideTheSecondButtonAndCountASkip() {
        gloves gate = flows.gate(3).get();
        assertEquals(View.GONE, gate.findViewById(R.id.resistor).getVisibility());
        // The rules array is indexed by verb: TRUE for CENTER_IN_PARENT and 0 for
        // ALIGN_PARENT_RIGHT mean that once its neighbour is hidden, the main button is centred
        // rather than right aligned.
        int[] rules = ((RelativeLayout.LayoutParams) gate.findViewById(R.id.thereon).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(1, prefs().getLong("sheer", 0));
    }

    @Test
    public void adsAtOpenLoadAndShowThenPreloadAndTheThanksTextShows() {
        // The open spec has a delay field of 0, so the ad shows without the pre-ad screen. The
        // exit spec is expected to be preloaded, which publicPlacement "gate_exit" confirms.
        publish("5,0,5,0,1,101,google,g31", "5,0,5,0,1,101,google,g32");
        gloves gate = flows.gate(1).get();
        assertEquals(1, hosts.getShownCount(gate, "gate"));
        assertEquals("Thank you for your rating!", text(gate, R.id.alfa));
        assertEquals(View.GONE, gate.findViewById(R.id.quotes).getVisibility());
        assertTrue(hosts.isAdReady(gate));
        assertEquals("gate_exit", hosts.publicPlacement);
    }

    @Test
    public void mainButtonOpensThisAppsStoreAppThenMoreApps() {
        // With a store app installed for this package, the first main-button tap goes to its
        // market URI in that app and bumps "foley". The second tap opens more apps.
        flows.installStore(PACKAGE);
        gloves gate = flows.gate(1).get();
        gate.findViewById(R.id.thereon).performClick();
        Intent store = shadowOf(gate).getNextStartedActivity();
        assertEquals("market://details?id=" + PACKAGE, store.getDataString());
        assertEquals("com.android.vending", store.getComponent().getPackageName());
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(1, prefs().getLong("foley", 0));

        gate.findViewById(R.id.thereon).performClick();
        flows.next(gate, calf.class);
    }

    @Test
    public void mainButtonOpensTheWebStoreThenThePublisherPageAndTheReturnFinishes() {
        // Two Set presses and no store app: the first tap falls back to the web page and the
        // second opens the publisher search with only FLAG_ACTIVITY_NEW_TASK set, leaving "cimel"
        // at "store".
        ActivityController<gloves> controller = flows.gate(2);
        gloves gate = controller.get();
        gate.findViewById(R.id.thereon).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE,
                shadowOf(gate).getNextStartedActivity().getDataString());

        gate.findViewById(R.id.thereon).performClick();
        Intent publisher = shadowOf(gate).getNextStartedActivity();
        assertEquals("market://search?q=pub:Rain Studio", publisher.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, publisher.getFlags());
        assertEquals("store", prefs().getString("cimel", ""));
        // Pausing and then resuming acts out the user's return from the publisher page. With
        // "cimel" at "store" that return finishes the screen and resets the value to "gate_home".
        controller.pause().resume();
        assertTrue(gate.isFinishing());
        assertEquals("gate_home", prefs().getString("cimel", ""));
    }

    @Test
    public void secondButtonShowsTheReadyAdOrFinishes() {
        // Only the exit spec is set. The second button therefore shows the ready ad rather than
        // finishing, and returning from that ad finishes the screen.
        publish("", "5,0,5,0,1,101,google,g32");
        ActivityController<gloves> controller = flows.gate(1);
        gloves gate = controller.get();
        gate.findViewById(R.id.resistor).performClick();
        assertFalse(gate.isFinishing());
        assertEquals(1, hosts.getShownCount(gate, "gate_exit"));
        controller.pause().resume();
        assertTrue(gate.isFinishing());

        // With the store cleared no ad is ready, so the same button finishes at once.
        remoteRecords.clear();
        gloves plain = flows.gate(1).get();
        plain.findViewById(R.id.resistor).performClick();
        assertTrue(plain.isFinishing());
    }

    @Test
    public void finishButtonFinishes() {
        gloves gate = flows.gate(1).get();
        gate.findViewById(R.id.signal).performClick();
        assertTrue(gate.isFinishing());
    }

    @Test
    public void returningKeepsTheScreenForHomeCountdownAndItsOwnAd() {
        // Only the open spec is set, so opening the gate shows an ad and leaves "cimel" at
        // "ad_shown".
        publish("5,0,5,0,1,101,google,g31", "");
        ActivityController<gloves> controller = flows.gate(1);
        assertEquals("ad_shown", prefs().getString("cimel", ""));
        // Each of these states survives a return: the screen stays open and the state becomes
        // "gate_home". Compare "store" above, which finishes the screen.
        for (String state : new String[] { "ad_shown", "countdown", "gate_home" }) {
            prefs().edit().putString("cimel", state).apply();
            controller.pause().resume();
            assertFalse(controller.get().isFinishing());
            assertEquals("gate_home", prefs().getString("cimel", ""));
        }
    }

    /**
     * premendra31 and premendra32 are the gate's open and exit specs, as the tests above use them.
     */
    private static void publish(String premendra31, String premendra32) {
        export record = remoteRecords.record(20);
        record.sentencing.premendra31 = premendra31;
        record.sentencing.premendra32 = premendra32;
        remoteRecords.publish(record);
    }

    private static String text(gloves gate, int id) {
        return ((TextView) gate.findViewById(id)).getText().toString();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("proceeded", 0);
    }
}
