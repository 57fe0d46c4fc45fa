// Stand-in for the game engine's native side (the engine is not rebuilt): a Robolectric shadow that
// gives Helper's native callbacks a body, keeping and printing each as the game would receive it.
package engine;

import com.cydatro.tool.Helper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(Helper.class)
public class GameEngine {
	public static final List<String> received = new ArrayList<String>();

	@Implementation
	protected static void notifyPay(int type, int code, String data) {
		receive("notifyPay(" + type + ", " + code + ", \"" + data + "\")");
	}

	@Implementation
	protected static void notifyShare(int okOrCancel) {
		receive("notifyShare(" + okOrCancel + ")");
	}

	private static void receive(String callback) {
		received.add(callback);
		System.out.println("game engine: " + callback);
	}
}
