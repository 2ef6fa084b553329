/*
 * Same shape as ApiBean but for store hosts; only the host name is exposed.
 */
package com.common.bean;

import java.io.Serializable;

/**
 * A ptj (store) host of the domain config ({"name":...,"ip":...}; only the name is read).
 */
public class PtjBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;

    public String getName() {
        return name;
    }
}
