/*
 * Stand-in for Facebook sign-in (Facebook Android SDK 3): runs its requests when executed. With no
 * network to wait for, they run at once on the calling thread.
 */
package com.facebook;

public class RequestAsyncTask {
    private final Request[] requests;

    public RequestAsyncTask(Request... requests) {
        this.requests = requests;
    }

    public RequestAsyncTask execute() {
        for (Request request : requests) {
            request.run();
        }
        return this;
    }
}
