/*
 * Stores invoice details as an int id plus public String fields, read through getters only.
 */
package it.dorberia.model;

/**
 * Invoice data of the user.
 */
public class Company {
    public int id;
    public String company_name;
    /**
     * taxcode and fiscalcode are stored separately and unchecked, so either may be null or empty.
     */
    public String taxcode;
    public String fiscalcode;
    public String address;
    public String province_name;
    public String city_name;
    public String zipcode;
    /**
     * pec and sdi are kept verbatim as given, with no format check.
     */
    public String pec;
    public String sdi;

    public int getId() {
        return id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getTaxcode() {
        return taxcode;
    }

    public String getFiscalcode() {
        return fiscalcode;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getPec() {
        return pec;
    }

    public String getSdi() {
        return sdi;
    }
}
