/*
 * Shows a login screen where a user signs in either with a phone number and password or through
 * Facebook, and checks both against remote service methods called through WebServiceHelper.
 * onCreate wires the views and buttons and sends an app-open log in the background. The login
 * button validates the input and runs AsyncCallWS, whose background call to getLogin stores its
 * outcome text in the static webservissonuc for onPostExecute to display. The Facebook path goes
 * through FacebookAccountHandler.onLogon, which asks socialMediaUserControl whether the account is
 * known and routes to MessageSentActivity or MemberAddLoginActivity. saveLog posts device and app
 * details with an action code, and both the app-open and password-login paths call it.
 */
package com.dalromex.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    EditText _gsmNoText;
    EditText _sifreText;
    TextView tv;
    /**
     * Holds the outcome text of the latest request. getLogin writes it on the worker thread and
     * onPostExecute reads it, and every path through getLogin assigns it before returning.
     */
    private static String webservissonuc;
    /**
     * Created near the end of onCreate. The Facebook button's listener reads it only when tapped,
     * by which time it has been set.
     */
    FacebookAccountHandler facebookAccountHandler;
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {    
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result back to the Facebook Session so that a login started by
        // facebookAccountHandler can finish, after the Activity's default handling has run.
        Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
    }
    
    @TargetApi(Build.VERSION_CODES.GINGERBREAD) 
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main); 
        //internet işlemlerinin UI threadde çalışmasına müsaade ediyor
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        _gsmNoText = (EditText) findViewById(R.id.etGsmNo);
        _sifreText = (EditText) findViewById(R.id.etSifre);
        tv = (TextView) findViewById(R.id.tvSonuc);
        //Uygulama açıldığında işlem gerçekleşti kaydı atılacak
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                saveLog("0","0","1");
                return null;
            }
        }.execute();
        // Another screen can start this one with a "mesaj" extra to show a message in the result
        // view.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
           if(bundle.containsKey("mesaj"))
           {
        	   tv.setText( bundle.getString("mesaj"));
           }
        }
    	Button btn = (Button)findViewById(R.id.btnGiris); 
        btn.setOnClickListener(new View.OnClickListener()    {
        	@Override
			public void onClick(View v) {
	        	
	        	// Without a connection no request is made, and only a toast is shown.
	        	if(internetErisimi())
	        	{
	        		// Clears the previous result before validating.
	        		tv.setText("");  		
	        		boolean isOk = checkTextViews();
	            	if(isOk)
	            	{
		        		AsyncCallWS task = new AsyncCallWS();
		        	    //Call execute 
		        	    task.execute();
	            	}
	        	}
	        	else
	        	{
	                Context context = getApplicationContext();
	            	CharSequence text = getString(R.string.checkInternetConnection);
	            	int duration = Toast.LENGTH_LONG;
	            	Toast toast = Toast.makeText(context, text, duration);
	            	toast.show();	
	        	}
        	}
        	// Returns true only for a 10-digit number starting with 5 plus a non-empty password,
        	// so "5321234567" passes while "0532123456" fails. Each failing field gets an error
        	// and requests focus.
        	private boolean checkTextViews(){
        		boolean isOk = true;
        		if(_gsmNoText.getText().length()==10)
        		{

        			// The length is already 10, so the 10-character pattern can match only from
        			// the first character, and find() acts as a full match here. For example,
        			// "5a21234567" fails.
        			Pattern p = Pattern.compile("5\\d{9}");
        			Matcher m = p.matcher(_gsmNoText.getText());

        			  if (m.find()) {
                          isOk = true;
        			  }
        			  else{
                          isOk = false;
        			    _gsmNoText.requestFocus();
        			    _gsmNoText.setError("Telefon numaranız 5 ile başlamalıdır.");
        			  }

        			// Checked after the number, so when both checks fail the focus ends on the
        			// password field.
        			if(_sifreText.getText().length()==0)
        			{
        			    isOk = false;
        				_sifreText.requestFocus();
        				_sifreText.setError("Lütfen şifrenizi giriniz.");
        			}
        		}
        		else
        		{
        			// When the number has the wrong length the password is still checked, but the
        			// phone field requests focus last and therefore keeps it.
        			if(_sifreText.getText().length()==0)
        			{
        				_sifreText.requestFocus();
        				_sifreText.setError("Lütfen şifrenizi giriniz.");
        			}
        			isOk = false;
        			_gsmNoText.requestFocus();
        			_gsmNoText.setError("Lütfen başında 0 olmadan telefon numaranızı giriniz.");
        		}
           		return isOk;        		
        	}
        });
        
        ImageButton facebookgirisButonu = (ImageButton) findViewById(R.id.btn_facebook_connect);
		facebookgirisButonu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				facebookAccountHandler.login();
			}
		});
		// onLogon receives the Facebook member, and a null member leaves the screen unchanged.
		facebookAccountHandler = new FacebookAccountHandler(this) {
			public void onLogon(Member member) {
				if (member != null) {
					// After a Facebook sign-in, hides the Facebook button and the view with id
					// tvVeya.
					facebookgirisButonu.setVisibility(View.GONE);
					MainActivity.this.findViewById(R.id.tvVeya).setVisibility(View.GONE);
					JSONObject objSocialMediaUserControl;
					try {
						objSocialMediaUserControl = socialMediaUserControl(member.SocialMediaUserId);
                        // socialMediaUserControl returns null on any failure, so a generic service
                        // error is shown instead.
                        if (objSocialMediaUserControl == null) {
                            webservissonuc = getString(R.string.webServiceHelperException);
                            tv.setText(webservissonuc);
                            return;
                        }
                        // A "Hata" key carries the service's error text, and a "UserNotFound" key
                        // routes the user to member creation.
                        if(!objSocialMediaUserControl.has("Hata")) {
                             if(!objSocialMediaUserControl.has("UserNotFound")) {
                                 Member _member = new Member();
                                 _member.Id = objSocialMediaUserControl.getInt("Id");
                                 _member.Name = objSocialMediaUserControl.getString("Name");
                                 _member.Surname = objSocialMediaUserControl.getString("Surname");
                                 _member.Msisdn = objSocialMediaUserControl.getString("Msisdn");
                                 _member.SocialMediaUserId= objSocialMediaUserControl.getString("SocialMediaUserId");
                                 _member.IsActive= objSocialMediaUserControl.getString("IsActive");

                                 // Only an IsActive value of "1" opens the messaging screen; any
                                 // other value shows a message.
                                 if("1".equals(_member.IsActive))
                                 {
                                     Intent intent = new Intent(MainActivity.this, MessageSentActivity.class);
                                     intent.putExtra("Id", _member.Id);
                                     intent.putExtra("Ad", _member.Name);
                                     intent.putExtra("Soyad", _member.Surname);
                                     intent.putExtra("Msisdn", _member.Msisdn);
                                     startActivity(intent);
                                 }
                                 else
                                 {
                                     tv.setText(getString(R.string.RSLT_UYE_OK_FACEBOOK));

                                 }

                            } else {
                                // Passes the Facebook profile details to MemberAddLoginActivity,
                                // not the service reply.
                                Intent intent = new Intent(MainActivity.this,MemberAddLoginActivity.class);
                                intent.putExtra("SocialMediaUserId", member.SocialMediaUserId);
                                intent.putExtra("Ad", member.Name);
                                intent.putExtra("Soyad", member.Surname);
                                intent.putExtra("Email", member.Email);
                                intent.putExtra("Gender", member.Gender);
                                intent.putExtra("NickName", member.NickName);
                                startActivity(intent);
                            }
                        } else {
                             webservissonuc = objSocialMediaUserControl.getString("Hata");
                             tv.setText(webservissonuc);
                        }
					} catch (JSONException e) {
						// A missing or mistyped key in the reply is only printed, and the result
						// text stays as it was.
						e.printStackTrace();
					}
				}
			}
		};
		Button btnVeb = (Button) findViewById(R.id.button1);
		btnVeb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Opens VebActivity with a fixed "Ad" extra.
				Intent intentVeb = new Intent(MainActivity.this,VebActivity.class);
				intentVeb.putExtra("Ad", "intentx");
				startActivity(intentVeb);
			}
		});

    }
    /**
     * Returns the service reply parsed as JSON, or null when the call, a null reply or the parse
     * fails, because every exception is caught. It runs on the calling thread, which is the UI
     * thread when called from onLogon.
     */
    public JSONObject socialMediaUserControl(String SocialMediaUserId) {
		JSONObject resultObject =null;
        try {
            WebServiceHelper webServiceHelper = new WebServiceHelper();
            webServiceHelper.createWebService(getString(R.string.webServiceNamespace),	getString(R.string.webServiceMethodNameSocialMediaUserIdControl));
            webServiceHelper.addParameterToWebService("authU",getString(R.string.webServiceUserName));
            webServiceHelper.addParameterToWebService("authP",getString(R.string.webServiceUserPass));
            webServiceHelper.addParameterToWebService("SocialMediaUserId",SocialMediaUserId);

            Object sonuc = webServiceHelper.runWebService( getString(R.string.webServiceUrl),getString(R.string.webServiceNamespace), getString(R.string.webServiceMethodNameSocialMediaUserIdControl) );
            resultObject = new JSONObject(sonuc.toString());
		} catch (Exception e) {

		}
		return resultObject;
	}
    /**
     * Runs on AsyncCallWS's worker thread and reports only through webservissonuc. On success it
     * sets empty text and starts MessageSentActivity. On refusal it sets the service's "Hata"
     * text, on a null reply a helper error, and on any exception a generic error.
     */
    public void getLogin(String GsmNo, String Sifre) {
        try
        {
	        WebServiceHelper webServiceHelper = new WebServiceHelper();
	        webServiceHelper.createWebService(getString(R.string.webServiceNamespace),	getString(R.string.webServiceMethodNameLogin));
	        webServiceHelper.addParameterToWebService("authU",getString(R.string.webServiceUserName));
	        webServiceHelper.addParameterToWebService("authP",getString(R.string.webServiceUserPass));
	        webServiceHelper.addParameterToWebService("GsmNo",GsmNo);
	        webServiceHelper.addParameterToWebService("Password",Sifre);
	        Object sonuc =webServiceHelper.runWebService( getString(R.string.webServiceUrl),getString(R.string.webServiceNamespace), getString(R.string.webServiceMethodNameLogin) );
	        if(sonuc != null)
	        {
				JSONObject obj;
				obj = new JSONObject(sonuc.toString());
				if(!obj.has("Hata"))
		        {
		        	webservissonuc = "";
		        	Member _member = new Member();
		        	// getInt and getString throw JSONException when a key is missing, which lands
		        	// in the catch and shows the generic error.
		        	_member.Id = obj.getInt("Id");
		        	_member.Name = obj.getString("Name");
		        	_member.Surname = obj.getString("Surname");
		        	_member.Msisdn = obj.getString("Msisdn");
		        	//Başarılı Login Logu Kaydediliyor
		        	saveLog(( _member.Id + ""),_member.Msisdn,"2");
		        	Intent intent = new Intent(this, MessageSentActivity.class);
		        	intent.putExtra("Id", _member.Id);
		        	intent.putExtra("Ad", _member.Name);
		        	intent.putExtra("Soyad", _member.Surname);
		        	intent.putExtra("Msisdn", _member.Msisdn);
		        	startActivity(intent);
		        }
		        else
		        {
		            webservissonuc = obj.getString("Hata");
		            //Başarısız Login Logu Kaydediliyor
		            saveLog("0",GsmNo,"3");
		        }
	        }
	        else
	        {
	        	webservissonuc = getString(R.string.webServiceHelperException);
	        }
		} catch (Exception e2) {
			webservissonuc = getString(R.string.hataOlustu);
			e2.printStackTrace();
		}
    }
    /**
     * Builds one log request with the app version, device brand, model and OS version, plus the
     * given member, number and action code. Only a failure of the service call itself is
     * swallowed, so the logging result never changes the caller's outcome.
     */
    public void saveLog(String  MemberId, String GsmNo, String ActionId) {
        WebServiceHelper webServiceHelper = new WebServiceHelper();
        webServiceHelper.createWebService(getString(R.string.webServiceNamespace),	getString(R.string.webServiceMethodNameMemberLogInsert));
        webServiceHelper.addParameterToWebService("authU",getString(R.string.webServiceUserName));
    	webServiceHelper.addParameterToWebService("authP",getString(R.string.webServiceUserPass));
        webServiceHelper.addParameterToWebService("MemberId",MemberId);
        webServiceHelper.addParameterToWebService("Msisdn",GsmNo);
        webServiceHelper.addParameterToWebService("AppVersion",getString(R.string.version_code));
        IPAddress ipadress = new IPAddress();
    	webServiceHelper.addParameterToWebService("IP",ipadress.getIPAddress(true));
    	webServiceHelper.addParameterToWebService("OS","Android");
    	webServiceHelper.addParameterToWebService("DeviceBrand",Build.BRAND);
    	webServiceHelper.addParameterToWebService("DeviceModel",Build.MODEL);
    	webServiceHelper.addParameterToWebService("OSVersion",Build.VERSION.RELEASE);
        webServiceHelper.addParameterToWebService("ActionId",ActionId);
        try {
	        webServiceHelper.runWebService( getString(R.string.webServiceUrl),getString(R.string.webServiceNamespace), getString(R.string.webServiceMethodNameMemberLogInsert) );
        } catch (Exception e) {
		}
    }

    
    public boolean internetErisimi(){
    	final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    	// True only when an active network exists and reports itself both available and connected.
    	// The null check comes first because getActiveNetworkInfo returns null when there is no
    	// active network.
    	return conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected();    	
    }
	/**
	 * onPreExecute shows the in-progress text, doInBackground reads both fields and calls
	 * getLogin, and onPostExecute shows whatever getLogin left in webservissonuc.
	 */
	private class AsyncCallWS extends AsyncTask<String, Void, Void> {

	    @Override
	    protected Void doInBackground(String... params) {
    		getLogin(_gsmNoText.getText().toString(),_sifreText.getText().toString());  		
	        return null;
	    }


		@Override
	    protected void onPostExecute(Void result) {
	    	tv.setText(webservissonuc);
	    }

	    @Override
	    protected void onPreExecute() {
	        tv.setText(getString(R.string.girisYapiliyor));
	    }

	    @Override
	    protected void onProgressUpdate(Void... values) {
	    }

	}


}
