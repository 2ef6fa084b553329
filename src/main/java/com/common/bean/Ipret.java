/*
 * Two comma-separated package lists from the device-auth reply, reached through StbInfo.getIpret;
 * splitting them into names is up to the reader.
 */
package com.common.bean;

import java.io.Serializable;

/**
 * Packages the store hides for this device, each list comma-separated.
 */
public class Ipret implements Serializable {
    private static final long serialVersionUID = 1L;

    private String invisablepkgs;
    private String delpkgs;

    public String getInvisablepkgs() {
        return invisablepkgs;
    }

    public String getDelpkgs() {
        return delpkgs;
    }
}
