/*
 * Holds one sales office's text fields, copied once from the constructor arguments into final
 * fields, along with a numeric id from a class-wide counter. Nothing changes after construction;
 * the getters only return the stored strings.
 */
package com.MiraLio.bms;

/**
 * One sales office: a row of the fee JSON's "oficinas" list (StopData.officeRows), shown by
 * PlacesAdapter.
 */
public class OfficePoint {

    /**
     * Shared by every OfficePoint and separate from Place's counter, so an office and a recharge
     * point can both have id 0.
     */
    private static long nextId = 0;

    private final long id;
    private final String name;
    private final String place;
    private final String address;
    private final String streetNumber;
    private final String postalCode;
    private final String city;
    private final String province;
    private final String phone;
    private final String fax;

    // The eleven columns of a row, in order; the map reads the coordinates from the row itself
    public OfficePoint(String name, String place, String address, String streetNumber, String postalCode,
                       String city, String province, String phone, String fax, String latitude, String longitude) {
        // Post-increment: the first office built gets 0 and the next gets 1. Building the offices
        // again keeps counting upward, so an id is not the row's position in the list.
        this.id = nextId++;
        this.name = name;
        this.place = place;
        this.address = address;
        this.streetNumber = streetNumber;
        this.postalCode = postalCode;
        this.city = city;
        this.province = province;
        this.phone = phone;
        this.fax = fax;
    }

    public long getId() { return id; }

    public String getName() { return name; }

    public String getPlace() { return place; }

    public String getAddress() { return address; }

    public String getStreetNumber() { return streetNumber; }

    public String getPostalCode() { return postalCode; }

    public String getCity() { return city; }

    public String getProvince() { return province; }

    public String getPhone() { return phone; }

    public String getFax() { return fax; }
}
