/* Stand-in for Facebook sign-in (Facebook Android SDK 3): a Graph API user. */
package com.facebook.model;

public interface GraphUser extends GraphObject {
    String getId();

    String getName();

    String getFirstName();

    String getLastName();

    String getUsername();

    String getBirthday();
}
