/*
 * Holds one record's data string, read through getData.
 */
package com.common.utils;

/**
 * One record of a Google DNS-over-HTTPS answer; data is the address for A records.
 */
public class DNSAnswer {
    private String data;

    public String getData() {
        return data;
    }
}
