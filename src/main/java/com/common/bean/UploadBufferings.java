/*
 * Parcelable record of one buffering event for a video: ids, season and episode, source, type, a
 * time and a buffering amount. setUtctime pulls times older than four days up to the time held in
 * TokenRepository.timestampMillis. writeToParcel and CREATOR move the fields across a Parcel in
 * one fixed order. createFromParcel writes the fields directly, so times read back from a parcel
 * are not adjusted again.
 */
package com.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.net.TokenRepository;

public class UploadBufferings implements Parcelable {

    private int id;
    private int videotype;
    private int videoid;
    /**
     * Until a setter runs, season holds -1, episode holds "-1" and src holds the empty string, so
     * an unset record still prints and parcels these values rather than null.
     */
    private int season = -1;
    private String episode = "-1";
    private String src = "";
    private int bufferingtype;
    private long utctime;
    private long buffering;
    private String videoName;

    public long getBuffering() {
        return buffering;
    }

    public int getBufferingtype() {
        return bufferingtype;
    }

    public String getEpisode() {
        return episode;
    }

    public int getId() {
        return id;
    }

    public int getSeason() {
        return season;
    }

    public String getSrc() {
        return src;
    }

    public long getUtctime() {
        return utctime;
    }

    public String getVideoName() {
        return videoName;
    }

    public int getVideoid() {
        return videoid;
    }

    public int getVideotype() {
        return videotype;
    }

    public void setBuffering(long buffering) {
        this.buffering = buffering;
    }

    public void setBufferingtype(int bufferingtype) {
        this.bufferingtype = bufferingtype;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    /**
     * utctime is compared in seconds against the reference milliseconds divided by 1000. For
     * example, a reference of 1,000,000,000,000 ms gives 1,000,000,000 s and a cutoff of
     * 999,654,400 s, so 999,600,000 is replaced. An empty reference, or one that Long.valueOf
     * cannot parse, leaves the argument unchanged because the exception is swallowed.
     */
    public void setUtctime(long utctime) {
        if (!TextUtils.isEmpty(TokenRepository.timestampMillis)) {
            try {
                long referenceSeconds = Long.valueOf(TokenRepository.timestampMillis) / 1000;
                // times older than four days are replaced by the reference time
                if (utctime < referenceSeconds - 4 * 24 * 3600) {
                    utctime = referenceSeconds;
                }
            } catch (Exception e) {
            }
        }
        this.utctime = utctime;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoid(int videoid) {
        this.videoid = videoid;
    }

    public void setVideotype(int videotype) {
        this.videotype = videotype;
    }

    @Override
    public String toString() {
        return "{" +
                "id=" + id +
                ", videotype=" + videotype +
                ", videoid=" + videoid +
                ", season=" + season +
                ", episode='" + episode + '\'' +
                ", src='" + src + '\'' +
                ", bufferingtype=" + bufferingtype +
                ", utctime=" + utctime +
                ", buffering=" + buffering +
                ", videoName='" + videoName + '\'' +
                '}';
    }

    /**
     * createFromParcel must read in exactly the order writeToParcel writes: four ints, two longs,
     * three strings, then bufferingtype last. Moving or adding a field on one side only shifts
     * every later value.
     */
    public static final Parcelable.Creator<UploadBufferings> CREATOR = new Parcelable.Creator<UploadBufferings>() {

        public UploadBufferings createFromParcel(Parcel source) {
            UploadBufferings bufferings = new UploadBufferings();
            bufferings.id = source.readInt();
            bufferings.videotype = source.readInt();
            bufferings.videoid = source.readInt();
            bufferings.season = source.readInt();
            bufferings.utctime = source.readLong();
            bufferings.buffering = source.readLong();
            bufferings.episode = source.readString();
            bufferings.videoName = source.readString();
            bufferings.src = source.readString();
            bufferings.bufferingtype = source.readInt();
            return bufferings;
        }

        public UploadBufferings[] newArray(int size) {
            return new UploadBufferings[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same order that CREATOR reads. The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(videotype);
        dest.writeInt(videoid);
        dest.writeInt(season);
        dest.writeLong(utctime);
        dest.writeLong(buffering);
        dest.writeString(episode);
        dest.writeString(videoName);
        dest.writeString(src);
        dest.writeInt(bufferingtype);
    }
}
