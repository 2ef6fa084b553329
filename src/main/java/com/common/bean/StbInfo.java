/*
 * Deserialized from the auth reply's data. MainPresenter stores it in StbInfoHolder and passes on
 * only the status, leaving ipret for the store.
 */
package com.common.bean;

import java.io.Serializable;

/**
 * Device-auth reply data.
 */
public class StbInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String status;
    private Ipret ipret;

    /** The device's status: "1" may use the store; 0, 2-5 say why not (MainCallbacks). */
    public String getStatus() {
        return status;
    }

    public Ipret getIpret() {
        return ipret;
    }
}
