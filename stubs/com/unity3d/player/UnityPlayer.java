// Stand-in for the Unity engine's UnityPlayer (not rebuilt here): UnitySendMessage writes what the
// Unity scene would receive to android.util.Log.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		// Unity calls the named method on that GameObject; this stub only logs.
		Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
	}
}
