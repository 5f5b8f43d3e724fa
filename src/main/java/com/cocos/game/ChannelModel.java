/*
 * Holds six channel and app identifier strings, each read and written through its own getter and
 * setter with no checks; every field stays null until its setter runs, and a setter accepts null.
 */
package com.cocos.game;

public class ChannelModel {

    private String platflag; //运营商
    private String channel; //渠道Id
    /**
     * appid, appadid, reyunid and reyunchannel are stored exactly as given; no setter trims,
     * validates or derives one value from another.
     */
    private String appid;
    private String appadid;
    private String reyunid;
    private String reyunchannel;

    public String getPlatflag() {
        return platflag;
    }

    public void setPlatflag(String platflag) {
        this.platflag = platflag;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppadid() {
        return appadid;
    }

    public void setAppadid(String appadid) {
        this.appadid = appadid;
    }

    public String getReyunid() {
        return reyunid;
    }

    public void setReyunid(String reyunid) {
        this.reyunid = reyunid;
    }

    public String getReyunchannel() {
        return reyunchannel;
    }

    public void setReyunchannel(String reyunchannel) {
        this.reyunchannel = reyunchannel;
    }
}
