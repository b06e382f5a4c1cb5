/*
 * Holds a user profile as nullable strings, plus out_code and out_message status fields.
 */
package com.dralarel.shaitolawelfarebd.app.model

/**
 * Coded fields such as usertype, profession and last_education_code each sit beside a matching
 * _desc text.
 */
data class Profile_Data_Model(
        var user_id: String?,
        var usertype: String?,
        var name: String?,
        var mobile: String?,
        var gender: String?,
        var designation: String?,
        var profession: String?,
        var profession_desc: String?,
        var address: String?,
        var email: String?,
        var dob: String?,
        var image_url: String?,
        var out_code: String?,
        var usertype_desc: String?,
        var out_message: String?,
        var last_education_code: String?,
        var last_education_desc: String?
)
