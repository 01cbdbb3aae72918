// Stand-in for Firebase Instance ID, which no registry here serves: the token is made on this
// device, once per run, and each request for it is written to logcat (tag FirebaseInstanceId).
package com.google.firebase.iid;

import android.util.Log;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        Log.i("FirebaseInstanceId", "getToken: " + token);
        // Never null here, unlike Firebase, which returns null until a token has been generated.
        return token;
    }
}
