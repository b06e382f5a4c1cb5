/*
 * Holds one member's account and profile values as text for the requests that send them. Each
 * request fills only the fields it needs, so unset fields stay null. Getters and setters move the
 * reference in and out without checks, trimming or defaults.
 */
package com.dralarel.shaitolawelfarebd.app.model;

/**
 * Form values sent by registration, login and profile update (see ApiService).
 */
public class Login_reg_model {
    /**
     * Kept as text even though it identifies a user, so an id such as 1 travels as "1".
     */
    private String user_id;
    private String name;
    private String mobileno;
    private String password;
    private String email;
    /**
     * Date of birth as plain text; its format is whatever the filling screen writes, since nothing
     * here parses it.
     */
    private String dob;
    private String profession;
    private String designation;
    private String gender;
    private String address;
    private String photo;
    /**
     * Code of the member's last education as the caller sets it; this class does not map it to a
     * name.
     */
    private String last_education_code;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getLast_education_code() {
        return last_education_code;
    }

    public void setLast_education_code(String last_education_code) {
        this.last_education_code = last_education_code;
    }
}
