/*
 * Carries the text values of one image upload form between the screen that fills it and the code
 * that sends it. It is a plain mutable bean: each private field is reached only through its getter
 * and setter, which copy the reference with no checks or conversion.
 */
package com.dralarel.shaitolawelfarebd.app.model;

/**
 * Form values of a gallery or latest-news upload (see ApiService.uploadGalary_touch).
 */
public class ImageUploadModel {
    /**
     * All seven fields are Strings and start as null, so codes, ids, dates and the photo travel as
     * whatever text the caller set.
     */
    private String request_code;
    private String user_id;
    private String title;
    private String description;
    private String photo;
    private String date;
    private String time;

    public String getRequest_code() {
        return request_code;
    }

    public void setRequest_code(String request_code) {
        this.request_code = request_code;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
