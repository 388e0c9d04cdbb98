/*
 * Calls each MobileService method with no server rule in place, so nothing answers, and requires
 * every failed call to come back as null or false instead of throwing.
 */
package com.alvavia.android.serverinterface.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * MobileService when no server answers: every call gives null (or false).
 */
@RunWith(RobolectricTestRunner.class)
public class MobileServiceTest {

	@Test
	public void failedCallsGiveNullOrFalse() throws Exception {
		MobileService service = MobileService.getInstance();
		assertNull(service.checkUpdate("1014"));
		assertFalse(service.uploadReport("[{\"messageID\":\"MSG_ONLINE\",\"content\":\"{}\"}]"));
		assertNull(service.queryNotice("{\"content\":\"{}\"}"));
		assertNull(service.queryADSLAccount("{\"content\":\"{}\"}"));
	}
}
