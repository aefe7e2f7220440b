// Stand-in for the game's C++ side of cppbridge's natives, which can't be had here: a
// Robolectric shadow (listed in robolectric.properties) that keeps what the bridge hands the game.
package com.zentadex.cppbridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(cppbridge.class)
public class ShadowCppbridge {
	public static final List<String> payResults = new ArrayList<String>();
	public static final Map<String, String> values = new HashMap<String, String>();
	public static int gameOvers;
	public static int music;
	public static int urlRequests;

	@Implementation
	protected void PayRusult(int payId, int result) {
		payResults.add(payId + ":" + result);
	}

	@Implementation
	protected void gameOver() {
		gameOvers++;
	}

	@Implementation
	protected void doMusic(int music) {
		ShadowCppbridge.music = music;
	}

	@Implementation
	protected void setValue(String key, String value) {
		values.put(key, value);
	}

	@Implementation
	protected String getValue(String key) {
		return values.containsKey(key) ? values.get(key) : "";
	}

	@Implementation
	protected void requestURL() {
		urlRequests++;
	}
}
