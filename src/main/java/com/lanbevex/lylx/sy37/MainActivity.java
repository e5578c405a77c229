/*
 * Bridges a Unity game to the SQwanCore SDK: game calls arrive as overridden methods, each SDK
 * call is posted to the UI thread, and SDK results go back to Unity through
 * U3DInterface.SendMessage as a query string. Role data comes in as space-separated strings and is
 * kept in fields, so CreateRole or UpdatePlayerInfo must run before UpdateLevel or Pay, which
 * reuse the stored values. onCreate initialises the SDK and the account-switch listener. Every
 * lifecycle callback is forwarded to the SDK after the base call.
 */
package com.lanbevex.lylx.sy37;

import android.content.Intent;
import android.os.Bundle;

import com.sqwan.msdk.SQwanCore;
import com.sqwan.msdk.api.SQAppConfig;
import com.sqwan.msdk.api.SQResultListener;
import com.unity3d.player.UnityPlayer;
import com.lanbevex.lylx.CommonActivityWithJPush;
import com.lanbevex.lylx.MessageType;
import com.lanbevex.lylx.U3DInterface;

import java.util.HashMap;
import java.util.UUID;

/**
 * 功能:37玩
 */
public class MainActivity extends CommonActivityWithJPush {
	private SQAppConfig config;
	/**
	 * Passed to SQwanCore init in onCreate.
	 */
	private String appkey = "YOUR_APP_KEY";

	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String balance;
	private String partyName;
	private String vipLevel;
	private String roleCTime;// 创建游戏角色时间

	private String channel;

	/**
	 * Rebuilt on every SubmitData call, so it only holds the last report sent.
	 */
	private HashMap<String, String> infos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before the SDK listeners are created, because all three login and switch callbacks
		// put it in the r= parameter.
		channel = getManifestMeta(this, "CHANNEL");

		// 初始化
		SQwanCore.getInstance().init(this, appkey, new SQResultListener() {

			@Override
			public void onSuccess(Bundle outMsg) {
				Print("37玩-初始化完成");
			}

			@Override
			public void onFailture(int resultCode, String msg) {
				Print("37玩-初始化失败");
			}
		});

		// 设置切换账户监听
		SQwanCore.getInstance().setSwitchAccountListener(
				new SQResultListener() {

					@Override
					public void onSuccess(Bundle outMsg) {
						// 游戏在悬浮窗切换账号的逻辑
						Print("悬浮窗切换账号成功");
						// Same format as login, for example channel "abc", token "t1", gid "g",
						// pid "p" gives "r=abc&token=t1&gid=g&pid=p". Unity tells the two apart
						// only by the message type.
						String userInfo = "r=" + channel + "&token="
								+ outMsg.getString("token") + "&gid="
								+ outMsg.getString("gid") + "&pid="
								+ outMsg.getString("pid");
						U3DInterface.SendMessage(
								MessageType.ON_CHANGE_USER, userInfo);
					}

					@Override
					public void onFailture(int resultCode, String msg) {
						Print("37玩-切换账户" + msg);
					}
				});

