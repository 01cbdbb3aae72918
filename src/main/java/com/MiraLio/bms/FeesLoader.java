/*
 * Loads the bus fee data as JSON and turns it into shared app data. doInBackground runs off the UI
 * thread and picks a Spanish or English file by the device language. It fetches that file over
 * HTTPS, parses it with Gson into an ApiResponse and calls publishToGlobals on it, recording the
 * outcome in StopData.feesLoadFailed, then starts a DataLoadRunnable thread for the follow-up
 * check. loadFeesFromRaw does the same parse from a bundled raw resource, using the Context given
 * to the constructor. Both paths leave the last text they parsed in feesJson.
 */
package com.MiraLio.bms;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

// Implementation of AsyncTask, to fetch the data in the background away from
// the UI thread.
class FeesLoader extends AsyncTask<URL, Integer, Long> {
    /**
     * The context is used only by loadFeesFromRaw to open raw resources; doInBackground does not
     * need it.
     */
    public FeesLoader(Context c){
        this.context = c;
    }
    FirebaseAnalytics analytics;

    @com.google.gson.annotations.SerializedName("feesJsonString")
    public String feesJson;

    Context context;

    @Override
    protected Long doInBackground(URL... urls) {
        // Any language other than Spanish falls back to English, so a French device gets "en" and
        // the file name fees_en.json.
        String lang = java.util.Locale.getDefault().getLanguage();
        if(!lang.equals("es")){
            lang = "en";
        }else{
            lang = "es";
        }

        HttpsURLConnection connection = null;
        try {
            String urlString = "https://www.transit-data.example/api/fees_"+lang+".json";
            URL urlObject = new URL(urlString);

            connection =  (HttpsURLConnection) urlObject.openConnection();
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestMethod("GET");
            connection.setUseCaches(false);
            connection.setAllowUserInteraction(false);
            // Both timeouts are in milliseconds, so each allows 100 seconds.
            connection.setConnectTimeout(100000);
            connection.setReadTimeout(100000);
            connection.connect();

            //Get Response
            int status = connection.getResponseCode();
            System.out.println("HTTP STATUS: " + status);

            // The load fails on a status other than 200 or 201, a short body or an I/O error.
            if ((status != HttpsURLConnection.HTTP_OK) && (status != HttpsURLConnection.HTTP_CREATED)) {
                StopData.feesLoadFailed = true;
            } else {
                // Cleared before reading so a failure from an earlier run does not stick; a short
                // body below sets it again.
                StopData.feesLoadFailed = false;
                BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = in.readLine()) != null) {
                    // readLine strips the line ending, so a newline is put back after every line,
                    // including the last.
                    sb.append(line + "\n");
                }
                in.close();

                feesJson = sb.toString();

                //If there is no information, we have a problem, but we should try to go ahead
                if ((feesJson == null)||(feesJson.length() < 5)) {
                    StopData.feesLoadFailed = true;
                } else {
                    try {
                        System.out.println("Reading JSON from a file");
                        System.out.println("----------------------------");
                        com.google.gson.stream.JsonReader reader = new com.google.gson.stream.JsonReader(new StringReader(feesJson));
                        // convert JSON to Java Object
                        ApiResponse response = new com.google.gson.GsonBuilder().create().fromJson(reader, ApiResponse.class);
                        response.publishToGlobals();

                        for (String[] row : StopData.rechargeRows) {
                        }
                        for (String[] entry : StopData.officeRows) {
                        }

                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
            StopData.feesLoadFailed = true;
        } finally {
            // connection stays null when the URL or the connection could not be created, so there
            // is nothing to close.
            if (connection != null) {
                try {connection.disconnect();} catch(Exception ex) {Logger.getLogger(FeesLoader.class.getName()).log(Level.SEVERE, null, ex);}
            }
        }

        //Run the follow-up check on a separate thread
        DataLoadRunnable r = new DataLoadRunnable(this);
        // Reached after both success and failure of the request, so the runnable runs whatever the
        // value of feesLoadFailed.
        new Thread(r).start();

        // Always 1. Success or failure is reported through StopData.feesLoadFailed, not through the
        // result.
        return 1L;
    }

    public void loadFeesFromRaw(){
        InputStream inputStream;
        // Same language rule as doInBackground: only "es" selects the Spanish file.
        if(java.util.Locale.getDefault().getLanguage().equals("es")){
            inputStream = context.getResources().openRawResource(R.raw.fees_es);
        }else{
            inputStream = context.getResources().openRawResource(R.raw.fees_en);
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i;
        try {
            // Copies the resource one byte at a time until read returns -1 at the end of the
            // stream.
            i = inputStream.read();
            while (i != -1)
            {
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.v("Text Data", byteArrayOutputStream.toString());
        try {
            // The text is checked as JSON with org.json and stored back in feesJson as the
            // JSONObject's string form; if parsing throws, feesJson keeps its earlier value.
            JSONObject feesJSON = new JSONObject(byteArrayOutputStream.toString());
            feesJson = String.valueOf(feesJSON);
        }
        catch (Exception e) {
            e.printStackTrace();
        }


        // Runs on the caller's thread and parses whatever feesJson now holds.
        com.google.gson.stream.JsonReader reader = new com.google.gson.stream.JsonReader(new StringReader(feesJson));
        // convert JSON to Java Object
        ApiResponse response = new com.google.gson.GsonBuilder().create().fromJson(reader, ApiResponse.class);
        response.publishToGlobals();
    }
}
