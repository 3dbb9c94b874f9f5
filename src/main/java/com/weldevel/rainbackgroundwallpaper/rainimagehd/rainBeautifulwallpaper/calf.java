/*
 * Activity that shows eight fixed entries whose texts all come from the "proceeded" preferences;
 * tapping an entry's image opens a store page for a package id that is also read from preferences.
 * onCreate loads URL prefixes and other strings, resets the shared "cimel" state to homeState, and
 * binds the views. It then parses the premendra41 spec from the "bone" JSON and calls
 * hosts.setAdType and then hosts.loadAndShow only when every count and flag check passes.
 * openStorePage tries an installed handler from targetPackage first and otherwise falls back to a
 * web URL. The share menu item sends webPrefix plus this app's package name.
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
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class calf extends Activity {
    /**
     * Handle on the "proceeded" preferences, which gloves also reads and writes; every string
     * below defaults to empty when its key is missing.
     */
    SharedPreferences prefs;

    String homeState;
    String moreAppsPlacement;

    String marketPrefix;
    String webPrefix;
    String storePrefix;

    String empty;
    String bunchValue;

    String targetPackage;
    String shareMimeType;
    String calvinSetting;

    SharedPreferences.Editor editor;

    /**
     * Finishes the activity, with the same effect as the listener bound to the sermons button.
     */
    public void exits(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quarter);

        Button exit = findViewById(R.id.sermons);
        exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        prefs = getSharedPreferences("proceeded", Context.MODE_PRIVATE);

        empty = "";

        homeState = prefs.getString("mobile", empty);
        moreAppsPlacement = prefs.getString("lokajit", empty);

        marketPrefix = prefs.getString("headline", empty);
        webPrefix = prefs.getString("rituparan", empty);
        storePrefix = prefs.getString("protectors", empty);

        bunchValue = prefs.getString("bunch", empty);
        targetPackage = prefs.getString("menopause", empty);
        shareMimeType = prefs.getString("agrim", empty);
        calvinSetting = prefs.getString("calvin", empty);

        // Writes homeState into "cimel"; gloves.onResume compares "cimel" against its known
        // states, so arriving here leaves it at the home value.
        SharedPreferences.Editor editor = getSharedPreferences("proceeded", MODE_PRIVATE).edit();
        editor.putString("cimel", homeState);
        editor.apply();

        TextView tv = findViewById(R.id.elem);
        String key = "";
        tv.setText(prefs.getString("fragment", key));

        tv = findViewById(R.id.annotated);
        tv.setText(prefs.getString("showers", key));


        // Each of the eight blocks pairs a title text, the shared "vanilla" label and an image.
        // The package id is read from preferences at click time, not now, so later changes to that
        // key still take effect.
        final ImageView imageView = findViewById(R.id.coatings);
        tv = findViewById(R.id.peers);
        tv.setText(prefs.getString("vanilla", key));
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(calf.this, prefs.getString("providers", empty));
            }
        });


        tv = findViewById(R.id.vicki);
        tv.setText(prefs.getString("roberto", key));

        final ImageView dictImageView = findViewById(R.id.manith);
        tv = findViewById(R.id.loans);
        tv.setText(prefs.getString("vanilla", key));
        dictImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(calf.this, prefs.getString("obtained", empty));
            }
        });


        tv = findViewById(R.id.commence);
        tv.setText(prefs.getString("favourite", key));

        final ImageView blockImageView = findViewById(R.id.charcoal);
        tv = findViewById(R.id.jack);
        tv.setText(prefs.getString("vanilla", key));
        blockImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(calf.this, prefs.getString("madame", empty));
            }
        });

        tv = findViewById(R.id.html);
        tv.setText(prefs.getString("therefore", key));

        final ImageView SRImageView = findViewById(R.id.ante);
        tv = findViewById(R.id.hariram);
        tv.setText(prefs.getString("vanilla", key));
        SRImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(calf.this, prefs.getString("iceland", empty));
            }
        });

        tv = findViewById(R.id.geneva);
        tv.setText(prefs.getString("jagadbandu", key));

        final ImageView AGRImageView = findViewById(R.id.tremendous);
        tv = findViewById(R.id.nadal);
        tv.setText(prefs.getString("vanilla", key));
        AGRImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(calf.this, prefs.getString("fitzgerald", empty));
            }
        });

        tv = findViewById(R.id.nile);
        tv.setText(prefs.getString("akash", key));

        final ImageView STRImageView = findViewById(R.id.matters);
        tv = findViewById(R.id.maagh);
        tv.setText(prefs.getString("vanilla", key));
        STRImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(calf.this, prefs.getString("diabetic", empty));
            }
        });

        tv = findViewById(R.id.solicitor);
        tv.setText(prefs.getString("finishing", key));

        final ImageView VBImageView = findViewById(R.id.indonesian);
        tv = findViewById(R.id.regents);
        tv.setText(prefs.getString("vanilla", key));
        VBImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(calf.this, prefs.getString("chirag", empty));
            }
        });

        tv = findViewById(R.id.arose);
        tv.setText(prefs.getString("titled", key));

        final ImageView GRZImageView = findViewById(R.id.argv);
        tv = findViewById(R.id.pond);
        tv.setText(prefs.getString("vanilla", key));
        GRZImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStorePage(calf.this, prefs.getString("simulator", empty));
            }
        });

        RelativeLayout mainLL = findViewById(R.id.mainLL);
        mainLL.setBackgroundColor(Color.BLACK);

        Gson gson = new Gson();
        // Requires "bone" to hold a JSON object; fields missing from it stay null, which is why
        // premendra41 gets a default next.
        advertised adConfig = gson.fromJson(prefs.getString("bone", empty), advertised.class);
        // commented splits its argument, so null must become empty; an empty spec parses to all
        // zeros, making every limit zero.
        if(adConfig.premendra41 == null) { adConfig.premendra41 = ""; }
        // Called before any other hosts method in this activity; gloves.onCreate uses the same
        // order.
        hosts.init(this);
        commented parsedSpec = new commented(adConfig.premendra41);
        // All five tests must pass, and they short-circuit left to right, so shouldShowAd runs only when
        // the earlier ones pass. "foley" < 1 holds only while gloves' main button has never
        // completed its openStorePage step, because that is the only place shown that increments it.
        if(hosts.getShownCount(this, moreAppsPlacement) < parsedSpec.maxCount && hosts.getClickCount(this, moreAppsPlacement) < parsedSpec.maxTotal && prefs.getLong("foley", 0) < 1 && prefs.getBoolean("regulators", false) && hosts.shouldShowAd(this, moreAppsPlacement, parsedSpec.lowerBound, parsedSpec.divisor, parsedSpec.upperBound)) {
            // setAdType runs before loadAndShow, the same order gloves uses for its own spec.
            hosts.setAdType(parsedSpec.actionKey);
            hosts.loadAndShow(parsedSpec.targetUrl, this, parsedSpec.delay, moreAppsPlacement);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.studios, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.action_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Shares the same web prefix that openStorePage falls back to, followed by this app's own
            // package name.
            sendIntent.putExtra(Intent.EXTRA_TEXT, webPrefix + getPackageName());
            // The MIME type comes from the "agrim" preference rather than being fixed.
            sendIntent.setType(shareMimeType);
            startActivity(sendIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds marketPrefix + pkgId as a VIEW intent and launches it explicitly through the first
     * resolved activity that belongs to targetPackage ("menopause"). If none matches, it opens
     * webPrefix + pkgId instead. For example, with a pkgId of "a.b", no matching handler leads to
     * a VIEW of webPrefix followed by "a.b".
     */
    public void openStorePage(Context context, String pkgId) {
        Intent iMarketing = new Intent(Intent.ACTION_VIEW, Uri.parse(marketPrefix + pkgId));

        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(iMarketing, 0);
        boolean found = false;
        // Only the first matching resolver is used because of the break; the flags and explicit
        // component apply only to that launch.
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
        // When no app can open the fallback link, the tap does nothing.
        if (!found) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webPrefix + pkgId)));
            } catch (ActivityNotFoundException e) /* no app can handle the intent */ {
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to hosts.onActivityResult, and super is not called.
        hosts.onActivityResult(requestCode, resultCode, data);
    }

}
