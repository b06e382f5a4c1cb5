package com.dralarel.shaitolawelfarebd.app

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.dralarel.shaitolawelfarebd.app.adapter.MenuAdapter
import com.dralarel.shaitolawelfarebd.app.util.GlobalVariable
import com.dralarel.shaitolawelfarebd.app.view.MainActivity
import com.dralarel.shaitolawelfarebd.app.view.Welcome
import com.dralarel.shaitolawelfarebd.app.view.Welcome_Dash_Board
import com.dralarel.shaitolawelfarebd.app.view.welcome.*
import com.mikhaellopez.circularimageview.CircularImageView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The dashboard menu, drawer screens and logout, after a real login. */
@RunWith(RobolectricTestRunner::class)
class WelcomeTest : AppTest() {
    private val base = listOf("ENTRY_CHADA", "MONTHY_PAY_DETAILS", "YEARLY_SUMMERY", "ACCBALANCE", "EXPENSE_DETAILS")

    private fun codes(w: Welcome) = (w.view<RecyclerView>(R.id.recyclerView).adapter as MenuAdapter).menulist.map { it.softcode }

    private fun screen(w: Welcome) = currentFragment(w, R.id.welcome_nav_host_fragment)
    private fun text(w: Welcome, id: Int) = w.view<TextView>(id).text.toString()

    @Test
    fun menuFollowsRoleAndVerification() {
        post("member_registration", "name=Rahim&mobileno=01800000002&password=pw")
        assertEquals(emptyList<String>(), codes(login("01800000002", "pw")))
        post("update_verify_user", "user_id=2&update_by=1")
        assertEquals(base, codes(login("01800000002", "pw")))
        val adm = login()
        assertEquals(base + listOf("MONTHY_PAY_PENDING", "ALL_MEM_PEDNIG", "EXPENSE_ENTRY", "EVENT_MEETING", "LATEST_NEWS", "GALARY"), codes(adm))
        (adm.application as GlobalVariable).user_role = "SADM"
        assertEquals(base + "ALL_MEM_PEDNIG", codes(Robolectric.buildActivity(Welcome::class.java).setup().get()))
    }

    @Test
    fun dashboardShowsHeaderAndRoutesRows() {
        val w = login()
        waitUntil { screen(w) is Welcome_Dash_Board }
        assertEquals("Admin", text(w, R.id.welcome_profile_name))
        assertEquals(ADMIN_MOBILE, text(w, R.id.welcome_profile_mobileno))
        assertNotNull(w.view<CircularImageView>(R.id.img_welcome_profile).drawable)
        tapMenu(w, "EVENT_MEETING")
        waitUntil("event screen") { screen(w) is Entry_Event_Meeting }
        w.onBackPressed()
        waitUntil("dashboard") { screen(w) is Welcome_Dash_Board }
        tapMenu(w, "GALARY")
        assertEquals(Galary::class.java.name, shadowOf(w).nextStartedActivity.component!!.className)
    }

    @Test
    fun allContactsListsMembersAndCallsOnlyWithPermission() {
        val w = login()
        drawer(w, R.id.welcome_nav_all_contact)
        waitUntil("contacts") { screen(w) is All_Contacts && w.view<RecyclerView>(R.id.recycler_view).childCount == 1 }
        assertEquals("Admin", text(w, R.id.name))
        assertEquals(ADMIN_MOBILE, text(w, R.id.tv_mobile_number))
        assertNotNull(w.view<CircularImageView>(R.id.img_profile).drawable)
        assertNotNull(w.view<Toolbar>(R.id.toolbar_welcome).menu.findItem(R.id.action_search))
        shadowOf(w.application).denyPermissions(Manifest.permission.CALL_PHONE)
        w.view<ImageButton>(R.id.btn_call).performClick()
        waitForDialog("Allow Your Phone Permission")
        shadowOf(w.application).grantPermissions(Manifest.permission.CALL_PHONE)
        w.view<ImageButton>(R.id.btn_call).performClick()
        val call = shadowOf(w).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:$ADMIN_MOBILE", call.data.toString())
    }

