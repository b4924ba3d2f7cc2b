// Stand-in for the AdMob ad SDK, which no registry serves: it requests and shows no ads.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(final Activity activity, final AdSize adSize, final String adUnitId) {
		super(activity);
	}

	public void loadAd(final AdRequest adRequest) {
	}
}
