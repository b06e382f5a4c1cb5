package com.dralarel.shaitolawelfarebd.app

import com.dralarel.shaitolawelfarebd.app.util.GlobalVariable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {

    @Test
    fun loginStoresTheSessionAndStartsWelcome() {
        val welcome = login()
        val session = welcome.application as GlobalVariable
        assertEquals("ADM", session.user_role)
        assertEquals("Y", session.admin_verify_flg)
        assertEquals(ADMIN_MOBILE, session.mobile)
    }
}
