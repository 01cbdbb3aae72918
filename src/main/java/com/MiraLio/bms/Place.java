/*
 * Holds one recharge point's text fields, copied once into final fields, with an id drawn from a
 * class-wide counter. Nothing can be changed after construction, and the getters return the stored
 * strings unchanged.
 */
package com.MiraLio.bms;

/**
 * One recharge point: a row of the fee JSON's "recargas" list (StopData.rechargeRows), shown by
 * PlaceGridAdapter.
 */
public class Place {

    /**
     * Counts every Place ever built, independently of OfficePoint's counter, so the two kinds of
     * id can overlap.
     */
    private static long nextId = 0;

    private final long id;
    private final String name;
    private final String location;
    private final String street;
    private final String streetNumber;
    private final String postalCode;
    private final String town;
    private final String province;
    private final String phoneNumber;
    private final String fax;

    // The eleven columns of a row, in order; the map reads the coordinates from the row itself
    public Place(String name, String location, String street, String streetNumber, String postalCode,
                 String town, String province, String phoneNumber, String fax, String latitude, String longitude) {
        // The first place gets 0. A later rebuild continues from the last value instead of
        // restarting, so an id is not the row's position.
        this.id = nextId++;
        this.name = name;
        this.location = location;
        this.street = street;
        this.streetNumber = streetNumber;
        this.postalCode = postalCode;
        this.town = town;
        this.province = province;
        this.phoneNumber = phoneNumber;
        this.fax = fax;
    }

    public long getId() { return id; }

    public String getName() { return name; }

    public String getLocation() { return location; }

    public String getStreet() { return street; }

    public String getStreetNumber() { return streetNumber; }

    public String getPostalCode() { return postalCode; }

    public String getTown() { return town; }

    public String getProvince() { return province; }

    public String getPhoneNumber() { return phoneNumber; }

    public String getFax() { return fax; }
}
