// Stand-in for the AdMob ad SDK, which no registry serves: it requests and shows no ads.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
