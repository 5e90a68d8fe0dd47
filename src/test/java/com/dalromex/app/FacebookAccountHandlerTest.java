/*
 * Drives FacebookAccountHandler through login, logout, friends, profile picture, story publishing
 * and the key hash. Graph answers are seeded on Session before each test. Results are read from
 * what the handler prints on System.out, from toasts and from the session's state. Every test
 * starts logged in as fb100.
 */
package com.dalromex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;

import com.facebook.Session;

import java.security.MessageDigest;
import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FacebookAccountHandlerTest extends AppTestBase {

	private VebActivity activity;
	private FacebookAccountHandler handler;
	private Member loggedOn;

	@Before
	public void logIn() throws Exception {
		// Seeds the answers for me, me/friends and /fb100 before login runs, so the account, both
		// friends and the picture URL are there for the handler's requests.
		Session.putGraphObject("me", new JSONObject().put("id", "fb100").put("first_name", "Mehmet").put("last_name", "Demir"));
		Session.putGraphObject("me/friends", new JSONObject().put("data", new JSONArray()
				.put(new JSONObject().put("id", "fb200").put("name", "Ali Kaya"))
				.put(new JSONObject().put("id", "fb300").put("name", "Zeynep Ak"))));
		Session.putGraphObject("/fb100", new JSONObject().put("picture",
				new JSONObject().put("data", new JSONObject().put("url", "http://www.sample-site.example/fb100.jpg"))));
		activity = Robolectric.buildActivity(VebActivity.class).setup().get();
		// The anonymous subclass overrides onLogon only to keep the member that login hands over.
		handler = new FacebookAccountHandler(activity) {
			public void onLogon(Member member) {
				loggedOn = member;
			}
		};
		handler.login();
	}

	@Test
	public void loginHandsOnTheAccountAndLogoutClosesTheSession() {
		assertEquals("fb100", loggedOn.SocialMediaUserId);
		String out = printed(handler::logout);

		assertFalse(Session.getActiveSession().isOpened());
		assertTrue(out.contains("FACEBOOK CIKIS BASARILI"));
	}

	@Test
	public void friendsAndPictureComeFromTheAccount() {
		String friends = printed(handler::getFriends);
		String picture = printed(handler::getPictureURL);

		assertTrue(friends.contains("Ali Kaya\n") && friends.contains("Zeynep Ak\n"));
		assertTrue(picture.contains("Fotoğraf adresi:\n http://www.sample-site.example/fb100.jpg"));
	}

	@Test
	public void failedFriendsOrFeedRequestIsNoCrash() {
		// A null friends answer acts as a failed request, and getFriends then prints nothing.
		// Publishing twice after logout must end in the closed-session toast rather than a crash.
		Session.putGraphObject("me/friends", null);
		assertEquals("", printed(handler::getFriends));

		handler.logout();
		handler.publishStory();
		handler.publishStory();
		assertEquals("The session is not open", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void publishStoryAsksForThePermissionsThenPosts() {
		// The first publish only asks for publish_actions and returns before posting. The second
		// runs with the permission granted, so it posts and prints the share number.
		String first = printed(handler::publishStory);
		assertTrue(first.contains("------- returning"));
		assertFalse(first.contains("paylaşım numarası"));
		assertTrue(Session.getActiveSession().getPermissions().contains("publish_actions"));

		String second = printed(handler::publishStory);
		assertTrue(second.contains("paylaşım numarası: ") && second.contains("PAYLASIM BASARILI"));
	}

	@Test
	public void showKeyHashPrintsTheSigningKeysHash() throws Exception {
		// The expected text is Base64 of the SHA-1 digest of these signature bytes, which
		// showKeyHash must print after KeyHash:.
		byte[] certificate = { 48, -126, 1, 2, 3 };
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.dalromex.app").signatures =
				new Signature[] { new Signature(certificate) };

		String out = printed(handler::showKeyHash);

		String hash = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(certificate));
		assertTrue(out, out.contains("KeyHash:" + hash));
	}
}
