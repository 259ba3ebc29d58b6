/*
 * Extends the Cocos2d-x game activity so that onInit runs once the base activity has been created,
 * and adds static login and charge hooks that can be called without an instance. Each hook and
 * lifecycle override only writes an info line to Logcat; none of them reads its arguments.
 */
package com.mimenix.game.sdk.activity;

import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public  class BaseActivity extends Cocos2dxActivity {

	private static String LOG_TAG = "BaseActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so subclasses that override onInit find the Cocos2d-x base
		// setup already done.
		onInit();
	}

	public void onInit() {
		Log.i(LOG_TAG,"##  onInit :TalkingDataGA ->init");
	}

	public static void onLogin(String gameServer) {
		Log.i(LOG_TAG,"##  onLogin :TalkingDataGA ->onLogin");
	}
	
	public static void onChargeRequest(String orderId, String iapId,
			double currencyAmount, String currencyType, double virtualCurrencyAmount,String paymentType) {
		Log.i(LOG_TAG,"##  onChargeRequest :TalkingDataGA ->onChargeRequest");
	}
	
	public static void onChargeSuccess(String orderId) {
		Log.i(LOG_TAG,"##  onChargeSuccess :TalkingDataGA ->onChargeSuccess");
	}


	@Override
	protected void onResume() {
		super.onResume();
		Log.i(LOG_TAG,"##  onResume :TalkingDataGA ->init");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i(LOG_TAG,"##  onPause :TalkingDataGA ->init");
	}
	
}
