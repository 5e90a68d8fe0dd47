/*
 * Acts as the entry screen. When a network is connected it logs an anonymous launch (member and
 * phone "0", action "1"), then sends this package's versionName to the version control service. A
 * reply of exactly "0" opens VebActivity; any other reply is shown as a toast. All calls run
 * synchronously on the main thread, which the permit-all thread policy allows.
 */
package com.dalromex.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.Toast;

public class DefaultActivity extends Activity {

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_default);
		
		// This must be set before internetErisimi and the web calls that follow, since they run on
		// the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		try {
			if(internetErisimi()){
				
				try {
					// Logging failures are ignored so they never block the version check.
					saveLog();
				} catch (Exception e) {	}
				
				PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				
				WebServiceHelper wsh  = new WebServiceHelper();
				wsh.createWebService(getString(R.string.webServiceNamespace),getString(R.string.webServiceMethodNameVersionControl));
				wsh.addParameterToWebService("authU", getString(R.string.webServiceUserName));
				wsh.addParameterToWebService("authP", getString(R.string.webServiceUserPass));
				wsh.addParameterToWebService("VersionName", pInfo.versionName);
				try
			   	{
					Object resultObject = wsh.runWebService(getString(R.string.webServiceUrl),getString(R.string.webServiceNamespace),getString(R.string.webServiceMethodNameVersionControl));
					if(resultObject!= null){
						// Only the exact string "0" continues. Any other text, such as a message
						// from the service, is shown as it is. This activity is not finished, so
						// it stays on the back stack.
						if("0".equals(resultObject.toString())){
							
							Intent intent = new Intent(DefaultActivity.this,VebActivity.class);
							startActivity(intent);
							
						}else {
							Toast.makeText(this,resultObject.toString(),Toast.LENGTH_LONG).show();
						}
					}else{
						Toast.makeText(this,getString(R.string.webServiceHelperException),Toast.LENGTH_LONG).show();
					}
			 
				}
			 	catch (Exception e)
				{
					 Toast.makeText(this,getString(R.string.hataOlustu),Toast.LENGTH_LONG).show();
				}	
			}
			else{
		  		Toast.makeText(getApplicationContext(),getString(R.string.checkInternetConnection), Toast.LENGTH_LONG).show();
			}
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
	}
	
    /**
     * Returns true only when an active network exists and is both available and connected.
     */
    public boolean internetErisimi(){
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			
	    if(conMgr.getActiveNetworkInfo()!= null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()){
	    	return true;
		} else {
			return false;
		}
    }
    
	/**
	 * Sends the same fields as the member log on the credit screen, but with "0" for member and
	 * phone because no user is known yet.
	 */
	public void saveLog() {

		WebServiceHelper wsh = new WebServiceHelper();
		wsh.createWebService(getString(R.string.webServiceNamespace), getString(R.string.webServiceMethodNameMemberLogInsert));
		wsh.addParameterToWebService("authU", getString(R.string.webServiceUserName));
		wsh.addParameterToWebService("authP", getString(R.string.webServiceUserPass));
		wsh.addParameterToWebService("MemberId", "0");
		wsh.addParameterToWebService("Msisdn", "0");
		wsh.addParameterToWebService("AppVersion", getString(R.string.version_code));
		wsh.addParameterToWebService("IP", new IPAddress().getIPAddress(true));
		wsh.addParameterToWebService("OS", "Android");
		wsh.addParameterToWebService("DeviceBrand", android.os.Build.BRAND);
		wsh.addParameterToWebService("DeviceModel", android.os.Build.MODEL);
		wsh.addParameterToWebService("OSVersion", android.os.Build.VERSION.RELEASE);
		wsh.addParameterToWebService("ActionId", "1");

		try {
			wsh.runWebService(getString(R.string.webServiceUrl),
					getString(R.string.webServiceNamespace),
					getString(R.string.webServiceMethodNameMemberLogInsert));
		} catch (Exception e) {}
	}
}
