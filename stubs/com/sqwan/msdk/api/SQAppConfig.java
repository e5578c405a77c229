// Stand-in for the 37wan SDK's app config: MainActivity only declares a field of it.
package com.sqwan.msdk.api;

public class SQAppConfig {
}
