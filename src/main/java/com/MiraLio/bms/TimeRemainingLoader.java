package com.MiraLio.bms;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;

// Implementation of AsyncTask, to fetch the data in the background away from
// the UI thread.
class TimeRemainingLoader extends AsyncTask<String, Integer, Long> {
    /**
     * Fetches the remaining-time JSON and notifies the given stopFull screen when done.
     */
    public TimeRemainingLoader(stopFull stopFullActivity){
        this.stopScreen = stopFullActivity;
    }

    public interface TimeRemainingCallback {
    }

    //The screen to notify when loading finishes
    stopFull stopScreen;

    //Our Listener to keep our callback
    public TimeRemainingCallback listener = null;

    @com.google.gson.annotations.SerializedName("timeRemainingJSON")
    public String timeRemainingJson;

    @Override
    protected Long doInBackground(String... urls) {

        // Only the first URL is used. Calling with no arguments throws
        // ArrayIndexOutOfBoundsException.
        String urlString = urls[0];
        HttpsURLConnection connection = null;
        try {
            URL urlObject = new URL(urlString);
            connection =  (HttpsURLConnection) urlObject.openConnection();
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestMethod("GET");
            connection.setUseCaches(false);
            connection.setAllowUserInteraction(false);
            // Both timeouts are 100000 ms, which is 100 seconds each.
            connection.setConnectTimeout(100000);
            connection.setReadTimeout(100000);
            connection.connect();

            //Get Response
            int status = connection.getResponseCode();
            System.out.println("HTTP STATUS: " + status);

            // The load fails on a status other than 200 or 201, a short body or an I/O error.
            if ((status != HttpsURLConnection.HTTP_OK) && (status != HttpsURLConnection.HTTP_CREATED)) {
                StopData.timeRemainingLoadFailed = true;
            }else{
                StopData.timeRemainingLoadFailed = false;
                BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                //Read the response body line by line
                while ((line = in.readLine()) != null) {
                    sb.append(line + "\n");
                }
                in.close();
                timeRemainingJson = sb.toString();

                //Something went wrong
                if ((timeRemainingJson == null)||(timeRemainingJson.length() < 5)) {
                    StopData.timeRemainingLoadFailed = true;
                } else {
                    try {
                        System.out.println("Reading JSON from a file");
                        System.out.println("----------------------------");
                        com.google.gson.stream.JsonReader reader = new com.google.gson.stream.JsonReader(new StringReader(timeRemainingJson));
                        // convert JSON to Java Object
                        TimeRemainingResponse response = new com.google.gson.GsonBuilder().create().fromJson(reader, TimeRemainingResponse.class);
                        response.addArrivalTime();

                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (IOException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
            StopData.timeRemainingLoadFailed = true;
        } finally {
            if (connection != null) {
                try {connection.disconnect();} catch(Exception ex) {Logger.getLogger(TimeRemainingLoader.class.getName()).log(Level.SEVERE, null, ex);}
            }
        }
            //Log a failure on a separate thread
            TimeRemainingLogRunnable update = new TimeRemainingLogRunnable(this);
            // Started after the finally block, so it runs on every path, success or failure.
            new Thread(update).start();

        // Always 1. Failure is reported through StopData.timeRemainingLoadFailed, not through the
        // result.
        return 1L;
    }

    // Called when the background task is complete.
    @Override
    protected void onPostExecute(Long result) {
        if(result != null) {
            // The screen may be null, and then there is no one to notify.
            if (stopScreen != null) {
                stopScreen.checkAllLoaded();
            }
        }else{
            stopScreen.onRefresh();
        }
    }
}
