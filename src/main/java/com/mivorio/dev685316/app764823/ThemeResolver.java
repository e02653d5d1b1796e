/*
 * Looks up an activity's theme resource through the package manager, and falls back to the
 * application's theme if the component is not found.
 */
package com.mivorio.dev685316.app764823;

import android.app.Activity;
import android.content.pm.PackageManager;

public final class ThemeResolver
{
	/**
	 * The theme the manifest gives the activity, or else the application's.
	 */
	public static int resolveThemeId(Activity activity)
	{
		try
		{
			// getThemeResource already returns the application theme when the activity declares
			// none.
			return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return activity.getApplicationInfo().theme;
		}
	}
}
