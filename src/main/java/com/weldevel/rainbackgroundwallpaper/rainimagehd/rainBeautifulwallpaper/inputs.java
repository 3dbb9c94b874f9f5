/*
 * Shows a gallery of bundled wallpapers with a large preview, and lets the user set, save or share
 * the selected one, while a remotely tuned config decides when the hosts helper loads or shows
 * ads. onCreate first copies decoded key/value pairs from a raw resource into the "proceeded"
 * preferences and reads its keys and names from there. It then seeds per-placement random numbers,
 * builds the gallery, and compares a cached config version with one stored in Firebase Realtime
 * Database, fetching or creating the remote record before applyConfig runs. The config travels as
 * Gson JSON under the "bone" preference and is re-read by the gallery adapter, the scroll check
 * and the resume logic. Selecting an item starts an AsyncTask that decodes the full image off the
 * main thread, and the save and share buttons pass through a runtime storage permission check on
 * API 23 and later.
 */
package com.weldevel.rainbackgroundwallpaper.rainimagehd.rainBeautifulwallpaper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Holds state shared across callbacks: the preferences handle and editor, the parsed config in
 * settings, and counters that onCreate resets.
 */
public class inputs extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
	
	  /**
	   * Full-size wallpaper resource ids filled by collectResources; a gallery position indexes
	   * this list for preview, set and share.
	   */
	  private ArrayList<Integer> wallpaperResIds;
	  /**
	   * Thumbnail ids shown in the gallery, kept in the same order as wallpaperResIds.
	   */
	  private ArrayList<Integer> thumbnailResIds;
	  /**
	   * The decode in flight, if any; onItemSelected cancels it before starting another, and
	   * onPostExecute clears it when done.
	   */
	  private WallpaperLoadTask loadTask;
	  /**
	   * Bitmap now shown in the preview; the activity owns it and recycles it when a newer decode
	   * replaces it.
	   */
	  private Bitmap previewBitmap;
	  private Gallery gallery;
	  /**
	   * When true, onItemSelected still cancels a running decode but starts no new one.
	   */
	  boolean suppressLoad;
	  
	  private ImageView wallpaperPreview;
	  SharedPreferences.Editor editor;
	  SharedPreferences prefs;
	  advertised config;
	  String keyMighty;
	  String recordPathPrefix;
	  String keySudden;
	  String debugMode;
	  export spareRecord;
	  String moreAppsPlacement;
	  String keyImmunity;
	  String keyEducating;
	  String keyFarther;
	  String galleryScrollPlacement;
	  String galleryPlacement;
	  String gateExitPlacement;
	  String keyUnite;
	  export remoteRecord;
	  DatabaseReference settingsRef;
	  String gatePlacement;
	  String keyMobile;
	  String keyBackground;
	  /**
	   * Version number read from the remote snehanshn child; it is null until the listener fires
	   * or when the node is missing.
	   */
	  Long remoteCount;
	  boolean dataLoaded;
	  String savingsValue;
	  /**
	   * 1 means save and 2 means share; it is remembered across the permission dialog so
	   * onRequestPermissionsResult knows what to resume.
	   */
	  int pendingAction;
	  export cacheRecord;
	  /**
	   * Random value from 1 to maxRandom, drawn once per onCreate; applyConfig turns gated ads off
	   * for this run when it exceeds the config's touched limit.
	   */
	  long randomPick;
	  advertised settings;
	  long mysteriousValue;
	  int maxRandom;
	  String emptyValue;
	  String keyYuvaraj;
	  String adShownState;
	  int permissionRequestCode;
	  String countdownState;
	  String keyCruiser;
	  String fileSuffix;
	  String cacheDirName;
	  String fileStem;
	  String fileTail;
	  String keyLinux;
	  /**
	   * Config version bundled with the app, parsed from the "pierre" key.
	   */
	  long defaultCount;
	  String selectedName;
	  String releaseMode;
	  /**
	   * Counts onResume calls since onCreate; the first resume belongs to the launch itself and
	   * skips the ad logic.
	   */
	  long resumeCount;
	  String keyWilkes;
	  /**
	   * How many scroll-triggered ad checks have fired; zero selects the emulator threshold,
	   * anything else the forming threshold.
	   */
	  long scrollBoostCount;
	  String fileExtension;
	  String pathSeparator;
	  FirebaseDatabase database;
	  String chooserTitle;
	  boolean unusedFlag;
	  /**
	   * Config version stored locally under "immersion"; it is compared with remoteCount to decide
	   * whether the cached JSON is current.
	   */
	  Long cachedCount;
	  String resourceType;
	  String unusedSphere;
	  String dataColumn;
	  String mimeColumn;
	  String dateColumn;
	  /**
	   * Incremented on every getView call and reset to zero after each scroll-triggered ad check.
	   */
	  int scrollCounter = 0;
	
	  /**
	   * Decodes one full-size wallpaper by gallery position in the background and installs it in
	   * the preview on the main thread.
	   */
	  class WallpaperLoadTask  extends AsyncTask<Integer, Void, Bitmap>

	  {
	    inputs activity;
	    /**
	     * Shared with cancelDecode so that a decode already running in native code can be told to
	     * stop.
	     */
	    BitmapFactory.Options options;

	    WallpaperLoadTask(inputs paramInputs)
	    {
	      this.activity = paramInputs;
	      this.options = new BitmapFactory.Options();
	      this.options.inDither = false;
	      // ARGB_8888 without dithering keeps full colour depth for the large preview.
	      this.options.inPreferredConfig = Bitmap.Config.ARGB_8888;
	    }

	    /**
	     * Asks the native decoder to abort and marks the task cancelled; onPostExecute checks both
	     * flags again.
	     */
	    void cancelDecode()
	    {
	      this.options.requestCancelDecode();
	      super.cancel(true);
	    }

	    protected Bitmap doInBackground(Integer... paramArrayOfInteger)
	    {
	      // A task cancelled before it starts skips the costly decode.
	      if (isCancelled())
	    	return null;

	      try
	      {
	        // The Integer argument is a gallery position, mapped to a resource id through
	        // wallpaperResIds.
	        return BitmapFactory.decodeResource(this.activity.getResources(), this.activity.wallpaperResIds.get(paramArrayOfInteger[0]), this.options);
	      }
	      catch (OutOfMemoryError localOutOfMemoryError)
	      {
	      }
	      // An OutOfMemoryError while decoding a large image yields null, which onPostExecute
	      // treats as nothing to show.
	      return null;

	    }

	    protected void onPostExecute(Bitmap paramBitmap)
	    {
	      if (paramBitmap == null)
	        return;

	      // A decode that finished after being superseded must not replace the preview, so its
	      // bitmap is freed at once.
	      if ((this.isCancelled()) || (this.options.mCancel))
	      {
	        paramBitmap.recycle();
	        return;
	      }

	      // The old preview is recycled before the new one is set; both steps run on the main
	      // thread, so no draw happens in between.
	      if (this.activity.previewBitmap != null)
	        this.activity.previewBitmap.recycle();

	      ImageView localImageView = this.activity.wallpaperPreview;
	      localImageView.setImageBitmap(paramBitmap);

	      // previewBitmap must point at the bitmap now on screen so that the next decode recycles
	      // the right one.
	      inputs.setPreviewBitmap(this.activity, paramBitmap);

	      Drawable localDrawable = localImageView.getDrawable();
	      // Filtering and dithering are set on the drawable wrapping the new bitmap to smooth its
	      // scaling.
	      localDrawable.setFilterBitmap(true);
	      localDrawable.setDither(true);
	      localImageView.postInvalidate();

	      // Clearing loadTask tells onItemSelected that no decode is pending.
	      inputs.setLoadTask(this.activity, null);
	      return;

	    }

	  }

	  /**
	   * Feeds thumbnails to the Gallery; each getView call also advances the scroll counter that
	   * triggers ad checks.
	   */
	  private class ImageAdapter extends BaseAdapter
	  {
	    inputs activity;
	    private LayoutInflater inflater;

	    ImageAdapter(inputs paramInputs)
	    {
	      this.activity = paramInputs;
	      this.inflater = paramInputs.getLayoutInflater();
	    }

	    public int getCount()
	    {
	      // The count comes from thumbnailResIds, while selection indexes wallpaperResIds; both
	      // lists must be the same length and in the same order.
	      return this.activity.thumbnailResIds.size();
	    }

	    /**
	     * Item and id are the position itself; callers map it through the resource id lists.
	     */
	    public Object getItem(int paramInt)
	    {
	      return paramInt;
	    }

	    public long getItemId(int paramInt)
	    {
	      return paramInt;
	    }

	    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	    {
	        ImageView localImageView;
	        // Each view request, recycled ones included, counts as one scroll step.
	        inputs.this.scrollCounter = 1 + inputs.this.scrollCounter;
	        // The config is re-read from preferences on every call, so values written by
	        // fetchRemoteRecord take effect without a restart; when parsing yields null, the ad
	        // check is skipped.
	        inputs.this.settings = new Gson().fromJson(inputs.this.prefs.getString("bone", inputs.this.emptyValue), advertised.class);
	        if (inputs.this.settings != null)
	        {
	          // Example: with emulator 10, the first check fires when scrollCounter reaches 16,
	          // since 16 - 5 > 10; after that, with forming 20, each later check fires when the
	          // counter reaches 21.
	          if (inputs.this.scrollBoostCount == 0L)
	          {
	            if (this.activity.scrollCounter - 5 > inputs.this.settings.emulator)
	            {
	              this.activity.checkScrollThreshold();
	              this.activity.scrollCounter = 0;
	              inputs.this.scrollBoostCount = (1L + inputs.this.scrollBoostCount);
	            }
	          }
	          else if (this.activity.scrollCounter > inputs.this.settings.forming)
	          {
	            this.activity.checkScrollThreshold();
	            this.activity.scrollCounter = 0;
	            inputs.this.scrollBoostCount = (1L + inputs.this.scrollBoostCount);
	          }
	        }

	        // Reuses the recycled view when the Gallery offers one, and otherwise inflates a new
	        // ImageView from the layout.
	        if (paramView == null)
	          localImageView = (ImageView)this.inflater.inflate(R.layout.remaining, paramViewGroup, false);
	        else
	          localImageView = (ImageView)paramView;

	        int i = this.activity.thumbnailResIds.get(paramInt);
	        localImageView.setImageResource(i);

	        Drawable localDrawable = localImageView.getDrawable();
	        // A null drawable means the resource did not load; it is logged instead of dithered.
	        if (localDrawable != null)
	          localDrawable.setDither(true);
	        else
	          Log.e("elderly", String.format("relocation", new Object[] { Integer.valueOf(i), Integer.valueOf(paramInt) }));
	        return localImageView;
	    }
	  }

	/**
	 * Static setters let the inner task update the activity's fields.
	 */
	static void setPreviewBitmap(inputs activity, Bitmap bitmap) {
		activity.previewBitmap = bitmap;
	}

	static void setLoadTask(inputs activity, WallpaperLoadTask task) {
		activity.loadTask = task;
	}

	/**
	 * Asks for storage access with permissionRequestCode; the answer arrives in
	 * onRequestPermissionsResult, which resumes the action saved in pendingAction.
	 */
	private void requestStoragePermissions() {
	    ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE",
	      "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" }, this.permissionRequestCode);
	  }
	  
	  /**
	   * Builds a config from the preference keys, pairs it with defaultCount as its version and
	   * writes it to the remote record; onCreate uses it when the remote version node is missing.
	   * database must already be set, which onCreate does before registering the listener that
	   * calls this, and the numeric keys must hold decimal text or Long.parseLong throws
	   * NumberFormatException.
	   */
	  private void createRemoteConfig()
	  {
	    this.config = new advertised();
	    this.config.touched = Long.parseLong(prefs.getString("xlibs", emptyValue));
	    // cylinders starts at zero and the eight premendra slots are set to emptyValue; lisa
	    // carries releaseMode, which applyConfig compares with debugMode.
	    this.config.cylinders = 0L;

	    this.config.emulator = Long.parseLong(prefs.getString("pact", emptyValue));
	    this.config.forming = Long.parseLong(prefs.getString("prabhat", emptyValue));

	    this.config.commanders = Long.parseLong(prefs.getString("attendance", emptyValue));

	    this.config.politician = prefs.getString("optimal", emptyValue);
	    this.config.vinyl = prefs.getString("racing", emptyValue);
	    this.config.siraj = prefs.getString("edmonton", emptyValue);

	    this.config.lisa = releaseMode;

	    this.config.premendra11 = this.emptyValue;
	    this.config.premendra12 = this.emptyValue;

	    this.config.premendra21 = this.emptyValue;
	    this.config.premendra22 = this.emptyValue;

	    this.config.premendra31 = this.emptyValue;
	    this.config.premendra32 = this.emptyValue;

	    this.config.premendra41 = this.emptyValue;
	    this.config.premendra42 = this.emptyValue;

	    // snehanshn is the version number that onCreate reads back to decide whether a fetch is
	    // needed.
	    export localexport = new export();
	    localexport.snehanshn = this.defaultCount;
	    localexport.sentencing = this.config;
	    // The remote record is written under recordPathPrefix plus the "sausage" value, the same path that
	    // onCreate and fetchRemoteRecord read.
	    this.database.getReference(this.recordPathPrefix + prefs.getString("sausage", emptyValue)).setValue(localexport);
	  }
	  
	  /**
	   * Builds the same config as createRemoteConfig but stores it locally, as JSON under "bone"
	   * with defaultCount under "immersion"; onCreate calls it when no cached version exists, so
	   * later reads of "bone" find data.
	   */
	  private void saveLocalConfig()
	  {
	    this.config = new advertised();
	    this.config.touched = Long.parseLong(prefs.getString("xlibs", emptyValue));
	    this.config.cylinders = 0L;
	    this.config.emulator = Long.parseLong(prefs.getString("pact", emptyValue));
	    this.config.forming = Long.parseLong(prefs.getString("prabhat", emptyValue));

	    this.config.commanders = Long.parseLong(prefs.getString("attendance", emptyValue));

	    this.config.politician = prefs.getString("optimal", emptyValue);
	    this.config.vinyl = prefs.getString("racing", emptyValue);
	    this.config.siraj = prefs.getString("edmonton", emptyValue);

	    this.config.lisa = releaseMode;

	    this.config.premendra11 = this.emptyValue;
	    this.config.premendra12 = this.emptyValue;

	    this.config.premendra21 = this.emptyValue;
	    this.config.premendra22 = this.emptyValue;

	    this.config.premendra31 = this.emptyValue;
	    this.config.premendra32 = this.emptyValue;

	    this.config.premendra41 = this.emptyValue;
	    this.config.premendra42 = this.emptyValue;

	    Gson localGson = new Gson();
	    String str = localGson.toJson(this.config);
	    this.editor.putLong("immersion", this.defaultCount);
	    this.editor.putString("bone", str);
	    this.editor.apply();
	    this.prefs = getSharedPreferences("proceeded", MODE_PRIVATE);
	  }
	  
	  /**
	   * Reads the whole remote record once and, if present, replaces the cached JSON and version
	   * with it before running applyConfig; a missing record leaves the cache as it was.
	   */
	  private void fetchRemoteRecord()
	  {
	    this.database.getReference(this.recordPathPrefix + prefs.getString("sausage", emptyValue)).addListenerForSingleValueEvent(new ValueEventListener()
	    {
	      public void onDataChange(DataSnapshot paramDataSnapshot)
	      {
	        inputs.this.remoteRecord = null;
	        inputs.this.remoteRecord = paramDataSnapshot.getValue(export.class);
	        if (inputs.this.remoteRecord != null)
	        {
	          inputs.this.editor = inputs.this.prefs.edit();
	          Gson localGson = new Gson();
	          // Only the sentencing part is stored as JSON; its version goes to "immersion" so
	          // that the next launch compares against it.
	          String str = localGson.toJson(inputs.this.remoteRecord.sentencing);
	          inputs.this.editor.putString("bone", str);
	          inputs.this.editor.putLong("immersion", inputs.this.remoteRecord.snehanshn);
	          inputs.this.editor.apply();
	          inputs.this.prefs = inputs.this.getSharedPreferences("proceeded", MODE_PRIVATE);
	          inputs.this.applyConfig();
	        }
	      }

	      public void onCancelled(DatabaseError paramDatabaseError)
	      {
	        // A failed read shows a fixed toast, and the cached config is not applied on this
	        // path.
	        Toast.makeText(inputs.this, "esther", Toast.LENGTH_LONG).show();
	      }
	    });
	  }
	  
	/**
	 * Parses the cached config and decides the ad behaviour for this run; settings must parse to a
	 * non-null object, since its fields are read without a null check.
	 */
	private void applyConfig() {
	    this.prefs.getString("bone", this.emptyValue);
	    String str1 = this.prefs.getString("bone", this.emptyValue);
	    this.settings = new Gson().fromJson(str1, advertised.class);
	    // Example: with maxRandom 100 and touched 30, a randomPick of 31 or more clears
	    // "regulators", which every ad check here, in checkScrollThreshold and in onResume
	    // requires to be true, so 70 of the 100 possible draws show no gated ads.
	    if (this.randomPick > this.settings.touched) {
	      this.editor.putBoolean("regulators", false);
	      this.editor.apply();
	      this.prefs = getSharedPreferences("proceeded", MODE_PRIVATE);
	    }
	    // debugMode comes from the raw config; when lisa matches it, the per-key checks below are
	    // skipped for this run.
	    if (this.settings.lisa.equals(this.debugMode)) {
	      // Setting "concepts" turns on the error toasts in onCreate's network callbacks on later
	      // launches.
	      this.editor.putBoolean("concepts", true);
	      this.editor.apply();
	      this.prefs = getSharedPreferences("proceeded", MODE_PRIVATE);
	    } else {
	      // A missing slot is replaced with emptyValue before it is handed to commented.
	      if (this.settings.premendra21 == null)
	        this.settings.premendra21 = this.emptyValue;
	      commented localCommented = new commented(this.settings.premendra21);
	      // The gallery placement is shown at once only while its shown and click counts stay
	      // under the slot's limits, "foley" is below 1, ads are enabled, and shouldShowAd agrees
	      // with the slot's bounds.
	      if ((hosts.getShownCount(this, this.galleryPlacement) < localCommented.maxCount) && (hosts.getClickCount(this, this.galleryPlacement) < localCommented.maxTotal) && (this.prefs.getLong("foley", 0L) < 1L) && (this.prefs.getBoolean("regulators", false)))
	        if (hosts.shouldShowAd(this, this.galleryPlacement, localCommented.lowerBound, localCommented.divisor, localCommented.upperBound)) {
	          hosts.setAdType(localCommented.actionKey);
	          hosts.loadAndShow(localCommented.targetUrl, this, localCommented.delay, this.galleryPlacement);
	        }
	      if (this.settings.premendra22 == null)
	        this.settings.premendra22 = this.emptyValue;
	      // The scroll placement is only loaded here; checkScrollThreshold and onResume show or
	      // reload it later.
	      commented localCommented1 = new commented(this.settings.premendra22);
	      if ((hosts.getShownCount(this, this.galleryScrollPlacement) < localCommented1.maxCount) && (hosts.getClickCount(this, this.galleryScrollPlacement) < localCommented1.maxTotal) && (this.prefs.getLong("foley", 0L) < 1L) && (this.prefs.getBoolean("regulators", false))) {
	        hosts.setAdType(localCommented1.actionKey);
	        hosts.load(localCommented1.targetUrl, this, this.galleryScrollPlacement);
	      }
	    }
	  }
	
	/**
	 * The order matters: preferences must be filled from the raw resource before any key is read,
	 * the gallery must exist before ads or previews touch it, and the version check runs last.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		
		super.onCreate(bundle);
		
		this.resumeCount = 0;
		this.scrollBoostCount = 0;
		this.prefs = getSharedPreferences("proceeded", MODE_PRIVATE);
	    this.editor = this.prefs.edit();
	    
	    // Fills the "proceeded" file with the decoded key/value pairs; every key read below
	    // depends on it.
	    loadPreferencesFromRaw();
	    emptyValue = "";
	    
	    savingsValue = prefs.getString("savings", emptyValue);
	    keySudden = prefs.getString("sudden", emptyValue);
	    keyFarther = prefs.getString("anandaanand", emptyValue);
	    keyEducating = prefs.getString("educating", emptyValue);
	    keyMighty = prefs.getString("mighty", emptyValue);
	    keyUnite = prefs.getString("unite", emptyValue);
	    galleryPlacement = prefs.getString("dreamed", emptyValue);
	    galleryScrollPlacement = prefs.getString("zamir", emptyValue);
	    keyImmunity = prefs.getString("immunity", emptyValue);
	    gatePlacement = prefs.getString("freely", emptyValue);
	    gateExitPlacement = prefs.getString("msie", emptyValue);
	    keyMobile = prefs.getString("mobile", emptyValue);
	    moreAppsPlacement = prefs.getString("lokajit", emptyValue);
	    keyBackground = prefs.getString("background", emptyValue);
	    recordPathPrefix = prefs.getString("mukul", emptyValue);
	    adShownState = prefs.getString("cycling", emptyValue);
	    countdownState = prefs.getString("outdoor", emptyValue);
	    debugMode = prefs.getString("fowler", emptyValue);
	    releaseMode = prefs.getString("enya", emptyValue);
	    keyLinux = prefs.getString("linux", emptyValue);

	    fileStem = prefs.getString("garments", emptyValue);
	    cacheDirName = prefs.getString("coldplay", emptyValue); // cache folder name
	    fileSuffix = prefs.getString("mature", emptyValue);

	    keyCruiser = prefs.getString("calvin", emptyValue);
	    keyYuvaraj = prefs.getString("yuvaraj", emptyValue);
	    pathSeparator = prefs.getString("things", emptyValue);

	    fileExtension = prefs.getString("joomla", emptyValue);
	    fileTail = prefs.getString("lesbos", emptyValue);
	    dataColumn = prefs.getString("manik", emptyValue);

	    dateColumn = prefs.getString("kenneth", emptyValue);
	    mimeColumn = prefs.getString("tracking", emptyValue);
	    keySudden = prefs.getString("sudden", emptyValue);
	    keyWilkes = prefs.getString("wilkes", emptyValue);

	    resourceType = prefs.getString("attendees", emptyValue);
	    chooserTitle = prefs.getString("master", emptyValue);
	    // defaultCount and maxRandom both come from "pierre", falling back to the "savings" value;
	    // the text must be a decimal number that fits an int for the int parse.
	    defaultCount = Long.parseLong(prefs.getString("pierre", savingsValue));
	    mysteriousValue = Long.parseLong(prefs.getString("mysterious", savingsValue));
	    maxRandom = Integer.parseInt(prefs.getString("pierre", savingsValue));
	    maxRandom = Integer.parseInt(prefs.getString("pierre", savingsValue));
	    try {
	    	getPackageManager().getPackageInfo(getPackageName(), 0);
	    }
	    catch (PackageManager.NameNotFoundException e1) {
	        e1.printStackTrace();
	    }
	    
	    this.scrollCounter = 0;
	    
	    hosts.init(this);
	    
	    // maxRandom must be positive, because Random.nextInt throws IllegalArgumentException
	    // otherwise; the +1 shifts the range to 1..maxRandom.
	    this.randomPick = (new Random().nextInt(this.maxRandom) + 1);
	    this.editor = this.prefs.edit();
	    this.editor.putString("cimel", this.keyUnite);

	    // Bumps the launch counter "sparc" and resets "linked" and "everquest", which
	    // openGateAfterSet and openGateAfterSave increment, as well as "sheer".
	    this.editor.putLong("sparc", 1L + this.prefs.getLong("sparc", 0L));
	    this.editor.putLong("linked", 0L);
	    this.editor.putLong("everquest", 0L);
	    this.editor.putLong("sheer", 0L);
	    // Each placement key gets its own draw from 1 to maxRandom, stored under "patton" followed
	    // by the key.
	    int i = new Random().nextInt(this.maxRandom) + 1;
	    editor.putLong("patton" + keyEducating, i);
	    i = new Random().nextInt(this.maxRandom) + 1;
	    editor.putLong("patton" + keyMighty, i);
	    i = new Random().nextInt(this.maxRandom) + 1;
	    editor.putLong("patton" + galleryPlacement, i);
	    i = new Random().nextInt(this.maxRandom) + 1;
	    editor.putLong("patton" + galleryScrollPlacement, i);
	    i = new Random().nextInt(this.maxRandom) + 1;
	    editor.putLong("patton" + gatePlacement, i);
	    i = new Random().nextInt(this.maxRandom) + 1;
	    editor.putLong("patton" + gateExitPlacement, i);
	    i = new Random().nextInt(this.maxRandom) + 1;
	    editor.putLong("patton" + moreAppsPlacement, i);
	    i = new Random().nextInt(this.maxRandom) + 1;
	    editor.putLong("patton" + keyBackground, i);
	    // Ads start enabled and error toasts off; applyConfig may flip either.
	    this.editor.putBoolean("regulators", true);
	    this.editor.putBoolean("concepts", false);
	    this.editor.putString("auction", this.prefs.getString("splitting", this.emptyValue));
	    this.editor.apply();
	    this.prefs = getSharedPreferences("proceeded", MODE_PRIVATE);
	    
	    // Builds the gallery before the config branch so that the adapter and the preview exist
	    // when ads or selections arrive.
	    setupGallery();

	    Gson localGson = new Gson();
	    String cachedJson = this.prefs.getString("bone", this.emptyValue);
	    this.cacheRecord = new export();
	    this.cachedCount = 0L;
	    // A stored JSON means a cached config exists; its version comes from "immersion".
	    if (!cachedJson.equals(this.emptyValue))
	    {
	      cacheRecord.sentencing = localGson.fromJson(cachedJson, advertised.class);
	      this.cachedCount = this.prefs.getLong("immersion", 0);
	      cacheRecord.snehanshn = this.cachedCount;
	    }

	    // A zero version means nothing is cached yet, so the bundled defaults are saved locally
	    // and count as version defaultCount.
	    if (this.cachedCount.longValue() == 0L)
	    {
	      saveLocalConfig();
	      this.cachedCount = defaultCount;
	    }

	    if (isNetworkConnected()) {
			try {
				if (isPlayServicesAvailable(this)) {
					this.remoteCount = null;
					this.database = FirebaseDatabase.getInstance();
					this.settingsRef = database.getReference(recordPathPrefix + this.prefs.getString("sausage", this.emptyValue)).child("snehanshn");
					this.dataLoaded = false;
					// Only the small snehanshn child is read here; the full record is fetched only
					// when the versions differ.
					database.getReference(this.recordPathPrefix + prefs.getString("sausage", emptyValue)).child("snehanshn").addListenerForSingleValueEvent(new ValueEventListener() {
						public void onDataChange(DataSnapshot snapshot) {
							inputs.this.dataLoaded = true;
							inputs.this.remoteCount = snapshot.getValue(Long.class);
							// With no remote version yet, this device uploads its config and
							// treats the remote version as defaultCount.
							if (inputs.this.remoteCount == null) {
								inputs.this.createRemoteConfig();
								inputs.this.remoteCount = Long.valueOf(inputs.this.defaultCount);
							}
							// Example: cached 5 and remote 5 apply the cache; remote 999 applies
							// the cache when cached 5 is at least defaultCount 5 and fetches
							// otherwise; remote 7 with cached 5 fetches, and applyConfig runs when
							// that fetch arrives.
							if (inputs.this.remoteCount.equals(inputs.this.cachedCount)) {
								inputs.this.applyConfig();
							} else if (inputs.this.remoteCount.longValue() == 999L) {
								if (inputs.this.cachedCount >= inputs.this.defaultCount) {
									inputs.this.applyConfig();
								} else {
									inputs.this.fetchRemoteRecord();
								}
							} else {
								inputs.this.fetchRemoteRecord();
							}
						}
						public void onCancelled(DatabaseError databaseerror) {
							inputs.this.dataLoaded = true;
							// Error toasts appear only when "concepts" is true; the cache is
							// applied only if its version is not older than the bundled one.
							if (inputs.this.getSharedPreferences("proceeded", MODE_PRIVATE).getBoolean("concepts", false))
								Toast.makeText(inputs.this, databaseerror.getMessage(), Toast.LENGTH_LONG).show();
							if (inputs.this.cachedCount >= inputs.this.defaultCount)
								inputs.this.applyConfig();
							}
					});
				} else {
					// Without Play services, the same fallback applies with a fixed toast.
					if (inputs.this.getSharedPreferences("proceeded", MODE_PRIVATE).getBoolean("concepts", false)) {
						Toast.makeText(this, "integrated", Toast.LENGTH_LONG).show();
					}
					if (cachedCount >= defaultCount) {
						applyConfig();
					}
				}
			} catch (Exception e) {
				// Any exception from the Firebase setup takes the same fallback.
				if (inputs.this.getSharedPreferences("proceeded", MODE_PRIVATE).getBoolean("concepts", false)) {
					Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
				}
				if (cachedCount >= defaultCount) {
					applyConfig();
				}
			}
		} else {
			// Offline launches apply the cache under the same version rule, with no remote check.
			if (cachedCount >= defaultCount) {
				applyConfig();
			}
		}

	}
	
	/**
	 * Turns two string arrays of resource names into ids of type resourceType; names that do not
	 * resolve (id 0) are dropped, which shifts later positions, so the two lists line up only when
	 * every name resolves.
	 */
	private void collectResources(Resources resources, String packageName, int wallpapersArray, int batteriesArray) {

		String[] names = resources.getStringArray(wallpapersArray);
		for (String name : names) {
			int id = resources.getIdentifier(name, this.resourceType, packageName);
			if (id != 0) {
				wallpaperResIds.add(Integer.valueOf(id));
			}
		}

		names = resources.getStringArray(batteriesArray);
		for (String name : names) {
			int id = resources.getIdentifier(name, this.resourceType, packageName);
			if (id != 0) {
				thumbnailResIds.add(Integer.valueOf(id));
			}
		}
	}

	/**
	 * Shows the preloaded scroll-placement ad when the same limits as in applyConfig pass and
	 * hosts reports an ad ready; it makes no load call itself.
	 */
	private void checkScrollThreshold() {
	    
		// The config is parsed without a null check, so "bone" must hold JSON.
		this.settings = new Gson().fromJson(this.prefs.getString("bone", this.emptyValue), advertised.class);
	    if (this.settings.premendra22 == null)
	      this.settings.premendra22 = this.emptyValue;
	    commented localCommented = new commented(this.settings.premendra22);
	    if ((hosts.getShownCount(this, this.galleryScrollPlacement) < localCommented.maxCount) && (hosts.getClickCount(this, this.galleryScrollPlacement) < localCommented.maxTotal) && (this.prefs.getLong("foley", 0L) < 1L) && (this.prefs.getBoolean("regulators", false)) && (hosts.shouldShowAd(this, this.galleryScrollPlacement, localCommented.lowerBound, localCommented.divisor, localCommented.upperBound)))
	      if (hosts.isAdReady(this))
	        hosts.showAd(this, localCommented.delay, this.galleryScrollPlacement);
	    
	}
	 
	/**
	 * The 24 is only an initial capacity; the lists grow to fit the arrays.
	 */
	private void loadResourceIds() {
		this.thumbnailResIds = new ArrayList(24);
		this.wallpaperResIds = new ArrayList(24);
		Resources res = getResources();
		String appName = getApplication().getPackageName();
		int wallpaperArray = R.array.phases; // an array of resource names
		int batteryArray = R.array.batteries; // an array of resource names
		collectResources(res, appName, wallpaperArray, batteryArray);
	}

	/**
	 * Only WRITE_EXTERNAL_STORAGE is checked; onClick relies on this on API 23 and later.
	 */
	public boolean hasStoragePermission() {
		int hasWriteStoragePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
		if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		return false;
	}

	/**
	 * After a wallpaper is set, records the "listed" value under "shashimohan", bumps "linked" and
	 * "traders", then opens gloves.
	 */
	public void openGateAfterSet() {
		editor = prefs.edit();
		editor.putString("shashimohan", prefs.getString("listed", emptyValue));
		editor.putLong("linked", 1 + prefs.getLong("linked", 0));
		editor.putLong("traders", 1 + prefs.getLong("traders", 0));
		editor.apply();
		prefs = getSharedPreferences("proceeded", MODE_PRIVATE);
		startActivity(new Intent(this, gloves.class));
	}

	/**
	 * After a save, stores under "shashimohan" the "sorry" value followed by the same pieces that
	 * end the saved file's path, bumps "everquest" and "smell", then opens gloves; selectedName
	 * must already have been set by saveWallpaperToDownloads.
	 */
	public void openGateAfterSave() {
		editor = prefs.edit();
		editor.putString("shashimohan", prefs.getString("sorry", emptyValue) + prefs.getString("rosa", emptyValue) + keyCruiser
				+ this.selectedName + fileSuffix + fileTail);
		editor.putLong("everquest", 1 + prefs.getLong("everquest", 0));
		editor.putLong("smell", 1 + prefs.getLong("smell", 0));
		editor.apply();
		prefs = getSharedPreferences("proceeded", MODE_PRIVATE);
		startActivity(new Intent(this, gloves.class));
	}

	// Decodes the bundled raw resource and stores each quoted key/value pair in the preferences.
	private void loadPreferencesFromRaw() {
		BufferedReader reader = null;
		String text = emptyValue;
		try {
			InputStream inputStream = getResources().openRawResource(R.raw.aspen);
			reader = new BufferedReader(new InputStreamReader(inputStream));
			// Reads, in one call, as many chars as the stream reports available; the content is
			// hex text with one char per byte.
			char[] charArray = new char[inputStream.available()];
			reader.read(charArray);
			text = new String(charArray);
			// The key passed to xorDecode is itself produced by xorEncode from two fixed strings,
			// and the decoded text replaces the hex.
			text = xorDecode(text, xorEncode("com.weldevel.rainbackgroundwallpaper.rainimagehd.rainBeautifulwallpaper" + "google", "repapllawlufituaeBniar" + "."
					+ "dhegaminiar" + "."
					+ "repapllawdnuorgkcabniar" + "." + "k4" + "repapllawniar" + "." + "moc"));
			this.editor = this.prefs.edit();
			// Example: a line "k" : "v" splits on quotes into an empty part, k, " : " and v, so
			// index 1 is the key and index 3 the value; lines with fewer than four parts are
			// skipped.
			String[] lines = text.split("\n");
			for (int i = 0; i < lines.length; i++) {
				String[] single_line_data = lines[i].split("\"");
				if (single_line_data.length > 3) {
					String hash_code = single_line_data[1].toString();
					String hash_value = single_line_data[3].toString();
					this.editor.putString(hash_code, hash_value);
				}
			}
			this.editor.apply();
			this.prefs = getSharedPreferences("proceeded", MODE_PRIVATE);
		} catch (IOException e) {
			// An unreadable resource is only logged, which leaves the preferences without the
			// decoded keys.
			Log.e("ContentValues", e.getMessage());
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Log.e("ContentValues", e.getMessage());
				}
			}
		}
	}

	/**
	 * Loads the resource ids before the adapter is attached, since getCount reads thumbnailResIds.
	 */
	private void setupGallery() {
		this.scrollCounter = 0;
		
		setContentView(R.layout.citations);
		
		loadResourceIds();
		setContentView(R.layout.citations);
		this.gallery = findViewById(R.id.qutub);
		this.gallery.setAdapter(new ImageAdapter(this));
		this.gallery.setOnItemSelectedListener(this);
		// With fling callbacks off, onItemSelected fires when a fling settles rather than for
		// every item passed, so fewer decodes start.
		this.gallery.setCallbackDuringFling(false);
		// The three buttons route to onClick, for set, save and share.
		findViewById(R.id.whispered).setOnClickListener(this);
		findViewById(R.id.examiners).setOnClickListener(this);
		findViewById(R.id.abhilash).setOnClickListener(this);
		this.wallpaperPreview = findViewById(R.id.bamboo);
	}

	// XORs each pair of hex digits with the repeated key.
	private static String xorDecode(String hexString, String key) {
		StringBuilder sb = new StringBuilder();
		// The key is doubled until it has at least one char per hex pair; for example, a 3-char
		// key with 10 hex digits grows to 6 chars.
		while (key.length() < hexString.length() / 2) {
			key += key;
		}
		for (int i = 0; i < hexString.length(); i += 2) {
			// Example: the pair "03" with key char 'b' (0x62) gives 0x61, 'a'; the input length
			// must be even, or substring runs past the end.
			int hexValue = Integer.parseInt(hexString.substring(i, i + 2), 16);
			sb.append(Character.toString((char) (hexValue ^ (int) key.charAt(i / 2))));
		}
		String decoded = sb.toString();
		return decoded;
	}

	// XORs each character with the repeated key and returns the result as hex digits.
	private static String xorEncode(String hexString, String key) {
		// The key is doubled until it covers every input char.
		while (key.length() < hexString.length()) {
			key += key;
		}
		String output = "";
		for (int i = 0; i < hexString.length(); i++) {
			String hex = Integer.toHexString(hexString.charAt(i) ^ key.charAt(i));
			// Single-digit results are padded; for example, 'a' (0x61) XOR 'b' (0x62) gives 3,
			// written as "03", so each char takes two hex digits when the XOR is below 256 and
			// xorDecode can split by pairs.
			if (hex.length() < 2) {
				hex = "0" + hex;
			}
			if (i == 0) {
				output = hex;
			} else {
				output = output + hex;
			}
		}
		return output;
	}

	/**
	 * Copies the raw resource of the selected wallpaper into the public Downloads folder and
	 * registers it with the media store.
	 */
	private void saveWallpaperToDownloads(int position)

	{
		InputStream inputStream;
		File image;
		InputStream decodedStream = getResources().openRawResource(this.wallpaperResIds.get(position).intValue());
		BitmapFactory.decodeStream(decodedStream);
		// The name comes from the same "phases" array used to build wallpaperResIds, and the file
		// is copied from the resource looked up by that name.
		this.selectedName = getResources().getStringArray(R.array.phases)[position];
		// The path is Downloads, then pathSeparator, the "rosa" value, keyCruiser, the name,
		// fileSuffix and fileTail, the same tail that openGateAfterSave records.
		String filePath = String.valueOf(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + pathSeparator
						+ prefs.getString("rosa", emptyValue)) + keyCruiser
								+ this.selectedName + fileSuffix + fileTail;
		image = new File(filePath);

		inputStream = this.getResources().openRawResource(
				this.getResources().getIdentifier(this.selectedName, this.resourceType, this.getPackageName()));
		try {
			decodedStream.close();
			copyToFile(inputStream, image);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the parent folders and the file, copies the stream in 1024-byte chunks until read
	 * returns no more bytes, closes both streams, then adds the file to the media store.
	 */
	public void copyToFile(InputStream inputStream, File imageFile) throws IOException {
		File parent = imageFile.getParentFile();
		parent.mkdirs();
		imageFile.createNewFile();
		FileOutputStream os = new FileOutputStream(imageFile);
		byte[] buffer = new byte[1024];
		int length;
		while ((length = inputStream.read(buffer)) > 0) {
			os.write(buffer, 0, length);
		}
		inputStream.close();
		os.close();
		insertMediaEntry(imageFile);
	}

	private void insertMediaEntry(File imageFile) {
		ContentValues content_values = new ContentValues(4);
		content_values.put(keyCruiser + dataColumn, imageFile.getAbsolutePath());
		content_values.put(mimeColumn, fileStem + "/*");
		content_values.put(dateColumn, Long.valueOf(System.currentTimeMillis()));
		ContentResolver sResolver = getContentResolver();
		sResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content_values);
	}

	/**
	 * Returns true when the folder already exists or was created, and false only when creation
	 * fails.
	 */
	public static boolean ensureDirectory(String path) {
		File dir = new File(path);
		if (!dir.exists() && !dir.mkdirs()) {
			Log.e("stimulated :: ", "destroying");
			return false;
		}
		return true;
	}

	/**
	 * Re-encodes the selected wallpaper as PNG in a private cache folder and offers it through a
	 * chooser, using a FileProvider content URI with read permission.
	 */
	private void shareWallpaper(int position) {
		InputStream resourceStream = this.getResources().openRawResource(this.wallpaperResIds.get(position).intValue());
		Bitmap bitmap = BitmapFactory.decodeStream(resourceStream);
		try {
			resourceStream.close();
			File dir = new File(getCacheDir(), cacheDirName);
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(
					dir + pathSeparator + fileStem + fileSuffix + fileExtension);
			bitmap.compress(Bitmap.CompressFormat.PNG, maxRandom, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		File cacheDir = new File(getCacheDir(), cacheDirName);
		// The authority must match a FileProvider that the app declares, and the cache folder must
		// be one of its shared paths, or getUriForFile throws.
		Uri uri = FileProvider.getUriForFile(this,
				"com.weldevel.rainbackgroundwallpaper.rainimagehd.rainBeautifulwallpaper",
				new File(cacheDir, fileStem + fileSuffix + fileExtension));
		if (uri != null) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.SEND");
			// Read permission is granted to the receiving app so that it can open the content URI.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(uri, this.getContentResolver().getType(uri));
			intent.putExtra("android.intent.extra.STREAM", uri);
			Intent chooser = Intent.createChooser(intent, chooserTitle);
			this.startActivity(chooser);
		}
	}

	/**
	 * Returns false when no network is active.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			return false;
		}
		return ni.isConnected();
	}

	/**
	 * Firebase is used only when this returns true.
	 */
	public boolean isPlayServicesAvailable(Context context) {
		GoogleApiAvailability api_availabity = GoogleApiAvailability.getInstance();
		int code = api_availabity.isGooglePlayServicesAvailable(context);
		if (code == ConnectionResult.SUCCESS) { 
			return true; 
		}
		return false;
	}

	/**
	 * Cancels an unfinished decode so it does not touch the preview after the activity is gone.
	 */
	protected void onDestroy() {
		hosts.destroyAd(this);
		super.onDestroy();
		if ((this.loadTask != null) && (this.loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
			this.loadTask.cancel(true);
			this.loadTask = null;
		}
	}

	/**
	 * From the second resume on, reloads the scroll-placement ad when the usual limits pass and
	 * either the ready ad belongs to another placement or no ad is ready.
	 */
	protected void onResume() {
		boolean flag = true;
		super.onResume();
		prefs = getSharedPreferences("proceeded", MODE_PRIVATE);
		this.resumeCount = (1 + this.resumeCount);
		this.prefs.getString("cimel", emptyValue).equals(this.keyFarther);
		// Example: resume 2 keeps flag true; resume 3 or later sets it false, then back to true
		// because the count is above 2.
		if (this.resumeCount > 1L) {
			if (this.resumeCount == 2L) {
				if (!this.prefs.getString("cimel", this.emptyValue).equals(this.countdownState)) {
					this.prefs.getString("cimel", this.emptyValue).equals(this.countdownState);
				}
			} else {
				flag = false;
			}
			if (!flag) {
				if (this.resumeCount > 2L) {
					flag = true;
				} else {
					flag = false;
				}
			}
			if (flag) {
				// settings was last parsed by applyConfig or the adapter; a missing slot becomes
				// emptyValue.
				if (this.settings.premendra22 == null) {
					this.settings.premendra22 = this.emptyValue;
				}
				commented localCommented = new commented(this.settings.premendra22);
				if ((hosts.getShownCount(this, this.galleryScrollPlacement) < localCommented.maxCount) && (hosts.getClickCount(this, this.galleryScrollPlacement) < localCommented.maxTotal) && (this.prefs.getLong("foley", 0L) < 1L) && (this.prefs.getBoolean("regulators", false))) {
					if (hosts.isAdReady(this)) {
						// A ready ad from another placement is destroyed first so that the scroll
						// placement gets its own.
						if (!hosts.publicPlacement.equals(this.galleryScrollPlacement)) {
							hosts.destroyAd(this);
							hosts.setAdType(localCommented.actionKey);
							hosts.load(localCommented.targetUrl, this, this.galleryScrollPlacement);
						}
					} else {
						hosts.setAdType(localCommented.actionKey);
						hosts.load(localCommented.targetUrl, this, this.galleryScrollPlacement);
					}
				}
			}
			if (!flag) {
				finish();
			}
		}
	}

	/**
	 * Only the first grant result is checked; it matches the first permission requested,
	 * WRITE_EXTERNAL_STORAGE.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
			// pendingAction was set in onClick before the request, and the selected gallery item
			// is read again now.
			if (this.pendingAction == 1) {
				saveWallpaperToDownloads(this.gallery.getSelectedItemPosition());
				openGateAfterSave();
			}
			if (this.pendingAction == 2) {
				shareWallpaper(this.gallery.getSelectedItemPosition());
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.whispered:
			setWallpaperAt(this.gallery.getSelectedItemPosition());
			return;

		case R.id.examiners:

			// Before API 23, permissions are granted at install time, so the save runs directly.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				saveWallpaperToDownloads(this.gallery.getSelectedItemPosition());
				openGateAfterSave();
			} else {
				if (hasStoragePermission()) {
					saveWallpaperToDownloads(this.gallery.getSelectedItemPosition());
					openGateAfterSave();
				} else {
					this.pendingAction = 1;
					requestStoragePermissions();
				}
			}
			return;
		case R.id.abhilash:
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				shareWallpaper(this.gallery.getSelectedItemPosition());
			} else {
				if (hasStoragePermission()) {
					shareWallpaper(this.gallery.getSelectedItemPosition());
				} else {
					this.pendingAction = 2;
					requestStoragePermissions();
				}
			}
		}
	}

	/**
	 * Streams the raw resource into the system wallpaper, then opens gloves through
	 * openGateAfterSet; an IOException skips that step and is logged.
	 */
	private void setWallpaperAt(int position) {
		try {
			InputStream m = this.getResources().openRawResource(this.wallpaperResIds.get(position).intValue());
			setWallpaper(m);
			m.close();
			setResult(RESULT_OK);
			openGateAfterSet();
		} catch (IOException e) {
			Log.e("rammstein", e.getMessage());
		}
	}

	/**
	 * Cancels any unfinished decode before starting one for the new position, so only the latest
	 * selection reaches the preview.
	 */
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		if ((this.loadTask != null) && (this.loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
			this.loadTask.cancelDecode();
		}
		if (!this.suppressLoad) {
			this.loadTask = ((WallpaperLoadTask) new WallpaperLoadTask(this).execute(new Integer[] { Integer.valueOf(position) }));
		}
	}

	public void onNothingSelected(AdapterView parent) {
	}

	/**
	 * Forwards activity results to hosts.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		hosts.onActivityResult(requestCode, resultCode, data);
	}
}
