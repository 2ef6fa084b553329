/*
 * Looks up an installed app's icon, banner, version code and label through the PackageManager
 * fetched once in the constructor. Each lookup queries by package name and turns a package that is
 * not installed into a default: null for images, 0 for the version code and an empty string for
 * the label.
 */
package com.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;

public class APPInfoTool {
	private PackageManager pm;
	private Context context;
	public APPInfoTool(Context context){
		this.context=context;		
		pm =context.getPackageManager();
		
	}
	/**
	 * When the package is not installed, prints the stack trace and returns null.
	 */
	public final Drawable getAppIcon(String packageName) {
		ApplicationInfo applicationInfo=null;
		try {
			applicationInfo = pm.getApplicationInfo(packageName, 0);
			return applicationInfo.loadIcon(pm);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}	
		return null;
	}
	/**
	 * The installed app's icon, or null when the package is not installed.
	 */
	public final Drawable loadIcon(String packageName) {
		return getAppIcon(packageName);
	}
	/**
	 * Uses the banner when the app declares one and the icon otherwise. A package that is not
	 * installed returns null without logging.
	 */
	public final Drawable getAppBannerOrIcon(String packageName) {
		ApplicationInfo applicationInfo=null;
		try {
			applicationInfo = pm.getApplicationInfo(packageName, 0);
			Drawable drawable = applicationInfo.loadBanner(pm);
			if (drawable == null) {
				drawable = applicationInfo.loadIcon(pm);
			}
			return drawable;
		} catch (NameNotFoundException e) {
			return null;
		}
	}
	/**
	 * Returns 0 for a package that is not installed.
	 */
	public final int getVersionCode(String packageName){
		int versionCode = 0;
		PackageInfo packageInfo;
		try {
			packageInfo = pm.getPackageInfo(packageName, 0);
			if (packageInfo!=null) {
				versionCode = packageInfo.versionCode;
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		
		return versionCode;
	}
	public final String getAppLabel(String packageName){
		String label = "";
		try {
			ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
			label = applicationInfo.loadLabel(pm).toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return label;
		
	}	
	
}
