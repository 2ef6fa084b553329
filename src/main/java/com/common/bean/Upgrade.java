/*
 * Holds one version's download data; it is Serializable so it can travel as an intent extra.
 */
package com.common.bean;

import java.io.Serializable;

/**
 * Newest-version reply data, passed to the upgrade screens as the "Upgrade" extra. update > 0
 * makes the upgrade forced.
 */
public class Upgrade implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private int update;
    private String version;
    private String comment;
    private String md5;

    /**
     * Used by deserialization, where comment and md5 come from the reply.
     */
    public Upgrade() {
    }

    /**
     * Built from a token reply, which has no comment or md5, so both stay null.
     */
    public Upgrade(String url, int update, String version) {
        this.url = url;
        this.update = update;
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public int getUpdate() {
        return update;
    }

    public String getVersion() {
        return version;
    }

    public String getComment() {
        return comment;
    }

    public String getMd5() {
        return md5;
    }
}
