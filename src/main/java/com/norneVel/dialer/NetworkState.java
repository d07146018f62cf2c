package com.norneVel.dialer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * 网络状态，以及加密保存的请求地址片段。
 */
public final class NetworkState {

	/**
	 * Hex of the AES-encrypted request addresses. Segment 0 is the shared head and is read in
	 * front of 1, 2 or 3; segment 5 is read alone.
	 */
	private static final String[] SEGMENTS = { "0e00f9b3cb7e75be06c8b36036f7dc53",
			"da64d7aa8805d1b260549bdf652f3277be8e81124b120507387212aeb5a884a8",
			"13f674aadf438699396533aad0903bbc6094763c6e60d1e89bbb1df2d32b0c4a",
			"02d9b3e7ddcbd9ed5d9c588677a2158f49fb62ab2071977bb8ad6b5a19594dbb",
			"",
			"0e00f9b3cb7e75be06c8b36036f7dc5300ebb6a163f957065a58d4cf57c4f9f3b03e408ba04fa2591a26d6a6d98dfff9" };

	public static String segment(int index) {
		return SEGMENTS[index];
	}

	public static boolean isAirplaneMode(Context context) {
		return Settings.Global.getInt(context.getContentResolver(),
				Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
