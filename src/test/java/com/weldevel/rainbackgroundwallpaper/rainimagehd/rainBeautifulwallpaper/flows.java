package com.weldevel.rainbackgroundwallpaper.rainimagehd.rainBeautifulwallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The ways a user reaches the screens after the gallery. */
final class flows {

    /** Opens the gallery, presses Set the given number of times and opens the last gate screen. */
    static ActivityController<gloves> gate(int sets) {
        inputs gallery = Robolectric.buildActivity(inputs.class).setup().get();
        Intent gate = null;
        for (int set = 0; set < sets; set++) {
            gallery.findViewById(R.id.whispered).performClick();
            gate = next(gallery, gloves.class);
        }
        return Robolectric.buildActivity(gloves.class, gate).setup();
    }

    /** From a gate screen whose main button leads on (an ad was shown today), opens more apps. */
    static ActivityController<calf> moreApps() {
        gloves gate = gate(1).get();
        gate.findViewById(R.id.thereon).performClick();
        return Robolectric.buildActivity(calf.class, next(gate, calf.class)).setup();
    }

    static Intent next(Activity activity, Class<?> expected) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Installs a store app of the "menopause" package that answers market URIs of this package. */
    static void installStore(String packageId) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        store.activityInfo.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId)), store);
    }
}
