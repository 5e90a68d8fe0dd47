/*
 * Links a social-media sign-up to a member account through a two-step form driven by one save
 * button. The first tap checks the phone number locally, then asks the web service whether that
 * number is already registered. An unknown number is inserted as a new member and the user moves
 * to MainActivity, while a known number reveals the password field. After that, taps log in with
 * phone and password, merge the returned account with the profile values from the launching
 * intent, and send the merged record back as an update before opening MessageSentActivity. Each
 * service method builds a fresh WebServiceHelper, adds the auth user and password resources first,
 * and catches exceptions from running the call.
 */
package com.dalromex.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class MemberAddLoginActivity extends Activity {

	EditText _adText;
	EditText _soyadText;
	EditText _gsmNoText;
	EditText _sifreText;

	/**
	 * Chooses the click branch: false runs the phone check and registration lookup, true runs the
	 * login; it is set to true only when the lookup reports a known number and is never reset on
	 * this screen.
	 */
	boolean isPasswordShow = false;
	/**
	 * Static, so every instance of this activity shares it; each phone-check tap assigns it before
	 * reading it, so a value left by an earlier tap does not decide the outcome.
	 */
	static boolean isEveryTextRight = false;
	String _ad;
	String _soyad;
	/**
	 * The fields from here on are filled once from the intent extras and supply the identity
	 * fields of the inserted or updated member.
	 */
	String _socialMediaUserId;
	String _gender;
	String _eMail;
	String _nickName;

	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_add_login);

		// web service calls run on the main thread
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		_adText = (EditText) findViewById(R.id.etAd);
		_soyadText = (EditText) findViewById(R.id.etSoyad);
		_gsmNoText = (EditText) findViewById(R.id.etGsmNo);
		_sifreText = (EditText) findViewById(R.id.etSifre);

		// Requires the launching intent to carry extras: getExtras returns null otherwise, and the
		// getString calls below would throw; a missing key only yields null.
		Bundle bundle = getIntent().getExtras();
		_socialMediaUserId = bundle.getString("SocialMediaUserId");
		_ad = bundle.getString("Ad");
		_soyad = bundle.getString("Soyad");
		_eMail = bundle.getString("Email");
		_gender = bundle.getString("Gender");
		_nickName = bundle.getString("NickName");

		_adText.setText(_ad);
		_soyadText.setText(_soyad);

		System.out.println("FACEBOOK AD " + _ad);
		System.out.println("FACEBOOK SOYAD " + _soyad);

		Button btn = (Button) findViewById(R.id.btnSaveMember);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (isPasswordShow) {

					System.out.println("isPasswordShow true");
					boolean isOk = false;
					// An empty phone only flags the field here; the login call is still skipped
					// because the condition below checks the length again.
					if (_gsmNoText.getText().length() <= 0) {
						_gsmNoText.requestFocus();
						_gsmNoText.setError("Lütfen başında 0 olmadan telefon numaranızı giriniz.");
					}

					// When both fields are empty, the password field is flagged last, so it ends
					// up holding the focus.
					if (_sifreText.getText().length() > 0) {
						isOk = true;
					} else {
						isOk = false;
						_sifreText.requestFocus();
						_sifreText.setError("Lütfen üyelik şifrenizi giriniz.");
					}

					if (isOk && _gsmNoText.getText().length() > 0) {
						Member loginSonuc = memberLoginWS(_gsmNoText.getText().toString(), _sifreText.getText().toString());

						if (loginSonuc != null) {

							// Merges two sources: Id, Msisdn, BirthDate, CityId, Email and
							// Password come from the server account, while name, surname, gender,
							// nickname and the social-media id come from the intent, and the
							// account is forced active with "1".
							Member _member = new Member();
							_member.Id = loginSonuc.Id;
							_member.Name = _ad;
							_member.Surname = _soyad;
							_member.Msisdn = loginSonuc.Msisdn;
							_member.BirthDate = loginSonuc.BirthDate;
							_member.CityId = loginSonuc.CityId;
							_member.Email = loginSonuc.Email;
							_member.Gender = _gender;
							_member.IsActive = "1";
							_member.NickName = _nickName;
							_member.SocialMediaUserId = _socialMediaUserId;
							_member.Password = loginSonuc.Password;

							Object resultMemberUpdate = memberUpdateWS(_member);
							System.out.println("resultMemberUpdate :" + resultMemberUpdate);
							if (resultMemberUpdate == null) {
								// member update call failed, the account is not linked
								return;
							}

							// Only the merged id, name, surname and phone number are passed to the
							// next screen.
							Intent intent = new Intent(MemberAddLoginActivity.this, MessageSentActivity.class);
							intent.putExtra("Id", _member.Id);
							intent.putExtra("Ad", _member.Name);
							intent.putExtra("Soyad", _member.Surname);
							intent.putExtra("Msisdn", _member.Msisdn);
							startActivity(intent);
						}
					} else {
						System.out.println("isOk :" + isOk);
					}
				} else {

					// Example: "5321234567" has 10 digits and matches a 5 followed by nine digits,
					// so it passes; "0532123456" has 10 digits but fails the pattern; "532123456"
					// fails the length test first. Because the length is exactly 10, find() can
					// only succeed by matching the whole text.
					if (_gsmNoText.getText().length() == 10) {
						isEveryTextRight = true;
						Pattern pattern = Pattern.compile("5\\d{9}");
						Matcher matcher = pattern.matcher(_gsmNoText.getText());
						if (matcher.find()) {
							isEveryTextRight = true;
						} else {
							isEveryTextRight = false;
							_gsmNoText.requestFocus();
							_gsmNoText.setError("Telefon numaranız 5 ile başlamalıdır.");
						}
					} else {
						isEveryTextRight = false;
						_gsmNoText.requestFocus();
						_gsmNoText.setError("Lütfen başında 0 olmadan 10 haneli telefon numaranızı giriniz.");
					}

					if (isEveryTextRight) {
						// The answer is compared as text: "-1" is also what memberMsisdnControl
						// returns when the call throws, "0" leads to a new insert, and any other
						// value is treated as an already registered number.
						String resultMsisdnControl = memberMsisdnControl(_gsmNoText.getText().toString());

						if ("-1".equals(resultMsisdnControl)) {
							// web service call failed
						} else if ("0".equals(resultMsisdnControl)) {

							// Name and surname come from the intent fields, not from whatever is
							// currently typed in the two edit texts.
							String resultMemberInsert = memberInsert(_ad, _soyad, _eMail, _gender, _gsmNoText.getText().toString(), _socialMediaUserId);
							if ("-1".equals(resultMemberInsert) || "RSLT:EXCEPTION".equals(resultMemberInsert) || "RSLT:UYELIK_BASARISIZ".equals(resultMemberInsert)) {
								// membership insert failed
							} else {
								// Any insert result not listed as a failure opens MainActivity;
								// only the three known success codes attach a "mesaj" extra, so
								// any other value opens it without one.
								Intent intent = new Intent(MemberAddLoginActivity.this, MainActivity.class);
								if ("RSLT:UYE_OK_FACEBOOK".equals(resultMemberInsert)) {
									intent.putExtra("mesaj", getString(R.string.RSLT_UYE_OK_FACEBOOK));
								}
								if ("RSLT:UYE_OK_GSM".equals(resultMemberInsert)) {
									intent.putExtra("mesaj", getString(R.string.RSLT_UYE_OK_GSM));
								}
								if ("RSLT:UYE_OK_SIFRE_HATASI".equals(resultMemberInsert)) {
									intent.putExtra("mesaj", getString(R.string.RSLT_UYE_OK_SIFRE_HATASI));
								}
								startActivity(intent);
							}

						} else {
							// Switches the next tap to the login branch and makes the password
							// label and field visible.
							isPasswordShow = true;
							TextView tvSifre = (TextView) findViewById(R.id.tvSifre);
							tvSifre.setVisibility(View.VISIBLE);
							_sifreText.setVisibility(View.VISIBLE);
						}
					} else {
						System.out.println("isEveryTextRight :" + isEveryTextRight);
					}
				}
			}
		});
	}

	/**
	 * Returns the service answer as text, or "-1" when running the call throws; a null answer also
	 * ends up as "-1" because calling toString on it throws NullPointerException inside the try.
	 * Building the request is outside the try, so errors there reach the caller.
	 */
	public String memberMsisdnControl(String Msisdn) {
		WebServiceHelper webServiceHelper = new WebServiceHelper();
		webServiceHelper.createWebService(getString(R.string.webServiceNamespace), getString(R.string.webServiceMethodNameMemberMsisdnControl));

		webServiceHelper.addParameterToWebService("authU", getString(R.string.webServiceUserName));
		webServiceHelper.addParameterToWebService("authP", getString(R.string.webServiceUserPass));
		webServiceHelper.addParameterToWebService("Msisdn", Msisdn);

		String result = "-1";
		try {
			Object sonuc = webServiceHelper.runWebService(getString(R.string.webServiceUrl), getString(R.string.webServiceNamespace),
					getString(R.string.webServiceMethodNameMemberMsisdnControl));
			result = sonuc.toString();
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Sends the intent profile plus the typed phone number and returns the answer as text, with
	 * the same "-1" fallback as memberMsisdnControl; the click handler interprets the RSLT codes.
	 */
	public String memberInsert(String ad, String soyad, String email, String gender, String msisdn, String socialMediaUserId) {
		WebServiceHelper webServiceHelper = new WebServiceHelper();
		webServiceHelper.createWebService(getString(R.string.webServiceNamespace), getString(R.string.webServiceMethodNameMemberInsert));

		webServiceHelper.addParameterToWebService("authU", getString(R.string.webServiceUserName));
		webServiceHelper.addParameterToWebService("authP", getString(R.string.webServiceUserPass));
		webServiceHelper.addParameterToWebService("ad", ad);
		webServiceHelper.addParameterToWebService("soyad", soyad);
		webServiceHelper.addParameterToWebService("email", email);
		webServiceHelper.addParameterToWebService("gender", gender);
		webServiceHelper.addParameterToWebService("msisdn", msisdn);
		webServiceHelper.addParameterToWebService("SocialMediaUserId", socialMediaUserId);

		String result = "-1";
		try {
			Object sonuc = webServiceHelper.runWebService(getString(R.string.webServiceUrl), getString(R.string.webServiceNamespace),
					getString(R.string.webServiceMethodNameMemberInsert));
			result = sonuc.toString();
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Returns a Member only when the answer is a JSON object without a "Hata" key and every read
	 * key is present with a usable type; a missing key or a non-numeric Id or CityId throws, which
	 * is caught and yields null, as do a null answer and a parse failure.
	 */
	public Member memberLoginWS(String GsmNo, String Sifre) {
		Object sonuc = null;
		Member _memberResult = null;
		try {
			WebServiceHelper webServiceHelper = new WebServiceHelper();
			webServiceHelper.createWebService(getString(R.string.webServiceNamespace), getString(R.string.webServiceMethodNameLogin));

			webServiceHelper.addParameterToWebService("authU", getString(R.string.webServiceUserName));
			webServiceHelper.addParameterToWebService("authP", getString(R.string.webServiceUserPass));
			webServiceHelper.addParameterToWebService("GsmNo", GsmNo);
			webServiceHelper.addParameterToWebService("Password", Sifre);

			sonuc = webServiceHelper.runWebService(getString(R.string.webServiceUrl), getString(R.string.webServiceNamespace),
					getString(R.string.webServiceMethodNameLogin));
			if (sonuc != null) {
				JSONObject obj = new JSONObject(sonuc.toString());

				if (!obj.has("Hata")) {
					Member _member = new Member();
					_member.Id = obj.getInt("Id");
					_member.Name = obj.getString("Name");
					_member.Surname = obj.getString("Surname");
					_member.Msisdn = obj.getString("Msisdn");
					_member.BirthDate = obj.getString("Birthdate");
					_member.CityId = obj.getInt("CityId");
					_member.Email = obj.getString("EMail");
					_member.Gender = obj.getString("Gender");
					_member.IsActive = obj.getString("IsActive");
					_member.NickName = obj.getString("Nickname");
					_member.SocialMediaUserId = obj.getString("SocialMediaUserId");
					_member.Password = obj.getString("Password");
					_memberResult = _member;
				} else {
					System.out.println(obj.getString("Hata"));
				}
			} else {
				System.out.println(getString(R.string.webServiceHelperException));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return _memberResult;
	}

	/**
	 * Returns the raw service answer, or null when building or running the call throws; the caller
	 * treats only null as failure. The social-media id is read from the activity field, not the
	 * Member argument, which in the click flow holds the same value.
	 */
	public Object memberUpdateWS(Member _member) {

		Object result = null;

		try {
			WebServiceHelper webServiceHelper = new WebServiceHelper();
			webServiceHelper.createWebService(getString(R.string.webServiceNamespace), getString(R.string.webServiceMethodNameMemberUpdate));

			webServiceHelper.addParameterToWebService("authU", getString(R.string.webServiceUserName));
			webServiceHelper.addParameterToWebService("authP", getString(R.string.webServiceUserPass));
			webServiceHelper.addParameterToWebService("memberId", _member.Id);
			webServiceHelper.addParameterToWebService("ad", _member.Name);
			webServiceHelper.addParameterToWebService("soyad", _member.Surname);
			webServiceHelper.addParameterToWebService("nickname", _member.NickName);
			webServiceHelper.addParameterToWebService("msisdn", _member.Msisdn);
			webServiceHelper.addParameterToWebService("email", _member.Email);
			webServiceHelper.addParameterToWebService("gender", _member.Gender);
			webServiceHelper.addParameterToWebService("password", _member.Password);
			webServiceHelper.addParameterToWebService("birthdate", _member.BirthDate);
			webServiceHelper.addParameterToWebService("cityId", _member.CityId);
			webServiceHelper.addParameterToWebService("SocialMediaUserId", _socialMediaUserId);
			webServiceHelper.addParameterToWebService("isActive", _member.IsActive);

			result = webServiceHelper.runWebService(getString(R.string.webServiceUrl), getString(R.string.webServiceNamespace),
					getString(R.string.webServiceMethodNameMemberUpdate));
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Sends a log entry with the member id, phone, app version resource, the address from
	 * IPAddress, and device brand, model and OS release from Build. Only exceptions from running
	 * the call are ignored, so a failure while gathering parameters reaches the caller.
	 */
	public void saveLog(String MemberId, String GsmNo, String ActionId) {
		WebServiceHelper webServiceHelper = new WebServiceHelper();
		webServiceHelper.createWebService(getString(R.string.webServiceNamespace), getString(R.string.webServiceMethodNameMemberLogInsert));

		webServiceHelper.addParameterToWebService("authU", getString(R.string.webServiceUserName));
		webServiceHelper.addParameterToWebService("authP", getString(R.string.webServiceUserPass));

		webServiceHelper.addParameterToWebService("MemberId", MemberId);
		webServiceHelper.addParameterToWebService("Msisdn", GsmNo);
		webServiceHelper.addParameterToWebService("AppVersion", getString(R.string.version_code));

		IPAddress mIpAddress = new IPAddress();
		webServiceHelper.addParameterToWebService("IP", mIpAddress.getIPAddress(true));
		webServiceHelper.addParameterToWebService("OS", "Android");
		webServiceHelper.addParameterToWebService("DeviceBrand", Build.BRAND);
		webServiceHelper.addParameterToWebService("DeviceModel", Build.MODEL);
		webServiceHelper.addParameterToWebService("OSVersion", Build.VERSION.RELEASE);
		webServiceHelper.addParameterToWebService("ActionId", ActionId);

		try {
			webServiceHelper.runWebService(getString(R.string.webServiceUrl), getString(R.string.webServiceNamespace),
					getString(R.string.webServiceMethodNameMemberLogInsert));
		} catch (Exception e) {
		}
	}

}
