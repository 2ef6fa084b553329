/*
 * Plain serializable holder that a JSON parser or Java serialization can fill: a list of ApiBean
 * entries, a list of HelpBean entries, a list of PtjBean entries and several string values. Each
 * value has a getter and a setter with no checks. The setters keep the list reference they are
 * given, so later changes the caller makes to that list show through the getters.
 */
package com.common.bean;

import java.io.Serializable;
import java.util.List;

public class JDomain implements Serializable {
    /**
     * A fixed serialVersionUID lets Java serialization match stored streams to this class;
     * changing it makes instances serialized before the change unreadable.
     */
    private static final long serialVersionUID = -2587153316759027217L;

    private List<ApiBean> api;

    /**
     * Capitalised field name; setComment assigns it without "this." because its parameter is the
     * lowercase "comment", a different identifier.
     */
    private String Comment;
    private String complaint_live;
    private String complaint_vod;
    private List<HelpBean> help;
    private List<PtjBean> ptj;
    private String tvauth;
    private String tvmk;
    private String tvtm;

    public List<ApiBean> getApi() {
        return api;
    }

    public String getComment() {
        return Comment;
    }

    public String getComplaint_live() {
        return complaint_live;
    }

    public String getComplaint_vod() {
        return complaint_vod;
    }

    public List<HelpBean> getHelp() {
        return help;
    }

    public List<PtjBean> getPtj() {
        return ptj;
    }

    public String getTvauth() {
        return tvauth;
    }

    public String getTvmk() {
        return tvmk;
    }

    public String getTvtm() {
        return tvtm;
    }

    public void setApi(List<ApiBean> api) {
        this.api = api;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public void setComplaint_live(String complaint_live) {
        this.complaint_live = complaint_live;
    }

    public void setComplaint_vod(String complaint_vod) {
        this.complaint_vod = complaint_vod;
    }

    public void setHelp(List<HelpBean> help) {
        this.help = help;
    }

    public void setPtj(List<PtjBean> ptj) {
        this.ptj = ptj;
    }

    public void setTvauth(String tvauth) {
        this.tvauth = tvauth;
    }

    public void setTvmk(String tvmk) {
        this.tvmk = tvmk;
    }

    public void setTvtm(String tvtm) {
        this.tvtm = tvtm;
    }
}
