/*
 * Gate activity with a main button, an action button, a finish button and an optional rating
 * prompt, all driven by strings and counters from the "proceeded" preferences. onCreate evaluates
 * the premendra31 spec once (rule3Go) and uses it both to decide whether the prompt shows and to
 * call hosts.loadAndShow. It then runs the premendra32 spec through hosts.load. The "cimel" preference
 * is shared state: it is set to homeState on create, destroy and each later resume, and to
 * externalState just before the main button opens an external store intent. From the second
 * onResume on, its value decides whether hosts calls run or the activity finishes.
 */
package com.weldevel.rainbackgroundwallpaper.rainimagehd.rainBeautifulwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class gloves extends Activity {

    private InterstitialAd interstitialAd;

    SharedPreferences prefs;

    String gatePlacement;
    String europeValue;
    String gateExitPlacement;
    String unmeshValue;
    String fotosValue;
    String strengthenValue;
    String attitudesValue;
    String verifyingValue;
    String wideningValue;
    String countdownState;
    String adShownState;
    String homeState;
    String externalState;
    String trackKey;
    String rateKeyword;
    String storeKeyword;
    String targetPackage;
    String marketPrefix;
    String webPrefix;
    String storePrefix;
    String bunchValue;
    String biteValue;
    String empty;
    String suddenDefault;


    /**
     * Parsed from "fridge", falling back to the "sudden" string; if both are empty or non-numeric,
     * Integer.parseInt throws in onCreate.
     */
    int intentFlags;

    /**
     * Snapshots taken in onCreate; clickCount and skipCount are also bumped in memory whenever
     * their stored values are incremented, so checks in the listeners match the preferences.
     */
    long launchCount;
    long setCount;
    long saveCount;
    long totalSetCount;
    long totalSaveCount;
    long clickCount;
    long skipCount;

    /**
     * Counts onResume calls since onCreate; the first call always follows onCreate and is skipped.
     */
    long resumeCount;

    Button firstButton;
    Button secondButton;

    SharedPreferences.Editor editor;

    advertised adConfig;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeCount = 0;

        adConfig = new advertised();

        prefs = getSharedPreferences("proceeded", Context.MODE_PRIVATE);

        homeState = prefs.getString("immunity", "");
        gatePlacement = prefs.getString("freely", "");
        gateExitPlacement = prefs.getString("msie", "");
        countdownState = prefs.getString("outdoor", "");
        adShownState = prefs.getString("cycling", "");
        externalState = prefs.getString("tiava", "");
        trackKey = prefs.getString("panel", "");
        rateKeyword = prefs.getString("communion", "");
        storeKeyword = prefs.getString("fiona", "");
        targetPackage = prefs.getString("menopause", "");

        empty = "";

        unmeshValue = prefs.getString("linux", "");
        fotosValue = prefs.getString("garments", "");
        strengthenValue = prefs.getString("mature", "");
        attitudesValue = prefs.getString("yuvaraj", "");
        verifyingValue = prefs.getString("things", "");
        europeValue = prefs.getString("joomla", "");
        wideningValue = prefs.getString("lesbos", "");

        marketPrefix = prefs.getString("headline", "");
        webPrefix = prefs.getString("rituparan", "");
        storePrefix = prefs.getString("protectors", "");

        bunchValue = prefs.getString("bunch", "");

        biteValue = prefs.getString("wilkes", "");

        suddenDefault = prefs.getString("sudden", "");

        intentFlags = Integer.parseInt(prefs.getString("fridge", suddenDefault));

        // This local editor shadows the field; writing homeState here means the first evaluated
        // resume starts from the home value.
        SharedPreferences.Editor editor = getSharedPreferences("proceeded", MODE_PRIVATE).edit();
        editor.putString("cimel", homeState);
        editor.apply();

        Gson gson = new Gson();
        empty = "";
        // Fields absent from the "bone" JSON stay null, hence the null defaults applied before
        // each commented call.
        advertised adConfig2 = gson.fromJson(prefs.getString("bone", empty), advertised.class);


        setCount = prefs.getLong("linked", 0);
        saveCount = prefs.getLong("everquest", 0);
        totalSetCount = prefs.getLong("traders", 0);
        totalSaveCount = prefs.getLong("smell", 0);
        launchCount = prefs.getLong("sparc", 0);
        clickCount = prefs.getLong("foley", 0);
        skipCount = prefs.getLong("sheer", 0);

        setContentView(R.layout.argentina);

        firstButton =  findViewById(R.id.thereon);
        empty = "";
        firstButton.setText(prefs.getString("occasion", empty));

        secondButton =  findViewById(R.id.resistor);
        secondButton.setText(prefs.getString("tabs", empty));

        firstButton.setOnClickListener(new MainClickListener(this));

        secondButton.setOnClickListener(new ActionClickListener(this));
        final Button finishButton = findViewById(R.id.signal);

        RatingBar ratingBar = findViewById(R.id.quotes);
        // Hidden by default and shown only in the prompt branch below.
        ratingBar.setVisibility(View.GONE);

        finishButton.setOnClickListener(new FinishClickListener(this));

        if(adConfig2.premendra31 == null) { adConfig2.premendra31 = ""; }
        hosts.init(this);
        commented parsedSpec3 = new commented(adConfig2.premendra31);
        // Computed once here so the same result both suppresses the prompt and triggers hosts.loadAndShow
        // further down.
        boolean rule3Go = hosts.getShownCount(this, gatePlacement) < parsedSpec3.maxCount && hosts.getClickCount(this, gatePlacement) < parsedSpec3.maxTotal && prefs.getLong("foley", 0) < 1 && prefs.getBoolean("regulators", false) && hosts.shouldShowAd(this, gatePlacement, parsedSpec3.lowerBound, parsedSpec3.divisor, parsedSpec3.upperBound);

        // The prompt branch needs a zero shown count for trackKey, rule3Go false, no recorded
        // main-button store click and fewer than five skips. For example, with skipCount 4 the
        // prompt shows; if the hide branch runs, skipCount becomes 5 and the next launch takes the
        // else branch.
        if(hosts.getShownCount(this, trackKey) == 0 && !rule3Go && clickCount < 1 && skipCount < 5) {
            TextView tv = findViewById(R.id.alfa);
            tv.setText(prefs.getString("presidency", empty));
            ratingBar.setVisibility(View.VISIBLE);

            Gson gson4 = new Gson();
            adConfig2 = gson4.fromJson(prefs.getString("bone", empty), advertised.class);
            if(adConfig2.premendra32 == null) { adConfig2.premendra32 = ""; }
            // The parsed result is discarded; only the construction runs.
            new commented(adConfig2.premendra32);

            // && binds tighter than ||, so this is (flag-or-zero-count && sets + saves > commanders &&
            // politician matches) || (total sets + saves > 15 && sets + saves > 1). For example, 10 + 6
            // = 16 total sets and saves with 2 in this session takes the branch regardless of the
            // regulators flag. politician must be non-null whenever the left side reaches it.
            if((!prefs.getBoolean("regulators", false) || hosts.getShownCount(this, trackKey) == 0) && setCount + saveCount > adConfig2.commanders && adConfig2.politician.equals(biteValue) || totalSetCount + totalSaveCount > 15 && setCount + saveCount > 1) {

                final Button rateButton = findViewById(R.id.resistor);
                rateButton.setVisibility(View.GONE);


                Button firstButton = findViewById(R.id.thereon);
                // The cast requires the button's parent to be a RelativeLayout; passing 0 clears
                // the right alignment before the button is centred.
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)firstButton.getLayoutParams();
                p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                p.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                firstButton.setLayoutParams(p);


                // SkipCount tracking
                editor = prefs.edit();
                // Increments the stored "sheer" value, not the snapshot, then re-reads prefs and
                // bumps the in-memory copy so both agree.
                editor.putLong("sheer", prefs.getLong("sheer", 0) + 1);
                editor.apply();
                prefs = getSharedPreferences("proceeded", Context.MODE_PRIVATE);
                skipCount = skipCount + 1;
            }
        }
        else {
            TextView tv = findViewById(R.id.alfa);
            tv.setText(prefs.getString("laura", empty));
        }


        TextView tv = findViewById(R.id.funded);
        empty = "";
        tv.setText(prefs.getString("bloomberg", empty));

        tv = findViewById(R.id.parijat);
        tv.setText(prefs.getString("shashimohan", empty));


        // Runs after the texts are set; setAdType precedes loadAndShow, as in calf.
        if(rule3Go == true) {
            hosts.setAdType(parsedSpec3.actionKey);
            hosts.loadAndShow(parsedSpec3.targetUrl, this, parsedSpec3.delay, gatePlacement);

        }

        // adConfig2 may have been re-parsed in the prompt branch, so the null default is applied
        // again.
        if(adConfig2.premendra32 == null) { adConfig2.premendra32 = ""; }
        commented parsedSpec4 = new commented(adConfig2.premendra32);
        // Unlike the premendra31 check, this one skips shouldShowAd, so only the counters, "foley" and
        // "regulators" gate hosts.load.
        if(hosts.getShownCount(this, gateExitPlacement) < parsedSpec4.maxCount && hosts.getClickCount(this, gateExitPlacement) < parsedSpec4.maxTotal && prefs.getLong("foley", 0) < 1 && prefs.getBoolean("regulators", false)) {
            hosts.setAdType(parsedSpec4.actionKey);
            hosts.load(parsedSpec4.targetUrl, this, gateExitPlacement);
        }
    }

    @Override
    protected void onDestroy() {
        // Leaves "cimel" at homeState whenever this activity is destroyed.
        SharedPreferences.Editor editor = getSharedPreferences("proceeded", MODE_PRIVATE).edit();
        editor.putString("cimel", homeState);
        editor.apply();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate and yields 1, so the checks below run only on later
        // resumes, such as returning from a launched intent.
        resumeCount += 1;

        boolean stateAccepted = resumeCount > 1;

        if(resumeCount > 1) {

            if(resumeCount > 1) {
                // The first match wins: countdownState and homeState succeed, and adShownState succeeds
                // only when hosts.placementName equals gatePlacement. Any other value fails. For example,
                // after the main button writes externalState and the store returns here, a value
                // equal to none of the three makes stateAccepted false and the activity finishes.
                if(getSharedPreferences("proceeded", Context.MODE_PRIVATE).getString("cimel", "").equals(countdownState)) {
                    stateAccepted = true;
                }
                else if(getSharedPreferences("proceeded", Context.MODE_PRIVATE).getString("cimel", "").equals(adShownState)) {
                    if(!hosts.placementName.equals(gatePlacement)) {
                        hosts.placementName.equals(gateExitPlacement);
                        stateAccepted = false;
                    }
                    else {
                        stateAccepted = true;
                    }
                }
                else if(getSharedPreferences("proceeded", Context.MODE_PRIVATE).getString("cimel", "").equals(homeState)) {
                    stateAccepted = true;
                }
                else {
                    stateAccepted = false;
                }


            }
            else {
                stateAccepted = false;
            }

            // Repeats the premendra32 limit checks from onCreate before calling hosts again.
            if(stateAccepted) {
                Gson gson = new Gson();
                advertised adConfig = gson.fromJson(prefs.getString("bone", ""), advertised.class);
                if(adConfig.premendra32 == null) { adConfig.premendra32 = ""; }
                commented parsedSpec = new commented(adConfig.premendra32);

                if(hosts.getShownCount(this, gateExitPlacement) < parsedSpec.maxCount && hosts.getClickCount(this, gateExitPlacement) < parsedSpec.maxTotal && prefs.getLong("foley", 0) < 1 && prefs.getBoolean("regulators", false)) {

                    // When isAdReady is true, hosts runs only if publicPlacement differs from gateExitPlacement,
                    // with destroyAd called first; otherwise setAdType and load run directly.
                    if(hosts.isAdReady(this)) {
                        if(!hosts.publicPlacement.equals(gateExitPlacement)) {
                            hosts.destroyAd(this);
                            hosts.setAdType(parsedSpec.actionKey);
                            hosts.load(parsedSpec.targetUrl, this, gateExitPlacement);
                        }

                    }
                    else {
                        hosts.setAdType(parsedSpec.actionKey);
                        hosts.load(parsedSpec.targetUrl, this, gateExitPlacement);
                    }
                }
            }

            // Both paths reset "cimel" to homeState, so a later resume with no new state written
            // succeeds through the homeState test.
            if(!stateAccepted) {

                // reset
                SharedPreferences.Editor editor = getSharedPreferences("proceeded", MODE_PRIVATE).edit();
                editor.putString("cimel", homeState);
                editor.apply();

                finish();
            }
            else {
                SharedPreferences.Editor editor = getSharedPreferences("proceeded", MODE_PRIVATE).edit();
                editor.putString("cimel", homeState);
                editor.apply();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to hosts.onActivityResult without calling super.
        hosts.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Same lookup as calf.openStorePage: it prefers an installed activity from targetPackage for
     * marketPrefix + pkgId and otherwise opens webPrefix + pkgId.
     */
    public void openStorePage(Context context, String pkgId) {
        Intent iMarketing = new Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix + pkgId));

        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(iMarketing, 0);
        boolean found = false;
        for (ResolveInfo resolveInfo : list) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                ActivityInfo activity = resolveInfo.activityInfo;

                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                iMarketing.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                iMarketing.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                iMarketing.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                //  Set the component to be launched
                iMarketing.setComponent(name);
                context.startActivity(iMarketing);

                found = true;
                break;
            }
        }
        if (!found) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webPrefix + pkgId)));
        }
    }

    class FinishClickListener implements View.OnClickListener {
        gloves gateActivity;

        FinishClickListener(gloves gateActivity) {
            this.gateActivity = gateActivity;
        }

        @Override
        public void onClick(View v) {
            gateActivity.finish();
        }
    }

    /**
     * As an inner class, prefs, gateExitPlacement and the other fields refer to the enclosing gloves
     * instance, which is the same object passed in as gateActivity.
     */
    class ActionClickListener implements View.OnClickListener {
        gloves gateActivity;

        ActionClickListener(gloves gateActivity) {
            this.gateActivity = gateActivity;
        }

        @Override
        public void onClick(View v) {

            Gson gson = new Gson();
            advertised adConfig = gson.fromJson(prefs.getString("bone", ""), advertised.class);
            if(adConfig.premendra32 == null) { adConfig.premendra32 = ""; }
            commented parsedSpec = new commented(adConfig.premendra32);

            // Every failing path finishes the activity; only a passing check with isAdReady true
            // calls hosts.showAd with the spec's delay.
            if(hosts.getShownCount(gateActivity, gateExitPlacement) < parsedSpec.maxCount && hosts.getClickCount(gateActivity, gateExitPlacement) < parsedSpec.maxTotal && prefs.getLong("foley", 0) < 1 && prefs.getBoolean("regulators", false) && hosts.shouldShowAd(gateActivity, gateExitPlacement, parsedSpec.lowerBound, parsedSpec.divisor, parsedSpec.upperBound)) {
                if(hosts.isAdReady(gateActivity)) {
                    hosts.showAd(gateActivity, parsedSpec.delay, gateExitPlacement);
                }
                else {
                    gateActivity.finish();
                }
            }
            else {
                gateActivity.finish();
            }
        }
    }

    class MainClickListener implements View.OnClickListener {
        gloves gateActivity;

        MainClickListener(gloves gateActivity) {
            this.gateActivity = gateActivity;
        }

        Gson gson = new Gson();
        /**
         * The field initialiser runs when onCreate constructs the listener, after prefs is set, so
         * adConfig reflects "bone" at that moment, not at click time. vinyl must be non-null when
         * onClick reads it.
         */
        advertised adConfig = gson.fromJson(prefs.getString("bone", ""), advertised.class);

        @Override
        public void onClick(View v) {

            // This branch is taken once trackKey has a nonzero count, the store click has already
            // been recorded, or the prompt has been skipped five times.
            if(hosts.getShownCount(gateActivity, trackKey) != 0 || gateActivity.clickCount >= 1 || gateActivity.skipCount >= 5) {

                // Parsed as (sets + saves even && vinyl matches rateKeyword) || vinyl matches
                // storeKeyword. For example, 3 + 4 = 7 sets and saves is odd, so only
                // storeKeyword can match. Only vinyl is lower-cased; the keywords are compared
                // as stored.
                if((gateActivity.setCount + gateActivity.saveCount) % 2 == 0 && adConfig.vinyl.toLowerCase().equals(rateKeyword) || adConfig.vinyl.toLowerCase().equals(storeKeyword)) {
                    Intent iStartDemo = new Intent(Intent.ACTION_VIEW, Uri.parse(storePrefix + gateActivity.prefs.getString("edmonton", "")));
                    iStartDemo.addFlags(intentFlags);

                    try {
                        // "cimel" is set to externalState before the launch so the next onResume
                        // sees it. If no app handles the intent, the activity finishes with the
                        // value left for onDestroy to reset.
                        SharedPreferences.Editor editor = getSharedPreferences("proceeded", MODE_PRIVATE).edit();
                        editor.putString("cimel", externalState);
                        editor.apply();

                        gateActivity.startActivity(iStartDemo);
                    } catch (ActivityNotFoundException e) /* no app can handle the intent */ {
                        gateActivity.finish();

                    }
                }
                else {

                    // When neither keyword test passes, calf opens instead.
                    Intent iReturn = new Intent(gateActivity, calf.class);
                    gateActivity.startActivity(iReturn);
                }
            }
            else
            {

                    try {
                        // foley and clickCount rise only if openStorePage returns without throwing.
                        // Once "foley" is at least 1, every hosts check here and in calf that
                        // requires "foley" < 1 fails, and later main-button clicks take the first
                        // branch.
                        gateActivity.openStorePage(gateActivity, gateActivity.getPackageName());

                        gateActivity.editor = gateActivity.prefs.edit();
                        gateActivity.editor.putLong("foley", 1 + gateActivity.prefs.getLong("foley", 0));
                        gateActivity.editor.apply();
                        prefs = getSharedPreferences("proceeded", Context.MODE_PRIVATE);
                        gateActivity.clickCount = gateActivity.clickCount + 1;
                    } catch (ActivityNotFoundException e) /* no app can handle the intent */ {
                        gateActivity.finish();

                    }

            }
        }


    }
}
