// Stand-in for Baidu's single-player SDK (not served by any registry): its start modes.
package com.duoku.platform.single;

public class DKPlatformSettings {
	public enum SdkMode {
		SDK_PAY
	}
}
