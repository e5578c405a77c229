// Stand-in for the 37wan SDK (sign-in, billing, float window), which can't be had here. It signs
// in accounts locally, writes what the real SDK reports to its server to the Android log, and
// answers every payment unpaid.
package com.sqwan.msdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sqwan.msdk.api.SQResultListener;

import java.util.HashMap;
import java.util.TreeMap;
import java.util.UUID;

public class SQwanCore {
	private static final String TAG = "SQwanCore";
	private static final SQwanCore instance = new SQwanCore();
	private SQResultListener switchAccountListener;

	public static SQwanCore getInstance() {
		return instance;
	}

	public void init(Context context, String appKey, SQResultListener listener) {
		Log.i(TAG, "init");
		listener.onSuccess(new Bundle());
	}

	public void setSwitchAccountListener(SQResultListener listener) {
		switchAccountListener = listener;
	}

	// The float window's switch-account button.
	public void switchAccountInFloatWindow() {
		signIn(switchAccountListener);
	}

	public void login(Context context, SQResultListener listener) {
		signIn(listener);
	}

	public void changeAccount(Context context, SQResultListener listener) {
		signIn(listener);
	}

	// Each sign-in is a new account with a new token; gid and pid stand for this game and platform.
	private void signIn(SQResultListener listener) {
		Bundle account = new Bundle();
		account.putString("token", UUID.randomUUID().toString());
		account.putString("gid", "1");
		account.putString("pid", "1");
		listener.onSuccess(account);
	}

	public void creatRoleInfo(HashMap<String, String> infos) {
		Log.i(TAG, "creatRoleInfo " + new TreeMap<>(infos));
	}

	public void submitRoleInfo(HashMap<String, String> infos) {
		Log.i(TAG, "submitRoleInfo " + new TreeMap<>(infos));
	}

	public void upgradeRoleInfo(HashMap<String, String> infos) {
		Log.i(TAG, "upgradeRoleInfo " + new TreeMap<>(infos));
	}

	public void pay(Context context, String orderId, String productName, String coinName,
			String serverId, String serverName, String extend, String roleId, String roleName,
			int roleLevel, int money, int ratio, SQResultListener listener) {
		Log.i(TAG, "pay " + String.join(" ", orderId, productName, coinName, serverId, serverName,
				extend, roleId, roleName, roleLevel + "", money + "", ratio + ""));
		listener.onFailture(-1, "unpaid");
	}

	public void showExitDailog(Context context, SQResultListener listener) {
		Log.i(TAG, "showExitDailog");
		new AlertDialog.Builder(context).setMessage("确定退出游戏?")
				.setPositiveButton("退出", (dialog, which) -> listener.onSuccess(new Bundle()))
				.setNegativeButton("取消", (dialog, which) -> listener.onFailture(0, "cancel"))
				.show();
	}

	public void onStart() {
		Log.i(TAG, "onStart");
	}

	public void onRestart() {
		Log.i(TAG, "onRestart");
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}

	public void onStop() {
		Log.i(TAG, "onStop");
	}

	public void onDestroy() {
		Log.i(TAG, "onDestroy");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult");
	}

	public void onNewIntent(Intent intent) {
		Log.i(TAG, "onNewIntent");
	}
}
