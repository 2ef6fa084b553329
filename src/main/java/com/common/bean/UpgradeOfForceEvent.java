package com.common.bean;

/**
 * A forced upgrade announced by the token reply.
 */
public class UpgradeOfForceEvent {
    private Token token;

    public void setToken(Token token) {
        this.token = token;
    }
}
