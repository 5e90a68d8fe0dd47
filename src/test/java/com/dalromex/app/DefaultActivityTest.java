/*
 * Tests the start screen. When the app version matches the backend's, it logs action 1 with the
 * version code and the device's IPv4 address and opens the web screen. When the version differs,
 * it shows the backend's update text and opens nothing. The file also checks the address family
 * IPAddress returns and that the web screen loads site_link.
 */
package com.dalromex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dalromex.backend.SoapBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class DefaultActivityTest extends AppTestBase {

	@Test
	public void currentVersionLogsTheStartAndOpensTheWebScreen() throws Exception {
		DefaultActivity activity = Robolectric.buildActivity(DefaultActivity.class).setup().get();

		assertEquals(VebActivity.class.getName(), started(activity).getComponent().getClassName());
		JSONObject record = SoapBackend.logs.get(0);
		assertEquals("1", record.getString("ActionId"));
		assertEquals(string(R.string.version_code), record.getString("AppVersion"));
		assertEquals(new IPAddress().getIPAddress(true), record.getString("IP"));
	}

	@Test
	public void oldVersionShowsTheBackendsText() {
		// Setting the installed package's versionName to 0.9 makes VersionControl answer with its
		// update text instead of 0, which the toast must show.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.dalromex.app").versionName = "0.9";
		DefaultActivity activity = Robolectric.buildActivity(DefaultActivity.class).setup().get();

		assertNull(started(activity));
		assertEquals("Uygulamanın yeni sürümü çıktı, lütfen güncelleyiniz.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ipAddressIsTheDevicesOwnOfTheAskedFamily() {
		String v4 = new IPAddress().getIPAddress(true);
		String v6 = new IPAddress().getIPAddress(false);
		// The IPv4 text has no colon and no 127. loopback prefix. The IPv6 text may be empty when
		// the machine has none; otherwise it holds a colon, is not ::1 and has its %zone cut off.
		assertFalse(v4.contains(":") || v4.startsWith("127."));
		assertTrue(v6.isEmpty() || (v6.contains(":") && !v6.equals("::1") && !v6.contains("%")));
	}

	@Test
	public void webScreenLoadsTheSite() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VebActivity.class).putExtra("Ad", "intentx");
		VebActivity activity = Robolectric.buildActivity(VebActivity.class, intent).setup().get();

		WebView webView = (WebView) activity.findViewById(R.id.webView1);
		assertEquals(string(R.string.site_link), shadowOf(webView).getLastLoadedUrl());
	}
}
