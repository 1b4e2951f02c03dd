package com.privera.traincrisis.sw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static MainActivity start(String simOperator) {
		Context app = RuntimeEnvironment.getApplication();
		// The carrier is set on the shadow TelephonyManager before setupActivity, which creates,
		// starts and resumes the activity.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
		return Robolectric.setupActivity(MainActivity.class);
	}

	private static void idle() {
		// Runs everything queued on the main looper, so messages the activity posts to its handler
		// are delivered before the asserts that follow.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the Unity stand-in received, oldest first. */
	private static List<String> unity() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg.replace("UnitySendMessage ", ""));
		}
		return messages;
	}

	private static boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Exact match only: a log message with any extra text is not counted.
			if (item.msg.equals(msg)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startReadsManifestMetaDataAndInitsPay() {
		MainActivity activity = start("46003");
		assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
		assertTrue(logged("EgamePay", "init"));
		// The info string joins company, game id, channel and version with a bar, while operate is
		// only read on its own.
		assertEquals("company|12|channel|v1", activity.GetGameConfigInfo(""));
		assertEquals("company", activity.getGameConfigCompany(""));
		assertEquals("12", activity.getGameConfigGameId(""));
		assertEquals("channel", activity.getGameConfigChannel(""));
		assertEquals("v1", activity.getGameConfigVersion(""));
		assertEquals("operate", activity.getGameConfigOperate(""));
	}

	@Test
	public void cpTypeFollowsSimCarrier() {
		assertEquals(1, start("46007").GetGameCPType(""));
		assertEquals(2, start("46001").GetGameCPType(""));
		assertEquals(3, start("46011").GetGameCPType(""));
		assertEquals(0, start("310260").GetGameCPType(""));
	}

	@Test
	public void orderPaysItemAndUnpaidSdkReportsFailureOnce() {
		MainActivity activity = start("46003");
		activity.OrderPrice(2);
		idle();
		assertTrue(logged("EgamePay", "pay {toolsAlias=TOOL3}"));
		assertEquals(Collections.singletonList("Main Camera.GetJavaResulte_DX(STATE_COMPLETE_FAIL)"), unity());
		assertEquals(-1, activity.getResulte());
		// Sending message 9 again and idling must not add a second Unity message.
		activity.handler.sendEmptyMessage(9);
		idle();
		assertEquals(1, unity().size());
	}

	@Test
	public void payListenerSuccessAndCancelReachUnity() {
		MainActivity activity = start("46005");
		// The callbacks are called directly, without EgamePay.pay. The idle after each one lets
		// any handler post run, so the order in the log matches the order of the calls.
		activity.new DXPayListener().paySuccess(Collections.emptyMap());
		idle();
		activity.new DXPayListener().payCancel(Collections.emptyMap());
		idle();
		assertEquals(List.of("Main Camera.GetJavaResulte_DX(STATE_COMPLETE_OK)",
				"Main Camera.GetJavaResulte_DX(STATE_COMPLETE_CANCEL)"), unity());
	}

	@Test
	public void unknownCarrierPlacesNoOrder() {
		MainActivity activity = start("310260");
		activity.OrderPrice(0);
		idle();
		// With sim type 0 no pay is placed, so nothing reaches Unity.
		assertFalse(logged("EgamePay", "pay {toolsAlias=TOOL1}"));
		assertTrue(unity().isEmpty());
	}

	@Test
	public void exitDialogCancelTellsUnityAndConfirmFinishes() {
		MainActivity activity = start("46003");
		activity.Exitgame(1);
		idle();
		// Cancel tells Unity EXITGAME and leaves the activity running, and the positive button of
		// a second dialog then finishes it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(Collections.singletonList("Main Camera.GetJavaResulte_DX(EXITGAME)"), unity());
		assertFalse(activity.isFinishing());
		activity.Exitgame(1);
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void moreGamesReachesSdk() {
		start("46003").MoreGames("more");
		assertTrue(logged("EgamePay", "moreGame"));
	}

	@Test
	public void showMyToastShowsLongToast() {
		start("46003").showMyToast("hello");
		// The text and the LENGTH_LONG duration are read from Robolectric's record of the latest
		// toast.
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void resultRelaySendsResultPaycodeAndSimType() {
		MainActivity activity = start("46000");
		activity.OrderPrice(4);
		idle();
		activity.javaResluteFunc("1");
		// The index is 1 because the unpaid pay already put the failure message at index 0. The
		// relay reply is result 1, then pay code TOOL5 for order 4, then sim type 1 for the Mobile
		// carrier 46000.
		assertEquals("AndroidManager.GetJavaResulte(1|TOOL5|1)", unity().get(1));
	}
}
