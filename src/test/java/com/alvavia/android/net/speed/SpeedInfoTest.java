/*
 * Feeds SpeedInfo a running byte total before each getCurrentSpeed(elapsed millis) call; each call
 * turns the growth since the previous call into a speed and keeps it as one sample for
 * getAverageSpeed.
 */
package com.alvavia.android.net.speed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The average SpeedManage reports: each thread keeps its samples 6 to 15 (the first five are the
 * ramp-up), and with fewer than 15 samples there is no average.
 */
public class SpeedInfoTest {

	@Test
	public void averageOfTheKeptSamples() {
		SpeedInfo info = new SpeedInfo();
		long received = 0;
		// sample n is n KB in one second
		for (int n = 1; n <= 14; n++) {
			received += n * 1024;
			info.setRecvLength(received);
			info.getCurrentSpeed(1000);
		}
		assertEquals(0f, info.getAverageSpeed(), 0f);

		// 15 KB in 1.5 s
		received += 15 * 1024;
		info.setRecvLength(received);
		// The 15th sample is 15 KB in 1.5 s, or 10 KB/s; the kept samples 6 to 14 sum to 90 KB/s,
		// so (90 + 10) / 10 = 10 KB/s.
		assertEquals(10 * 1024f, info.getCurrentSpeed(1500), 0f);
		assertEquals(10 * 1024f, info.getAverageSpeed(), 0f); // 6 to 14 KB and 10 KB

		// a sixteenth sample is not kept
		received += 1000 * 1024;
		info.setRecvLength(received);
		info.getCurrentSpeed(1000);
		assertEquals(10 * 1024f, info.getAverageSpeed(), 0f);
	}
}
