package com.alvavia.android.net.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The labels the web test gives a site by its total time (the app's clock), and a site that can't
 * be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedWebTaskTest {

	/** Times one fetch of http://127.0.0.1/ whose answer takes the given time on the app's clock. */
	private static SpeedWebInfo time(final long millis) throws Exception {
		// Port 80 because the task is given a bare host with no port; the backlog is 1, since only
		// one fetch is expected.
		final ServerSocket site = new ServerSocket(80, 1, InetAddress.getByName("127.0.0.1"));
		Thread answer = new Thread() {
			public void run() {
				try (Socket client = site.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII));
					// Reads until the blank line that ends the request header; if the client
					// closes first, readLine returns null and the resulting exception is printed
					// by the catch.
					while (!in.readLine().isEmpty()) {
						// the request's header
					}
					// The clock is moved on after the request has arrived and before the answer
					// leaves, so the whole jump falls inside the measured time.
					ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
					OutputStream out = client.getOutputStream();
					out.write("HTTP/1.0 200 OK\r\nContent-Length: 2\r\n\r\nok".getBytes(StandardCharsets.US_ASCII));
					out.flush();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		answer.start();
		try {
			SpeedWebInfo info = new SpeedWebInfo();
			info.setUrl("127.0.0.1");
			new SpeedWebTask(info).startTaskEx();
			// The join is capped, so an answer thread that is never connected cannot hang the
			// test.
			answer.join(5000);
			return info;
		} finally {
			site.close();
		}
	}

	@Test
	public void labelsByTotalTime() throws Exception {
		// A total of 0 counts as no connection, so 1 to 499 ms is "很快", from 500 it is "一般", 2000
		// is "很慢" and 15000 is "无法连接" again.
		assertEquals("无法连接", time(0).getAccessSpeed());
		SpeedWebInfo fast = time(499);
		assertEquals(499, fast.getTotalDelay());
		assertEquals("很快", fast.getAccessSpeed());
		assertEquals("一般", time(500).getAccessSpeed());
		assertEquals("很慢", time(2000).getAccessSpeed());
		assertEquals("无法连接", time(15000).getAccessSpeed());
	}

	@Test
	public void aSiteThatRefusesGetsNoLabel() {
		SpeedWebInfo info = new SpeedWebInfo();
		info.setUrl("127.0.0.1");
		new SpeedWebTask(info).startTaskEx();
		// With nothing on port 80 the connection is refused, and neither a label nor a time is
		// set.
		assertNull(info.getAccessSpeed());
		assertEquals(0, info.getTotalDelay());
	}
}
