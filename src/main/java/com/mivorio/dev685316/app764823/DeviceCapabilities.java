/*
 * Static checks on Build.MANUFACTURER, plus helpers that turn store sublinks into app ids or web
 * pages and open a link with a fallback.
 */
package com.mivorio.dev685316.app764823;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * What the device's maker allows: Amazon's devices take store links of their own and keep their
 * own wallpaper; BlackBerry's have no store app and open store links on the web.
 */
public final class DeviceCapabilities
{
	public static boolean isAmazonDevice()
	{
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}

	public static boolean isRestrictedDevice()
	{
		return isAmazonDevice();
	}

	public static boolean usesWebStoreLink()
	{
		return "BlackBerry".equalsIgnoreCase(Build.MANUFACTURER);
	}

	/**
	 * The web page of a store sublink such as "details?id=...", or "" when there is no sublink.
	 */
	public static String getWebStoreLink(Context context, String sublink)
	{
		// Example: "details?id=a.b" becomes the web store's apps/ path followed by
		// "details?id=a.b".
		return sublink.length() == 0 ? "" : "https://play.google.com/store/apps/" + sublink;
	}

	/**
	 * The app id of a "details?id=..." sublink; "" for any other sublink.
	 */
	public static String extractAppId(String sublink)
	{
		String appId = null;
		if (sublink.startsWith("details?"))
		{
			// The scheme prefix makes the sublink a hierarchical URI, so getQueryParameter can
			// read id; for example "details?id=a.b" gives "a.b".
			appId = Uri.parse("market://" + sublink).getQueryParameter("id");
		}
		// A details sublink without an id parameter also gives "", so callers never get null.
		return appId == null ? "" : appId;
	}

	/**
	 * Views the link, or the fallback URL when no activity takes the link.
	 */
	public static void openLink(Context context, String link, String fallbackUrl)
	{
		try
		{
			// FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the
			// application in ServicesTest, start the view.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		catch (ActivityNotFoundException e)
		{
			// Only a missing handler for the first link falls back; if nothing takes the fallback
			// URL either, that exception reaches the caller.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
