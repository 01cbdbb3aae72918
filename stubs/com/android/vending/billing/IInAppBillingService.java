// Stand-in for Play's in-app billing service, which can't be had here (no Play Store). It answers
// as a store where nothing has been bought: no product details, no owned items, and a buy intent
// that starts the purchase flow. Nothing here makes a purchase; only a test delivers a result.
package com.android.vending.billing;

import android.app.ActivityThread;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService {

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    final class Stub {

        private Stub() {
        }

        // There is no Play Store to bind: whatever binder arrives (null here), the store is this one
        public static IInAppBillingService asInterface(IBinder binder) {
            return new UnpaidStore();
        }
    }

    final class UnpaidStore implements IInAppBillingService {

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            // apiVersion, packageName and the requested SKUs are ignored, and RESPONSE_CODE is
            // always 0. The Play service checks its arguments and can answer with an error code.
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            answer.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
            return answer;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Intent purchase = new Intent("com.android.vending.billing.PURCHASE")
                    .setPackage("com.android.vending")
                    .putExtra("ITEM_ID", sku);
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(ActivityThread.currentApplication(), 0,
                    purchase, PendingIntent.FLAG_IMMUTABLE));
            return answer;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
            answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
            return answer;
        }
    }
}
