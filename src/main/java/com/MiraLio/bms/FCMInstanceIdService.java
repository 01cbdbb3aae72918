package com.MiraLio.bms;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FCMInstanceIdService extends FirebaseInstanceIdService
{
    /**
     * Whatever this call returns is discarded here.
     */
    @Override
    public void a()
    {
        // Obtener la token de Firebase
        FirebaseInstanceId.b().c();

    }
}
