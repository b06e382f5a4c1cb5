/*
 * Checks the Registration screen reached from the home page. A new mobile number registers once
 * and is refused the second time, and local checks stop bad input before anything is sent.
 */
package com.dralarel.shaitolawelfarebd.app

import android.widget.Button
import android.widget.EditText
import com.dralarel.shaitolawelfarebd.app.view.MainActivity
import com.dralarel.shaitolawelfarebd.app.view.home_page.Registration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RegistrationTest : AppTest() {

    private fun openRegistration(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.view<Button>(R.id.btn_registration).performClick()
        // Registration is reached through the nav host of MainActivity, so the test waits until it
        // is the current fragment.
        waitUntil("Registration") { currentFragment(main, R.id.nav_host_fragment) is Registration }
        return main
    }

    /**
     * Fills all four fields each time, overwriting what an earlier submit left in them, then
     * presses submit.
     */
    private fun MainActivity.submit(name: String, mobile: String, password: String, confirm: String) {
        view<EditText>(R.id.txtFull_Name).setText(name)
        view<EditText>(R.id.txtMobile_no).setText(mobile)
        view<EditText>(R.id.txtPassword).setText(password)
        view<EditText>(R.id.txtConfirm_Password).setText(confirm)
        view<Button>(R.id.btnSubmit).performClick()
    }

    @Test
    fun registrationRegistersOnceAndRefusesTheSameMobileAgain() {
        val main = openRegistration()
        main.submit("Rahim", "01811111111", "pass1", "pass1")
        waitForDialog("Registration successful. An admin must verify your membership.")
        // The server refuses the repeat of the same mobile number.
        main.submit("Rahim", "01811111111", "pass1", "pass1")
        waitForDialog("This mobile number is already registered")
    }

    @Test
    fun registrationChecksFieldsBeforeSending() {
        val main = openRegistration()
        // An empty name is the first check to fail.
        main.submit("", "01811111111", "pass1", "pass1")
        waitForDialog("আপনার নাম লিখুন")
        // Password and confirmation differ, so the mismatch message is expected.
        main.submit("Rahim", "01811111111", "pass1", "pass2")
        waitForDialog("কনফার্ম পাসওয়ার্ডের সাথে পাসওয়ার্ড মেলেনি")
        // Nothing was sent: the number is still free.
        main.submit("Rahim", "01811111111", "pass1", "pass1")
        waitForDialog("Registration successful. An admin must verify your membership.")
    }
}
