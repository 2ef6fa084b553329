/*
 * Parses replies that carry no data and converts them to the common envelope.
 */
package com.common.bean;

import java.io.Serializable;

/**
 * An envelope without data ({"code":0,"msg":"..."}), for replies typed LzyResponse<Void>.
 */
public class SimpleResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public int code;
    public String msg;

    /**
     * The copy's data stays null, so code written for LzyResponse can take it unchanged.
     */
    public LzyResponse toLzyResponse() {
        LzyResponse lzyResponse = new LzyResponse();
        lzyResponse.code = code;
        lzyResponse.msg = msg;
        return lzyResponse;
    }
}
