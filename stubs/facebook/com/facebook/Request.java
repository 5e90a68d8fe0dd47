/*
 * Stand-in for Facebook sign-in (Facebook Android SDK 3): a Graph request answered from the
 * account's data that Session.putGraphObject put in. A GET answers the object at its path; a POST
 * to "me/feed" stores the post under a new id.
 */
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request is answered from the Session's static graph map rather than from a server. The me
 * and friends helpers wrap their typed callbacks in a plain Callback, and run chooses the answer
 * from the session state, the HTTP method and the path.
 */
public class Request {
    private static int lastPostId;

    private final Session session;
    private final String graphPath;
    private Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    public interface GraphUserListCallback {
        void onCompleted(List<GraphUser> users, Response response);
    }

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public static RequestAsyncTask executeMeRequestAsync(Session session, final GraphUserCallback callback) {
        return newGraphPathRequest(session, "me", new Callback() {
            public void onCompleted(Response response) {
                callback.onCompleted((GraphUser) response.getGraphObject(), response);
            }
        }).executeAsync();
    }

    public static Request newMyFriendsRequest(Session session, final GraphUserListCallback callback) {
        return newGraphPathRequest(session, "me/friends", new Callback() {
            public void onCompleted(Response response) {
                List<GraphUser> users = null;
                if (response.getGraphObject() != null) {
                    users = new ArrayList<GraphUser>();
                    JSONArray data = response.getGraphObject().getInnerJSONObject().optJSONArray("data");
                    for (int i = 0; data != null && i < data.length(); i++) {
                        users.add(new User(data.optJSONObject(i)));
                    }
                }
                callback.onCompleted(users, response);
            }
        });
    }

    public static Request newGraphPathRequest(Session session, String graphPath, Callback callback) {
        return new Request(session, graphPath, null, HttpMethod.GET, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public RequestAsyncTask executeAsync() {
        return new RequestAsyncTask(this).execute();
    }

    /** Answers the request and hands the response to its callback. */
    void run() {
        Response response;
        if (session == null || !session.isOpened()) {
            response = new Response(null, new FacebookRequestError("The session is not open"));
        } else if (httpMethod == HttpMethod.GET) {
            // A GET finds only an exact path and ignores the parameters, whereas the SDK sends
            // them to the server with the request.
            JSONObject object = Session.graph.get(graphPath);
            response = object == null ? new Response(null, new FacebookRequestError("Unknown path: " + graphPath))
                    : new Response(new User(object), null);
        } else if ("me/feed".equals(graphPath)) {
            response = post();
        } else {
            // A POST to any path but me/feed fails in this stub, whereas the SDK sends it to the
            // server.
            response = new Response(null, new FacebookRequestError("Cannot post to " + graphPath));
        }
        if (callback != null) {
            callback.onCompleted(response);
        }
    }

    @SuppressWarnings("deprecation")
    private Response post() {
        try {
            String id = String.valueOf(++lastPostId);
            JSONObject post = new JSONObject().put("id", id);
            for (String key : parameters.keySet()) {
                post.put(key, parameters.get(key));
            }
            Session.graph.put("/" + id, post);
            return new Response(new User(new JSONObject().put("id", id)), null);
        } catch (JSONException e) {
            return new Response(null, new FacebookRequestError(e.getMessage()));
        }
    }

    /** A Graph object over its JSON; users and posts alike. */
    private static class User implements GraphUser {
        private final JSONObject json;

        User(JSONObject json) {
            this.json = json;
        }

        public JSONObject getInnerJSONObject() {
            return json;
        }

        public String getId() {
            return json.optString("id", null);
        }

        public String getName() {
            return json.optString("name", null);
        }

        public String getFirstName() {
            return json.optString("first_name", null);
        }

        public String getLastName() {
            return json.optString("last_name", null);
        }

        public String getUsername() {
            return json.optString("username", null);
        }

        public String getBirthday() {
            return json.optString("birthday", null);
        }
    }
}
