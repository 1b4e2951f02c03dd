// Small working replacement for the SIM-type library: tells the SIM's carrier from its MCC-MNC.
package com.tywx.chinamobileoperators;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.List;

public class TywxCheckSimtype {
	private static final List<String> MOBILE = Arrays.asList("46000", "46002", "46004", "46007", "46008");
	private static final List<String> UNICOM = Arrays.asList("46001", "46006", "46009");
	private static final List<String> TELECOM = Arrays.asList("46003", "46005", "46011");

	/** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 any other operator or no SIM. */
	public static int getSimType(Context context) {
		String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		if (MOBILE.contains(operator)) {
			return 1;
		}
		if (UNICOM.contains(operator)) {
			return 2;
		}
		if (TELECOM.contains(operator)) {
			return 3;
		}
		return 0;
	}
}
