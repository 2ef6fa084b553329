/*
 * Puts either geo-IP reply into one record. MainPresenter collects these records in stbParams and
 * serializes the list with Gson for the device auth. The record is filled field by field through
 * the setters, and only ip is read back directly.
 */
package com.common.bean;

/**
 * The device's network location in one form, whichever geo-IP service answered. ipisp tells which:
 * 1 ip-api style, 2 ipinfo style.
 */
public class AsnComm {
    /**
     * ipisp and the other setter-only fields have no getters; they reach the server because Gson
     * serializes private fields directly.
     */
    private int ipisp;
    private String ip;
    private String countryCode;
    private String region;
    private String regionName;
    private String city;
    private String isp;
    private String org;
    private String as;
    private boolean mobile;
    private boolean proxy;
    private boolean hosting;

    public String getIp() {
        return ip;
    }

    public void setIpisp(int ipisp) {
        this.ipisp = ipisp;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public void setAs(String as) {
        this.as = as;
    }

    public void setMobile(boolean mobile) {
        this.mobile = mobile;
    }

    public void setProxy(boolean proxy) {
        this.proxy = proxy;
    }

    public void setHosting(boolean hosting) {
        this.hosting = hosting;
    }

    @Override
    public String toString() {
        // Lists every field for logging; string values are quoted, while ipisp and the booleans
        // appear bare.
        return "AsnComm{ipisp=" + ipisp + ", ip='" + ip + "', countryCode='" + countryCode
                + "', region='" + region + "', regionName='" + regionName + "', city='" + city
                + "', isp='" + isp + "', org='" + org + "', as='" + as + "', mobile=" + mobile
                + ", proxy=" + proxy + ", hosting=" + hosting + "}";
    }
}
