/*
 * Read-only token reply. UpgradeOfForceEvent builds an Upgrade from url, update and ver, with ver
 * turned into its decimal text; utc is kept as the token.
 */
package com.common.bean;

import java.io.Serializable;

/**
 * Token reply data: utc is the token itself; url/ver/update describe the newest app version, and
 * update > 0 makes that version a forced upgrade.
 */
public class Token implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private long ver;
    private int update;
    private String utc;

    public String getUrl() {
        return url;
    }

    public long getVer() {
        return ver;
    }

    public int getUpdate() {
        return update;
    }

    public String getUtc() {
        return utc;
    }
}
