/*
 * Covers deposits and the money reports end to end. Deposits are entered through the subscription
 * form and verified by the admin from the pending list. The detail, yearly, balance and expense
 * screens are then checked against those amounts, while expenses are posted directly to the
 * backend. Every helper logs in anew, so each call opens a fresh MainActivity and Welcome on the
 * same per-test backend.
 */
package com.dralarel.shaitolawelfarebd.app

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dralarel.shaitolawelfarebd.app.util.Other_funcitons
import com.dralarel.shaitolawelfarebd.app.view.Welcome
import com.dralarel.shaitolawelfarebd.app.view.Welcome_Dash_Board
import com.dralarel.shaitolawelfarebd.app.view.welcome.Entry_Subscriptons
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class PaymentsTest : AppTest() {
    /**
     * Read from the clock, so tests using it follow the current year; the others use fixed years
     * and pick them by spinner position.
     */
    private val thisYear = Calendar.getInstance().get(Calendar.YEAR)

    /** Taps the dashboard row with this soft code and returns the screen it opens. */
    private fun open(w: Welcome, code: String): Fragment {
        tapMenu(w, code)
        waitUntil(code) { currentFragment(w, R.id.welcome_nav_host_fragment) !is Welcome_Dash_Board }
        return currentFragment(w, R.id.welcome_nav_host_fragment)!!
    }

    private fun rows(w: Welcome): RecyclerView = w.view(R.id.recycler_view)

    /** Scrolls the screen's list to row i and returns its view. */
    private fun row(w: Welcome, i: Int): View {
        // RecyclerView binds only rows near the visible window, so the list scrolls to the row
        // before its holder is looked up.
        rows(w).scrollToPosition(i)
        waitUntil("row $i") { rows(w).findViewHolderForAdapterPosition(i) != null }
        return rows(w).findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    private fun fillDeposit(w: Welcome, amount: String, trans: String, year: Int, month: Int) {
        w.view<EditText>(R.id.txtAmount).setText(amount)
        // month is 1-based here and the picker is zero-based: month 3 becomes updateDate(year, 2,
        // 10), that is, 10 March.
        pickDate({ touch(w.view(R.id.txtMonth)) }, year, month - 1, 10)
        waitUntil("month") { w.view<EditText>(R.id.txtMonth).text.isNotEmpty() }
        w.view<EditText>(R.id.txtTranscation_no).setText(trans)
        // Position 1 sets the payment type code to BKASH, as the entry test asserts.
        select(w, R.id.sp_amout_type, 1)
        w.view<EditText>(R.id.txtRemarks).setText("chada")
    }

    /** Enters a deposit through the subscription form as the admin. */
    private fun deposit(amount: String, trans: String, year: Int, month: Int) {
        val w = login()
        open(w, "ENTRY_CHADA")
        fillDeposit(w, amount, trans, year, month)
        w.view<Button>(R.id.btnSubmit).performClick()
        waitForDialog("Deposit saved; it waits for an admin to verify it")
    }

    /** Opens the admin's pending list for the month and taps its first row. */
    private fun verifyFirst(year: Int, month: Int): Welcome {
        val w = login()
        open(w, "MONTHY_PAY_PENDING")
        w.view<EditText>(R.id.txt_year).setText("$year")
        // The month spinner position is the month number: position 3 lists March's deposits.
        select(w, R.id.sp_month, month)
        waitUntil("pending rows") { (rows(w).adapter?.itemCount ?: 0) > 0 }
        // The first pending row is the month's earliest deposit, so only that one is verified.
        row(w, 0).performClick()
        // The success alert is followed by the reload's progress dialog, so look through all shown.
        waitUntil("verified") { "Deposit verified" in shownTexts() }
        return w
    }

    private fun postExpense(amount: String, year: String, month: String) {
        // Posted as user 1, the admin. The date is built as year-month-05, so "2022" and "03" give
        // 2022-03-05, which the details list shows as is.
        post("expense_entry", "user_id=1&amount=$amount&year=$year&month_code=$month&expense_date=$year-$month-05&expense_code=MEETING&remarks=hall")
    }

    @Test
    fun subscriptionEntryChecksTheFormThenSavesAndClears() {
        val w = login()
        val form = open(w, "ENTRY_CHADA") as Entry_Subscriptons
        w.view<Button>(R.id.btnSubmit).performClick()
        waitForDialog("টাকার পরিমাণ লিখুন ")
        fillDeposit(w, "500", "TX1", thisYear, 1)
        assertEquals("BKASH", form.payment_type_code)
        w.view<Button>(R.id.btnSubmit).performClick()
        waitForDialog("Deposit saved; it waits for an admin to verify it")
        assertEquals("", w.view<EditText>(R.id.txtAmount).text.toString())
        // After saving, the form is cleared and the type spinner is back at position 0.
        assertEquals(0, w.view<Spinner>(R.id.sp_amout_type).selectedItemPosition)
    }

    @Test
    fun monthlyDetailsListsOwnDepositsAndTheMonthsTotal() {
        deposit("500", "TX1", thisYear, 3)
        deposit("300", "TX2", thisYear, 3)
        // Of the two March deposits, only the 500 one is verified.
        verifyFirst(thisYear, 3)
        val w = login()
        open(w, "MONTHY_PAY_DETAILS")
        assertEquals("$thisYear", w.view<EditText>(R.id.txt_year).text.toString())
        select(w, R.id.sp_month, 3)
        waitUntil("rows") { rows(w).adapter?.itemCount == 2 }
        val r = row(w, 1)
        // Row 1 is the unverified 300 deposit; month code 3 shows as its Bengali month name.
        assertEquals(listOf("মার্চ", "300", "TX2", "Pending.."),
            listOf(R.id.tv__month_code, R.id.tv_pay_amount, R.id.tv_trans_code, R.id.tv_verify).map { text(r, it) })
        assertEquals("Verify..", text(row(w, 0), R.id.tv_verify))
        // The month total counts verified deposits only: 500, not 800.
        waitUntil("total") { text(w.window.decorView, R.id.tv_total_monthly_amount) == "500 টাকা" }
    }

    @Test
    fun pendingRowTappedByAdminIsVerifiedAndReloaded() {
        deposit("500", "TX1", thisYear, 2)
        deposit("300", "TX2", thisYear, 2)
        val w = verifyFirst(thisYear, 2)
        waitUntil("reload") { text(row(w, 0), R.id.tv_verify) == "Verify.." }
        // After the view is rebuilt, tapping row 1 must still verify the second deposit.
        awayAndBack(w)
        row(w, 1).performClick()
        waitUntil("second reload") { text(row(w, 1), R.id.tv_verify) == "Verify.." }
        settle()
        // Two alerts, one per tap; none was replayed by the rebuild.
        assertEquals(2, shown("Deposit verified"))
    }

    @Test
    fun yearlySummaryShowsTheTotalOnlyForOtherTypes() {
        deposit("500", "TX1", 2022, 4)
        deposit("200", "TX2", 2022, 5)
        deposit("100", "TX3", 2023, 1)
        // In 2022, the 500 in April is verified and the 200 in May stays pending; 2023 holds one
        // pending 100.
        verifyFirst(2022, 4)
        val w = login()
        open(w, "YEARLY_SUMMERY")
        // Type position 1 is the ALL view, which shows the yearly total; position 0, OWN, hides
        // it.
        select(w, R.id.sp_type, 1)
        select(w, R.id.sp_year, 4)
        val total = w.view<View>(R.id.layout_total_yearly_summery)
        waitUntil("ALL total") { total.visibility == View.VISIBLE && text(total, R.id.tv_total_yearl_amount) == "500 টাকা" }
        waitUntil("rows") { rows(w).adapter?.itemCount == 1 }
        // The row shows the year's 700 entered (500 + 200) against 500 paid, that is, verified.
        assertEquals(listOf("700", "500"), listOf(R.id.tv_pay_amount, R.id.tv_paid_amount).map { text(row(w, 0), it) })
        select(w, R.id.sp_type, 0)
        waitUntil("OWN hides the total") { total.visibility == View.GONE }
        select(w, R.id.sp_year, 5)
        waitUntil("last year") { text(row(w, 0), R.id.tv_pay_amount) == "100" }
    }

    @Test
    fun societyBalanceShowsTotalsAndTheYearList() {
        deposit("500", "TX1", 2022, 4)
        verifyFirst(2022, 4)
        postExpense("200", "2021", "06")
        val w = login()
        open(w, "ACCBALANCE")
        // Balance is verified deposits minus expenses: 500 - 200 = 300.
        waitUntil("totals") { w.view<TextView>(R.id.tv_total_balance).text.toString() == "300" }
        assertEquals("500", w.view<TextView>(R.id.tv_total_amount).text.toString())
        assertEquals("200", w.view<TextView>(R.id.tv_total_expense).text.toString())
        waitUntil("years") { rows(w).adapter?.itemCount == 2 }
        // The 2022 row shows 0 expense because the 200 was dated 2021 and falls in the other
        // year's row.
        assertEquals(listOf("2022", "500 টাকা", "0 টাকা", "500 টাকা"),
            listOf(R.id.tv_year, R.id.tv_total_amount, R.id.tv_total_expense, R.id.tv_total_balance).map { text(row(w, 0), it) })
    }

    @Test
    fun expenseDetailsListsTheYearsExpensesAndTotal() {
        postExpense("200", "2022", "03")
        postExpense("150", "2022", "11")
        postExpense("90", "2021", "03")
        postExpense("70", "2023", "01")
        val w = login()
        open(w, "EXPENSE_DETAILS")
        select(w, R.id.sp_year, 4)
        // Position 4 is 2022, so its two expenses are listed and the 2021 and 2023 ones are not.
        waitUntil("rows") { rows(w).adapter?.itemCount == 2 }
        // Row 1 is the November expense; the MEETING code is shown as its Bengali type name and
        // the date as posted.
        assertEquals(listOf("নভেম্বর", "150", "2022-11-05", "সভা", "hall"),
            listOf(R.id.tv_month, R.id.tv_amout, R.id.tv_expsene_date, R.id.tv_expense_type, R.id.tv_remark).map { text(row(w, 1), it) })
        // 200 + 150 = 350 for 2022.
        waitUntil("total") { w.view<TextView>(R.id.tv_total_yearl_expense).text.toString() == "350 টাকা" }
        select(w, R.id.sp_year, 5)
        waitUntil("last year") { w.view<TextView>(R.id.tv_total_yearl_expense).text.toString() == "70 টাকা" }
    }

    @Test
    fun getMonthNamesPaddedCodesOnly() {
        assertEquals("মার্চ", Other_funcitons.get_month("03"))
        // get_month names only two-digit codes 01 to 12; "3" and "13" get no name.
        assertEquals("", Other_funcitons.get_month("3"))
        assertEquals("", Other_funcitons.get_month("13"))
    }
}
