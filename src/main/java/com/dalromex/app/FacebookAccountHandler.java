/*
 * Wraps a Facebook SDK session around one activity. login opens the active session, then fetches
 * the signed-in user into aktifKullanici, builds a Member and passes it to the overridable onLogon
 * hook. The other methods act on the active session: logout closes it, getFriends prints friend
 * names, getPictureURL stores the profile picture URL, and publishStory posts fixed content to the
 * feed after checking permissions. getPictureURL relies on the facebookId set by login. Every
 * request is asynchronous, and results are reported through console output or toasts.
 */
package com.dalromex.app;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookAccountHandler{

	/**
	 * Serves as the context for opening the session, requesting permissions and showing toasts.
	 */
	private final Activity activity;
	/**
	 * Filled by the login callback; getPictureURL reads facebookId from it and writes fotoAdres
	 * back.
	 */
	private User aktifKullanici;

	/**
	 * Set to true when publishStory stops early to ask for permissions.
	 */
	private boolean pendingPublishReauthorization = false;
	private static final String PENDING_PUBLISH_KEY = "pendingPublishReauthorization";
	/**
	 * publishStory posts only when all four of these have been granted, and it requests all four
	 * together otherwise.
	 */
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions", "user_about_me","user_birthday","email");

	class User{
		String facebookId;
		String isim;
		String soyisim;
		String fotoAdres;
		String email;
		String gender;
	}

	public FacebookAccountHandler(Activity act){
		activity = act;
		aktifKullanici = new User();
	}
	
	/**
	 * Prints a Base64 SHA digest for each signing certificate of the hard-coded package name.
	 * Base64.DEFAULT ends each line with a newline.
	 */
	public void showKeyHash(){
		
		try {
	        PackageInfo info = activity.getPackageManager().getPackageInfo(
	                "com.dalromex.app", 
	                PackageManager.GET_SIGNATURES);
	        for (Signature signature : info.signatures) {
	            MessageDigest md = MessageDigest.getInstance("SHA");
	            md.update(signature.toByteArray());
	            System.out.println("KeyHash:" + Base64.encodeToString(md.digest(), Base64.DEFAULT));
	        }

	    }catch (PackageManager.NameNotFoundException e1){
			e1.printStackTrace();
	    } catch (Exception e) {

	    	e.printStackTrace();
	    }	
	}
	
	public void login() {

		// Passing true lets the SDK show its login UI. Only a callback that reports an opened
		// session goes on to fetch the user.
		Session.openActiveSession(activity, true, new Session.StatusCallback() {

			@Override
			public void call(Session session, SessionState state, Exception exception) {

				if(session.isOpened()){
										
					Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {

						@Override
						public void onCompleted(GraphUser user,Response response) {

							if(user != null){
								aktifKullanici.facebookId = user.getId();
								aktifKullanici.isim = user.getFirstName();
								aktifKullanici.soyisim = user.getLastName();
								aktifKullanici.gender = "male";
								aktifKullanici.email = "";
								System.out.println("FACEBOOK GIRIS BASARILI");
								System.out.println(aktifKullanici.isim + " " + aktifKullanici.soyisim + " adlı kullanıcı giriş yaptı.");

								// Carries the same names and id as aktifKullanici plus the
								// username and birthday, and is handed to onLogon.
								Member _member = new Member();
								_member.SocialMediaUserId = user.getId();
								_member.Name = user.getFirstName();
								_member.Surname = user.getLastName();
								_member.Gender = "male";
								_member.Email = "";
								_member.NickName = user.getUsername();
								_member.BirthDate = user.getBirthday();
								
								 onLogon(_member);
							} 						
						}
					});
				}else{
					System.out.println("FACEBOOK GIRIS BASARISIZ");
				}							
			}
		});
	}
	
	// Called after a successful login; meant to be overridden.
	public void onLogon(Member _member) {
	}

	/**
	 * With no active session, s is null, so the call throws; the catch then prints the failure
	 * message.
	 */
	public void logout(){		
		try{
			Session s = Session.getActiveSession();
			s.closeAndClearTokenInformation();
			
			System.out.println("FACEBOOK CIKIS BASARILI");			
		} catch(Exception e){
			e.printStackTrace();
			System.out.println("FACEBOOK CIKIS BASARISIZ");
		}		
	}
	
	/**
	 * Needs an active session, and only an opened one sends the request. The fields parameter
	 * limits each friend to id, name and picture, but only names are printed.
	 */
	public void getFriends(){

		Session s = Session.getActiveSession(); 			
		
		if(s.getState().isOpened()){
				
			Request req = Request.newMyFriendsRequest(s, new Request.GraphUserListCallback(){
				
				@Override
				public void onCompleted(List<GraphUser> users, Response response) {
					// A failed request gives no list.
					if (users == null) {
						return;
					}
					for(GraphUser user : users){
						System.out.println(user.getName());
					}
				}			
			});
				
			Bundle params = new Bundle();
			params.putString("fields", "id, name, picture");
				
			req.setParameters(params);
			req.executeAsync();					
		}
	} 

	public void getPictureURL(){
					
		Session s = Session.getActiveSession();
							
		if(s.getState().isOpened()){
								
			// The path is built from the facebookId stored by login, so login must have completed
			// first.
			Request req = Request.newGraphPathRequest(s, "/" + aktifKullanici.facebookId,new Request.Callback() {
										
				@Override
				public void onCompleted(Response response) {			
					try{
						// The sized picture request returns picture.data.url. If any step is
						// missing it throws, the error is printed, and fotoAdres keeps its old
						// value.
						String photoURL = response.getGraphObject().getInnerJSONObject().getJSONObject("picture").getJSONObject("data").getString("url");
						aktifKullanici.fotoAdres = photoURL;
						System.out.println("Fotoğraf adresi:\n "+ photoURL);
					}catch(Exception e){
						e.printStackTrace();
					}						
				}
			});
										
			Bundle params = new Bundle();
			params.putString("fields", "picture.width(256).height(256)");
			req.setParameters(params);
			req.executeAsync();					
		}
	}

	public void publishStory() {

		Session session = Session.getActiveSession();
		System.out.println("FACEBOOK TA PAYLAŞIM YAPILIYOR");

		String publishName = "publishName. Facebook Paylaşım Deneme";
		String publishCaption = "publishCaption. Facebook Paylaşım Deneme";
		String publishDesc = "publishDesc. Android facebook api si ile paylaşım yapma. ";
		String publishLink = "http://www.sample-site.example/";					
		String publishPicture = "http://www.sample-site.example/logo.png";

		if (session != null){

			List<String> permissions = session.getPermissions();
			// If any listed permission is missing, it asks for all of them and returns without
			// posting, so a post needs a later call after the grant.
			if (!isSubsetOf(PERMISSIONS, permissions)) {
				pendingPublishReauthorization  = true;
				Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(activity, PERMISSIONS);
				session.requestNewPublishPermissions(newPermissionsRequest);
				System.out.println("------- returning");
				return;
			}

			Bundle postParams = new Bundle();
			postParams.putString("name", publishName);
			postParams.putString("caption",publishCaption);
			postParams.putString("description", publishDesc);
			postParams.putString("link", publishLink);
			postParams.putString("picture", publishPicture);

			Request.Callback callback = new Request.Callback() {
				public void onCompleted(Response response) {

					// A failed post has no graph object; its error is told below.
					JSONObject graphResponse = response.getGraphObject() == null ? new JSONObject() : response.getGraphObject().getInnerJSONObject();
					// A reply without "id" throws here and is printed. The error check below still
					// runs, so both messages can appear.
					String postId = null;
					try {
						postId = graphResponse.getString("id");
						System.out.println("paylaşım numarası: "+ postId);
					} catch (JSONException e) {
						e.printStackTrace();	 
					}
					FacebookRequestError error = response.getError();
					if (error != null) {
						Toast.makeText(activity,error.getErrorMessage(), Toast.LENGTH_SHORT).show();
					} else {
						System.out.println("PAYLASIM BASARILI");
					}
				}
			};

			// Posts the bundle to the user's feed. The callback runs when RequestAsyncTask
			// finishes.
			Request request = new Request(session, "me/feed", postParams,HttpMethod.POST, callback);

			RequestAsyncTask task = new RequestAsyncTask(request);
			task.execute();
		}else{
			System.out.println("FACEBOOK HESABI YOK");
		}

	}

	/**
	 * Returns true when every element of subset is in superset, and true for an empty subset. For
	 * example, a granted list without "email" gives false.
	 */
	private boolean isSubsetOf(Collection<String> subset,
			Collection<String> superset) {
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}
}
