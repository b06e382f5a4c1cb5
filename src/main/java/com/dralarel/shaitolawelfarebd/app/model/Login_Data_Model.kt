/*
 * Gson maps JSON into these nullable fields, each named by its @SerializedName key.
 */
package com.dralarel.shaitolawelfarebd.app.model

import com.google.gson.annotations.SerializedName

/**
 * Status fields out_code and out_message arrive together with the user's id, contact details,
 * type, role, verification flag and image URL.
 */
data class Login_Data_Model(
        @SerializedName("out_code")
        var out_code: String?,
        @SerializedName("out_message")
        var out_message: String?,
        @SerializedName("user_id")
        var user_id: String?,
        @SerializedName("name")
        var name: String?,
        @SerializedName("mobile")
        var mobile: String?,
        @SerializedName("email")
        var email: String?,
        @SerializedName("usertype")
        var usertype: String?,
        @SerializedName("admin_verify_flg")
        var admin_verify_flg: String?,
        @SerializedName("image_url")
        var image_url: String?,
        @SerializedName("user_role")
        var user_role: String?
)
