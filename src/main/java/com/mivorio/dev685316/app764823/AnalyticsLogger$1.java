package com.mivorio.dev685316.app764823;

import com.flurry.android.a;
import com.flurry.android.b;

import java.util.HashMap;

final class AnalyticsLogger$1
implements b
{
	@Override
	public final void a() {
		// Sets package_name once on its own, then again as a parameter of the app_launch event.
		a.a("package_name", "com.mivorio.dev685316.app764823");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("package_name", "com.mivorio.dev685316.app764823");
		a.a("app_launch", params);
	}
}
