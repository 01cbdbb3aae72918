// Stand-in for Firebase Analytics, which no registry here serves: each event is written to logcat
// (tag FirebaseAnalytics) with its item_id, instead of being sent to Firebase.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    public static final class Param {
        public static final String ITEM_ID = "item_id";
        public static final String CONTENT_TYPE = "content_type";
    }

    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        // A null params throws here, while Firebase accepts null; every parameter other than
        // item_id is dropped.
        Log.i("FirebaseAnalytics", name + ": " + params.getString(Param.ITEM_ID));
    }
}
