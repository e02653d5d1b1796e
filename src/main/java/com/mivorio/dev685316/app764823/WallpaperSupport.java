/*
 * Package-manager queries, made through the application instance, that tell which wallpaper routes
 * the device offers, plus a launcher for the system picker.
 */
package com.mivorio.dev685316.app764823;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class WallpaperSupport
{
	private static PackageManager packageManager()
	{
		// Uses the Application singleton, so these calls need MivorioApplication.onCreate to have
		// run first.
		return MivorioApplication.getInstance().getPackageManager();
	}

	/**
	 * Whether some app takes ATTACH_DATA for images, so a saved copy can be offered through a chooser.
	 */
	public static boolean supportsSetAsChooser()
	{
		// Flags 0 means every matching activity counts, not only the default ones.
		return !packageManager().queryIntentActivities(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"), 0).isEmpty();
	}

	/**
	 * Whether the system's wallpaper picker resolves.
	 */
	public static boolean hasAlternativeHandler()
	{
		return packageManager().resolveActivity(new Intent(Intent.ACTION_SET_WALLPAPER), 0) != null;
	}

	public static void showAlternativeHandler(Activity activity)
	{
		// hasAlternativeHandler tells whether this start will find an activity.
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
