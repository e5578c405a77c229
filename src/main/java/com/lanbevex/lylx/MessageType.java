/*
 * Passed as the type to U3DInterface.SendMessage, so each must equal a script method's name
 * exactly.
 */
package com.lanbevex.lylx;

/**
 * 功能:接收消息的游戏脚本方法名
 */
public class MessageType {
	public static final String ON_LOGIN = "OnLogin";
	public static final String ON_CHANGE_USER = "OnChangeUser";
}
