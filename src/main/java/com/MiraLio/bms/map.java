/*
 * Shows the map image for the bus line chosen in StopData, lets the user save it to the device
 * gallery, and handles the in-app purchase that unlocks a WebView map. onCreate binds the Play
 * Store billing service, picks the drawable from the line code and wires the unlock switch with
 * the stored flag and token. PurchaseLookupTask fills productId and productPrice for the buy
 * button and restores an earlier purchase, while purchaseMapPro and onActivityResult run a new
 * one. Both purchase paths write the same two preference files and upload the URL-encoded
 * signature through uploadPurchaseToken. Saving passes through the storage permission check before
 * saveMapImage.
 */
package com.MiraLio.bms;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Switch;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.android.vending.billing.IInAppBillingService;
import com.android.volley.toolbox.Volley;
import android.support.v4.content.ContextCompat;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class map extends AppCompatActivity {

    /**
     * Must be non-null before PurchaseLookupTask runs or purchaseMapPro starts a purchase.
     * onDestroy unbinds only when it is set.
     */
    IInAppBillingService billingService;
    /**
     * Passes this activity to MapServiceConnection, which receives the bind and unbind callbacks
     * for the billing service.
     */
    ServiceConnection billingConnection = new MapServiceConnection(this);
    /**
     * Empty until PurchaseLookupTask reads the product details. purchaseMapPro passes whatever
     * value it holds at click time.
     */
    String productId = "";
    String productPrice = "";
    /**
     * Set to true only when the owned-purchases lookup finds the product code.
     */
    Boolean mapProPurchased = false;

    private FirebaseAnalytics analytics;

    TouchImageView mapImage;

    /**
     * Draws the WebView's full document into a new ARGB bitmap. It returns null when the scale or
     * size cannot be read or when the bitmap cannot be created, for example at zero width.
     */
    public static Bitmap captureWebViewBitmap(WebView webView) {
        float scale;
        int contentHeight;
        try {
            scale = webView.getScale();
            contentHeight = webView.getContentHeight();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Content height is in CSS pixels, so it is scaled to screen pixels and rounded. For
        // example, 1000 at scale 1.5 gives (int)(1500.5) = 1500.
        final int preparedHeight = (int)(contentHeight * scale + 0.5);
        try {
            // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 5000 capture needs about 21.6 MB.
            Bitmap bit = Bitmap.createBitmap(webView.getWidth(), preparedHeight, Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(bit);
            webView.draw(cv);
            return bit;
        } catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs the product-details and owned-purchases queries off the main thread and writes the
     * results into the enclosing activity's fields and preferences. It then updates the buy button
     * on the main thread.
     */
    public class PurchaseLookupTask extends AsyncTask<String, Void, String>
    {
        private map mapActivity = null;

        public PurchaseLookupTask(map activity) {
            mapActivity = activity;
        }

        @Override
        protected String doInBackground(String... strings) {

            String productCode = "mapapro";
            ArrayList<String> skuList = new ArrayList<>();
            skuList.add(productCode);
            Bundle querySkus = new Bundle();
            // The billing API takes the product codes to look up under the ITEM_ID_LIST key of a
            // Bundle.
            querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

            Bundle skuDetails = null;

            try {
                // Uses version 3 of the billing API for in-app products, as opposed to
                // subscriptions.
                skuDetails = billingService.getSkuDetails(3, getPackageName(), "inapp", querySkus);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            int response = skuDetails.getInt("RESPONSE_CODE");

            // Response code 0 is the billing API's success value. Each DETAILS_LIST entry is a
            // JSON string whose productId and price fill the activity fields, so when there are
            // several entries the last one wins.
            if (response == 0) {
                ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");

                for (String thisResponse : responseList) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(thisResponse);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        productId = object.getString("productId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        productPrice = object.getString("price");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            Bundle ownedItems = null;

            try {
                // A null continuation token asks for the first page of owned purchases.
                ownedItems = billingService.getPurchases(3, getPackageName(), "inapp", null);

                if (ownedItems.getInt("RESPONSE_CODE") == 0) {
                    ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    ArrayList<String>  purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    ArrayList<String>  signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    String continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");

                    // The item, data and signature lists are parallel, so index i names one
                    // purchase in all three.
                    for (int i = 0; i < purchaseDataList.size(); ++i) {
                        String purchaseData = purchaseDataList.get(i);
                        String signature = signatureList.get(i);
                        String sku = ownedSkus.get(i);

                        if (sku.equals(productCode))
                        {
                            Log.i("BMS INFO", "You have already bought " + sku);
                            // Store the response
                            SharedPreferences.Editor editor = getSharedPreferences("mapPro", MODE_PRIVATE).edit();
                            // Two preference files are written. The unlock flag is read by
                            // saveMapImage, purchaseMapPro and onCreate, and the signature is read
                            // by onCreate for the unlock switch.
                            editor.putString("mapProIsUnlocked", "1");
                            editor.apply();
                            // Store the token
                            editor = getSharedPreferences("mapProToken", MODE_PRIVATE).edit();
                            editor.putString("mapProTokenStored", signature);
                            editor.apply();
                            // Send the token to the server
                            // Encode it (special characters)
                            try {
                                // URL encoding turns characters such as +, / and = into %2B, %2F
                                // and %3D so the signature survives as a form value. The
                                // whitespace-stripping fallback runs only if UTF-8 is unsupported,
                                // which standard Java never allows.
                                signature = URLEncoder.encode(signature, "UTF-8");
                            } catch (UnsupportedEncodingException e1) {
                                signature = signature.replaceAll("\\s+","");
                            }
                            uploadPurchaseToken(signature);
                            //Mark as found for later
                            mapProPurchased = true;
                        }
                    }
                }

            } catch (RemoteException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread, so it may touch the button. A product code other than the
            // expected one, or an empty one after a lookup that found nothing, shows ND instead of
            // a price.
            if (productId != null && productId.equals("mapapro")) {
                Button buyMapProButton = (Button) findViewById(R.id.buyMapProButton);
                buyMapProButton.setText(productPrice);
            } else {
                Button buyMapProButton = (Button) findViewById(R.id.buyMapProButton);
                buyMapProButton.setText("ND");
            }
        }
    }

    void requestPermission(String permission, int requestID) {
        // The result arrives in onRequestPermissionsResult under the same request ID.
        ActivityCompat.requestPermissions(this, new String[] {permission}, requestID);
    }

    private void showPermissionDialog(String dialogTitle, String dialogMsg, String requestedPermission, final int reqID){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(dialogTitle);
        dialogBuilder.setMessage(dialogMsg);
        // Push button to retry the request
        dialogBuilder.setPositiveButton(android.R.string.ok, new ConfirmStopClickListener(this, requestedPermission, reqID));
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    private void ensureStoragePermission(){
        // Runtime permission checks apply only from API 23 (M). Older devices, or devices that
        // already granted storage, go straight to saving.
        if ( (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED )) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Provide an additional rationale to the user. This would happen if the user denied the
                // request previously, but didn't check the "Don't ask again" checkbox.
                showPermissionDialog(getString(R.string.permlab_sdcardWrite), getString(R.string.permdesc_sdcardWrite), Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
            } else {
                // Request code 1 is the code onRequestPermissionsResult matches to resume saving.
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
            }
        } else {
            // Permission is granted, save the map
            saveMapImage();
        }
    }

    /**
     * True only when there is an active network that reports itself connected.
     */
    final boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
    public void launchPurchaseFlow(IInAppBillingService service, String productId) {
        Bundle buyIntentBundle = null;
        try {
            // The empty string is the developer payload. The returned BUY_INTENT opens the store's
            // purchase screen.
            buyIntentBundle = service.getBuyIntent(3, getPackageName(), productId, "inapp", "");
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            try {
                // Request code 1001 routes the store's answer to onActivityResult.
                startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new request queue on every call and posts the encoded token with
     * AndroidTokenRequest. The callbacks are EmptyStringCallback and EmptyErrorCallback, both
     * bound to this activity.
     */
    public void uploadPurchaseToken(String encodedToken){
        // Request a string response from the provided URL.
        AndroidTokenRequest stringRequest = new AndroidTokenRequest(map.this, 1,
                "https://www.bus-map.example/api/map/addAndroidToken.php",
                new EmptyStringCallback(map.this), new EmptyErrorCallback(map.this), encodedToken);
        // Add the request to the RequestQueue.
        Volley.newRequestQueue(map.this).add(stringRequest);
    }

    public void requestSaveMap(){
        // Verify storage permission (API>23) and save map
        ensureStoragePermission();
    }
    /**
     * Picks the bitmap to store from the unlock flag. When the product is unlocked it takes the
     * whole WebView document; otherwise it takes the bitmap behind the TouchImageView, which must
     * be a BitmapDrawable for the cast to succeed.
     */
    public void saveMapImage(){
        Bitmap bmCapture = null;
        String mapImageName = "";

        if (StopData.selectedLineName != null) {
            // Capture the image from TouchView or from MapPro (WebView)
            SharedPreferences mapProUnlock = getSharedPreferences("mapPro", MODE_PRIVATE);
            String result = mapProUnlock.getString("mapProIsUnlocked", null);
            if ((result != null) && (result.equals("1"))) {
                // Capture the WebView @bitmap
                WebView mapPro = (WebView)findViewById(R.id.mapPro);
                bmCapture = captureWebViewBitmap(mapPro);
                mapImageName = getResources().getString(R.string.mapForLine) + " " + StopData.selectedLineName + ".png";
            } else {
                // Capture the TouchImageView @bitmap
                Drawable mapCapture = mapImage.getDrawable();
                bmCapture = ((BitmapDrawable) mapCapture).getBitmap();
                mapImageName = getResources().getString(R.string.mapForLine) + " " + StopData.selectedLineName + ".png";
            }
        } else {
            // Undefined map. It is a bug...
            // Analytics: select_content
            analytics = FirebaseAnalytics.getInstance(map.this);
            // Logs the missing-line case as a Firebase select_content event with a fixed item id
            // and text content type.
            Bundle eventParams = new Bundle();
            eventParams.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Bug #0050");
            eventParams.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, eventParams);

            Intent backToMain = new Intent(map.this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK wipes the back stack before MainActivity starts. The lines
            // screen is then started on top, so pressing back from lines returns to the main
            // screen.
            backToMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            Intent backToLines = new Intent(map.this, lines.class);
            startActivity(backToMain);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msgBugLines), Toast.LENGTH_SHORT).show();
            startActivity(backToLines);
        }

        // insertImage gives null when nothing was saved, for example with no captured bitmap
        if (MediaStore.Images.Media.insertImage(
                getContentResolver(),
                bmCapture,
                mapImageName,
                getResources().getString(R.string.mapDescription)
        ) != null) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msgMapSaved), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only the purchase flow started by launchPurchaseFlow (request 1001) is handled, and
        // success is decided by resultCode being RESULT_OK.
        if (requestCode == 1001){
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            String continuationToken = data.getStringExtra("INAPP_CONTINUATION_TOKEN");

            if (resultCode == RESULT_OK) {
                try {
                    // A JSONException from malformed purchase data skips storing, uploading and
                    // the thank-you screen, leaving the product locked.
                    JSONObject jo = new JSONObject(purchaseData);
                    String sku = jo.getString("productId");

                    // Store the response
                    SharedPreferences.Editor editor = getSharedPreferences("mapPro", MODE_PRIVATE).edit();
                    editor.putString("mapProIsUnlocked", "1");
                    editor.apply();
                    // Store the token
                    editor = getSharedPreferences("mapProToken", MODE_PRIVATE).edit();
                    // These are the same preference writes as the restore path in
                    // PurchaseLookupTask, so both ways of unlocking leave identical state.
                    editor.putString("mapProTokenStored", dataSignature);
                    editor.apply();
                    // Send the token to the server
                    // Encode it (special characters)
                    try {
                        dataSignature = URLEncoder.encode(dataSignature, "UTF-8");
                    } catch (UnsupportedEncodingException e1) {
                        dataSignature = dataSignature.replaceAll("\\s+","");
                    }
                    uploadPurchaseToken(dataSignature);
                    // Activity ---> Thank You (for using Map Pro)
                    startActivity(new Intent(map.this, thankYouMapPro.class));

                } catch (JSONException e) {
                    Log.i("BMS INFO", "Failed to parse purchase data.");
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // enableSlowWholeDocumentDraw must run before any WebView is created, which is why it
        // comes before setContentView. Without it, a capture draws only the visible part of the
        // page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Allow capturing the whole WebView document
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_map);
        setTitle(R.string.map);

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // Binds to the Play Store's billing service. billingConnection receives the connection,
        // and onDestroy releases it.
        bindService(serviceIntent, billingConnection, BIND_AUTO_CREATE);

        mapImage = (TouchImageView) findViewById(R.id.mapImg);

        // Inicializar analytics
        analytics = FirebaseAnalytics.getInstance(map.this);

        // Si no se ha definido ninguna parada, volver atrás
        if (StopData.selectedLineName != null) {
            // Each line code selects one drawable. Codes 006 and 008 share the same map, and a
            // code outside 001 to 014 leaves the image view unchanged.
            if (StopData.selectedLineCode.equals("001")) {
                mapImage.setImageResource(R.drawable.map_cabrerizos);
            }
            else if (StopData.selectedLineCode.equals("002")) {
                mapImage.setImageResource(R.drawable.map_carbajosa);
            }
            else if (StopData.selectedLineCode.equals("003")) {
                mapImage.setImageResource(R.drawable.map_montalvos);
            }
            else if (StopData.selectedLineCode.equals("004")) {
                mapImage.setImageResource(R.drawable.map_stamarta);
            }
            else if (StopData.selectedLineCode.equals("005")) {
                mapImage.setImageResource(R.drawable.map_stamarta_campus);
            }
            else if (StopData.selectedLineCode.equals("006")) {
                mapImage.setImageResource(R.drawable.map_villamayor);
            }
            else if (StopData.selectedLineCode.equals("007")) {
                mapImage.setImageResource(R.drawable.map_almendros);
            }
            else if (StopData.selectedLineCode.equals("008")) {
                mapImage.setImageResource(R.drawable.map_villamayor);
            }
            else if (StopData.selectedLineCode.equals("009")) {
                mapImage.setImageResource(R.drawable.map_sancristobal_monterrubio);
            }
            else if (StopData.selectedLineCode.equals("010")) {
                mapImage.setImageResource(R.drawable.map_poligono);
            }
            else if (StopData.selectedLineCode.equals("011")) {
                mapImage.setImageResource(R.drawable.map_aldeatejada);
            }
            else if (StopData.selectedLineCode.equals("012")) {
                mapImage.setImageResource(R.drawable.map_nocturno_norte);
            }
            else if (StopData.selectedLineCode.equals("013")) {
                mapImage.setImageResource(R.drawable.map_aldeaseca_bizarricas);
            }
            else if(StopData.selectedLineCode.equals("014")){
                mapImage.setImageResource(R.drawable.map_carbajosa_campus);
            }

            // MAPPRO: stored purchase state and token
            SharedPreferences mapproPrefs = getSharedPreferences("mapPro", MODE_PRIVATE);
            // The flag and token are read once here and handed to the switch listener as fixed
            // values. A purchase made later in this activity is therefore not seen by that
            // listener until the activity is recreated.
            final String result = mapproPrefs.getString("mapProIsUnlocked", null);
            SharedPreferences mapProToken = getSharedPreferences("mapProToken", MODE_PRIVATE);
            final String tokenStored = mapProToken.getString("mapProTokenStored", null);
            Switch mapProSelector = (Switch)findViewById(R.id.mapProSelector);
            mapProSelector.setOnCheckedChangeListener(new MapProCheckedListener(map.this, result, tokenStored));
        } else {
            // Analytics: select_content
            Bundle eventParams = new Bundle();
            // This is the same fallback as in saveMapImage: with no selected line, the event is
            // logged and the user is sent back through the main screen to the line list.
            eventParams.putString(FirebaseAnalytics.Param.ITEM_ID, "Android - Bug #0050");
            eventParams.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, eventParams);

            // POSSIBLE APP BUG
            Intent backToMain = new Intent(map.this, MainActivity.class);
            backToMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            Intent backToLines = new Intent(map.this, lines.class);
            startActivity(backToMain);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msgBugLines), Toast.LENGTH_SHORT).show();
            startActivity(backToLines);
        }

        // Zoom help
        if (MainActivity.openCount == 1) {
            // The zoom hint shows only when MainActivity.openCount is exactly 1.
            Toast.makeText(this, R.string.zoomHelp, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_map, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only when billingService is set, so the call is skipped if the activity never
        // got a reference to the service.
        if (billingService != null) {
            unbindService(billingConnection);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The save menu item starts the permission check. Every other item goes to the default
        // handling.
        if (id == R.id.actionSave) {
            // Map has been selected for saving -> save the map image
            requestSaveMap();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            // Only request code 1, from ensureStoragePermission, is handled. A denied or cancelled
            // request shows a toast and saves nothing.
            case 1 : {
                // If we requested the storage permission, and we have permission, let's save the map photo
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // OK
                    saveMapImage();
                } else {
                    // ERROR GETTING PERMISSION
                    Toast.makeText(this, getString(R.string.permissionNotGranted), Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Bound as a click handler. A stored unlock flag of 1 only shows the restored-purchase toast;
     * otherwise a purchase starts with productId, which stays empty until PurchaseLookupTask has
     * filled it.
     */
    public void purchaseMapPro(View view) {
        // Button listener
        // Primero recupero el token del localStorage de la Shared Preferences, no sea que ya haya comprado el producto, en cuyo caso no deberé intentarlo de nuevo
        SharedPreferences mapProUnlock = getSharedPreferences("mapPro", MODE_PRIVATE);
        String result = mapProUnlock.getString("mapProIsUnlocked", null);
        if ( (result != null) && (result.equals("1")) ) {
            // Feedback del usuario (ya le has comprado)
            Toast.makeText(getApplicationContext(), getString(R.string.restoredPurchaseOK), Toast.LENGTH_LONG).show();
        } else {
            // No se ha comprado todavía el producto
            launchPurchaseFlow(billingService, productId);
        }
    }
}
