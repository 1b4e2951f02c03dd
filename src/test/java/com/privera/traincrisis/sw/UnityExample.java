/*
 * Runs one Unity-like session from start to end: it builds MainActivity under a Telecom SIM, then
 * calls its public methods by name through reflection, as the engine would, and prints the two
 * values they return. Each call is followed by draining the main looper, so handler posts run in
 * order. The whole Android log, Unity messages included, is echoed to standard out.
 */
package com.privera.traincrisis.sw;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android starts MainApplication and MainActivity from the manifest with a China Telecom
 * SIM, then this makes by name the calls a Unity scene makes. Run with
 * {@code mvn -B test -Dtest=UnityExample}; the log, Unity's messages included, goes to standard out.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

	@Test
	public void unityScene() throws Exception {
		ShadowLog.stream = System.out;
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46003");
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		System.out.println("GetGameConfigInfo -> " + call(activity, "GetGameConfigInfo", ""));
		System.out.println("GetGameCPType -> " + call(activity, "GetGameCPType", ""));
		call(activity, "OrderPrice", 2);
		call(activity, "javaResluteFunc", "1");
		call(activity, "Exitgame", 0);
		// Cancels the exit dialog, so the activity is not finishing when MoreGames and showMyToast
		// run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		call(activity, "MoreGames", "more");
		call(activity, "showMyToast", "hello");
	}

	/** Calls a public method by name, as Unity does, then runs what it posted to the handler. */
	private static Object call(MainActivity activity, String name, Object arg) throws Exception {
		// getMethods lists public methods, inherited ones included. The first method with a
		// matching name wins whatever its parameters, so an overload or a method taking another
		// number of arguments fails in invoke. An int argument is boxed here and unboxed by
		// invoke.
		for (Method method : MainActivity.class.getMethods()) {
			if (method.getName().equals(name)) {
				Object answer = method.invoke(activity, arg);
				shadowOf(Looper.getMainLooper()).idle();
				return answer;
			}
		}
		throw new NoSuchMethodException(name);
	}
}
