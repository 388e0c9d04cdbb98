/*
 * Drives the app from its home screen through the customer-service tile into SelfServiceActivity,
 * taps the 余额查询 tile and follows the started intent into SelfServiceWebView. The checks read only
 * the page's header text and the URL that the WebView shadow last recorded, so no page load ever
 * has to succeed.
 */
package com.alvavia.android.ui.selfservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alvavia.android.R;
import com.alvavia.android.TestApp;
import com.alvavia.android.ui.wp8ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Self-service (tile "自助服务"): a service tile opens its page, under its name, in
 * SelfServiceWebView (the pages are outside hosts: nothing loads here).
 */
@RunWith(RobolectricTestRunner.class)
public class SelfServiceTest {

	@Test
	public void serviceTileOpensItsPage() {
		MainActivity main = TestApp.startApp();
		main.findViewById(R.id.main_wp8ui_item_customservice).performClick();
		SelfServiceActivity selfService = TestApp.follow(main, SelfServiceActivity.class);
		TestApp.tapTile(selfService, "余额查询");
		SelfServiceWebView page = TestApp.follow(selfService, SelfServiceWebView.class);
		assertEquals("余额查询", TestApp.text(page, R.id.selfservice_webView_header_text));
		// Robolectric's WebView shadow records the URL handed to loadUrl without fetching
		// anything, so the exact string is the whole check.
		assertEquals("http://wapgd.189.cn/self/BalanceQuery.do?originalURL=/self/BalanceQuery.do",
				shadowOf((WebView) page.findViewById(R.id.webkitWebView)).getLastLoadedUrl());
	}
}