    @Test
    fun profileShowsTheMember() {
        val w = login()
        drawer(w, R.id.welcome_nav_profile)
        waitUntil("profile") { screen(w) is Profile && text(w, R.id.tv_name) == "Admin" }
        assertEquals(ADMIN_MOBILE, text(w, R.id.tv_phone))
        assertEquals("1", text(w, R.id.tv_user_id))
        assertEquals("Admin", text(w, R.id.tv_member_type_des))
    }

    @Test
    fun profileUpdateChecksSendsAndProfileShowsIt() {
        val w = login()
        drawer(w, R.id.welcome_nav_update_profile)
        waitUntil("profile loaded") { screen(w) is Profile_Update && text(w, R.id.txtname) == "Admin" }
        w.view<EditText>(R.id.txtname).setText("")
        w.view<Button>(R.id.btnSubmit).performClick()
        waitForDialog("আপনার নাম লিখুন")
        w.view<EditText>(R.id.txtname).setText("Admin Khan")
        w.view<EditText>(R.id.txtdob).setText("1990-01-01")
        w.view<EditText>(R.id.txtDesignation).setText("Secretary")
        w.view<EditText>(R.id.txtAddress).setText("Dhaka")
        w.view<Spinner>(R.id.sp_professson).setSelection(2)
        w.view<Spinner>(R.id.sp_gender).setSelection(1)
        w.view<Spinner>(R.id.sp_last_education).setSelection(4)
        shadowOf(w.application).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        w.view<CircularImageView>(R.id.img_plus).performClick()
        pickImage(w)
        waitUntil("photo") { w.view<CircularImageView>(R.id.img_update_profile).drawable is BitmapDrawable }
        w.view<Button>(R.id.btnSubmit).performClick()
        waitForDialog("Profile updated")
        assertTrue(post("get_user_profile", "user_id=1").contains("images/1.jpg"))
        drawer(w, R.id.welcome_nav_profile)
        waitUntil("new profile") { screen(w) is Profile && text(w, R.id.tv_name) == "Admin Khan" }
        assertEquals("শিক্ষক", text(w, R.id.tv_profession))
        assertEquals("স্নাতক", text(w, R.id.tv_last_degree))
        w.onBackPressed()
        drawer(w, R.id.welcome_nav_update_profile)
        waitUntil("reloaded") { screen(w) is Profile_Update && text(w, R.id.txtname) == "Admin Khan" }
        assertEquals(listOf(2, 1, 4), listOf(R.id.sp_professson, R.id.sp_gender, R.id.sp_last_education)
            .map { w.view<Spinner>(it).selectedItemPosition })
    }

    @Test
    fun backKeepsSpinnerScreenThenReturnsToDashboardAndLogoutAsksInBangla() {
        val w = login()
        tapMenu(w, "ENTRY_CHADA")
        waitUntil("entry") { screen(w) is Entry_Subscriptons }
        select(w, R.id.sp_amout_type, 2)
        drawer(w, R.id.welcome_nav_profile)
        waitUntil("profile") { screen(w) is Profile }
        w.onBackPressed()
        settle()
        assertTrue(screen(w) is Entry_Subscriptons)
        assertEquals(2, w.view<Spinner>(R.id.sp_amout_type).selectedItemPosition)
        w.onBackPressed()
        waitUntil("dashboard") { screen(w) is Welcome_Dash_Board }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        w.onBackPressed()
        var dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("আপনি কি লগ আউট করতে চান?", dialog.findViewById<TextView>(android.R.id.message).text.toString())
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        waitUntil { !dialog.isShowing }
        assertFalse(w.isFinishing)
        drawer(w, R.id.nav_logout)
        dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil("MainActivity") { shadowOf(w).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(w).nextStartedActivity.component!!.className)
        assertTrue(w.isFinishing)
    }
}
