/*
 * type names the script method on SDKManager and msg is its string argument, so
 * SendMessage("OnLogin", s) reaches SDKManager.OnLogin(s).
 */
package com.lanbevex.lylx;

import com.unity3d.player.UnityPlayer;

/**
 * 功能:把消息发给游戏脚本
 */
public class U3DInterface {
	// 接收消息的游戏对象
	public static final String GAME_OBJECT = "SDKManager";

	public static void SendMessage(String type, String msg) {
		UnityPlayer.UnitySendMessage(GAME_OBJECT, type, msg);
	}
}
