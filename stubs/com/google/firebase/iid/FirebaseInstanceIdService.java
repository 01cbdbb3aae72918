// Stand-in for Firebase's token service, which no registry here serves: a plain Service whose
// onTokenRefresh the app overrides. Nothing refreshes tokens here; a run calls it itself.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
