/*
 * Read-only holder for the ip-api style reply. Gson fills it by field name, so each field must
 * match its JSON key exactly. The getters expose the same values that AsnComm stores.
 */
package com.common.bean;

/**
 * An ip-api-style geo-IP reply: {"status","message","query","countryCode","region","regionName",
 * "city","isp","org","as","mobile","proxy","hosting",...}. The device's IP is in query.
 */
public class AsnInfo {
    /**
     * status and message tell whether the look-up itself worked; the other fields describe the
     * address.
     */
    private String status;
    private String message;
    private String query;
    private String countryCode;
    private String region;
    private String regionName;
    private String city;
    private String isp;
    private String org;
    private String as;
    /**
     * When the reply omits them, these primitive flags keep their default of false.
     */
    private boolean mobile;
    private boolean proxy;
    private boolean hosting;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getQuery() {
        return query;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getCity() {
        return city;
    }

    public String getIsp() {
        return isp;
    }

    public String getOrg() {
        return org;
    }

    public String getAs() {
        return as;
    }

    public boolean isMobile() {
        return mobile;
    }

    public boolean isProxy() {
        return proxy;
    }

    public boolean isHosting() {
        return hosting;
    }
}
