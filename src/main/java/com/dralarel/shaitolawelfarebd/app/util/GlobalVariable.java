/*
 * Keeps the signed-in member's session in the process-wide Application object, so every activity
 * and fragment reads the same values by casting its application to this class. The fields are
 * plain, unsynchronized Strings set after a successful login. They last as long as the process and
 * are not written to storage here, so a restarted process starts with all of them null.
 */
package com.dralarel.shaitolawelfarebd.app.util;

import android.app.Application;

/**
 * The Application: holds the logged-in member's session fields that Login_ViewModel sets and the
 * screens read.
 */
public class GlobalVariable extends Application {
    private String out_message;
    private String user_id;
    private String mobile;
    private String email;
    private String name;
    private String usertype;
    /**
     * Verification flag as the server sends it; the tests expect "Y" for the admin and for a
     * member once an admin has verified them.
     */
    private String admin_verify_flg;
    private String image_url;
    /**
     * Role code; an admin login stores "ADM".
     */
    private String user_role;

    public String getOut_message() {
        return out_message;
    }

    public void setOut_message(String out_message) {
        this.out_message = out_message;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getAdmin_verify_flg() {
        return admin_verify_flg;
    }

    public void setAdmin_verify_flg(String admin_verify_flg) {
        this.admin_verify_flg = admin_verify_flg;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getUser_role() {
        return user_role;
    }

    public void setUser_role(String user_role) {
        this.user_role = user_role;
    }
}
