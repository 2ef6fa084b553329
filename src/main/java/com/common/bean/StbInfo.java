package com.common.bean;

import java.io.Serializable;

/**
 * Device-auth reply data.
 */
public class StbInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Ipret ipret;

    public Ipret getIpret() {
        return ipret;
    }
}
