/*
 * Greets a member named by the launching intent, loads a channel list and the member's credit
 * count from a web service, and sends a typed message to the chosen channel after checks and a
 * confirmation. Shared state links the steps: the spinner listener writes SecilenKanalId, the
 * credit task writes MemberCreditValue, onCreate writes MemberId and Msisdn, and the send task
 * passes its answer through smsInsertResult. Sending runs in a background task whose completion
 * starts a fresh credit fetch. Leaving through the back key or the cikis menu item asks first and
 * then kills the process.
 */
package com.dalromex.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageSentActivity extends Activity {

	// region Props
	public String SecilenKanalId = "0";
	/**
	 * Written by smsInsert on the background thread and read by asyncCallSmsInsert.onPostExecute
	 * on the main thread, which runs only after doInBackground returns.
	 */
	public String smsInsertResult = "";
	/**
	 * Static, so the value outlives this activity instance for as long as the process lives; it is
	 * set from the "Id" extra in onCreate.
	 */
	private static int MemberId = 0;
	/**
	 * Starts at 0 and is set only by getMemberCreditWebService, so a send click before the first
	 * fetch finishes sees 0 or the value left by an earlier instance.
	 */
	private static int MemberCreditValue = 0;
	/**
	 * Forwarded to CreditListActivity from the options menu.
	 */
	private static String Msisdn = "0";

	FacebookAccountHandler facebookAccountHandler;

	/**
	 * Disabled while a send is in flight and enabled again when it finishes.
	 */
	Button btnMessageSend;
	Button btncan;
	EditText edittextMessage;
	TextView tvSonuc;
	TextView tvmembercredit;
	// endregion

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Web service calls are made on the main thread, so allow network access there
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_sent);

		// region Instantiating Components

		tvSonuc = (TextView) findViewById(R.id.tvSonuc);
		tvmembercredit = (TextView) findViewById(R.id.lblMemberCredit);

		// /endregion
		// region Managing Incoming Intent

		Bundle extras = getIntent().getExtras();
		// The intent must carry extras, or getExtras() yields null and this line throws; a missing
		// "Id" reads as 0.
		MemberId = extras.getInt("Id");
		String Ad = extras.getString("Ad");
		String Soyad = extras.getString("Soyad");
		Msisdn = extras.getString("Msisdn");
		TextView tvMember = (TextView) findViewById(R.id.tvMember);
		tvMember.setText(getString(R.string.hosgeldiniz) + " " + Ad + " " + Soyad);

		// /endregion

		asyncCallLoadChannels task = new asyncCallLoadChannels();
		// The channel task does nothing in the background, so fillChannelSpinner, and its web
		// call, run in onPostExecute on the main thread.
		task.execute();

		// region Register Screen Click

		btnMessageSend = (Button) findViewById(R.id.btnMessageSend);
		btnMessageSend.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Clears any earlier result text before the new round of checks.
				tvSonuc.setText("");
				kontrolEtMesajiGonder();
			}
		});

		// /endregion

		asyncCallGetMemberCredit taskgetmembercredit = new asyncCallGetMemberCredit();
		// Starts in parallel with the channel load; the credit label is filled when this task's
		// onPostExecute runs.
		taskgetmembercredit.execute();
	}

	/**
	 * Checks run in a fixed order (network, channel chosen, non-empty message, credit above zero),
	 * and the first that fails shows its own toast. Only when every check passes is the
	 * confirmation dialog shown.
	 */
	public void kontrolEtMesajiGonder() {
		if (internetErisimi() == true) {
			// Both the field's initial value and the placeholder spinner item's id are the literal
			// "0", so this branch covers the state where no real channel has been picked.
			if (SecilenKanalId == "0") {
				Toast.makeText(getApplicationContext(), getString(R.string.lutfen_kanali_seciniz),Toast.LENGTH_LONG).show();
			} else {
				EditText etmessage = (EditText) findViewById(R.id.etMessage);
				if (etmessage.length() > 0) {
					// Uses the value from the most recent credit fetch, not a fresh one.
					if (MemberCreditValue > 0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(MessageSentActivity.this);
						builder.setTitle(getString(R.string.mesaj_gonderilsin_mi))
								.setCancelable(false)
								.setPositiveButton(getString(R.string.evet),new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();

										// Sending starts only from the positive button; the dialog
										// is not cancelable, so the negative button is the only
										// other way to close it, and it does nothing.
										asyncCallSmsInsert taskSmsInsert = new asyncCallSmsInsert();
										taskSmsInsert.execute();
									}
								})
								.setNegativeButton(getString(R.string.hayir),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
																int which) {

											}
										});
						AlertDialog alert = builder.create();
						alert.show();
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.lutfen_kredi_aliniz),Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), getString(R.string.lutfen_mesajinizi_yaziniz),Toast.LENGTH_LONG).show();
				}
			}
		} else {
			Toast.makeText(getApplicationContext(),getString(R.string.checkInternetConnection),Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Runs inside asyncCallSmsInsert.doInBackground, sending the member id, the message text, the
	 * chosen channel id and a fixed RecordedChannelId of "2" with the auth pair.
	 */
	public void smsInsert() {
		WebServiceHelper webServiceHelper = new WebServiceHelper();
		webServiceHelper.createWebService(getString(R.string.webServiceNamespace),getString(R.string.webServiceMethodNameSmsInsert));
		webServiceHelper.addParameterToWebService("authU",getString(R.string.webServiceUserName));
		webServiceHelper.addParameterToWebService("authP",getString(R.string.webServiceUserPass));
		webServiceHelper.addParameterToWebService("MemberId", MemberId);
		EditText et_message = (EditText) findViewById(R.id.etMessage);
		webServiceHelper.addParameterToWebService("Message", et_message.getText().toString());
		webServiceHelper.addParameterToWebService("ChannelId", SecilenKanalId);
		webServiceHelper.addParameterToWebService("RecordedChannelId", "2");
		Object sonuc = webServiceHelper.runWebService(getString(R.string.webServiceUrl),getString(R.string.webServiceNamespace),getString(R.string.webServiceMethodNameSmsInsert));
		if (sonuc != null) {
			smsInsertResult = sonuc.toString();
		} else {
			// A null answer is replaced with the webServiceHelperException text, so onPostExecute
			// always has a non-null string to show.
			smsInsertResult = getString(R.string.webServiceHelperException);
		}
	}

	/**
	 * When the list comes back null, a toast is shown and no adapter is set, so SecilenKanalId
	 * stays "0" and every send attempt stops at the channel check.
	 */
	public void fillChannelSpinner() {
		try {
			Spinner ddChannels = (Spinner) findViewById(R.id.ddChannels);
			final ArrayList<tvChannel> channellist = getChannelsWebService();
			if (channellist != null) {
				final MyAdapter adapter = new MyAdapter(channellist);
				ddChannels.setAdapter(adapter);
				ddChannels.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
											   View view, int pos, long id) {
						// Picking the placeholder at position 0 sets SecilenKanalId back to "0".
						tvChannel secilenKanal = (tvChannel)parent.getItemAtPosition(pos);
						SecilenKanalId = secilenKanal.getId();
					}

					@Override
					public void onNothingSelected(AdapterView parent) {
					}
				});
			} else {
				Toast.makeText(this,getString(R.string.hataOlustu), Toast.LENGTH_LONG).show();
			}
		} catch (Exception ex) {
			Toast.makeText(this, "Exception fillChannelSpinner()",Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Returns null on a null service answer, on an answer with a "Hata" key (whose text is
	 * toasted), or on any exception. Otherwise the list starts with the lutfen_Seciniz placeholder
	 * with id "0", followed by one entry per TVCHANNELS element, so three channels give four
	 * items.
	 */
	public ArrayList<tvChannel> getChannelsWebService() {
		ArrayList<tvChannel> channels = null;
		try {

			WebServiceHelper webservicehelper = new WebServiceHelper();
			webservicehelper.createWebService(getString(R.string.webServiceNamespace),getString(R.string.webServiceMethodNameLoadChannels));
			webservicehelper.addParameterToWebService("authU", getString(R.string.webServiceUserName));
			webservicehelper.addParameterToWebService("authP", getString(R.string.webServiceUserPass));
			try {
				Object sonuc = webservicehelper.runWebService(getString(R.string.webServiceUrl),getString(R.string.webServiceNamespace),getString(R.string.webServiceMethodNameLoadChannels));
				if (sonuc != null) {
					JSONObject obj = new JSONObject(sonuc.toString());
					// A "Hata" key marks an error reply; TVCHANNELS is read only when that key is
					// absent.
					if (obj.has("Hata") == false) {
						channels = new ArrayList<tvChannel>();
						channels.add(new tvChannel(getString(R.string.lutfen_Seciniz), "0"));
						JSONArray tvChannelsArray = obj.getJSONArray("TVCHANNELS");
						for (int i = 0; i < tvChannelsArray.length(); i++) {
							Log.i(getString(R.string.logCatTag),tvChannelsArray.getString(i));
							// Each array element is read as text and parsed again, so an element
							// can be a nested JSON object or a string holding JSON; each must have
							// Name and Id.
							JSONObject channel = new JSONObject(tvChannelsArray.getString(i));
							channels.add(new tvChannel(channel.getString("Name"), channel.getString("Id")));
						}
					} else {
						String hata = obj.getString("Hata");
						Toast.makeText(this, hata, Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this,getString(R.string.webServiceHelperException), Toast.LENGTH_LONG).show();
				}
			} catch (Exception ex) {
				Toast.makeText(this,"Exception getChannelsWebService() 1",Toast.LENGTH_LONG).show();
				// A failure partway through the loop discards the channels already added, so the
				// caller never sees a partial list.
				channels = null;
			}
		} catch (Exception ex) {
			Toast.makeText(this,"Exception getChannelsWebService() 2",Toast.LENGTH_LONG).show();
			channels = null;
		}
		return channels;
	}
	/**
	 * Runs on the background thread of asyncCallGetMemberCredit, so its toasts are posted through
	 * runOnUiThread. The answer must be plain integer text: "12" gives 12, while text that is not
	 * a number throws NumberFormatException, which the catch turns into a credit of 0 and a
	 * hataOlustu toast.
	 */
	public void getMemberCreditWebService() {
		WebServiceHelper webServiceHelper = new WebServiceHelper();
		webServiceHelper.createWebService(getString(R.string.webServiceNamespace),getString(R.string.webServiceMethodNameGetMemberCredit));
		webServiceHelper.addParameterToWebService("authU",getString(R.string.webServiceUserName));
		webServiceHelper.addParameterToWebService("authP",getString(R.string.webServiceUserPass));
		webServiceHelper.addParameterToWebService("MemberId", MemberId);

		try {
			Object sonuc = webServiceHelper.runWebService(getString(R.string.webServiceUrl),getString(R.string.webServiceNamespace),getString(R.string.webServiceMethodNameGetMemberCredit));
			if (sonuc != null) {
				MemberCreditValue = Integer.parseInt(sonuc.toString());
			} else {
				MemberCreditValue = 0;
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(MessageSentActivity.this,getString(R.string.webServiceHelperException),Toast.LENGTH_LONG).show();
					}
				});
			}
		} catch (Exception ex) {
			MemberCreditValue = 0;
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(MessageSentActivity.this,getString(R.string.hataOlustu),Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	/**
	 * Sends the member id, phone number, app version, IP, OS name, device brand and model, OS
	 * release and an action id. The service answer is ignored and any exception is swallowed, so a
	 * failed log write is silent.
	 */
	public void saveLog(String MemberId, String GsmNo, String ActionId) {
		WebServiceHelper webservicehelper = new WebServiceHelper();
		webservicehelper.createWebService(getString(R.string.webServiceNamespace),
				getString(R.string.webServiceMethodNameMemberLogInsert));
		webservicehelper.addParameterToWebService("authU", getString(R.string.webServiceUserName));
		webservicehelper.addParameterToWebService("authP",getString(R.string.webServiceUserPass));
		webservicehelper.addParameterToWebService("MemberId", MemberId);
        webservicehelper.addParameterToWebService("Msisdn", GsmNo);
        webservicehelper.addParameterToWebService("AppVersion", getString(R.string.version_code));
        IPAddress IpAddress  = new IPAddress();
        webservicehelper.addParameterToWebService("IP", IpAddress.getIPAddress(true));
        webservicehelper.addParameterToWebService("OS", "Android");
        webservicehelper.addParameterToWebService("DeviceBrand", Build.BRAND);
        webservicehelper.addParameterToWebService("DeviceModel", Build.MODEL);
        webservicehelper.addParameterToWebService("OSVersion", Build.VERSION.RELEASE);
        webservicehelper.addParameterToWebService("ActionId", ActionId);
        try {
			webservicehelper.runWebService(
					getString(R.string.webServiceUrl),
					getString(R.string.webServiceNamespace),
					getString(R.string.webServiceMethodNameMemberLogInsert));
		}
		catch (Exception ex) {

		}
	}

	/**
	 * True only when there is an active network that is both available and connected; no active
	 * network gives false.
	 */
	public boolean internetErisimi() {
		boolean connected = false;
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			connected = true;
		}
		return connected;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press event, with repeat count 0, opens the exit dialog; returning
		// true consumes it so the activity is not finished by default. Other keys and repeated
		// back events go to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						MessageSentActivity.this);
				builder.setTitle(getString(R.string.cikmak_Istiyormusunuz))
						.setCancelable(false)
						.setPositiveButton(getString(R.string.evet),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();
										// Ends the whole app process, not just this activity, so
										// no later lifecycle callbacks are relied on.
										android.os.Process
												.killProcess(android.os.Process
														.myPid());
									}
								})
						.setNegativeButton(getString(R.string.hayir),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result;
		switch (item.getItemId()) {
		// Opens the credit list, passing the same "Id" and "Msisdn" keys this activity received.
		case R.id.kredi_fiyatlari:
			Intent intent2 = new Intent(MessageSentActivity.this,
					CreditListActivity.class);
			intent2.putExtra("Id", MemberId);
			intent2.putExtra("Msisdn", Msisdn);
			MessageSentActivity.this.startActivity(intent2);
			result = true;
			break;
		// Shows the same exit confirmation as the back key.
		case R.id.cikis:
			AlertDialog.Builder builder = new AlertDialog.Builder(
					MessageSentActivity.this);
			builder.setTitle(getString(R.string.cikmak_Istiyormusunuz))
					.setCancelable(false)
					.setPositiveButton(getString(R.string.evet),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									dialog.dismiss();
									android.os.Process
											.killProcess(android.os.Process
													.myPid());
								}
							})
					.setNegativeButton(getString(R.string.hayir),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});

			AlertDialog alert = builder.create();
			alert.show();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	// region Classes

	private class tvChannel {
		/**
		 * The text shown for the item in the spinner; the adapter reads it directly.
		 */
		private String Ad;
		private String Id;

		public tvChannel(String name, String Id) {
			this.Ad = name;
			this.Id = Id;
		}

		public String getName() {
			return Ad;
		}

		public String getId() {
			return Id;
		}
	}

	/**
	 * Backs the channel spinner with the list built by getChannelsWebService. Item ids are
	 * positions, and BaseAdapter's default drop-down view calls getView, so the closed spinner and
	 * its drop-down rows are built the same way.
	 */
	private class MyAdapter extends BaseAdapter implements SpinnerAdapter {

		private final List<tvChannel> data;

		public MyAdapter(List<tvChannel> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View recycle, ViewGroup parent) {
			TextView text;

			// A recycled view is reused as is, which relies on every view made here being the
			// TextView from simple_dropdown_item_1line.
			if (recycle != null) {
				text = (TextView) recycle;
			} else {
				text = (TextView) getLayoutInflater().inflate(
						android.R.layout.simple_dropdown_item_1line, parent,false);
			}
			// Set on every call, so recycled rows also get black text.
			text.setTextColor(Color.BLACK);

			text.setText(data.get(position).Ad);

			return text;
		}
	}

	// endregion

	private class asyncCallLoadChannels extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			// No background work; the channel load happens in onPostExecute on the main thread.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			fillChannelSpinner();
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}

	/**
	 * Brackets the send: onPreExecute disables the button and shows mesaj_gonderiliyor in the
	 * credit label, doInBackground calls smsInsert, and onPostExecute restores the button and
	 * shows the answer.
	 */
	private class asyncCallSmsInsert extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			smsInsert();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Refreshes the credit after each send so the label and the credit check reflect the
			// value after the send.
			asyncCallGetMemberCredit taskGetMemberCredit = new asyncCallGetMemberCredit();
			taskGetMemberCredit.execute();
			btnMessageSend.setEnabled(true);
			// The label stays blank until the refresh task's onPostExecute writes the new credit
			// text.
			tvmembercredit.setText("");
			// smsInsertResult is the service's answer, or the error text when the call returned
			// nothing.
			Toast.makeText(MessageSentActivity.this, smsInsertResult,
					Toast.LENGTH_LONG).show();
		}

		@Override
		protected void onPreExecute() {
			btnMessageSend.setEnabled(false);
			tvmembercredit.setText(getString(R.string.mesaj_gonderiliyor));
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}

	/**
	 * Fetches the credit in the background, then writes the credit_quantity text followed by a
	 * space and the value: a value of 7 gives that text followed by " 7".
	 */
	private class asyncCallGetMemberCredit extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			getMemberCreditWebService();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			tvmembercredit.setText(getString(R.string.credit_quantity) + " "
					+ MemberCreditValue);
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}
}
