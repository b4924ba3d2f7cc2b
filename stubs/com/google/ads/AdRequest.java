// Stand-in for the AdMob ad SDK, which no registry serves: it requests and shows no ads.
package com.google.ads;

public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public void addTestDevice(final String deviceId) {
	}
}
