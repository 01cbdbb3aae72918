package com.MiraLio.bms;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

//Buy remaining time: ServiceConnection.
class BuyServiceConnection implements ServiceConnection{

    final buyRemainingTime connection;

    BuyServiceConnection(buyRemainingTime parent){
        connection = parent;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // billingService must be set before PurchaseTask starts; it is reset to null on
        // disconnect.
        connection.billingService = b.a.a.a.a_2.a_3.a(service);
        //Start the purchase.
        connection.new PurchaseTask(connection).execute();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        connection.billingService = null;
    }
}
