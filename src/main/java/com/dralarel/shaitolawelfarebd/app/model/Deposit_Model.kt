/*
 * Mutable holder of string fields for deposit, expense and event records; every field starts
 * empty, never null.
 */
package com.dralarel.shaitolawelfarebd.app.model

class Deposit_Model {
    var user_id = ""
    var month_code = ""
    var year = ""
    var trans_code = ""
    var amount = ""
    var remarks = ""
    var depositTypCode = ""
    var userper = ""
    var ownall = ""
    var expense_date = ""
    var photo = ""

    var expense_code = ""

    var event_date = ""
    var event_code = ""
    var event_title = ""
    var event_title_desc = ""
    var update_by = ""


}
