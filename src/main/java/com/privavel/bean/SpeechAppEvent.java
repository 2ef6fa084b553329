/*
 * Immutable, set once at construction. AppStoreActivity hands it to the search screen, either when
 * it is pending after the list loads or through the search button, where it is null.
 */
package com.privavel.bean;

/**
 * A voice/intent request for the search screen: an app name to search for, or the auto-install
 * list when expressInstall is set.
 */
public class SpeechAppEvent {
    private final boolean expressInstall;
    private final String appname;

    public SpeechAppEvent(boolean expressInstall, String appname) {
        this.expressInstall = expressInstall;
        this.appname = appname;
    }

    public boolean isExpressInstall() {
        return expressInstall;
    }

    public String getAppname() {
        return appname;
    }
}
