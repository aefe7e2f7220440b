package com.zentadex.hsxfrmm313.mms;

import android.content.Context;

import com.zentadex.cppbridge.cppbridge;

// The game's record of the one-time item (pay id 6), kept in the bridge's "SP" preferences.
public class Data {
	/**
	 * Only 1 is ever stored and nothing here resets it, so the item stays bought.
	 */
	public static void save() {
		cppbridge.bridge.context.getSharedPreferences("SP", Context.MODE_PRIVATE).edit().putInt("Data", 1).commit();
	}

	public static int load() {
		// Gives 0 until save has run.
		return cppbridge.bridge.context.getSharedPreferences("SP", Context.MODE_PRIVATE).getInt("Data", 0);
	}
}
