/*
 * Tests the message screen opened for member 1. It covers the welcome line, the channel list with
 * its prompt entry, the credit count, the checks made before sending, the confirm dialog that
 * stores a message and takes one credit, the options menu and the exit question. The helpers open
 * a screen, pick a channel and send, and answer yes to the latest dialog. The last test runs
 * background work on a plain thread to see how service faults are shown.
 */
package com.dalromex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalromex.backend.SoapBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MessageSentActivityTest extends AppTestBase {

	/** Opens the screen with the extras that the login screens send for member 1. */
	private static MessageSentActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageSentActivity.class)
				.putExtra("Id", 1).putExtra("Ad", "Ayşe").putExtra("Soyad", "Yılmaz").putExtra("Msisdn", "5321234567");
		MessageSentActivity activity = Robolectric.buildActivity(MessageSentActivity.class, intent).setup().get();
		// Idles so the channel list and credit are shown before any check.
		idle();
		return activity;
	}

	private static void send(MessageSentActivity activity, int channel, String message) {
		((Spinner) activity.findViewById(R.id.ddChannels)).setSelection(channel);
		// Idles after picking the channel, so any selection handling queued on the main looper has
		// run before send is tapped.
		idle();
		((EditText) activity.findViewById(R.id.etMessage)).setText(message);
		activity.findViewById(R.id.btnMessageSend).performClick();
	}

	/** Answers yes to the dialog on screen. */
	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static String text(MessageSentActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsWelcomeEveryChannelAndTheCredit() {
		MessageSentActivity activity = open();

		assertEquals("Hoş geldiniz Ayşe Yılmaz", text(activity, R.id.tvMember));
		Spinner channels = (Spinner) activity.findViewById(R.id.ddChannels);
		Adapter adapter = channels.getAdapter();
		// Index 0 is the prompt and the channels follow, so position 2 in send picks Kanal İki,
		// channel id 2.
		String[] expected = { "Lütfen seçiniz", "Kanal Bir", "Kanal İki", "Kanal Üç" };
		assertEquals(expected.length, adapter.getCount());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], ((TextView) adapter.getView(i, null, channels)).getText().toString());
		}
		assertEquals("Krediniz: 3", text(activity, R.id.lblMemberCredit));
	}

	@Test
	public void sendingIsRefusedWithoutChannelMessageOrCredit() throws Exception {
		MessageSentActivity activity = open();
		// Channel 0 is the prompt and is refused, then the empty message is refused. A fresh
		// screen after credit is set to 0 shows the credit toast, and SmsInsert is never reached.
		send(activity, 0, "Merhaba");
		assertEquals(string(R.string.lutfen_kanali_seciniz), ShadowToast.getTextOfLatestToast());
		send(activity, 2, "");
		assertEquals(string(R.string.lutfen_mesajinizi_yaziniz), ShadowToast.getTextOfLatestToast());

		// Changing the live member record sets what GetMemberCredit returns to the next screen.
		SoapBackend.member("Id", "1").put("Credit", 0);
		send(open(), 2, "Merhaba");
		assertEquals(string(R.string.lutfen_kredi_aliniz), ShadowToast.getTextOfLatestToast());
		assertTrue(SoapBackend.messages.isEmpty());
	}

	@Test
	public void confirmedSendStoresTheMessageAndTakesOneCredit() throws Exception {
		MessageSentActivity activity = open();
		// Tapping send only opens the mesaj_gonderilsin_mi dialog, and SmsInsert runs on yes. The
		// backend's answer becomes the toast, and the credit drops from 3 to 2.
		send(activity, 2, "Merhaba");
		assertEquals(string(R.string.mesaj_gonderilsin_mi), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		confirm();

		JSONObject message = SoapBackend.messages.get(0);
		assertEquals("Merhaba", message.getString("Message"));
		assertEquals("2", message.getString("ChannelId"));
		assertEquals(1, message.getInt("MemberId"));
		assertEquals("Mesajınız Kanal İki kanalına gönderildi.", ShadowToast.getTextOfLatestToast());
		assertEquals("Krediniz: 2", text(activity, R.id.lblMemberCredit));
	}

	@Test
	public void menuOpensCreditPricesAndExitOrBackAsksFirst() {
		MessageSentActivity activity = open();
		// onCreateOptionsMenu fills a RoboMenu so both titles can be read; clickMenuItem then
		// triggers each item.
		assertNotNull(activity.getActionBar());
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(string(R.string.kredi_fiyatlari), menu.findItem(R.id.kredi_fiyatlari).getTitle().toString());
		assertEquals(string(R.string.cikis), menu.findItem(R.id.cikis).getTitle().toString());

		shadowOf(activity).clickMenuItem(R.id.kredi_fiyatlari);
		Intent next = started(activity);
		assertEquals(CreditListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("Id", 0));
		assertEquals("5321234567", next.getStringExtra("Msisdn"));

		shadowOf(activity).clickMenuItem(R.id.cikis);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		assertEquals(string(R.string.cikmak_Istiyormusunuz), shadowOf(exit).getTitle().toString());
		// Back, sent as a down and an up key event, opens a second exit dialog instead of
		// finishing. That dialog is left unanswered, so the activity stays open.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog back = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(exit, back);
		assertEquals(string(R.string.cikmak_Istiyormusunuz), shadowOf(back).getTitle().toString());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void serviceFailuresInTheBackgroundTasksAreShown() throws Exception {
		// From here on, AsyncTask work runs on a thread with no Looper. With GetMemberCredit
		// failing, the screen must toast webServiceHelperException and show 0 credit.
		onWorkerThread();
		SoapBackend.failing.add("GetMemberCredit");
		MessageSentActivity activity = open();
		assertEquals(string(R.string.webServiceHelperException), ShadowToast.getTextOfLatestToast());
		assertEquals("Krediniz: 0", text(activity, R.id.lblMemberCredit));

		SoapBackend.failing.clear();
		activity = open();
		send(activity, 2, "Merhaba");
		confirm();
		// The first send succeeds. With SmsInsert then failing, the second send shows the same
		// error toast, so only one message is stored.
		SoapBackend.failing.add("SmsInsert");
		send(activity, 2, "Tekrar");
		confirm();
		assertEquals(string(R.string.webServiceHelperException), ShadowToast.getTextOfLatestToast());
		assertEquals(1, SoapBackend.messages.size());
	}
}
