/*
 * Sells and restores the "cuantofalta" in-app item through the Play billing service, using API
 * version 3. onCreate binds the service with billingConnection, and billingService is used once it
 * has been assigned. ItemDetailsTask runs on a background thread: it fetches the item's id and
 * price and checks existing purchases, writing the outer productId, productPrice and alreadyBought
 * fields. It then updates the buy button on the UI thread. A purchase or a restored purchase is
 * recorded as "remainingTimeIsUnlocked" = "1" in the private "remainingTime" preferences, which
 * purchaseRemainingTime checks before starting a new purchase.
 */
package com.MiraLio.bms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class buyRemainingTime extends AppCompatActivity {

    /**
     * Empty until ItemDetailsTask finds the item's details. purchaseRemainingTime passes this
     * value on as is.
     */
    String productId   = "";
    String productPrice = "";
    /**
     * Set to true only when the purchase list contains "cuantofalta"; onPostExecute reads it to
     * show the restored-purchase toast.
     */
    Boolean alreadyBought = false;

    // MARKETPLACE IAP Billing support code ===========================================+

    IInAppBillingService billingService;

    ServiceConnection billingConnection = new BuyServiceConnection(this);

    public void startPurchase(IInAppBillingService service, String productId) {
        Bundle buyIntentBundle = null;
        try {
            // The type "inapp" and the empty last argument ask for a one-time item with no
            // developer payload; the returned bundle carries the PendingIntent under "BUY_INTENT".
            buyIntentBundle = service.getBuyIntent(3, getPackageName(),productId, "inapp", "");
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

            try {
                // Request code 1001 is the value onActivityResult checks to recognise this
                // purchase flow.
                startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // Process the purchase result
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            // These extras are read from the result intent on every 1001 result, but only
            // RESULT_OK leads to unlocking.
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            if (resultCode == RESULT_OK) {
                try {
                    // Unlocking happens only if purchaseData parses as JSON with a "productId"
                    // key; a parse failure is logged and nothing is stored.
                    JSONObject jo = new JSONObject(purchaseData);
                    String sku = jo.getString("productId");
                    SharedPreferences settings = getSharedPreferences("remainingTime", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("remainingTimeIsUnlocked", "1");
                    // apply() writes the flag to disk in the background while the in-memory
                    // preference changes at once.
                    editor.apply();

                    Intent buyRemainTime = new Intent(this, thankYouRemainingTime.class);
                    startActivity(buyRemainTime);

                } catch (JSONException e) {
                    Log.i("BMS INFO", "Failed to parse purchase data.");
                    e.printStackTrace();
                }
            }
        }
    }

    // MARKETPLACE Item details
    public class ItemDetailsTask extends AsyncTask<String, Void, String> {

        private buyRemainingTime activity = null;

        public ItemDetailsTask(buyRemainingTime activity) {
            this.activity = activity;
        }

        @Override
        protected String doInBackground(String... params) {

            final ArrayList<String> skuList = new ArrayList<>();
            Bundle querySkus = null;

            // Only the one item id is queried, so the details list holds at most that item.
            skuList.add("cuantofalta");
            querySkus = new Bundle();
            querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

            try {
                querySkus = billingService.getSkuDetails(3, getPackageName(), "inapp", querySkus);
            } catch (RemoteException e) {
                e.printStackTrace();
                querySkus = null;
            }

            // A response code of 0 means the query succeeded; any other code skips reading the
            // details.
            int response = querySkus.getInt("RESPONSE_CODE");
            if (response == 0) {
                ArrayList<String> ownedSkus =
                        querySkus.getStringArrayList("DETAILS_LIST");

                // Each detail entry is a JSON string. Its "productId" and "price" overwrite the
                // outer fields, so with several entries the last one wins.
                for (String thisResponse : ownedSkus) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(thisResponse);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String sku = null;
                    try {
                        sku = object.getString("productId");
                        productId = sku;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String price = null;
                    try {
                        price = object.getString("price");
                        productPrice = price;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            Bundle ownedItems;
            try {
                // A null continuation token asks for the first page of owned items.
                ownedItems = billingService.getPurchases(3, getPackageName(), "inapp", null);
                int r = ownedItems.getInt("RESPONSE_CODE");
                if (r == 0) {
                    ArrayList<String> ownedSkus =
                            ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    ArrayList<String> purchaseDataList =
                            ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    ArrayList<String> signatureList =
                            ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    String continuationToken =
                            ownedItems.getString("INAPP_CONTINUATION_TOKEN");

                    // The three lists share indexes, so entry i in each describes the same
                    // purchase.
                    for (int i = 0; i < purchaseDataList.size(); ++i) {
                        String purchaseData = purchaseDataList.get(i);
                        String signature = signatureList.get(i);
                        String sku = ownedSkus.get(i);
                        // Owning "cuantofalta" restores the unlock flag locally, as a new purchase
                        // does.
                        if (sku.equals("cuantofalta")) {
                            Log.i("BMS INFO", "You have already bought " + sku);
                            // If it is already bought, enable it.
                            SharedPreferences settings = getSharedPreferences("remainingTime", MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("remainingTimeIsUnlocked", "1");
                            editor.apply();

                            alreadyBought = true;
                        }
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Button t;
            // The price is shown only when the fetched id is exactly "cuantofalta"; otherwise the
            // button reads "ND".
            if (productId != null && productId.equals("cuantofalta")) {
                t = (Button) findViewById(R.id.buyRemainingTimeButton);
                t.setText(productPrice);
            } else {
                t = (Button) findViewById(R.id.buyRemainingTimeButton);
                t.setText("ND");
            }

            // Let's display a toast if the item was already bought
            if (alreadyBought) {
                Toast.makeText(getApplicationContext(), getString(R.string.restoredPurchaseOK), Toast.LENGTH_LONG).show();
            }
        }
    }

    // END OF MARKETPLACE IAP Billing support code ===================================+

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content View
        setContentView(R.layout.buy_remaining_time);

        // The intent is pinned to the com.android.vending package, so the bind goes only to the
        // Play Store's billing service.
        Intent serviceIntent =
                new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service is unbound only after billingService has been set.
        if (billingService != null) {
            unbindService(billingConnection);
        }
    }

    public void purchaseRemainingTime(View v) {

        SharedPreferences settings = getSharedPreferences("remainingTime", MODE_PRIVATE);
        String isUnlocked   = settings.getString("remainingTimeIsUnlocked", null);

        // A stored "1" means the item is already unlocked, so only the toast is shown and no
        // purchase starts.
        if (isUnlocked != null && isUnlocked.equals("1")) {
            Toast.makeText(getApplicationContext(), getString(R.string.restoredPurchaseOK), Toast.LENGTH_LONG).show();
        } else {
            startPurchase(billingService, this.productId);
        }

    }

}
