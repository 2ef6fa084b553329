/*
 * Every request builder returns the same device JSON. It is rebuilt from InterfaceConfig.PARAM on
 * each call, so later changes to those values are picked up.
 */
package com.common.httpapi;

import com.google.gson.JsonObject;

/**
 * Plain request parameters, a JSON object naming the device and the app, that HttpServerApi
 * encrypts with EncryptRule.getEncryptionParams into the "key" parameter.
 */
public class Parameter {

    private static String device() {
        // The result looks like {"mac":…,"cpuid":…,"model":…,"pkg":…,"ver":…}, with keys in the
        // order they are added.
        JsonObject params = new JsonObject();
        params.addProperty("mac", InterfaceConfig.PARAM.MAC_LAN);
        params.addProperty("cpuid", InterfaceConfig.PARAM.CPUID);
        params.addProperty("model", InterfaceConfig.PARAM.MODEL);
        params.addProperty("pkg", InterfaceConfig.PARAM.APP_PKG);
        params.addProperty("ver", InterfaceConfig.PARAM.APP_VERSION);
        return params.toString();
    }

    public static String getAuthParameter() {
        return device();
    }

    public static String getAppNewest() {
        return device();
    }

    public static String getAd() {
        return device();
    }

    public static String getAppList() {
        return device();
    }
}
