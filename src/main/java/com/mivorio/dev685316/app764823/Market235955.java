package com.mivorio.dev685316.app764823;

import android.content.Context;
import android.widget.Toast;

public class Market235955 {
    public void runIntent(Context context) {
        Context applicationContext = context.getApplicationContext();
        String internalLink = applicationContext.getResources().getString(R.string.Market235955_sublink);
        if (DeviceCapabilities.isAmazonDevice()) {
            String appId = DeviceCapabilities.extractAppId(internalLink);
            // An empty app id cannot form either link, so a toast is shown instead.
            if (appId.length() > 0) {
                DeviceCapabilities.openLink(context, "amzn://apps/" + appId, "http://www.amazon.com/gp/mas/dl/" + appId);
            } else {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        } else if (DeviceCapabilities.usesWebStoreLink()) {
            String webLink = DeviceCapabilities.getWebStoreLink(context, internalLink);
            // A null or empty web link does nothing, with no message.
            if (!(webLink == null || webLink.equals(""))) {
                DeviceCapabilities.openLink(context, webLink, webLink);
            }
        } else {
            boolean isCategorized = false;
            // The fallback path depends on the prefix: "details?" and "developer?" go under
            // store/apps over http, "dev?" under store/apps over https, and anything else directly
            // under store/ over http.
            if (internalLink.startsWith("details?") || internalLink.startsWith("developer?")) {
                isCategorized = true;
            }
            DeviceCapabilities.openLink(context, "market://" + internalLink, isCategorized ? "http://play.google.com/store/apps/" + internalLink : internalLink.startsWith("dev?") ? "https://play.google.com/store/apps/" + internalLink : "http://play.google.com/store/" + internalLink);
        }
    }
}
