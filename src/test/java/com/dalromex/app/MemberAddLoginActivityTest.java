/*
 * Tests the sign-up screen that a new Facebook account reaches. A free number creates an inactive
 * member tied to fb100 and returns to login with the RSLT_UYE_OK_FACEBOOK text. A taken number
 * reveals the password field; the right password then links fb100 to that member and opens
 * messages. The file also covers field checks, wrong or empty passwords and backend faults.
 */
package com.dalromex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalromex.backend.SoapBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MemberAddLoginActivityTest extends AppTestBase {

	/** Opens the screen as MainActivity does for a new Facebook account, and saves with gsmNo. */
	private static MemberAddLoginActivity save(String gsmNo) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberAddLoginActivity.class)
				.putExtra("SocialMediaUserId", "fb100").putExtra("Ad", "Mehmet").putExtra("Soyad", "Demir")
				.putExtra("Email", "mehmet@sample-site.example").putExtra("Gender", "male").putExtra("NickName", "mehmetd");
		MemberAddLoginActivity activity = Robolectric.buildActivity(MemberAddLoginActivity.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.etGsmNo)).setText(gsmNo);
		activity.findViewById(R.id.btnSaveMember).performClick();
		return activity;
	}

	private static void enterPassword(MemberAddLoginActivity activity, String sifre) {
		((EditText) activity.findViewById(R.id.etSifre)).setText(sifre);
		activity.findViewById(R.id.btnSaveMember).performClick();
	}

	@Test
	public void freeNumberCreatesTheMemberAndOpensLoginWithTheAnswer() throws Exception {
		Intent next = started(save("5559876543"));

		JSONObject member = SoapBackend.member("Msisdn", "5559876543");
		assertEquals("Mehmet", member.getString("Name"));
		assertEquals("mehmet@sample-site.example", member.getString("EMail"));
		assertEquals("fb100", member.getString("SocialMediaUserId"));
		// MemberInsert stores the new member inactive. Only a later Login sets IsActive to 1.
		assertEquals("0", member.getString("IsActive"));
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Opens login with the intent the sign-up screen started, to check that it shows the text
		// for the insert's RSLT:UYE_OK_FACEBOOK answer.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals(string(R.string.RSLT_UYE_OK_FACEBOOK), ((TextView) main.findViewById(R.id.tvSonuc)).getText().toString());
	}

	@Test
	public void takenNumberAsksThePasswordThenLinksTheAccount() throws Exception {
		// Marks member 1 inactive on the live record, so the link has to set IsActive back to 1.
		SoapBackend.member("Id", "1").put("IsActive", "0");
		MemberAddLoginActivity activity = save("5321234567");
		assertNull(started(activity));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tvSifre).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.etSifre).getVisibility());

		// Taps save again, now with the password filled in.
		enterPassword(activity, "4826");

		Intent next = started(activity);
		assertEquals(MessageSentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("Id", 0));
		assertEquals("Mehmet", next.getStringExtra("Ad"));
		JSONObject member = SoapBackend.member("Id", "1");
		assertEquals("fb100", member.getString("SocialMediaUserId"));
		assertEquals("1", member.getString("IsActive"));
	}

	@Test
	public void wrongPasswordOrEmptyOneLinksNothing() throws Exception {
		// A wrong password and then an empty one leave member 1's SocialMediaUserId empty, so
		// neither try linked the account.
		MemberAddLoginActivity activity = save("5321234567");
		enterPassword(activity, "0000");
		enterPassword(activity, "");

		assertNull(started(activity));
		assertEquals("Lütfen üyelik şifrenizi giriniz.", ((EditText) activity.findViewById(R.id.etSifre)).getError().toString());
		assertEquals("", SoapBackend.member("Id", "1").getString("SocialMediaUserId"));
	}

	@Test
	public void aNewScreenAsksForTheNumberAgain() {
		// A taken number on one screen does not carry over to the next screen. The second save,
		// with a free number, still creates that member.
		save("5321234567");
		save("5559876543");

		assertNotNull(SoapBackend.member("Msisdn", "5559876543"));
	}

	@Test
	public void failedInsertOrLinkStaysOnTheScreen() {
		// A listed method answers with a SOAP fault, and the screen must then start nothing, for
		// the insert and the link alike. start clears failing before each test.
		SoapBackend.failing.add("MemberInsert");
		assertNull(started(save("5559876543")));

		SoapBackend.failing.add("MemberUpdate");
		MemberAddLoginActivity activity = save("5321234567");
		enterPassword(activity, "4826");
		assertNull(started(activity));
	}

	@Test
	public void badNumberIsRefusedBeforeAnyCall() {
		// Five digits and a leading 4 each stop at a field error. No member is made, and the
		// password field stays hidden.
		MemberAddLoginActivity shortNumber = save("55598");
		MemberAddLoginActivity notFive = save("4559876543");

		assertEquals("Lütfen başında 0 olmadan 10 haneli telefon numaranızı giriniz.",
				((EditText) shortNumber.findViewById(R.id.etGsmNo)).getError().toString());
		assertEquals("Telefon numaranız 5 ile başlamalıdır.", ((EditText) notFive.findViewById(R.id.etGsmNo)).getError().toString());
		assertNull(started(notFive));
		assertNull(SoapBackend.member("Msisdn", "4559876543"));
		assertEquals(View.GONE, notFive.findViewById(R.id.etSifre).getVisibility());
	}
}
