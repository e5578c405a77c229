// Stand-in for the 37wan SDK's result listener (the SDK is not served by any registry).
package com.sqwan.msdk.api;

import android.os.Bundle;

public interface SQResultListener {
	void onSuccess(Bundle outMsg);

	void onFailture(int resultCode, String msg);
}
