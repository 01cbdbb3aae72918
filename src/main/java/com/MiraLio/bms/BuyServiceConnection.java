package com.MiraLio.bms;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

//Buy remaining time: ServiceConnection.
class BuyServiceConnection implements ServiceConnection{

    final buyRemainingTime activity;

    BuyServiceConnection(buyRemainingTime parent){
        activity = parent;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // billingService must be set before ItemDetailsTask starts; it is reset to null on
        // disconnect.
        activity.billingService = com.android.vending.billing.IInAppBillingService.Stub.asInterface(service);
        //Start the purchase.
        activity.new ItemDetailsTask(activity).execute();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.billingService = null;
    }
}
