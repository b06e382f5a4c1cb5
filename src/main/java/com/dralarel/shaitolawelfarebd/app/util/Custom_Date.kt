package com.dralarel.shaitolawelfarebd.app.util

import java.util.Calendar

class Custom_Date {

    companion object{

        /**
         * Returns the current year from the default-locale calendar as a plain decimal string.
         */
        fun geCurrendYear():String{
            val c: Calendar = Calendar.getInstance()
            val year = c.get(Calendar.YEAR)
            val month = c.get(Calendar.MONTH)
            val day = c.get(Calendar.DAY_OF_MONTH)
            return  "$year"
        }



    }


}
