/*
 * Holds one grid entry: a description, an image given either as an int or as a path string, a
 * video URL and a length string. VideosFragment builds entries with the four-argument constructor
 * and reads getVideoUrlPath when a cell is tapped.
 */
package com.welrarex.funnyvideos.funnybean;

public class VideoListBean {
    private int imageUrl;
    private String discription;
    private String imageUrlPath;

    public String getVideoUrlPath() {
        return videoUrlPath;
    }

    public void setVideoUrlPath(String videoUrlPath) {
        this.videoUrlPath = videoUrlPath;
    }

    private String videoUrlPath;
    /**
     * Stored as the text received, such as the JSON "vduration" value, not parsed into a number.
     */
    private String videoLength;

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    /**
     * Leaves imageUrlPath, videoUrlPath and videoLength null, so getVideoUrlPath returns null for
     * these items.
     */
    public VideoListBean(String discription, int imageUrl) {
        this.discription = discription;
        this.imageUrl = imageUrl;
    }
    /**
     * Leaves the int imageUrl at its default of 0.
     */
    public VideoListBean(String discription, String imageUrlpath, String videoUrlPath,String videoLength ) {
        this.discription = discription;
        this.imageUrlPath=imageUrlpath;
        this.videoUrlPath=videoUrlPath;
        this.videoLength=videoLength;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public int getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(int imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrlPath() {
        return imageUrlPath;
    }

    public void setImageUrlPath(String imageUrlPath) {
        this.imageUrlPath = imageUrlPath;
    }
}
