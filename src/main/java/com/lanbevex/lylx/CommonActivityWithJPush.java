/*
 * Hosts the game in a UnityPlayer view; the methods the scripts call are empty here, so any that a
 * subclass does not override quietly do nothing.
 */
package com.lanbevex.lylx;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * 功能:游戏的基础activity, 承载Unity播放器; 游戏脚本调用的入口由各渠道的子类实现
 */
public class CommonActivityWithJPush extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new UnityPlayer(this));
	}

	// 读取manifest中application的meta-data
	public static String getManifestMeta(Context context, String key) {
		try {
			// A missing key gives null, and so does a numeric value such as 12345, which the
			// manifest stores as an Integer rather than a String.
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public void Print(String msg) {
		Log.i("lylx", msg);
	}

	// 以下由游戏脚本调用
	public void Login() {
	}

	public void ShowCenter() {
	}

	public void CreateRole(String ud) {
	}

	public void Pay(String pd) {
	}

	public void Exit() {
	}
}
