/*
 * Gson maps the capitalized JSON keys onto these fields through SerializedName. answers stays null
 * when the reply has no Answer array.
 */
package com.common.bean;

import com.common.utils.DNSAnswer;
import com.google.gson.annotations.SerializedName;

/**
 * A Google DNS-over-HTTPS JSON reply ({"Status":0,"Answer":[...]}); Status is the DNS response
 * code, 0 for NOERROR.
 */
public class GoogleDNS {
    @SerializedName("Status")
    private int status;
    @SerializedName("Answer")
    private DNSAnswer[] answers;

    public int getStatus() {
        return status;
    }

    public DNSAnswer[] getAnswers() {
        return answers;
    }
}
