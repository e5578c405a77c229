/*
 * Robolectric tests that call MainActivity as the game's scripts would, then read the results from
 * the Android log, where the SQwanCore and UnityPlayer stubs write them; logs gathers one tag's
 * messages in order and last reads the newest.
 */
package com.lanbevex.lylx.sy37;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.sqwan.msdk.SQwanCore;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Nine space-separated fields that creatRoleInfo is expected to report as serverId,
	 * serverName, roleId, roleName, roleLevel, balance, partyName, vipLevel and roleCTime, in that
	 * order.
	 */
	private static final String ROLE = "1 S1 1001 Hero 5 100 none 0 1700000000";
	private static final String ACCOUNT = "r=sy37&token=[0-9a-f-]+&gid=1&pid=1";
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		// setup() creates, starts and resumes the activity, so init, onStart and onResume are
		// already logged before any test body runs.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static String last(String tag) {
		List<String> messages = logs(tag);
		// Throws IndexOutOfBoundsException if the tag has logged nothing yet.
		return messages.get(messages.size() - 1);
	}

	@Test
	public void startInitialisesTheSdkAndHandsItTheLifecycle() {
		assertTrue(logs("lylx").contains("37玩-初始化完成"));
		assertSame(activity, UnityPlayer.currentActivity);
		// onResume is expected twice: once from setup and once from this resume.
		controller.pause().resume().pause().stop().destroy();
		assertEquals(List.of("init", "onStart", "onResume", "onPause", "onResume", "onPause", "onStop",
				"onDestroy"), logs("SQwanCore"));
	}

	@Test
	public void loginSendsTheAccountToTheGame() {
		activity.Login();
		assertTrue(last("Unity"), last("Unity").matches("SDKManager\\.OnLogin " + ACCOUNT));
	}

	@Test
	public void showCenterSendsTheNewAccount() {
		activity.Login();
		String login = last("Unity");
		activity.ShowCenter();
		assertTrue(last("Unity"), last("Unity").matches("SDKManager\\.OnChangeUser " + ACCOUNT));
		// Index 1 of the &-split is the token pair, so the switch must deliver a different token,
		// not just another message.
		assertNotEquals(login.split("&")[1], last("Unity").split("&")[1]);
	}

	@Test
	public void floatWindowSwitchSendsTheNewAccount() {
		// There is no Login call first, so the switch-account listener must already be registered
		// during startup.
		SQwanCore.getInstance().switchAccountInFloatWindow();
		assertTrue(last("Unity"), last("Unity").matches("SDKManager\\.OnChangeUser " + ACCOUNT));
	}

	@Test
	public void roleReportsReachTheSdk() {
		activity.CreateRole(ROLE);
		assertEquals("creatRoleInfo {balance=100, partyName=none, roleCTime=1700000000, roleId=1001, "
				+ "roleLevel=5, roleLevelMTime=-1, roleName=Hero, serverId=1, serverName=S1, vipLevel=0}",
				last("SQwanCore"));
		activity.UpdatePlayerInfo("2 S2 1002 Hero2 7 200 guild 1 1700000001");
		assertEquals("submitRoleInfo {balance=200, partyName=guild, roleCTime=1700000001, roleId=1002, "
				+ "roleLevel=7, roleLevelMTime=-1, roleName=Hero2, serverId=2, serverName=S2, vipLevel=1}",
				last("SQwanCore"));
		// roleLevelMTime must be the current Unix time in seconds, so it is bracketed by readings
		// taken before and after UpdateLevel; the other fields carry over from UpdatePlayerInfo.
		long before = System.currentTimeMillis() / 1000;
		activity.UpdateLevel(8);
		String upgrade = last("SQwanCore");
		assertTrue(upgrade, upgrade.matches("upgradeRoleInfo \\{balance=200, partyName=guild, roleCTime=1700000001, "
				+ "roleId=1002, roleLevel=8, roleLevelMTime=\\d+, roleName=Hero2, serverId=2, serverName=S2, vipLevel=1}"));
		long seconds = Long.parseLong(upgrade.replaceAll(".*roleLevelMTime=(\\d+).*", "$1"));
		assertTrue(seconds >= before && seconds <= System.currentTimeMillis() / 1000);
	}

	@Test
	@Config(instrumentedPackages = "com.lanbevex") // its clock stands still: two payments, one millisecond
	public void payHandsTheOrderToTheSdk() {
		activity.CreateRole(ROLE);
		activity.Pay("6 gem6 6");
		// The server and role fields come from the earlier CreateRole; the stub fails every
		// payment, so the failure line is logged under lylx.
		assertTrue(last("SQwanCore"), last("SQwanCore").matches("pay 147258369\\d+[0-9a-f]{32} 6元宝 元宝 1 S1 gem6 1001 Hero 5 6 10"));
		assertEquals("37玩支付失败", last("lylx"));
		String order = last("SQwanCore").split(" ")[1];
		activity.Pay("6 gem6 6");
		// Even with the clock held still, the second order id must differ from the first.
		assertNotEquals(order, last("SQwanCore").split(" ")[1]);
	}

	@Test
	public void exitShowsTheDialogAndCancelKeepsTheGame() {
		activity.Exit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the pending main-looper work, so the dismissal from the click takes effect before
		// isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals("37玩退出", last("lylx"));
	}

	@Test(expected = ArrayIndexOutOfBoundsException.class)
	public void roleOfFewerThanNineFieldsThrows() {
		// Eight fields, one short of ROLE, so reading the ninth field overflows the split array.
		activity.CreateRole("1 S1 1001 Hero 5 100 none 0");
	}
}
