/*
 * Robolectric tests that register a telephony content provider, set the SIM's subscriber id, and
 * compare the net, wap and mms results in the map from DiagnApn.checkNet. The first test walks
 * three operators in turn, each adding its own rows to the shared table. The second shows a
 * failing row for a key being outweighed once a passing row joins it.
 */
package com.alvavia.android.apn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.alvavia.android.apn.mobile.MobileAPN;
import com.alvavia.android.apn.telecom.TelecomAPN;
import com.alvavia.android.apn.unicom.UnicomAPN;
import com.alvavia.android.common.Constant;
import com.alvavia.android.diagn.so.apn.DiagnApn;
import com.alvavia.android.stubs.apn.TelephonyProvider;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rule of IAPN.checkAPN that the check-up's APN item (DiagnApn.checkNet) rests on: the SIM
 * picks the operator, only that operator's rows count, and a key is true once one row passes.
 */
@RunWith(RobolectricTestRunner.class)
public class ApnRulesTest {

	Context context;

	@Before
	public void setUp() {
		// Registered before any insert or check, so both the APN inserts and checkNet's queries
		// reach this provider.
		Robolectric.setupContentProvider(TelephonyProvider.class, "telephony");
		context = RuntimeEnvironment.getApplication();
	}

	Object check(String subscriberId) {
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(subscriberId);
		// The answer is either the map of keys to pass or fail, or null.
		return new DiagnApn(context).checkNet(null);
	}

	@Test
	public void eachOperatorsOwnApnsPassOnlyItsOwnCheck() {
		Map<String, Boolean> allGood = Map.of("net", true, "wap", true, "mms", true);
		assertNull(check("310260123456789")); // an operator the app does not know
		String[] sims = { "460020123456789", "460030123456789", "460010123456789" };
		IAPN[] operators = { new MobileAPN(), new TelecomAPN(), new UnicomAPN() };
		for (int i = 0; i < sims.length; i++) {
			assertNull(sims[i], check(sims[i])); // the table holds only other operators' rows
			operators[i].insert3GAPN_Net(context);
			operators[i].insert3GAPN_Wap(context);
			operators[i].insert3GMMS(context);
			// After its own inserts, each operator gets true for net, wap and mms, and rows left
			// by earlier operators change nothing.
			assertEquals(sims[i], allGood, check(sims[i]));
		}
	}

	@Test
	public void aWrongRowFailsItsKeyUntilARightOneJoins() {
		ContentValues wrong = new ContentValues();
		wrong.put("name", "ctnet");
		wrong.put("apn", "ctnet");
		wrong.put("user", "ctnet@mycdma.cn");
		wrong.put("password", "other");
		wrong.put("mcc", "460");
		wrong.put("mnc", "03");
		wrong.put("type", "default");
		wrong.put("numeric", "46003");
		context.getContentResolver().insert(Constant.APN_URI, wrong);
		// Only net appears because the operator has just this one net row, and that row does not
		// pass.
		assertEquals(Map.of("net", false), check("460030123456789"));

		new TelecomAPN().insert3GAPN_Net(context);
		// The wrong row stays in the table; one passing row is enough to make the key true.
		assertEquals(Map.of("net", true), check("460030123456789"));
	}
}
