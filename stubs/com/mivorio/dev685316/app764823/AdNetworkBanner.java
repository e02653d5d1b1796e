/*
 * Stand-in for the ad network's banner, a service that is not rebuilt here: a plain placeholder
 * strip with the word "Ad".
 */
package com.mivorio.dev685316.app764823;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

final class AdNetworkBanner
{
	static View create(Context context)
	{
		TextView banner = new TextView(context);
		// Shows fixed placeholder text only; no ad is requested from any network.
		banner.setText(R.string.ad_placeholder);
		banner.setGravity(Gravity.CENTER);
		banner.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
		banner.setBackgroundColor(ContextCompat.getColor(context, R.color.ad_background));
		banner.setTextColor(ContextCompat.getColor(context, R.color.ad_text));
		return banner;
	}
}
