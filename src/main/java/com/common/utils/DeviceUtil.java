/*
 * Keeps app-wide settings in public static fields, most of them defaulting to empty strings,
 * alongside two shared date formats, and installs an APK as root. The installer feeds pm install
 * to an su shell and waits for it to exit. It then reads the error output and, only if that shows
 * no failure words, the normal output. Success is decided by searching that text for failure
 * words.
 */
package com.common.utils;

import android.content.Context;
import android.util.Log;

import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class DeviceUtil {

	public static final String DEFAULT_TIME = "yyyyMMdd";
	public static final String DEFAULT_STR = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Formats as year-month-day with a 24-hour time in the device's default locale;
	 * DEFAULT_TIME_SRT gives the bare yyyyMMdd digits.
	 */
	public  static final SimpleDateFormat DEFAULT_SDF = new SimpleDateFormat(DEFAULT_STR, Locale.getDefault());
	public static final SimpleDateFormat DEFAULT_TIME_SRT=new SimpleDateFormat(DEFAULT_TIME,Locale.getDefault());
	public static Context mContext;
	public static String auth_time="";
	public static String epgServer="";
	public static String lastEpgServer="";
	public static String packageName="";
	public static String launcherPkgName="";
	public static String versionCode="";
	public static String versionName="";
	public static String mac="";
	public static String productCode="";
	public static String sessionId="";
	public static String token="";
	public static String wifimac="";
	public static String serial ="",orderid="10000196",channel="";
	public static int  targetSdkVersion=0,appType=2,videoType=5;

	public static List<String> epgServerList;

	/**
	 * Installs the apk through a root shell; returns null on success, otherwise the error output or "err".
	 */
	public static String installApk(String apkPath) {

		String errCode = "err";
		boolean result = false;
		Process process = null;
		DataOutputStream os = null;
		BufferedReader errorReader = null;
		BufferedReader outputReader = null;

		try {
			int index = apkPath.lastIndexOf("/");
			String fileName = apkPath.substring(index + 1);
			// Commands are written to the shell's stdin rather than passed as exec arguments, so
			// the su shell runs them as root.
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			// quote the path so the shell treats it as a single argument
			String quotedPath = "'" + apkPath.replace("'", "'\\''") + "'";
			// For a path such as /sdcard/a'b.apk the quoted form is '/sdcard/a'\''b.apk', which
			// the shell reads as one word; -r replaces an installed copy.
			os.write(("pm install -r " + quotedPath + "\n").getBytes(Charset.forName("utf-8")));
			os.flush();
			// Without the trailing exit the shell would keep waiting for input and waitFor would
			// not return.
			os.writeBytes("exit\n");
			os.flush();
			process.waitFor();
			errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
			outputReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line = "";
			String errMsg = "";
			int cmdLen = 0;
			if (true) {
				while ((line = errorReader.readLine()) != null) {
					System.out.println("install cmd =  " + cmdLen + " " + line);
					Logger.d("install cmd =  " + cmdLen + " " + line);
					cmdLen++;
					// Every stderr line is kept and joined with \r\n, so a failure returns the
					// whole text rather than only its first line.
					errMsg = errMsg + line + "\r\n";
				}

				System.out.println("install errMsg =  " + cmdLen);
				Logger.d("install errMsg =  " + cmdLen);
				// Any of these words, including su refusing root, marks a failure, and the
				// collected stderr becomes the return value; stdout is then not read.
				if ((!errMsg.contains("Failed")) && (!errMsg.contains("Failure")) && (!errMsg.contains("Exception")) && (!errMsg.contains("syntax error")) && (!errMsg.contains("su: not allowed")) && (!errMsg.contains("not allowed"))) {
					System.out.println("install errMsg +++");
					Logger.d("install errMsg +++");
					result = true;
				} else {
					System.out.println("install errMsg ---");
					Logger.d("install errMsg ---");
					errCode = errMsg;
					result = false;
				}
				System.out.println("install result0 =  " + result);
				Logger.d("install result0 =  " + result);

				String msg = "";
				int msgLen = 0;
				if (result) {
					// A clean stderr is not enough: if stdout contains Failed, Failure or
					// Exception, the result becomes false and that text is returned.
					while ((line = outputReader.readLine()) != null) {
						System.out.println("install msg =  " + msgLen + " " + line);
						Logger.d("install msg =  " + msgLen + " " + line);
						msgLen++;
						msg = msg + line + "\r\n";
					}
					if ((msg.contains("Failed")) || (msg.contains("Failure")) || (msg.contains("Exception"))) {
						System.out.println("install inputMsg ---");
						Logger.d("install inputMsg ---");
						errCode = msg;
						result = false;
					} else {
						System.out.println("install inputMsg +++");
						Logger.d("install inputMsg +++");
						result = true;
					}
					System.out.println("install inputMsg =  " + msgLen);
					Logger.d("install inputMsg =  " + msgLen);
				}
				System.out.println("install result1 =  " + result);
				Logger.d("install result1 =  " + result);
			}

		} catch (Exception e) {
			// An exception here leaves result false and errCode at its initial "err", which is
			// what the caller receives.
			System.out.println("error_code_05 exec = " + e.getMessage());
			Logger.d("error_code_05 exec = " + e.getMessage());
		} finally {
			// Streams are closed and the process destroyed on every path; a failure while closing
			// is only logged and does not change the return value.
			try {
				if (os != null) {
					os.close();
				}

				if (errorReader != null) {
					errorReader.close();
				}

				if (outputReader != null) {
					outputReader.close();
				}

				if (process != null) {
					process.destroy();
				}
			} catch (Exception closeException) {
				Log.e("TAG", closeException.getMessage());
				Logger.e("" + closeException.getMessage());
			}

		}

		// Null means success, so callers must test for null rather than for an empty string.
		if (!result) {
			return errCode;
		} else {
			errCode = null;
			return errCode;
		}

	}

}
