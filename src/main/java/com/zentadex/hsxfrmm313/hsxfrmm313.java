/*
 * Game activity that builds the cppbridge on itself after the engine's onCreate runs.
 */
package com.zentadex.hsxfrmm313;

import android.os.Bundle;

import com.zentadex.cppbridge.cppbridge;

import org.cocos2dx.lib.Cocos2dxActivity;

public class hsxfrmm313 extends Cocos2dxActivity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new cppbridge(this);
	}
}
