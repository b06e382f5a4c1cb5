/*
 * Gson fills both nullable fields from the out_code and out_message JSON keys.
 */
package com.dralarel.shaitolawelfarebd.app.model

import com.google.gson.annotations.SerializedName

data class ImageUploadDataModel(
        @SerializedName("out_code")
        var out_code: String?,
        @SerializedName("out_message")
        var out_message: String?
)
