/*
 * Robolectric tests of the inputs gallery screen: thumbnails, the large preview, and the set, save
 * and share buttons (whispered, examiners, abhilash). Preview decoding runs on AsyncTask, whose
 * executor is replaced by a PausedExecutorService so each test decides when background work runs.
 * select() idles the main looper, runs the queued decodes and idles again so their results reach
 * the preview. Colours are compared by the top-left pixel of the drawable resources. Storage
 * permission is either granted up front or answered by feeding a built result intent back to the
 * activity.
 */
package com.weldevel.rainbackgroundwallpaper.rainimagehd.rainBeautifulwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class inputsTest {

    /**
     * Save and share need this permission; tests grant it through the application shadow or answer
     * the runtime request.
     */
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * All AsyncTasks run on this executor once overrideExecutor is called; queued work runs only
     * when runAll is called.
     */
    private final PausedExecutorService decoder = new PausedExecutorService();
    private inputs activity;
    private SharedPreferences prefs;

    @Before
    public void openGallery() throws Exception {
        // FileProvider keeps the folders it resolved in a static map, but each test gets a new
        // data folder: start from an empty map, as a new process would.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // This must come before buildActivity so the decode started during setup is queued on the
        // paused executor rather than run elsewhere.
        ShadowPausedAsyncTask.overrideExecutor(decoder);
        activity = Robolectric.buildActivity(inputs.class).setup().get();
        prefs = activity.getSharedPreferences("proceeded", 0);
    }

    @After
    public void stopDecoder() {
        // shutdownNow drops any decodes still queued, and reset restores the default executor so
        // the next test starts fresh.
        decoder.shutdownNow();
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void opensGalleryWithThumbnailsAndSettings() {
        Gallery gallery = activity.findViewById(R.id.qutub);
        // Four wallpapers are expected in the adapter.
        assertEquals(4, gallery.getAdapter().getCount());
        assertNotNull(((ImageView) gallery.getChildAt(0)).getDrawable());
        assertEquals("Rain", prefs.getString("rosa", null));
        assertEquals("wallpapers/", prefs.getString("mukul", null));
        assertTrue(prefs.getString("bone", "").contains("\"siraj\":\"Rain Studio\""));
        select(0);
        // Prints a summary for a person reading the test log; nothing in it is asserted.
        System.out.println("inputs: " + gallery.getAdapter().getCount() + " thumbnails, "
                + gallery.getChildCount() + " on screen, preview colour " + String.format("#%08x", previewColour()) + ", buttons "
                + text(R.id.whispered) + " / " + text(R.id.examiners) + " / " + text(R.id.abhilash)
                + ", " + prefs.getAll().size() + " settings in \"proceeded\"");
    }

    @Test
    public void newerSelectionReplacesAnUnfinishedDecode() {
        // Drains the decode queued at startup, so only the two selections below are pending.
        decoder.runAll();
        Gallery gallery = activity.findViewById(R.id.qutub);
        gallery.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        gallery.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Both decodes run in queue order, yet the preview must end on the later selection,
        // position 3 (rain_sunset), so the result for position 1 must not overwrite it.
        decoder.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(colourOf("rain_sunset"), previewColour());
        // A later ordinary selection still replaces the preview: position 2 is rain_forest.
        select(2);
        assertEquals(colourOf("rain_forest"), previewColour());
    }

    @Test
    public void setMakesTheWallpaperAndOpensTheGate() {
        select(1);
        // Setting rain_storm is expected to change the system wallpaper bitmap, return RESULT_OK,
        // raise "linked" and "traders" to 1, store the message and start gloves.
        activity.findViewById(R.id.whispered).performClick();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(colourOf("rain_storm"), wallpaper.getPixel(0, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, prefs.getLong("linked", 0));
        assertEquals(1, prefs.getLong("traders", 0));
        assertEquals("Your new wallpaper is set.", prefs.getString("shashimohan", null));
        assertEquals(gloves.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveWritesToDownloadsAndRegistersIt() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        select(2);
        activity.findViewById(R.id.examiners).performClick();
        // The expected file is "Rain_" plus the resource name plus "_hd.png" in the public
        // Downloads folder.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Rain_rain_forest_hd.png");
        // A byte-for-byte match shows the resource file is copied as is, not decoded and
        // re-encoded.
        assertArrayEquals(resourceBytes("rain_forest"), Files.readAllBytes(saved.toPath()));
        ShadowContentResolver.InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        // The save is registered with MediaStore through an insert whose "_data" column is the
        // file's absolute path.
        assertEquals(saved.getAbsolutePath(), insert.getContentValues().getAsString("_data"));
        assertEquals(1, prefs.getLong("everquest", 0));
        assertEquals(1, prefs.getLong("smell", 0));
        assertEquals("Saved to Downloads/Rain_rain_forest_hd.png", prefs.getString("shashimohan", null));
        assertEquals(gloves.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A second save must leave the same bytes under the same name.
        activity.findViewById(R.id.examiners).performClick();
        assertArrayEquals(resourceBytes("rain_forest"), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void shareOffersTheWallpaperThroughTheFileProvider() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        select(3);
        activity.findViewById(R.id.abhilash).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The read-grant flag lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The FileProvider authority is the package name itself.
        assertEquals(activity.getPackageName(), uri.getAuthority());
        assertEquals("image/png", activity.getContentResolver().getType(uri));
        // Reading through the content resolver must return rain_sunset's pixels, so the URI
        // resolves to the selected wallpaper.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertEquals(colourOf("rain_sunset"), BitmapFactory.decodeStream(in).getPixel(0, 0));
        }
    }

    @Test
    public void storageButtonsAskForPermissionAndRunOnlyOnGrant() {
        select(0);
        // Without a grant, the click starts a permission request instead of saving.
        activity.findViewById(R.id.examiners).performClick();
        assertEquals(WRITE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // -1 is PackageManager.PERMISSION_DENIED: nothing starts and "smell" stays 0.
        answerPermissionRequest(-1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, prefs.getLong("smell", 0));

        activity.findViewById(R.id.examiners).performClick();
        // 0 is PackageManager.PERMISSION_GRANTED, so the pending save runs once the answer
        // arrives.
        answerPermissionRequest(0);
        assertEquals(1, prefs.getLong("smell", 0));
        assertEquals(gloves.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Share takes the same request path and opens the chooser once granted.
        activity.findViewById(R.id.abhilash).performClick();
        answerPermissionRequest(0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * Robolectric records requestPermissions as a started activity with the REQUEST_PERMISSIONS
     * action. This pops that intent, gives every requested name the same result code, and delivers
     * the answer with receiveResult so the activity receives it as the system's reply.
     */
    private void answerPermissionRequest(int result) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        String[] names = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /**
     * The first idle delivers the selection, which queues a decode. runAll runs it in the
     * background, and the second idle delivers its result to the preview.
     */
    private void select(int position) {
        ((Gallery) activity.findViewById(R.id.qutub)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        decoder.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the top-left pixel of the bamboo preview, which must hold a BitmapDrawable.
     */
    private int previewColour() {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.bamboo)).getDrawable()).getBitmap().getPixel(0, 0);
    }

    private CharSequence text(int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText();
    }

    /**
     * Looks up a drawable by its resource name; getIdentifier returns 0 when no such resource
     * exists.
     */
    private int resourceId(String name) {
        return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
    }

    /**
     * Decodes the whole resource and takes its top-left pixel, for comparing with the preview and
     * the wallpaper.
     */
    private int colourOf(String wallpaper) {
        return BitmapFactory.decodeResource(activity.getResources(), resourceId(wallpaper)).getPixel(0, 0);
    }

    /**
     * Returns the resource file's raw bytes, undecoded, to compare with a saved copy.
     */
    private byte[] resourceBytes(String wallpaper) throws Exception {
        try (InputStream in = activity.getResources().openRawResource(resourceId(wallpaper))) {
            return in.readAllBytes();
        }
    }
}
