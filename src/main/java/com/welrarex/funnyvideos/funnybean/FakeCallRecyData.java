/*
 * Serializable value holder with two strings (recyname, recyphone) and four ints (recyResource,
 * recyid, recyeColor, recyvideorat), each with a plain getter and setter.
 */
package com.welrarex.funnyvideos.funnybean;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go into an Intent or Bundle as extras. Every field is a
 * primitive or a String, so all of them serialize.
 */
public class FakeCallRecyData implements Serializable{
    private int recyResource;
    private int recyid;
    private int recyvideorat;
    private int recyeColor;
    private String recyname;
    private String recyphone;

    /**
     * The argument order differs from the field order: name and phone come third and fourth,
     * recyeColor fifth and recyvideorat last. Check positions when calling, since the four ints
     * are easy to swap.
     */
    public FakeCallRecyData(int recyResource, int recyid, String recyname, String recyphone, int recyeColor, int recyvideorat) {
        this.recyResource = recyResource;
        this.recyid = recyid;
        this.recyname = recyname;
        this.recyphone = recyphone;
        this.recyeColor = recyeColor;
        this.recyvideorat = recyvideorat;
    }

    public int getRecyvideorat() {
        return recyvideorat;
    }

    public void setRecyvideorat(int recyvideorat) {
        this.recyvideorat = recyvideorat;
    }

    public int getRecyeColor() {
        return recyeColor;
    }

    public void setRecyeColor(int recyeColor) {
        this.recyeColor = recyeColor;
    }

    public String getRecyphone() {
        return recyphone;
    }

    public void setRecyphone(String recyphone) {
        this.recyphone = recyphone;
    }

    public int getRecyResource() {
        return recyResource;
    }

    public void setRecyResource(int recyResource) {
        this.recyResource = recyResource;
    }

    public int getRecyid() {
        return recyid;
    }

    public void setRecyid(int recyid) {
        this.recyid = recyid;
    }

    public String getRecyname() {
        return recyname;
    }

    public void setRecyname(String recyname) {
        this.recyname = recyname;
    }
}
