/* Stand-in for Facebook sign-in (Facebook Android SDK 3): a Graph API object over its JSON. */
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {
    JSONObject getInnerJSONObject();
}
