/*
 * Subclasses supply the layout, analytics names, toolbar choice and parent names through the
 * abstract hooks, which onCreate calls in a fixed order. The Up button goes through ParentChecker,
 * which walks the parent names until one loads. The activity then brings that parent to the front
 * and finishes itself.
 */
package com.mivorio.dev685316.app764823;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's activities: lays out the content, makes the toolbar the action bar, offers up
 * navigation to the parent named by getParentClassNamesArray() and logs the page view.
 */
public abstract class MivorioActivity extends AppCompatActivity
{
	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean getHandleCustomWindowColor();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	protected abstract void setContentView();

	/**
	 * The style laid over the theme of detail activities.
	 */
	protected int getDetailOverridesResId()
	{
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The style has to be applied before super.onCreate and the layout inflation, so that the
		// views are built with it.
		if (isDetailActivity())
		{
			getTheme().applyStyle(getDetailOverridesResId(), true);
		}
		super.onCreate(savedInstanceState);
		setContentView();
		if (isToolbarEnabled())
		{
			// The layout set just above must contain R.id.toolbar, so this step has to come after
			// setContentView.
			setSupportActionBar(findViewById(R.id.toolbar));
			// The Up arrow shows only when isParentReachable is true, and onOptionsItemSelected
			// checks the same hook.
			getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
		}
		AnalyticsLogger.logPageView(getActivityTypeForAnalytics());
	}

	protected void setToolbarTitle(int titleResId)
	{
		getSupportActionBar().setTitle(titleResId);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Other items, and Up when no parent is reachable, go to the superclass.
		if (item.getItemId() == android.R.id.home && isParentReachable())
		{
			// Null when no listed name loads as a class other than this one; an intent cannot be
			// built from a null class, so isParentReachable must only be true when a parent loads.
			Class<?> parentClass = ParentChecker.findParentClass(this);
			Intent intent = new Intent(this, parentClass);
			// Returns to the parent already in the task instead of stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			// Finishing removes this screen, so Back from the parent does not return to it.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Tells whether an activity has a parent to go up to: the first class of its
	 * getParentClassNamesArray() that loads and is not the activity itself.
	 */
	public static class ParentChecker
	{
		static Class<?> findParentClass(MivorioActivity activity)
		{
			String[] classNames = activity.getParentClassNamesArray();
			if (classNames != null)
			{
				// Order matters: the first name that loads and differs from the activity wins, so
				// an array that lists the activity first falls through to the next name.
				for (String className : classNames)
				{
					try
					{
						Class<?> parentClass = Class.forName(className);
						if (parentClass != activity.getClass())
						{
							return parentClass;
						}
					}
					catch (ClassNotFoundException e)
					{
						// Not part of this build; the next name is tried.
					}
				}
			}
			// A null array, an empty array, or no loadable class other than the activity all give
			// null.
			return null;
		}

		public boolean canReachParent(MivorioActivity activity, String style)
		{
			// This is the same lookup the Up button uses, so the two agree on whether a parent
			// exists.
			return findParentClass(activity) != null;
		}
	}
}
