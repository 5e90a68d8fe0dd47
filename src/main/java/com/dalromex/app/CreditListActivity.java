/*
 * Shows a list of credit price options for a member. On creation it logs a visit with action "5"
 * for the member id and phone number taken from the intent extras, then starts a task whose
 * background step does nothing. That task's completion runs fillSpinner on the UI thread, which
 * calls the price web service synchronously, turns the JSON reply into credits items and binds
 * them to the ListView through MyAdapter. A null list stands for any failure, and the user sees
 * failures only as toasts.
 */
package com.dalromex.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreditListActivity extends Activity {

	private static String webservissonuc;
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The permit-all thread policy is set before any web call, so the synchronous calls in
		// saveLog and fillSpinner can run on the main thread without StrictMode objecting.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit_list);
		
		Bundle extras = getIntent().getExtras();
		// Extras must be present or this throws. A missing "Id" gives 0 (sent as "0") and a
		// missing "Msisdn" gives null. The log call blocks onCreate until it returns, and its
		// failures are swallowed inside saveLog.
		saveLog(extras.getInt("Id") + "", extras.getString("Msisdn"),"5");
		
		// Because doInBackground is empty, the task only defers fillSpinner until onPostExecute.
		// That runs on the UI thread after onCreate has returned, so the layout is already set.
		asyncCallGetCreditPrices taskGetCreditPrices = new asyncCallGetCreditPrices();
		taskGetCreditPrices.execute();
	}

	private class asyncCallGetCreditPrices extends AsyncTask<String, Void, Void> {
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(String... urlString) {
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {	
			fillSpinner();
		}

		@Override
		protected void onProgressUpdate(Void... unused) {}
	}
	
	
	/**
	 * Pairs the display label with the price string. Id holds the reply's "Price" value, not a
	 * separate identifier.
	 */
	private class credits
	{
		private String Ad;
		private String Id;
		
		public credits(String name,String Id)
		{
			Ad = name;
			this.Id = Id;
		}
		
		public String getName(){return Ad;}
		public String getId(){return Id;}
	}
	
	/**
	 * A null result gives the generic error toast. getCreditPricesWebService may already have
	 * shown its own toast, so two can appear. An empty list binds an empty ListView.
	 */
	public void fillSpinner(){
		try{
			ListView liste = (ListView)findViewById(R.id.liste);
			ArrayList<credits> sonuc = getCreditPricesWebService();
						
			if(sonuc!=null){
				MyAdapter adapter = new MyAdapter(sonuc);
				liste.setAdapter(adapter);
			}
			else
			{
				Toast.makeText(this,getString(R.string.hataOlustu),Toast.LENGTH_LONG).show();
			}
		}
		catch(Exception e){
			Toast.makeText(this,"Exception fillSpinner()",Toast.LENGTH_LONG).show();
		}	
	}
	
	/**
	 * Returns null when the service gives no result, when the reply carries "Hata", or when
	 * anything throws. Otherwise it returns a list in reply order, which may be empty.
	 */
	public ArrayList<credits> getCreditPricesWebService()
	{
		ArrayList<credits> creditList = null;
		
		try{
			WebServiceHelper wsh  = new WebServiceHelper();
			wsh.createWebService(getString(R.string.webServiceNamespace),getString(R.string.webServiceMethodNameGetCreditPrices));
			wsh.addParameterToWebService("authU", getString(R.string.webServiceUserName));
			wsh.addParameterToWebService("authP", getString(R.string.webServiceUserPass));
			
			Object resultObject;
			
	   		try {
					
				resultObject = wsh.runWebService(getString(R.string.webServiceUrl),
												getString(R.string.webServiceNamespace),
												getString(R.string.webServiceMethodNameGetCreditPrices));
					
					if(resultObject!= null){						
						// The result's string form must be a JSON object holding either a "Hata"
						// message or a "KREDILISTESI" array. Any other shape throws into the inner
						// catch.
						JSONObject jObject = new JSONObject(resultObject.toString());
						
						if(jObject.has("Hata")){
							Toast.makeText(getApplicationContext(), 
										   jObject.getString("Hata"),
										   Toast.LENGTH_LONG).show();
						}
						else{
							
							creditList = new ArrayList<credits>();
							JSONArray jArray = jObject.getJSONArray("KREDILISTESI");
							
							for (int i = 0; i < jArray.length(); i++){
								Log.i(getString(R.string.logCatTag),jArray.getString(i));
								// Each element is re-read from its string form, so an element may
								// be a JSON object or a string holding one. For example,
								// {"strQuantityPrice":"A","Price":"B"} becomes a credits with
								// label "A" and Id "B".
								JSONObject json_data = new JSONObject(jArray.getString(i));							
								
								credits credit = new credits(json_data.getString("strQuantityPrice"),
										json_data.getString("Price"));
								
								creditList.add(credit);
							}
						}
						
					}
					else
					{
						Toast.makeText(this,getString(R.string.webServiceHelperException),Toast.LENGTH_LONG).show();
					}
			 
				}
			 	catch (Exception e)
				{			 		
					 Toast.makeText(this,"Exception getCreditPricesWebService() 1",Toast.LENGTH_LONG).show();
					 // Any error while parsing drops the partly built list, so the caller gets
					 // null rather than half the prices.
					 creditList = null;
				}

			}
			catch (Exception e)
			{
				 // Catches failures while setting up the request. creditList is still null at that
				 // point.
				 Toast.makeText(this,"Exception getCreditPricesWebService() 2",Toast.LENGTH_LONG).show();
			}
		
		return creditList;
	}
	
	/**
	 * Used on a ListView here. It keeps the caller's list itself, so later changes to that list
	 * show up on the next redraw.
	 */
	private class MyAdapter extends BaseAdapter implements SpinnerAdapter {
		private final List<credits> data;

		public MyAdapter(List<credits> data) {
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
			// The item id is just the position.
			return i;
		}

		@Override
		public View getView(int position, View recycle, ViewGroup parent) {
			TextView text;
			// A recycled view can be cast straight to TextView because every view this adapter
			// makes comes from the one-line dropdown text layout.
			if(recycle != null) {
				text = (TextView)recycle;
			} else {
				text = (TextView)getLayoutInflater().inflate(
						android.R.layout.simple_dropdown_item_1line,
						parent,
						false);
			}

			// Colour and text are set on every bind so a reused view never keeps the previous
			// row's values.
			text.setTextColor(Color.WHITE);
			text.setText(data.get(position).getName());
			return text;
		}
	};
	
	/**
	 * Sends a member log entry with app version, IP, OS and device details. Only the service call
	 * is guarded; errors from building the parameters, such as the IP lookup, propagate to the
	 * caller.
	 */
	public void saveLog(String MemberId, String GsmNo,String ActionId) {

		WebServiceHelper wsh = new WebServiceHelper();
		wsh.createWebService(getString(R.string.webServiceNamespace), getString(R.string.webServiceMethodNameMemberLogInsert));
		wsh.addParameterToWebService("authU", getString(R.string.webServiceUserName));
		wsh.addParameterToWebService("authP", getString(R.string.webServiceUserPass));
		wsh.addParameterToWebService("MemberId", MemberId);
		wsh.addParameterToWebService("Msisdn", GsmNo);
		wsh.addParameterToWebService("AppVersion", getString(R.string.version_code));
		wsh.addParameterToWebService("IP", new IPAddress().getIPAddress(true));
		wsh.addParameterToWebService("OS", "Android");
		wsh.addParameterToWebService("DeviceBrand", android.os.Build.BRAND);
		wsh.addParameterToWebService("DeviceModel", android.os.Build.MODEL);
		wsh.addParameterToWebService("OSVersion", android.os.Build.VERSION.RELEASE);
		wsh.addParameterToWebService("ActionId", ActionId);

		try {
			wsh.runWebService(getString(R.string.webServiceUrl),
					getString(R.string.webServiceNamespace),
					getString(R.string.webServiceMethodNameMemberLogInsert));
		} catch (Exception e) {}
	}
}
