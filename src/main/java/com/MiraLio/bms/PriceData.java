package com.MiraLio.bms;

// Class used to store the data of every different dináBus price
class PriceData {
    /**
     * Every price is kept as a String, so any parsing or formatting is left to the readers of
     * these fields.
     */
    @b.b.d.a.c("ordinario")
    public String ordinary;

    @b.b.d.a.c("ordinario_pensionistas")
    public String ordinaryPensioners;

    @b.b.d.a.c("t_joven")
    public String youthTicket;

    @b.b.d.a.c("t_monedero")
    public String walletTicket;

    @b.b.d.a.c("t_30")
    public String thirtyTicket;

    @b.b.d.a.c("t_30Plus")
    public String thirtyPlusTicket;

    @b.b.d.a.c("t_pensionistas")
    public String pensionersTicket;
}
