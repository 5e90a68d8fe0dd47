/* Stand-in for Facebook sign-in (Facebook Android SDK 3): the HTTP method of a Graph request. */
package com.facebook;

public enum HttpMethod {
    GET, POST
}
