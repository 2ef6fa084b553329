/*
 * Read-only holder for the ipinfo style reply; it names the country as country and has only org,
 * with no ISP, AS or proxy flags.
 */
package com.common.bean;

/**
 * An ipinfo-style geo-IP reply: {"ip","country","region","city","org",...}.
 */
public class AsnIoInfo {
    private String ip;
    private String country;
    private String region;
    private String city;
    private String org;

    public String getIp() {
        return ip;
    }

    public String getCountry() {
        return country;
    }

    public String getRegion() {
        return region;
    }

    public String getCity() {
        return city;
    }

    public String getOrg() {
        return org;
    }
}
