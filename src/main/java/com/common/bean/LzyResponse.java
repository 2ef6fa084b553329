/*
 * Generic envelope whose data type T is chosen per request. Its fields are public and read
 * directly, as response.body().data in MainPresenter.
 */
package com.common.bean;

import java.io.Serializable;

/**
 * The server's reply envelope: {"code":0,"msg":"...","data":...}. Only code 0 counts as success.
 */
public class LzyResponse<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    public int code;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "LzyResponse{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
