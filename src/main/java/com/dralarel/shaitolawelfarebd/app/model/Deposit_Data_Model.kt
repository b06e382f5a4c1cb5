/*
 * Declares a single flat holder of optional text values that carries no behaviour beyond what
 * Kotlin generates for a data class.
 */
package com.dralarel.shaitolawelfarebd.app.model

/**
 * Every property is a nullable mutable String, so callers must null-check and parse amounts such
 * as DEPOSIT_AMOUNT themselves. The generated equals, hashCode, copy and toString use all
 * properties. The componentN functions follow declaration order, so reordering parameters silently
 * changes any destructuring.
 */
data class Deposit_Data_Model(
    var out_code: String?,
    var out_message: String?,
    var USER_ID: String?,
    var NAME: String?,
    var MONTH_CODE: String?,
    var YEAR: String?,
    var TRANS_CODE: String?,
    var DEPOSIT_AMOUNT: String?,
    var REMARK: String?,
    var VERIFYFLG: String?,
    var CREATE_DATE: String?,
    var DEPOSITE_DES: String?,
    var total_monthly_summery: String?,
    var PAYENT_DES: String?,
    var YEARLY: String?,
    var SPECIAL: String?,
    var paid_amount: String?,
    var image_url: String?,
    var total_yearly_summery: String?,
    var TOTAL_AMOUNT: String?,
    var TOTAL_EXPENSE_AMOUNT: String?,
    var TOTAL_BALANCE: String?,
    var USER_ROLE: String?,
    var MOBILE_NO: String?,
    var GENDER: String?,
    var LAST_EDUCATIONS: String?,
    var DESIGNATION: String?,
    var PROFESSION: String?,
    var ADDRESS: String?,
    var EMAIL: String?,
    var DOB: String?,
    var IMAGE_ID: String?,
    var USER_TYPE_DESC: String?,
    var PROFESSION_DESC: String?,
    var LAST_EDUCATIONS_DES: String?,
    var FULL_NAME: String?,
    var EXPENSE_DATE: String?,
    var MONTH: String?,
    var AMOUNT: String?,
    var REMARKS: String?,
    var EXPENSE_DESC: String?,


    )
