package com.alvavia.android.serverinterface.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alvavia.android.stubs.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * MobileService when the server fails: every call gives null (or false), whatever went wrong.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileServiceTest {

	@Test
	public void failedCallsGiveNullOrFalse() throws Exception {
		MobileService service = MobileService.getInstance();
		// no server
		assertNull(service.checkUpdate("1014"));
		assertFalse(service.uploadReport("[{\"messageID\":\"MSG_ONLINE\",\"content\":\"{}\"}]"));
		assertNull(service.queryNotice("{\"content\":\"{}\"}"));
		assertNull(service.queryADSLAccount("{\"content\":\"{}\"}"));

		// a server that can't read the request answers nothing
		AppServer server = AppServer.start(AppServer.DEFAULT_PORT);
		try {
			assertNull(service.queryNotice("not a query"));
			assertNull(service.queryADSLAccount("not a query"));
		} finally {
			server.stop();
		}
	}
}
