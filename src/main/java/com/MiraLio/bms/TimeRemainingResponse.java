package com.MiraLio.bms;

import java.util.ArrayList;

class TimeRemainingResponse {
    @com.google.gson.annotations.SerializedName("receivedData")
    public String receivedData;

    @com.google.gson.annotations.SerializedName("remainingMinutes")
    public String remainingMinutes;

    @com.google.gson.annotations.SerializedName("error")
    public String error;

    // Adds the parsed arrival time response into the arrival time ArrayLists
    public void addArrivalTime() {
        // Only an error of exactly "None" counts as success. A null error adds "ND", and
        // receivedData must be non-null. Responses matching neither dir=1 nor dir=2 add nothing to
        // the static stopFull lists.
        if (error != null && error.equals("None")) {
            // Add to direction 1
            if (receivedData.contains("dir=1"))
                stopFull.oneWayTimes.add(remainingMinutes);
                // Add to direction 2
            else if (receivedData.contains("dir=2"))
                stopFull.returnTimes.add(remainingMinutes);
        } else {
            // There was some error, so add 'ND' (No Data) to the arrival list
            // Add to direction 1
            if (receivedData.contains("dir=1"))
                stopFull.oneWayTimes.add("ND");
                // Add to direction 2
            else if (receivedData.contains("dir=2"))
                stopFull.returnTimes.add("ND");
        }
    }
}
