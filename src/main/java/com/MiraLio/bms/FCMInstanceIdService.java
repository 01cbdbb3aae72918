/*
 * Runs when Firebase refreshes this app instance's token, and fetches the new token without
 * storing or sending the returned value.
 */
package com.MiraLio.bms;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FCMInstanceIdService extends FirebaseInstanceIdService
{
    @Override
    public void onTokenRefresh()
    {
        // Obtener la token de Firebase
        FirebaseInstanceId.getInstance().getToken();

    }
}
