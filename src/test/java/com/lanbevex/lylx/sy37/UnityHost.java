/*
 * Starts MainActivity with its log echoed to standard output, then replays each ;-separated call
 * as a method name and at most one argument, split at the first space.
 */
package com.lanbevex.lylx.sy37;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

/**
 * Plays Unity's part: starts MainActivity, then calls it by name as the game's scripts do, with
 * the calls of -Dcalls="Login;CreateRole 1 S1 1001 Hero 5 100 none 0 1700000000;UpdateLevel 6".
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(MainActivity.class).setup();
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] nameAndArg = call.trim().split(" ", 2);
			// Every public method of that name is invoked; an int parameter gets Integer.valueOf
			// of the argument, and any other parameter gets the raw string.
			for (Method method : UnityPlayer.currentActivity.getClass().getMethods()) {
				if (method.getName().equals(nameAndArg[0])) {
					Class<?>[] types = method.getParameterTypes();
					method.invoke(UnityPlayer.currentActivity, types.length == 0 ? new Object[0]
							: new Object[] { types[0] == int.class ? Integer.valueOf(nameAndArg[1]) : nameAndArg[1] });
				}
			}
		}
	}
}
