/*
 * Plain holder for one store entry. It is filled from the server's JSON and read only through
 * getters; with no setters or constructor arguments, its fields can only come from
 * deserialization.
 */
package com.common.bean;

import java.io.Serializable;

/**
 * One app of the store's list.
 */
public class Applist implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private int apptype;
    private int typeid;
    private String typename;
    private String pkgName;
    private long ver;
    private boolean isauto;
    private String keytr;
    private String is_show;
    private String url;
    private String ico;
    private String md5;

    public String getName() {
        return name;
    }

    public int getApptype() {
        return apptype;
    }

    public int getTypeid() {
        return typeid;
    }

    public String getTypename() {
        return typename;
    }

    public String getPkgName() {
        return pkgName;
    }

    public long getVer() {
        return ver;
    }

    /**
     * A boolean field read through a get-prefixed getter rather than an is-prefixed one.
     */
    public boolean getIsauto() {
        return isauto;
    }

    public String getKeytr() {
        return keytr;
    }

    /**
     * is_show arrives as text, not a boolean, so callers compare strings.
     */
    public String getIs_show() {
        return is_show;
    }

    public String getUrl() {
        return url;
    }

    public String getIco() {
        return ico;
    }

    public String getMd5() {
        return md5;
    }
}
