/*
 * Maps a two-digit month code to the name of that month in Bengali.
 */
package com.dralarel.shaitolawelfarebd.app.util

public class Other_funcitons {

    companion object{
        fun get_month(month_code:String):String{
            when(month_code){
                "01" -> return "জানুয়ারী"
                "02" -> return "ফেব্রুয়ারি"
                "03" -> return "মার্চ"
                "04" -> return "এপ্রিল"
                "05" -> return "মে"
                "06" -> return "জুন"
                "07" -> return "জুলাই"
                "08" -> return "অগাস্ট"
                "09" -> return "সেপ্টেম্বর"
                "10" -> return "অক্টোবর"
                "11" -> return "নভেম্বর"
                "12" -> return "ডিসেম্বর"
            }

            // Any code outside "01" to "12", such as an unpadded "3" or "13", falls through to an
            // empty string.
            return ""

        }

    }

}
