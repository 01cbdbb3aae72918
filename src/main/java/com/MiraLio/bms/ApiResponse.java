package com.MiraLio.bms;

import java.util.List;

/**
 * Each field carries its JSON key name in a b.b.d.a.c annotation.
 */
class ApiResponse{
    @b.b.d.a.c("recargas")
    public List<String[]> rechargeRows;
    @b.b.d.a.c("oficinas")
    public List<String[]> officeRows;
    @b.b.d.a.c("vigencia")
    public String vigencia;
    @b.b.d.a.c("precios")
    public PriceData precios;
    @b.b.d.a.c("notas")
    public FareTable notas;

    /**
     * precios and notas must be non-null, or this throws before any rows are published.
     * validityText is set last, so a non-null value means every other field has already been
     * copied.
     */
    public void publishToGlobals() {
        StopData.ordinaryPrice = precios.ordinaryPrice;
        StopData.retiredPrice = precios.retiredPrice;
        StopData.cashCardPrice = precios.cashCardPrice;
        StopData.retiredCashCardPrice = precios.retiredCashCardPrice;
        StopData.thirtyDayPrice = precios.thirtyDayPrice;
        StopData.thirtyPlusPrice = precios.thirtyPlusPrice;
        StopData.youngPrice = precios.youngPrice;
        StopData.ordinaryLabel = notas.fareOrdinario;
        StopData.retiredLabel = notas.fareOrdinarioPensionistas;
        StopData.cashCardLabel = notas.fareTMonedero;
        StopData.retiredCashCardLabel = notas.fareTPensionistas;
        StopData.thirtyDayLabel = notas.fareT30;
        StopData.thirtyPlusLabel = notas.fareT30Plus;
        StopData.youngLabel = notas.fareTJoven;
        StopData.stopEntries = rechargeRows;
        StopData.lineEntries = officeRows;
        StopData.validityText = vigencia;
    }
}
