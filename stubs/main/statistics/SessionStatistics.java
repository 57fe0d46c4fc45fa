// Stand-in for the game's statistics service (no SDK for it is served): it keeps and prints the
// channel and each session's start and end.
package statistics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SessionStatistics {
	public static String channel;
	public static final List<String> sessions = new ArrayList<String>();

	public static void init(Context context, String channel) {
		SessionStatistics.channel = channel;
		System.out.println("statistics channel: " + channel);
	}

	public static void onResume(Context context) {
		session("start");
	}

	public static void onPause(Context context) {
		session("end");
	}

	private static void session(String event) {
		sessions.add(event);
		System.out.println("statistics session " + event + ", channel " + channel);
	}
}
