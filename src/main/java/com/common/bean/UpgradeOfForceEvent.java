/*
 * setToken returns this, so an event can be made and filled in one expression.
 */
package com.common.bean;

/**
 * A forced upgrade announced by the token reply.
 */
public class UpgradeOfForceEvent {
    private Token token;

    public UpgradeOfForceEvent setToken(Token token) {
        this.token = token;
        return this;
    }

    /** The upgrade screen's data: the token's newest version, its URL and update flag. */
    public Upgrade getUpgrade() {
        // setToken must come first, because every value is read from the token; for example, ver
        // 120 becomes version "120".
        return new Upgrade(token.getUrl(), token.getUpdate(), String.valueOf(token.getVer()));
    }
}
