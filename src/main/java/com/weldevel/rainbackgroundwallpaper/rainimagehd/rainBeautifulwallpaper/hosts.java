/*
 * Picks one interstitial ad network at run time (Google, Facebook or Unity) by matching adType
 * against type names read from SharedPreferences in init, then loads, gates and shows its ads
 * while keeping daily per-placement impression and click counts in the same preferences file.
 * loadAndShow loads into one set of instances and shows as soon as the network reports a load;
 * load fills a second set that isAdReady and showAd use later. Both show paths count an
 * impression, then show at once or start the robotic activity and show from onActivityResult
 * through showPendingAd. All state is static, so init and setAdType must run first.
 */
package com.weldevel.rainbackgroundwallpaper.rainimagehd.rainBeautifulwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class hosts {
    /**
     * Name of the SharedPreferences file that holds both the configuration strings and every
     * counter this class writes.
     */
    private static final String ProceedPrefs = "proceeded";
    /**
     * Key prefix for daily impression counters; the full key is this prefix, the date as eight
     * digits with dashes removed, and a placement name.
     */
    private static final String ShownStamp   = "sulfur";
    /**
     * Key prefix for daily click counters, built the same way as the impression keys but bumped
     * from the networks' click, leave or finish callbacks.
     */
    private static final String ClickStamp   = "anamitra";
    /**
     * Key prefix for a per-placement counter with no date part, so it keeps growing across days;
     * shouldShowAd bumps it on every call.
     */
    private static final String LimitStamp   = "mpegs";
    /**
     * Key prefix of the per-placement cap value that shouldShowAd compares with capResetLevel; no
     * code here writes to it.
     */
    private static final String TapStamp     = "patton";
    /**
     * Preference key whose string value names a second placement; every impression or click is
     * also counted under that name.
     */
    private static final String PanelTier    = "panel";

    /**
     * Instance created by loadAndShow; showPendingAd uses it when fromLoadCallback is true.
     */
    private static InterstitialAd googleInterstitial;

    /**
     * Instance created by load and checked by isAdReady; showPendingAd uses it when
     * fromLoadCallback is false.
     */
    public  static InterstitialAd publicGoogleInterstitial;
    private static com.facebook.ads.InterstitialAd publicFacebookInterstitial;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Activity passed to the latest load or loadAndShow; isAdReady and showAd compare its class
     * name with the caller's, and the callbacks show ads through it.
     */
    private static Activity currentActivity;

    private static Context appContext;
    /**
     * Activity from the latest showAd, which starts the robotic activity when showAd is given a
     * nonzero timeLimit.
     */
    private static Activity callerActivity;
    /**
     * Request code for the robotic activity, read in init; onActivityResult only reacts to this
     * value.
     */
    private static int requestCode;

    /**
     * Unity game and placement ids parsed by loadAndShow, while the Alt pair is parsed by load, so
     * the two paths can point at different placements.
     */
    public static String unityGameId              = "";
    public static String unityPlacementId         = "";
    public static String unityGameIdAlt           = "";
    public static String unityPlacementIdAlt      = "";
    /**
     * True when the current show came from showLoadedAd (the loadAndShow instances) and false when
     * it came from showAd (the load instances); showPendingAd reads it to pick the instance.
     */
    private static boolean fromLoadCallback;

    private static Context toastContext;
    public  static String publicPlacement;
    private static String    placementKey;

    public  static String lastPlacement;
    public  static String trackedPlacement;
    public static String placementName;
    /**
     * Number of load and loadAndShow calls since init; isAdReady only checks whether it is zero.
     */
    private static int     loadCount;

    private static AdRequest adRequest;

    /**
     * Values read from preferences in init and null until then: the three network type names, a
     * suffix added to error logs, and the fallback for the request code.
     */
    private static String adTypeFacebook,
                          adTypeGoogle,
                          adTypeUnity,
                          adType,
                          emptyString,
                          logSuffix,
                          dashSeparator,
                          fallbackRequestCode;

    private static SharedPreferences prefs;

    /**
     * Lowercases the value, so the equals checks elsewhere match only type names stored in
     * lowercase; a null argument throws here.
     */
    public static void setAdType(String adType) {
        hosts.adType = adType.toLowerCase();
    }

    /**
     * Runs its body only while adTypeFacebook is null; getString with a "" default returns a
     * non-null value, so the body normally runs once per process.
     */
    public static void init(Activity activity) {
        if(adTypeFacebook == null) {
            prefs           = activity.getSharedPreferences(ProceedPrefs, Context.MODE_PRIVATE);
            loadCount       = 0;
            emptyString     = "";
            logSuffix       = prefs.getString("linux",     emptyString);
            fallbackRequestCode = prefs.getString("savings",   emptyString);
            adTypeFacebook  = prefs.getString("website",   emptyString);
            adTypeGoogle    = prefs.getString("peas",      emptyString);
            adTypeUnity     = prefs.getString("particular",emptyString);
            // The stored value, or the fallback string if none is stored, must be a decimal
            // integer, or parseInt throws out of init.
            requestCode     = Integer.parseInt(prefs.getString("hare", fallbackRequestCode));
            // Set here only, so any code that builds a dated key before init has run hits a null
            // separator in replace and throws.
            dashSeparator   = "-";
        }
    }


    /**
     * Builds the impression key from java.sql.Date.toString, which gives yyyy-mm-dd in local time,
     * so dropping the dashes leaves eight digits and the count starts again at zero each day; a
     * missing key reads as 0.
     */
    public static long getShownCount(Activity activity, String placementKey)
    {
        Date         date       = new Date(System.currentTimeMillis());
        String       dateString = date.toString();
        String       dateStamp  = ShownStamp + dateString.replace(dashSeparator, emptyString);
        String key = dateStamp + placementKey;

        prefs           = activity.getSharedPreferences(ProceedPrefs, Context.MODE_PRIVATE);
        long counter = prefs.getLong(key, 0);
        return counter;
    }

    /**
     * Reads today's click count for one placement with the same key scheme as getShownCount;
     * clicks recorded on an earlier day are not included.
     */
    public static long getClickCount(Activity activity, String placementKey)
    {
        Date       date        = new Date(System.currentTimeMillis());
        String     dateString  = date.toString();
        String     dateStamp   = ClickStamp + dateString.replace(dashSeparator, emptyString);
        String     key         = dateStamp + placementKey;
        prefs = activity.getSharedPreferences(ProceedPrefs, Context.MODE_PRIVATE);
        long counter =  prefs.getLong(key, 0);

        return counter;
    }

    /**
     * Counts this call, then decides if an ad may show; with afterImpressions 2 and afterClicks 3
     * the counter takes values 1, 2, 3, 4, 5, 6, and only 3 and 6 pass, since 3-2-1 and 6-2-1 are
     * multiples of 3.
     */
    public static Boolean shouldShowAd(Activity     activity,
                                       String       placementKey,
                                       Long         afterImpressions,
                                       Long         afterClicks,
                                       Long         capResetLevel)
    {
        prefs = activity.getSharedPreferences(ProceedPrefs, Context.MODE_PRIVATE);
        Editor editor = prefs.edit();

        // The call counter is saved before the test, so calls that return false still move it
        // forward.
        String LIMIT       = LimitStamp + placementKey;
        Long   LimitLevel  = prefs.getLong(LIMIT, 0);
        LimitLevel++;
        editor.putLong(LIMIT, LimitLevel);
        editor.apply();

        // apply updates the in-memory copy at once, so the read below already sees the new value.
        prefs = activity.getSharedPreferences(ProceedPrefs, Context.MODE_PRIVATE);
        Long currentCapLevel = prefs.getLong(TapStamp + placementKey, 0);

        Long  bufferedAdSkip    = afterImpressions;
        Long  bufferedModulo    = afterClicks;
        // Unboxing throws if any Long argument is null, and an afterClicks of zero makes the
        // modulo below throw ArithmeticException.
        Long  bufferedCheck     = LimitLevel - bufferedAdSkip - 1;

        // Past the skipped calls, every bufferedModulo-th call qualifies while under the cap
        if (LimitLevel> bufferedAdSkip   &&   bufferedCheck % bufferedModulo == 0  &&   currentCapLevel < capResetLevel)
            return true;
        return false;
    }


    /**
     * Loads an ad from the network chosen by adType and shows it as soon as it loads, through
     * showLoadedAd; timeLimit is passed on unchanged and decides there whether the robotic
     * activity runs first.
     */
    public static void    loadAndShow(String      unitId,
                                      Activity    activity,
                                      Long        timeLimit,
                                      String      placementKey)
    {
        // Reloaded before the try so the catch block can read the toast flag even when the first
        // statement fails.
        prefs = activity.getSharedPreferences(ProceedPrefs, Context.MODE_PRIVATE);
        try {
            currentActivity     = activity;
            toastContext        = activity;
            trackedPlacement    = placementKey;
            lastPlacement       = placementKey;
            hosts.placementKey        = placementKey;
            // Any exception in the branches below, including a null adType before setAdType, is
            // caught at the end and only logged, plus a toast when the flag stored under
            // "concepts" is true.
            loadCount           += 1;

            // Tested in this order: an adType equal to none of the three names does nothing at all
            // in this method.
            if(adType.equals(adTypeGoogle))
            {
                // Initialize Google Interstitial here
                googleInterstitial = new InterstitialAd(activity);
                googleInterstitial.setAdUnitId(unitId);
                adRequest = new AdRequest.Builder().build();
                googleInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        if (googleInterstitial != null) {
                            // Shows through currentActivity, which is read when the callback
                            // fires, so a later load or loadAndShow call from another activity
                            // redirects this show.
                            showLoadedAd(currentActivity, timeLimit, placementKey);
                        }
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                            System.out.println(errorCode + logSuffix);
                            // Toasts depend on the boolean stored under "concepts"; the console
                            // line is printed either way.
                            if(prefs.getBoolean("concepts",false))Toast.makeText(toastContext, errorCode + logSuffix, Toast.LENGTH_LONG).show();
                    }
                    @Override
                    public void onAdOpened() {
                        // Code to be executed when an ad opens an overlay that covers the screen.

                    }
                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                        Editor editor  = prefs.edit();
                        // Both counters are read from prefs before apply, so if trackedPlacement
                        // equals the PanelTier value the second put writes the same old-plus-one
                        // value and the click counts once.
                        Date        date            = new Date(System.currentTimeMillis());
                        String      dateString      = date.toString();
                        String      clickStamp      = ClickStamp   + dateString.replace(dashSeparator, emptyString) + trackedPlacement;
                        Long        clickCount       = prefs.getLong(clickStamp, 0);
                        editor.putLong(clickStamp, 1 + clickCount);

                        // The same click is also counted under the placement name stored under
                        // PanelTier, so that name gathers totals across callers.
                        clickStamp      = ClickStamp    + dateString.replace(dashSeparator, emptyString) + prefs.getString(PanelTier, emptyString);
                        clickCount       = prefs.getLong(clickStamp, 0);
                        editor.putLong(clickStamp, 1 + clickCount);
                        editor.apply();

                        // Reloads the shared prefs field from the current activity after the
                        // write.
                        prefs = currentActivity.getSharedPreferences(ProceedPrefs, Context.MODE_PRIVATE);
                    }
                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the interstitial ad is closed.

                    }
                });
                // Loading is asynchronous; nothing is shown until onAdLoaded runs.
                googleInterstitial.loadAd(adRequest);
            }
            else if(adType.equals(adTypeFacebook))
            {
                //Facebook ->
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, unitId);
                //Interstitial
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Interstitial failed to load
                        System.out.println(adError.getErrorMessage());
                        if(prefs.getBoolean("concepts", false)) Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        if (facebookInterstitial != null) {
                            // Same handoff as the Google branch: the show happens here, once the
                            // network reports the load.
                            showLoadedAd(currentActivity, timeLimit, placementKey);
                        }
                    }
                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        Editor editor  = prefs.edit();
                        Date        date            = new Date(System.currentTimeMillis());
                        String      dateString      = date.toString();
                        // The Facebook click callback updates the same two daily click counters as
                        // the Google leave-application callback.
                        String      clickStamp      = ClickStamp + dateString.replace(dashSeparator, emptyString) + trackedPlacement;
                        Long        clickCount       = prefs.getLong(clickStamp, 0);
                        editor.putLong(clickStamp, 1 + clickCount);

                        clickStamp      = ClickStamp + dateString.replace(dashSeparator, emptyString) + prefs.getString(PanelTier, emptyString);
                        clickCount       = prefs.getLong(clickStamp, 0);
                        editor.putLong(clickStamp, 1 + clickCount);

                        editor.apply();
                        prefs = currentActivity.getSharedPreferences(ProceedPrefs, Context.MODE_PRIVATE);
                    }
                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                    }
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }
                });
                // load the ad
                facebookInterstitial.loadAd();
            }
            else if(adType.equals(adTypeUnity))
            {
                // The unit id must have the form gameId#placementId; "abc#xyz" gives game "abc"
                // and placement "xyz", while no "#" or more than one leaves both ids empty and
                // only toasts.
                String[]  idArray   = unitId.split("#");
                // Reset before parsing, so a bad id never leaves the ids from an earlier call in
                // place.
                unityGameId         =  "";
                unityPlacementId    =  "";
                if (idArray.length == 2) {
                    unityGameId         = idArray[0];
                    unityPlacementId    = idArray[1];
                    // Initialisation and the show on ready happen only when the placement is not
                    // ready yet. If it is already ready, it is shown at once.
                    if (UnityAds.isReady(unityPlacementId)==false) {
                        // The fourth argument is Unity's test-mode flag, taken from the same
                        // preference that turns on toasts.
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                                // Compares with the static field when the callback fires, so ready
                                // events for other placements are ignored.
                                if (placementId.equals(unityPlacementId)) {
                                    showLoadedAd(currentActivity, timeLimit, placementKey);
                                }
                            }
                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }
                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                // Completed and errored views both add to the click counters; only
                                // skipped views leave them alone.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    Editor editor  = prefs.edit();
                                    Date        date            = new Date(System.currentTimeMillis());
                                    String      dateString      = date.toString();
                                    String      clickStamp      = ClickStamp + dateString.replace(dashSeparator, emptyString) + trackedPlacement;
                                    Long        clickCount       = prefs.getLong(clickStamp, 0);
                                    editor.putLong(clickStamp, 1 + clickCount);

                                    clickStamp      = ClickStamp + dateString.replace(dashSeparator, emptyString) + prefs.getString(PanelTier, emptyString);
                                    clickCount       = prefs.getLong(clickStamp, 0);
                                    editor.putLong(clickStamp, 1 + clickCount);

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences(ProceedPrefs, Context.MODE_PRIVATE);
                                }
                                else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    // skipped views are not counted
                                }
                                else if (finishState == UnityAds.FinishState.ERROR) {
                                    // Same double increment as the completed case, keyed on
                                    // trackedPlacement and the PanelTier value.
                                    Editor    editor = prefs.edit();
                                    Date        date            = new Date(System.currentTimeMillis());
                                    String      dateString      = date.toString();
                                    String      clickStamp      = ClickStamp + dateString.replace(dashSeparator, emptyString) + trackedPlacement;
                                    Long        clickCount       = prefs.getLong(clickStamp, 0);
                                    editor.putLong(clickStamp, 1 + clickCount);

                                    clickStamp      = ClickStamp + dateString.replace(dashSeparator, emptyString) + prefs.getString(PanelTier, emptyString);
                                    clickCount       = prefs.getLong(clickStamp, 0);
                                    editor.putLong(clickStamp, 1 + clickCount);
                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences(ProceedPrefs, Context.MODE_PRIVATE);
                                }
                            }
                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String errorMessage) {
                                // Unity errors are printed, and toasted when the flag under
                                // "concepts" is true, with no retry.
                                System.out.println(errorMessage);
                                if(prefs.getBoolean("concepts", false)) Toast.makeText(toastContext, errorMessage, Toast.LENGTH_LONG).show();
                            }
                        }, prefs.getBoolean("concepts", false));
                    }
                    else showLoadedAd(currentActivity, timeLimit, placementKey);
                }
                else if(prefs.getBoolean("concepts", false)) Toast.makeText(toastContext, prefs.getString("cords", emptyString), Toast.LENGTH_LONG).show();
            }
        }

        catch (Exception e) {
            System.out.println(e.getMessage());
            if(prefs.getBoolean("concepts", false)) Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads an ad into the second set of instances without showing it; the caller later checks
     * isAdReady and calls showAd, which shows through showPendingAd with fromLoadCallback false.
     */
    public static void    load(String      unitId,
                                Activity    activity,
                                String      placementName)
    {
        prefs = activity.getSharedPreferences(ProceedPrefs, Context.MODE_PRIVATE);
        try
        {
            currentActivity         = activity;
            toastContext            = activity;
            placementKey            = placementKey;
            // publicPlacement is the name the click callbacks of this path use as their key
            // suffix.
            publicPlacement         = placementName;
            lastPlacement           = placementName;
            loadCount               += 1;

            if(adType.equals(adTypeGoogle))
            {
                publicGoogleInterstitial = new InterstitialAd(activity);
                publicGoogleInterstitial.setAdUnitId(unitId);
                adRequest = new AdRequest.Builder().build();
                publicGoogleInterstitial.setAdListener(new AdListener() {
                    // Left empty on purpose for this path: the loaded ad waits for showAd instead
                    // of showing itself.
                    @Override
                    public void onAdLoaded() {
                        //code to be executed when an ad finishes loading.
                    }
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        //code to be executed when an ad request fails.
                        Log.e("nyse", errorCode + logSuffix);
                        if(prefs.getBoolean("concepts", false)) Toast.makeText(toastContext, errorCode + logSuffix, Toast.LENGTH_LONG).show();
                    }
                    @Override
                    public void onAdOpened() { //Called when an ad opens an overlay that covers the screen.
                    }
                    @Override
                    public void onAdLeftApplication() { //Called when the user has left the app.
                        Editor editor  = prefs.edit();
                        Date        date            = new Date(System.currentTimeMillis());
                        String      dateString      = date.toString();
                        // Click counts on this path are keyed by publicPlacement, so a later
                        // loadAndShow call with a different placement does not redirect them.
                        String      clickStamp      = ClickStamp + dateString.replace(dashSeparator, emptyString) + publicPlacement;
                        Long        clickCount       = prefs.getLong(clickStamp, 0);
                        editor.putLong(clickStamp, 1 + clickCount);

                        clickStamp      = ClickStamp + dateString.replace(dashSeparator, emptyString) + prefs.getString(PanelTier, emptyString);
                        clickCount       = prefs.getLong(clickStamp, 0);
                        editor.putLong(clickStamp, 1 + clickCount);
                        editor.apply();

                        prefs = currentActivity.getSharedPreferences(ProceedPrefs, Context.MODE_PRIVATE);
                    }
                    @Override
                    public void onAdClosed() {//Called when the interstitial ad is closed.
                    }
                });

                publicGoogleInterstitial.loadAd(adRequest);
            }
            else if(adType.equals(adTypeFacebook))
            {
                //Facebook ->
                publicFacebookInterstitial = new com.facebook.ads.InterstitialAd(activity, unitId);//Interstitial
                publicFacebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Logged with the stored suffix; the toast shows the bare message.
                        Log.e("nyse", adError.getErrorMessage() + logSuffix);
                        if(prefs.getBoolean("concepts", false)) Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                    @Override
                    public void onAdLoaded(Ad ad) {
                    }
                    @Override
                    public void onAdClicked(Ad ad) {
                        Editor editor  = prefs.edit();
                        Date        date            = new Date(System.currentTimeMillis());
                        String      dateString      = date.toString();
                        String      clickStamp      = ClickStamp + dateString.replace(dashSeparator, emptyString) + publicPlacement;
                        Long        clickCount       = prefs.getLong(clickStamp, 0);
                        editor.putLong(clickStamp, 1 + clickCount);

                        clickStamp      = ClickStamp + dateString.replace(dashSeparator, emptyString) + prefs.getString(PanelTier, emptyString);
                        clickCount       = prefs.getLong(clickStamp, 0);
                        editor.putLong(clickStamp, 1 + clickCount);
                        editor.apply();

                        prefs = currentActivity.getSharedPreferences(ProceedPrefs, Context.MODE_PRIVATE);
                    }
                    @Override
                    public void onLoggingImpression(Ad ad) {}
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    //Interstitial dismissed callback
                    }
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    //Interstitial displayed callback
                    }
                }); //load the ad
                publicFacebookInterstitial.loadAd();
            }
            else if(adType.equals(adTypeUnity))
            {
                // Same gameId#placementId form as loadAndShow, but stored in the Alt fields that
                // isAdReady and showPendingAd read for this path.
                String[]    idArray         = unitId.split("#");
                unityGameIdAlt              =  "";
                unityPlacementIdAlt         =  "";
                if (idArray.length == 2) {
                    unityGameIdAlt          = idArray[0];
                    unityPlacementIdAlt     = idArray[1];
                    // When the placement is already ready nothing more happens here;
                    // onUnityAdsReady is also empty, so readiness is only found through isAdReady.
                    if (UnityAds.isReady(unityPlacementIdAlt)==false) {
                        UnityAds.initialize(currentActivity, unityGameIdAlt, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                            }
                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }
                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    Editor editor  = prefs.edit();
                                    Date        date            = new Date(System.currentTimeMillis());
                                    String      dateString      = date.toString();
                                    String      clickStamp      = ClickStamp + dateString.replace(dashSeparator, emptyString) + publicPlacement;
                                    // Primitive long here, where loadAndShow uses a boxed Long;
                                    // the stored value and the increment are the same.
                                    long        clickCount       = prefs.getLong(clickStamp, 0);
                                    editor.putLong(clickStamp, 1 + clickCount);

                                    clickStamp      = ClickStamp + dateString.replace(dashSeparator, emptyString) + prefs.getString(PanelTier, emptyString);
                                    clickCount       = prefs.getLong(clickStamp, 0);
                                    editor.putLong(clickStamp, 1 + clickCount);
                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences(ProceedPrefs, Context.MODE_PRIVATE);
                                }
                                else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    // skipped views are not counted
                                }
                                else if (finishState == UnityAds.FinishState.ERROR) {
                                    Editor editor  = prefs.edit();
                                    Date        date            = new Date(System.currentTimeMillis());
                                    String      dateString      = date.toString();
                                    String      clickStamp      = ClickStamp + dateString.replace(dashSeparator, emptyString) + publicPlacement;
                                    long        clickCount       = prefs.getLong(clickStamp, 0);
                                    editor.putLong(clickStamp, 1 + clickCount);

                                    clickStamp      = ClickStamp + dateString.replace(dashSeparator, emptyString) + prefs.getString(PanelTier, emptyString);
                                    clickCount       = prefs.getLong(clickStamp, 0);
                                    editor.putLong(clickStamp, 1 + clickCount);
                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences(ProceedPrefs, Context.MODE_PRIVATE);
                                }
                            }
                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String errorMessage) {
                                    System.out.println(errorMessage);
                                if(prefs.getBoolean("concepts", false)) {
                                    Toast.makeText(toastContext, errorMessage, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("concepts", false));
                    }
                }
            }
            else if(prefs.getBoolean("concepts", false)) Toast.makeText(toastContext, toastContext.getSharedPreferences(ProceedPrefs, Context.MODE_PRIVATE).getString("cords", emptyString), Toast.LENGTH_LONG).show();
        }

        catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("nyse", e.getMessage() + logSuffix);
            if(prefs.getBoolean("concepts", false)) Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true only when the ad from load() belongs to the same activity class as the caller
     * and the chosen network reports it loaded; every failed check returns false.
     */
    public static boolean isAdReady(Activity activity)
    {
        // Null until the first load or loadAndShow, so calling this first returns false without
        // touching preferences.
        if (currentActivity == null)
            return false;//not initialized

        if (activity == null) {
            return false;
        }

        prefs = activity.getSharedPreferences(ProceedPrefs, Context.MODE_PRIVATE);

        // Compares local class names, not instances, so a recreated instance of the same activity
        // class still counts as a match.
        if (currentActivity.getLocalClassName().equals(activity.getLocalClassName()) == false) {
            return false;
        }
        try {
            // Zero until a load runs after init, which covers a fresh init even if currentActivity
            // was set earlier.
            if(loadCount == 0){
                return false;
            }
            if(adType.equals(adTypeGoogle)) {
                if (publicGoogleInterstitial == null) {
                    return false;
                }
                // Reports only the instance from load; an ad loaded by loadAndShow is not counted
                // as ready here.
                return publicGoogleInterstitial.isLoaded();
            }
            else if(adType.equals(adTypeFacebook)) {
                if (publicFacebookInterstitial == null) {
                    return false;
                }
                return publicFacebookInterstitial.isAdLoaded();
            }
            else if(adType.equals(adTypeUnity)) {
                // Readiness is judged only on the id from load().
                return UnityAds.isReady(unityPlacementIdAlt);
            }
            else if(prefs.getBoolean("concepts", false)) Toast.makeText(appContext, prefs.getString("cords", emptyString), Toast.LENGTH_LONG).show();
        }
        catch (Exception e){
            Log.e("nyse", e.getMessage() + logSuffix);
            if(prefs.getBoolean("concepts", false)) Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Reached when no type matches or an exception was caught.
        return false;
    }

    /**
     * Shows the ad that load() prepared, after counting an impression; with a nonzero timeLimit
     * the robotic activity runs first and the ad shows only when it returns RESULT_OK.
     */
    public static void showAd(Activity    callerActivity,
                              long        timeLimit,
                              String      placementName)
    {
        prefs = callerActivity.getSharedPreferences(ProceedPrefs, Context.MODE_PRIVATE);
        // Set before anything can fail, so showPendingAd always picks the load() instances for
        // this call.
        fromLoadCallback = false;
        try{
            hosts.callerActivity = callerActivity;
            appContext = callerActivity.getApplicationContext();
            // A null currentActivity (no load yet) throws here and ends in the catch, so nothing
            // shows and nothing is counted.
            if ((currentActivity.getLocalClassName().equals(hosts.callerActivity.getLocalClassName()) == false)) {
                if(prefs.getBoolean("concepts", false)) Toast.makeText(appContext, prefs.getString("madhupuspa", emptyString), Toast.LENGTH_LONG).show();
                return;
            }

            hosts.placementName   = placementName;
            Editor  editor  = prefs.edit();
            Date                date                    = new Date(System.currentTimeMillis());
            String              dateString              = date.toString();
            String              shownStamp              = ShownStamp + dateString.replace(dashSeparator, emptyString) + placementName;
            // The impression is counted before the ad is shown, so a robotic activity that never
            // returns OK still leaves it counted.
            editor.putLong(shownStamp, 1 + prefs.getLong(shownStamp, 0));

            shownStamp      = ShownStamp + dateString.replace(dashSeparator, emptyString) + prefs.getString(PanelTier, emptyString);
            editor.putLong(shownStamp, 1 + prefs.getLong(shownStamp, 0));
            editor.apply();
            prefs = callerActivity.getSharedPreferences(ProceedPrefs, Context.MODE_PRIVATE);

            if (timeLimit != 0){
                Intent intent = new Intent(appContext, robotic.class);
                intent.putExtra("astrology", timeLimit);
                intent.putExtra("auction", prefs.getString("auction", emptyString));
                // Needs the caller activity to pass its result to onActivityResult here, since
                // that method is not an Android callback by itself.
                hosts.callerActivity.startActivityForResult(intent, requestCode);
            }
            else showPendingAd();
        }
        catch (Exception e) {
            Log.e("nyse", e.getMessage() + logSuffix);
            if(prefs.getBoolean("concepts", false)) Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called from the loadAndShow callbacks once an ad has loaded; counts an impression, then
     * shows at once or through the robotic activity like showAd, but sets fromLoadCallback true so
     * the loadAndShow instances are used.
     */
    public static void showLoadedAd(Activity   activity,
                                    long       timeLimit,
                                    String     placementName ) {
        prefs = activity.getSharedPreferences(ProceedPrefs, Context.MODE_PRIVATE);
        // Set first, so the later showPendingAd, which may come through onActivityResult, picks
        // googleInterstitial, facebookInterstitial or unityPlacementId.
        fromLoadCallback = true;
        try{
            hosts.placementName   = placementName;
            Editor  editor  = prefs.edit();
            Date                date                    = new Date(System.currentTimeMillis());
            String              dateString              = date.toString();
            String              shownStamp              = ShownStamp + dateString.replace(dashSeparator, emptyString) + placementName;
            editor.putLong(shownStamp, 1 + prefs.getLong(shownStamp, 0));

            shownStamp = ShownStamp + dateString.replace(dashSeparator, emptyString) + prefs.getString(PanelTier, emptyString);
            editor.putLong(shownStamp, 1 + prefs.getLong(shownStamp, 0));
            editor.apply();
            prefs = activity.getSharedPreferences(ProceedPrefs, Context.MODE_PRIVATE);

            if (timeLimit != 0) {
                // Before the robotic activity starts, the value under "outdoor" is copied to
                // "cimel"; showPendingAd later overwrites "cimel" with the value under "cycling".
                prefs.edit().putString("cimel", prefs.getString("outdoor", emptyString)).apply();
                // toastContext and currentActivity both hold the activity from the latest
                // loadAndShow or load call.
                Intent intent = new Intent(  toastContext, robotic.class);
                intent.putExtra("astrology" , timeLimit);
                intent.putExtra("auction"   , prefs.getString("auction", emptyString));
                currentActivity.startActivityForResult(intent, requestCode);
            }
            else showPendingAd();
        } catch (Exception e) {
            if(prefs.getBoolean("concepts", false)) Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Releases the instances for the current adType: the Google ones are set to null, while the
     * Facebook ones have destroy called and keep their fields set.
     */
    public static void destroyAd(Activity activity)
    {
        try {
            // A null adType means setAdType never ran, so there is nothing to release and prefs
            // may still be unset.
            if(adType == null){
                return;
            }
            if(adType.equals(adTypeGoogle)){
                if(publicGoogleInterstitial != null){
                    publicGoogleInterstitial = null;
                }
                if(googleInterstitial != null){
                    googleInterstitial = null;
                }
            }
            else if(adType.equals(adTypeFacebook)){
                if(publicFacebookInterstitial != null){
                    publicFacebookInterstitial.destroy();
                }
                if(facebookInterstitial != null){
                    facebookInterstitial.destroy();
                }
            }
            else if(adType.equals(adTypeUnity)){
                // nothing to release for Unity
            }
            else if(prefs.getBoolean("concepts", false)) Toast.makeText(activity, prefs.getString("cords", emptyString), Toast.LENGTH_LONG).show();
        }
        catch (Exception e){
            Log.e("nyse", e.getMessage());
            if(prefs.getBoolean("concepts",false)) Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Must be called with the arguments from the activity's own onActivityResult; any other
     * request code, or a result such as RESULT_CANCELED, drops the pending ad.
     */
    static void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if ( (requestCode == hosts.requestCode) && (resultCode == Activity.RESULT_OK) ) {
         showPendingAd();
      }
    }

    /**
     * Shows the ad chosen by adType and fromLoadCallback; it relies on prefs and the instance
     * fields left by the last showAd or showLoadedAd and is reached from there directly or through
     * onActivityResult.
     */
    static void showPendingAd()
    {
        try{
            // The value under "cycling" is written to "cimel" just before each show, replacing
            // what showLoadedAd stored there.
            String grid     = prefs.getString("cycling", emptyString);

            if(adType.equals(adTypeGoogle))
            {
                // A null instance is skipped without a toast, so an ad released by destroyAd, or
                // one never loaded on that path, is not shown.
                if(fromLoadCallback){
                    if(googleInterstitial != null)
                    {
                        prefs.edit().putString("cimel", grid).apply();
                        googleInterstitial.show();
                    }
                }
                else{
                    if(publicGoogleInterstitial != null)
                    {
                        prefs.edit().putString("cimel", grid).apply();
                        publicGoogleInterstitial.show();
                    }
                }
            }
            else if(adType.equals(adTypeFacebook))
            {
                if(fromLoadCallback){
                    if(facebookInterstitial != null)
                    {
                        prefs.edit().putString("cimel", grid).apply();
                        facebookInterstitial.show();
                    }
                }
                else{
                    if(publicFacebookInterstitial != null)
                    {
                        prefs.edit().putString("cimel", grid).apply();
                        publicFacebookInterstitial.show();
                    }
                }
            }
            else if(adType.equals(adTypeUnity))
            {
                // Unity needs no instance: the path picks between the placement id from
                // loadAndShow and the Alt id from load, and the show runs on currentActivity.
                if(fromLoadCallback){
                    prefs.edit().putString("cimel", grid).apply();
                    UnityAds.show(currentActivity, unityPlacementId);
                }
                else{
                    prefs.edit().putString("cimel", grid).apply();
                    UnityAds.show(currentActivity, unityPlacementIdAlt);
                }
            }
            else{
                // An adType matching no stored type name only toasts, using appContext, which is
                // set by showAd.
                if(prefs.getBoolean("concepts",false)) Toast.makeText(appContext, prefs.getString("cords", emptyString), Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception e){
            Log.e("nyse", e.getMessage());
            if(prefs.getBoolean("concepts",false)) Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
