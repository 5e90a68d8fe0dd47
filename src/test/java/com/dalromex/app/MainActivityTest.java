/*
 * Tests the login screen. It covers the number and password pair, the field checks made before any
 * call, the start log sent in the background, and Facebook login, both for an account no member
 * holds and for one tied to a member. login and facebookLogin each build a fresh screen, act on it
 * and idle the main looper. Each test then reads the started intent, the result text or the
 * backend's log records.
 */
package com.dalromex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalromex.backend.SoapBackend;
import com.facebook.Session;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class MainActivityTest extends AppTestBase {

	private static MainActivity login(String gsmNo, String sifre) {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.etGsmNo)).setText(gsmNo);
		((EditText) activity.findViewById(R.id.etSifre)).setText(sifre);
		activity.findViewById(R.id.btnGiris).performClick();
		idle();
		return activity;
	}

	private static MainActivity facebookLogin() throws Exception {
		// The graph answer for me carries the name parts and username that the sign-up extras are
		// read from. No seeded member holds fb100 unless a test sets it, so the backend answers
		// UserNotFound.
		Session.putGraphObject("me", new JSONObject().put("id", "fb100").put("name", "Mehmet Demir")
				.put("first_name", "Mehmet").put("last_name", "Demir").put("username", "mehmetd"));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.btn_facebook_connect).performClick();
		idle();
		return activity;
	}

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void rightPairOpensTheMessageScreen() {
		// The backend's Login accepts 5321234567 with 4826 for member 1. Its name and surname come
		// back as the Ad and Soyad extras.
		Intent next = started(login("5321234567", "4826"));

		assertEquals(MessageSentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("Id", 0));
		assertEquals("Ayşe", next.getStringExtra("Ad"));
		assertEquals("Yılmaz", next.getStringExtra("Soyad"));
		assertEquals("5321234567", next.getStringExtra("Msisdn"));
	}

	@Test
	public void startLogIsSentInTheBackground() throws Exception {
		List<Runnable> background = new ArrayList<Runnable>();
		// Queues AsyncTask work instead of running it. This shows that setup returns before any
		// log reaches the backend; the queue is then run by hand.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(SoapBackend.logs.isEmpty());

		background.forEach(Runnable::run);
		assertEquals("1", SoapBackend.logs.get(0).getString("ActionId"));
	}

	@Test
	public void wrongPasswordShowsTheBackendsError() throws Exception {
		MainActivity activity = login("5321234567", "0000");

		assertNull(started(activity));
		assertEquals("Telefon numarası veya şifre hatalı.", text(activity, R.id.tvSonuc));
		// The failed try is logged last with action 3, after the start log.
		assertEquals("3", SoapBackend.logs.get(SoapBackend.logs.size() - 1).getString("ActionId"));
	}

	@Test
	public void badNumberOrEmptyPasswordIsRefusedBeforeAnyCall() throws Exception {
		// Each call builds its own screen. A nine-digit number, a leading 4 and an empty password
		// each stop at a field error. Because every log record has action 1, no login was tried or
		// logged.
		MainActivity shortNumber = login("532123456", "4826");
		MainActivity notFive = login("4321234567", "4826");
		MainActivity noPassword = login("5321234567", "");

		assertEquals("Lütfen başında 0 olmadan telefon numaranızı giriniz.",
				((EditText) shortNumber.findViewById(R.id.etGsmNo)).getError().toString());
		assertEquals("Telefon numaranız 5 ile başlamalıdır.", ((EditText) notFive.findViewById(R.id.etGsmNo)).getError().toString());
		assertEquals("Lütfen şifrenizi giriniz.", ((EditText) noPassword.findViewById(R.id.etSifre)).getError().toString());
		assertEquals("", text(noPassword, R.id.tvSonuc));
		assertNull(started(noPassword));
		for (JSONObject record : SoapBackend.logs) {
			assertEquals("1", record.getString("ActionId"));
		}
	}

	@Test
	public void unknownFacebookAccountOpensSignUpWithItsDetails() throws Exception {
		MainActivity activity = facebookLogin();
		Intent next = started(activity);

		assertEquals(MemberAddLoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("fb100", next.getStringExtra("SocialMediaUserId"));
		assertEquals("Mehmet", next.getStringExtra("Ad"));
		assertEquals("Demir", next.getStringExtra("Soyad"));
		assertEquals("", next.getStringExtra("Email"));
		assertEquals("male", next.getStringExtra("Gender"));
		assertEquals("mehmetd", next.getStringExtra("NickName"));
		assertEquals(View.GONE, activity.findViewById(R.id.btn_facebook_connect).getVisibility());
	}

	@Test
	public void knownFacebookMemberLogsInOnlyWhenActive() throws Exception {
		// member returns the live record from the backend's list, so put changes what the next
		// call sees. Tying fb100 to member 1 makes the Facebook login open messages. Setting
		// IsActive to 0 then keeps the screen open with the RSLT_UYE_OK_FACEBOOK text.
		SoapBackend.member("Id", "1").put("SocialMediaUserId", "fb100");
		Intent next = started(facebookLogin());
		assertEquals(MessageSentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("Id", 0));

		SoapBackend.member("Id", "1").put("IsActive", "0");
		MainActivity inactive = facebookLogin();
		assertNull(started(inactive));
		assertEquals(string(R.string.RSLT_UYE_OK_FACEBOOK), text(inactive, R.id.tvSonuc));
	}
}
