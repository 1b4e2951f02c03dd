// Stand-in for the Egame pay SDK (a billing service, not rebuilt here). It takes no payment: pay
// always answers unpaid through payFailed. exit shows a plain confirm/cancel dialog.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import java.util.Map;

public class EgamePay {
	private static final String TAG = "EgamePay";
	/** The error code that pay hands to payFailed: this stand-in never charges. */
	public static final int ERROR_UNPAID = -1;

	public static void init(Activity activity) {
		Log.i(TAG, "init");
	}

	public static void moreGame(Activity activity) {
		Log.i(TAG, "moreGame");
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		Log.i(TAG, "pay " + params);
		listener.payFailed(params, ERROR_UNPAID);
	}

	public static void exit(Activity activity, final EgameExitListener listener) {
		new AlertDialog.Builder(activity)
				.setMessage("Exit the game?")
				.setPositiveButton("Exit", (dialog, which) -> listener.exit())
				.setNegativeButton("Cancel", (dialog, which) -> listener.cancel())
				.show();
	}
}