		// The SDK init and switch listener are set before the base class onCreate runs.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void Login() {
		super.Login();
		Print("37玩.Login");
		// SDK calls are posted to the UI thread because Unity calls these methods from its own
		// thread.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 登录
				SQwanCore.getInstance().login(MainActivity.this,
						new SQResultListener() {

							@Override
							public void onSuccess(Bundle outMsg) {
								Print("登录成功");
								String userInfo = "r=" + channel + "&token="
										+ outMsg.getString("token") + "&gid="
										+ outMsg.getString("gid") + "&pid="
										+ outMsg.getString("pid");
								U3DInterface.SendMessage(MessageType.ON_LOGIN,
										userInfo);
							}

							@Override
							public void onFailture(int resultCode, String msg) {
								Print("登录-" + msg);
							}
						});

			}

		});
	}

	@Override
	public void ShowCenter() {
		// Account change started by the game, as opposed to the floating-window switch registered
		// in onCreate. Both report ON_CHANGE_USER with the same string layout.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 主动切换账号
				SQwanCore.getInstance().changeAccount(MainActivity.this,
						new SQResultListener() {

							@Override
							public void onSuccess(Bundle outMsg) {
								Print("主动切换账号成功");
								String userInfo = "r=" + channel + "&token="
										+ outMsg.getString("token") + "&gid="
										+ outMsg.getString("gid") + "&pid="
										+ outMsg.getString("pid");
								U3DInterface.SendMessage(
										MessageType.ON_CHANGE_USER, userInfo);
							}

							@Override
							public void onFailture(int resultCode, String msg) {
								Print("37玩-主动切换账户" + msg);
							}
						});
			}
		});

	}

	@Override
	public void CreateRole(String ud) {
		// Expects at least nine space-separated fields in a fixed order. Fewer throws
		// ArrayIndexOutOfBoundsException. A server or role name that contains a space shifts every
		// later field.
		String fields[] = ud.split(" ");
		serverId = fields[0];
		serverName = fields[1];
		roleId = fields[2];
		roleName = fields[3];
		roleLevel = fields[4];
		balance = fields[5];
		partyName = fields[6];
		vipLevel = fields[7];
		roleCTime = fields[8];
		SubmitData(1);
	}

	public void UpdatePlayerInfo(String ud) {
		Print("37玩-UpdatePlayerInfo=  " + ud);
		String fields[] = ud.split(" ");
		serverId = fields[0];
		serverName = fields[1];
		roleId = fields[2];
		roleName = fields[3];
		roleLevel = fields[4];
		balance = fields[5];
		partyName = fields[6];
		vipLevel = fields[7];
		roleCTime = fields[8];
		SubmitData(2);
	}

	/**
	 * Only the level changes. The other role fields keep the values from the last CreateRole or
	 * UpdatePlayerInfo, and they are null if neither has run.
	 */
	public void UpdateLevel(int lv) {
		Print("37玩-UpdateLevel=  " + lv);
		roleLevel = lv + "";
		SubmitData(3);
	}

	private void SubmitData(int type) {

		infos = new HashMap<String, String>();
		infos.put("serverId", serverId);
		infos.put("serverName", serverName);
		infos.put("roleId", roleId);
		infos.put("roleName", roleName);
		infos.put("roleLevel", roleLevel);
		infos.put("balance", balance);
		infos.put("partyName", partyName);
		infos.put("vipLevel", vipLevel);
		infos.put("roleCTime", roleCTime);

		// Any type other than 1 or 2 is treated as a level-up.
		if (type == 1) {// 1 创建角色
			infos.put("roleLevelMTime", "-1");
			SQwanCore.getInstance().creatRoleInfo(infos);
		} else if (type == 2) {// 2 提交角色信息
			infos.put("roleLevelMTime", "-1");
			SQwanCore.getInstance().submitRoleInfo(infos);
		} else {// 3 升级
			// Epoch seconds of the upgrade, for example 12345678 ms becomes "12345". The create
			// and submit reports send "-1" instead.
			infos.put("roleLevelMTime",
					System.currentTimeMillis() / 1000 + "");
			SQwanCore.getInstance().upgradeRoleInfo(infos);
		}
	}

	@Override
	public void Pay(String pd) {
		super.Pay(pd);
		Print("37玩.Pay=" + pd);
		// pd needs at least three space-separated fields. The first builds the product name, the
		// second goes right after serverName, and the third must be an integer.
		final String strArray[] = pd.split(" ");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The fixed prefix and the current millisecond are followed by a random UUID, so
				// payments made in the same millisecond still get different ids.
				String orderId = "147258369" + System.currentTimeMillis()
						+ UUID.randomUUID().toString().replace("-", "");
				// Logs the pay arguments in the same order they are passed below.
				Print("detail=" + orderId + "  " + strArray[0] + "元宝  元宝  "
						+ serverId + "  " + serverName + "  " + strArray[1]
						+ "  " + roleId + "  " + roleName + "  " + roleLevel
						+ "  " + strArray[2] + "  10");

				// Integer.parseInt(roleLevel) throws NumberFormatException if no role data has
				// been stored yet, since roleLevel is then null.
				SQwanCore.getInstance().pay(MainActivity.this, orderId,
						strArray[0] + "元宝", "元宝", serverId, serverName,
						strArray[1], roleId, roleName,
						Integer.parseInt(roleLevel),
						Integer.parseInt(strArray[2]), 10,
						new SQResultListener() {

							@Override
							public void onSuccess(Bundle outMsg) {
								Print("37玩支付成功");
							}

							@Override
							public void onFailture(int resultCode, String msg) {
								Print("37玩支付失败");
							}
						});
			}
		});

	}

	// 游戏的activity生命周期函数都需要调用对应SQwanCore.getInstance()的函数
	@Override
	protected void onStart() {
		super.onStart();
		SQwanCore.getInstance().onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SQwanCore.getInstance().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SQwanCore.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SQwanCore.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SQwanCore.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SQwanCore.getInstance().onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every request code is passed on unfiltered, so the SDK sees results from its own
		// screens.
		SQwanCore.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SQwanCore.getInstance().onNewIntent(intent);
	}

	@Override
	public void Exit() {
		Print("37玩退出");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 游戏退出的逻辑
				SQwanCore.getInstance().showExitDailog(MainActivity.this,
						new SQResultListener() {

							@Override
							public void onSuccess(Bundle outMsg) {
								Print("37玩退出成功");
								// The process ends only when the SDK confirms the exit dialog. On
								// failure nothing happens and the game keeps running.
								System.exit(0);
							}

							@Override
							public void onFailture(int resultCode, String msg) {
							}
						});
			}

		});
	}
}
