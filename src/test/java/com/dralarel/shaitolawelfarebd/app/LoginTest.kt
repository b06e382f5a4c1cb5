/*
 * Checks the Login screen through the UI: a good admin login fills the session and starts Welcome,
 * while empty fields or a refused login stop before that.
 */
package com.dralarel.shaitolawelfarebd.app

import android.widget.Button
import android.widget.EditText
import com.dralarel.shaitolawelfarebd.app.util.GlobalVariable
import com.dralarel.shaitolawelfarebd.app.view.Welcome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {

    @Test
    fun loginStoresTheSessionStartsWelcomeAndPrefillsTheMobileNextTime() {
        val welcome = login()
        val session = welcome.application as GlobalVariable
        // The admin account created for each test comes back with role ADM and flag Y.
        assertEquals("ADM", session.user_role)
        assertEquals("Y", session.admin_verify_flg)
        assertEquals(ADMIN_MOBILE, session.mobile)
        // A second openLogin builds a new MainActivity, so the prefilled mobile shows it was saved
        // beyond the first activity.
        assertEquals(ADMIN_MOBILE, openLogin().view<EditText>(R.id.txtMobile_no).text.toString())
    }

    @Test
    fun loginChecksFieldsAndShowsTheServersRefusal() {
        val main = openLogin()
        // Cleared first so the test does not depend on a mobile prefilled from an earlier login.
        main.view<EditText>(R.id.txtMobile_no).setText("")
        main.view<Button>(R.id.btnLogin).performClick()
        waitForDialog("আপনার মোবাইল নম্বর লিখুন")
        main.view<EditText>(R.id.txtMobile_no).setText(ADMIN_MOBILE)
        main.view<Button>(R.id.btnLogin).performClick()
        waitForDialog("আপনার পাসওয়ার্ড লিখুন")
        main.view<EditText>(R.id.txtPassword).setText("wrong")
        main.view<Button>(R.id.btnLogin).performClick()
        waitForDialog("Wrong mobile number or password")
        assertNull(startedActivity(main, Welcome::class.java))
    }
}
