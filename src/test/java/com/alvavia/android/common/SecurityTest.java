/*
 * Round-trips a JSON text containing Chinese through Security.encode and decode, requiring that
 * the encoded form hide the plain text; input that encode did not produce decodes to an empty
 * string instead of throwing.
 */
package com.alvavia.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

	@Test
	public void encodeThenDecodeGivesTheTextBack() {
		String text = "{\"deviceid\":\"AB32898989302943\",\"desc\":\"中文是否支持\"}";
		String encoded = Security.encode(text);
		assertFalse(encoded.isEmpty() || encoded.contains("deviceid"));
		assertEquals(text, Security.decode(encoded));
	}

	@Test
	public void payloadNotEncodedWithTheKeyDecodesToNothing() {
		assertEquals("", Security.decode("bm90IGVuY3J5cHRlZA=="));
	}
}
