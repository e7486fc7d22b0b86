/*
 * Application subclass that stores itself in a static field at startup and configures the global
 * image loader once. It also exposes static helpers for the device identifier, a shared
 * current-fragment string and default SharedPreferences strings. getUniqueID and both preference
 * helpers dereference mInstance, so they work only after onCreate has run.
 */
package com.melrivan;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.melrivan.dbhelper.LoadTables;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class DistricutorsApplication extends Application {

	public static final String TAG = DistricutorsApplication.class.getSimpleName();
	LoadTables lt;

	public String userId = "";
	private static Application mInstance;
	private ImageLoaderConfiguration mImageLoader;
	/**
	 * Process-wide and unsynchronised: whichever caller of setCurrntFrag runs last decides the
	 * value.
	 */
	public static  String currentFrag = "";

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so the static helpers below see a non-null instance.
		mInstance = this;


		DistricutorsApplication.initImageLoader(getApplicationContext());
	}

	public static void setCurrntFrag(String frg) {
		currentFrag = frg;
	}
	public static String getCurrentFrag() {
		return currentFrag;
	}

	public static String getUniqueID() {
		// Reads Settings.Secure.ANDROID_ID through the stored instance's ContentResolver.
		return Settings.Secure.getString(mInstance.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	/**
	 *  IMAGE LOAD CONFIGURETION *
	 */
	public static void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		// NORM_PRIORITY is 5, so loader threads run at priority 3, below normal work.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// 50 * 1024 * 1024 = 52,428,800 bytes of disk cache, with file names made from MD5 hashes
		// of the image URIs.
		config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
		// LIFO serves the most recently queued image requests first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs(); // Remove for release app

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}

	public static Application getInstance() {
		return mInstance;
	}

	/**
	 * Uses the default preferences file, not the MY_PREF file that LoginActivity writes, so those
	 * values are not visible here. Returns an empty string when the key is absent.
	 */
	public static String getStringPREF(String key) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mInstance);
		return sp.getString(key, "");

	}

	public static void setStringPREF(String key, String message) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mInstance);

		// apply() updates memory at once and writes to disk asynchronously, without reporting
		// failure.
		sp.edit().putString(key, message).apply();

	}

}
