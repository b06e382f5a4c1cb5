/*
 * Returns the current year as text, using a calendar in the device's default time zone.
 */
package com.dralarel.shaitolawelfarebd.app.util

import java.util.Calendar

class Custom_Date {

    companion object{

        fun geCurrendYear():String{
            val c: Calendar = Calendar.getInstance()
            val year = c.get(Calendar.YEAR)
            return  "$year"
        }



    }


}
