/*
 * Drives the entry and upload screens end to end under Robolectric. Each test logs in through the
 * UI, opens a dashboard row by its soft code, fills the form, answers the cropper with a generated
 * JPEG and submits. It then checks the alert text and reads back what the per-test backend stored,
 * such as the uploaded image. Several tests also leave the screen and return, to prove a success
 * alert is not shown a second time when the view is rebuilt.
 */
package com.dralarel.shaitolawelfarebd.app

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.dralarel.shaitolawelfarebd.app.adapter.MenuAdapter
import com.dralarel.shaitolawelfarebd.app.util.GlobalVariable
import com.dralarel.shaitolawelfarebd.app.view.Welcome
import com.dralarel.shaitolawelfarebd.app.view.welcome.Galary
import com.dralarel.shaitolawelfarebd.app.view.welcome.LatestNews
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class EntryUploadTest : AppTest() {

    private fun FragmentActivity.text(id: Int, s: String) = view<EditText>(id).setText(s)
    private fun FragmentActivity.click(id: Int) = view<Button>(id).performClick()


    /**
     * Fetches the stored image and returns true only when it has more than two bytes starting with
     * FF D8, the JPEG start-of-image marker; a missing image makes HttpURLConnection throw rather
     * than return false.
     */
    private fun jpegAt(imageId: Int): Boolean {
        val c = URL(backend.apiUrl + "images/$imageId.jpg").openConnection() as HttpURLConnection
        val b = c.inputStream.use { it.readBytes() }
        return b.size > 2 && b[0] == 0xFF.toByte() && b[1] == 0xD8.toByte()
    }

    @Test
    fun expenseEntryChecksSendsPhotoAndShowsInDetails() {
        // Locale.setDefault is JVM-wide and is not restored, so later tests in the same process
        // also run under bn-BD; the assertions here expect the Bengali messages and amount suffix.
        Locale.setDefault(Locale("bn", "BD"))
        val w = login()
        tapMenu(w, "EXPENSE_ENTRY")
        w.click(R.id.btnSubmit)
        assertEquals("টাকার পরিমাণ লিখুন ", dialogText())
        w.text(R.id.txtAmount, "1500")
        // DatePickerDialog months are zero-based, so 2 picks 15 March 2022.
        pickDate({ touch(w.view(R.id.txtDate)) }, 2022, 2, 15)
        select(w, R.id.sp_expense_type, 3)
        w.text(R.id.txtRemarks, "rent")
        w.click(R.id.btnCapture)
        pickImage(w)
        w.click(R.id.btnSubmit)
        waitForDialog("Expense saved")
        // Each test starts its own backend, so the first uploaded image is stored as id 1.
        assertTrue(jpegAt(1))
        awayAndBack(w)
        // awayAndBack rebuilds the entry view from the back stack; a count of 1 shows the saved
        // alert was not replayed.
        assertEquals(1, shown("Expense saved"))

        w.onBackPressed()
        settle()
        tapMenu(w, "EXPENSE_DETAILS")
        // Position 4 must be 2022, the year of the picked date, for the 1500 expense to be
        // totalled and listed.
        select(w, R.id.sp_year, 4)
        waitUntil("total") { w.view<TextView>(R.id.tv_total_yearl_expense).text == "1500 টাকা" }
        waitUntil("row") { w.view<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == 1 }
    }

    @Test
    fun eventEntrySendsAndClosesProgress() {
        Locale.setDefault(Locale("bn", "BD"))
        val w = login()
        tapMenu(w, "EVENT_MEETING")
        w.text(R.id.txt_event_short_title, "AGM")
        w.text(R.id.txt_event_title_des, "Annual meeting")
        w.click(R.id.btnSubmit)
        // With title and description filled, the date is the first field checked that is still
        // empty.
        assertEquals("আপনার ব্যয়ের তারিখ লিখুন", dialogText())
        pickDate({ touch(w.view(R.id.txtDate)) }, 2022, 5, 1)
        select(w, R.id.sp_event_type, 1)
        w.click(R.id.btnCapture)
        pickImage(w)
        w.click(R.id.btnSubmit)
        waitForDialog("Event saved")
        assertTrue(jpegAt(1))
        // No progress-type SweetAlertDialog may still be showing once the success alert is up.
        assertFalse(ShadowDialog.getShownDialogs().any {
            (it as? SweetAlertDialog)?.alerType == SweetAlertDialog.PROGRESS_TYPE && it.isShowing })
    }

    @Test
    fun pendingMemberVerifiedThenLogsInWithMemberMenu() {
        // Registered directly on the backend; after the admin they become user ids 2 and 3, which
        // the verify post below relies on.
        post("member_registration", "name=Rahim&mobileno=01800000002&password=pw1")
        post("member_registration", "name=Karim&mobileno=01800000003&password=pw2")

        val w = login()
        tapMenu(w, "ALL_MEM_PEDNIG")
        val list = w.view<RecyclerView>(R.id.recycler_view)
        waitUntil("pending rows") { list.adapter!!.itemCount == 2 }
        settle()
        val row = { i: Int -> list.findViewHolderForAdapterPosition(i)!!.itemView }
        assertEquals(listOf("Rahim", "Karim"), (0..1).map { row(it).findViewById<TextView>(R.id.name).text })
        // Another admin verifies Karim meanwhile: the refusal is a warning, not a success.
        post("update_verify_user", "user_id=3&update_by=1")
        row(1).performClick()
        assertEquals(SweetAlertDialog.WARNING_TYPE, (waitForDialog("This member is already verified") as SweetAlertDialog).alerType)
        row(0).performClick()
        // Checked among all shown texts, since the reload that follows can put a progress dialog
        // on top.
        waitUntil("verified") { "Rahim is now a verified member" in shownTexts() }
        waitUntil("reload") { list.adapter!!.itemCount == 0 }
        awayAndBack(w)
        assertEquals(1, shown("Rahim is now a verified member"))

        val member = login("01800000002", "pw1")
        assertEquals("Y", (member.application as GlobalVariable).admin_verify_flg)
        // A verified member's dashboard has 5 rows.
        assertEquals(5, (member.view<RecyclerView>(R.id.recyclerView).adapter as MenuAdapter).itemCount)
    }

    @Test
    fun latestNewsChecksImageFirstSendsRequestTwoAndGoesUp() {
        val w = login()
        tapMenu(w, "LATEST_NEWS")
        // LatestNews is a separate activity, so the test builds it from the intent the dashboard
        // started.
        val news = Robolectric.buildActivity(LatestNews::class.java, shadowOf(w).nextStartedActivity).setup().get()
        news.text(R.id.etTitle, "Flood relief")
        news.click(R.id.btnSubmit)
        assertEquals("Please select Image", dialogText())
        news.click(R.id.btnSelectImage)
        pickImage(news)
        news.text(R.id.etDescrioption, "Relief given")
        pickDate({ news.click(R.id.btnFromDate) }, 2022, 8, 5)
        // Month 8 is September in the zero-based picker, and the field shows dd/MM/yyyy, so day 5
        // becomes 05/09/2022.
        assertEquals("05/09/2022", news.view<EditText>(R.id.etdate).text.toString())
        news.text(R.id.ettime, "10:30")
        news.click(R.id.btnSubmit)
        waitForDialog("News published")
        assertEquals("", news.view<EditText>(R.id.etTitle).text.toString())
        assertEquals("", news.view<EditText>(R.id.etDescrioption).text.toString())
        assertTrue(jpegAt(1))

        assertTrue(news.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        assertTrue(shadowOf(news).clickMenuItem(android.R.id.home))
        // Pressing the up arrow starts Welcome.
        assertEquals(Welcome::class.java.name, shadowOf(news).nextStartedActivity.component!!.className)
    }

    @Test
    fun galarySendsRequestOne() {
        val w = login()
        tapMenu(w, "GALARY")
        val g = Robolectric.buildActivity(Galary::class.java, shadowOf(w).nextStartedActivity).setup().get()
        g.click(R.id.btnSelectImage)
        pickImage(g)
        g.text(R.id.etTitle, "Picnic")
        g.text(R.id.etDescrioption, "At the river")
        // The gallery is submitted with image, title and description only; no date or time is
        // entered.
        g.click(R.id.btnSubmit)
        waitForDialog("Photo added to the gallery")
        assertTrue(jpegAt(1))
    }
}
