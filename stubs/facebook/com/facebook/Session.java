/*
 * Stand-in for Facebook sign-in (Facebook Android SDK 3). No Facebook server is reached: the
 * signed-in account's Graph data is what putGraphObject put in, and a session opens only when a
 * "me" object is there.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Session {
    /** The account's Graph objects by path: "me", "me/friends", "/<id>". */
    static final Map<String, JSONObject> graph = new HashMap<String, JSONObject>();
    private static Session activeSession;

    private SessionState state = SessionState.CLOSED;
    private final List<String> permissions = new ArrayList<String>();

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class NewPermissionsRequest {
        final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.permissions = permissions;
        }
    }

    /** Puts in the Graph object at path for the signed-in account, or takes it out when object is null. */
    public static void putGraphObject(String path, JSONObject object) {
        if (object == null) {
            graph.remove(path);
        } else {
            graph.put(path, object);
        }
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    /** Opens a new active session with a basic permission when an account is signed in, and tells callback. */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session();
        activeSession = session;
        Exception exception = null;
        if (graph.containsKey("me")) {
            session.state = SessionState.OPENED;
            session.permissions.add("basic_info");
        } else {
            session.state = SessionState.CLOSED_LOGIN_FAILED;
            exception = new Exception("No Facebook account is signed in");
        }
        callback.call(session, session.state, exception);
        return session;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public SessionState getState() {
        return state;
    }

    public List<String> getPermissions() {
        return new ArrayList<String>(permissions);
    }

    /** The user agrees at once: the asked permissions are granted. */
    public void requestNewPublishPermissions(NewPermissionsRequest request) {
        for (String permission : request.permissions) {
            if (!permissions.contains(permission)) {
                permissions.add(permission);
            }
        }
    }

    /** No Facebook login screen is ever started, so no activity result is this session's. */
    public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void closeAndClearTokenInformation() {
        state = SessionState.CLOSED;
        permissions.clear();
    }
}
