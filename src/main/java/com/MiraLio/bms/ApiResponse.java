/*
 * Holds one Gson-decoded response: two lists of string rows, a validity text, a price group and a
 * label group. publishToGlobals copies all of these into StopData static fields, giving one price
 * and one label for each of seven fares, then the two row lists and the validity text.
 */
package com.MiraLio.bms;

import java.util.List;

/**
 * Each field carries its JSON key name in a SerializedName annotation.
 */
class ApiResponse{
    @com.google.gson.annotations.SerializedName("recargas")
    public List<String[]> rechargeRows;
    @com.google.gson.annotations.SerializedName("oficinas")
    public List<String[]> officeRows;
    @com.google.gson.annotations.SerializedName("vigencia")
    public String vigencia;
    @com.google.gson.annotations.SerializedName("precios")
    public PriceData precios;
    @com.google.gson.annotations.SerializedName("notas")
    public FareTable notas;

    /**
     * precios and notas must be non-null, or the first read from each throws NullPointerException.
     * The row lists and vigencia are assigned as references without checks, and validityText is
     * written last.
     */
    public void publishToGlobals() {
        StopData.ordinaryPrice = precios.ordinary;
        StopData.retiredPrice = precios.ordinaryPensioners;
        StopData.cashCardPrice = precios.walletTicket;
        StopData.retiredCashCardPrice = precios.pensionersTicket;
        StopData.thirtyDayPrice = precios.thirtyTicket;
        StopData.thirtyPlusPrice = precios.thirtyPlusTicket;
        StopData.youngPrice = precios.youthTicket;
        StopData.ordinaryLabel = notas.fareOrdinario;
        StopData.retiredLabel = notas.fareOrdinarioPensionistas;
        StopData.cashCardLabel = notas.fareTMonedero;
        StopData.retiredCashCardLabel = notas.fareTPensionistas;
        StopData.thirtyDayLabel = notas.fareT30;
        StopData.thirtyPlusLabel = notas.fareT30Plus;
        StopData.youngLabel = notas.fareTJoven;
        StopData.rechargeRows = rechargeRows;
        StopData.officeRows = officeRows;
        StopData.validityText = vigencia;
    }
}
