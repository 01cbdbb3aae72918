/*
 * Holds the fare for each dináBus ticket type as Gson fills it from JSON. Each field is bound to
 * its Spanish key, and the amounts stay Strings exactly as received.
 */
package com.MiraLio.bms;

// Class used to store the data of every different dináBus price
class PriceData {
    /**
     * Gson matches the annotated key rather than the field name, so renaming a field leaves
     * parsing unchanged.
     */
    @com.google.gson.annotations.SerializedName("ordinario")
    public String ordinary;

    @com.google.gson.annotations.SerializedName("ordinario_pensionistas")
    public String ordinaryPensioners;

    @com.google.gson.annotations.SerializedName("t_joven")
    public String youthTicket;

    @com.google.gson.annotations.SerializedName("t_monedero")
    public String walletTicket;

    @com.google.gson.annotations.SerializedName("t_30")
    public String thirtyTicket;

    @com.google.gson.annotations.SerializedName("t_30Plus")
    public String thirtyPlusTicket;

    @com.google.gson.annotations.SerializedName("t_pensionistas")
    public String pensionersTicket;
}
