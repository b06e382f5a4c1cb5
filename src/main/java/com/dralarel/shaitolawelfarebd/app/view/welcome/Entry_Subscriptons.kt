/*
 * Collects one subscription deposit: an amount, a month picked from a date dialog, a transaction
 * number, a payment type chosen from a spinner and remarks, then passes them as a Deposit_Model to
 * Deposit_Entry_ViewModel.doRepost. onCreateView binds the widgets. onViewCreated then fills the
 * spinner, wires the submit button, the spinner listener and the date dialog, and observes the
 * view model. The spinner and date callbacks store payment_type_code, thisMonth and thisYear,
 * which the submit handler reads later. Results come back through depositDataModel: a success
 * message clears the form, and any other result shows its error message.
 */
package com.dralarel.shaitolawelfarebd.app.view.welcome

import android.app.DatePickerDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Spinner

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import cn.pedant.SweetAlert.SweetAlertDialog

import com.dralarel.shaitolawelfarebd.app.R
import com.dralarel.shaitolawelfarebd.app.model.Deposit_Model
import com.dralarel.shaitolawelfarebd.app.util.Custom_alert
import com.dralarel.shaitolawelfarebd.app.util.GlobalVariable
import com.dralarel.shaitolawelfarebd.app.viewmodel.Deposit_Entry_ViewModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class Entry_Subscriptons : Fragment() {
    private lateinit var txtMonth: EditText
    private lateinit var txtAmount: EditText
    private lateinit var txtTranscation_no: EditText
    private lateinit var sp_amout_type: Spinner
    private lateinit var txtRemarks: EditText
    private lateinit var btnSubmit: Button
    private lateinit var globalVariable: GlobalVariable
    private lateinit var deposit_viewModel: Deposit_Entry_ViewModel
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var adapter: ArrayAdapter<CharSequence?>
    internal lateinit var date: DatePickerDialog.OnDateSetListener
    private var mDatePickerDialog: DatePickerDialog? = null
    /**
     * thisMonth and thisYear are set only by the date dialog callback, as a two-digit month and a
     * four-digit year.
     */
    internal val myCalendar: Calendar = Calendar.getInstance()
    internal var thisMonth = ""
    internal var thisYear = ""
    /**
     * Holds the text after the last '-' of the chosen spinner item, as set in onItemSelected.
     */
    var payment_type_code = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        deposit_viewModel = ViewModelProviders.of(this).get(Deposit_Entry_ViewModel::class.java)
        // The lateinit widget fields are bound here and are first read in onViewCreated, which
        // runs after this method returns.
        val view: View = inflater.inflate(R.layout.entry_subscriptions, container, false)
        txtAmount = view.findViewById(R.id.txtAmount)
        txtMonth = view.findViewById(R.id.txtMonth)
        txtTranscation_no = view.findViewById(R.id.txtTranscation_no)
        sp_amout_type = view.findViewById(R.id.sp_amout_type)
        txtRemarks = view.findViewById(R.id.txtRemarks)
        btnSubmit = view.findViewById(R.id.btnSubmit)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //adapter of payment type start
        adapter = ArrayAdapter.createFromResource(
            activity!!.baseContext,
            R.array.array_payment_type, R.layout.spinner_text
        )
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown)
        sp_amout_type.adapter = adapter
        //end
        globalVariable = activity?.applicationContext as GlobalVariable
        pDialog = Custom_alert.showProgressDialog(activity)
        // The checks run in order and only the first failing one shows a message. The request is
        // sent only when every field is filled, a payment type other than position 0 is chosen and
        // Custom_alert.isOnline returns true.
        btnSubmit.setOnClickListener {
            if (txtAmount.text.toString().length == 0)
                Custom_alert.showErrorMessage(activity, "টাকার পরিমাণ লিখুন ")
            else if (txtMonth.text.toString().length == 0)
                Custom_alert.showErrorMessage(activity, "মাস নির্বাচন করুন ")
            else if (txtTranscation_no.text.toString().length == 0)
                Custom_alert.showErrorMessage(activity, "ট্রানসাকশান নম্বর লিখুন")
            else if (sp_amout_type.selectedItemPosition == 0)
                Custom_alert.showErrorMessage(
                    activity,
                    "পেমেন্ট টাইপ নির্বাচন করুন"
                )
            else if (txtRemarks.text.toString().length == 0)
                Custom_alert.showErrorMessage(activity, "আপনার মন্তব্য লিখুন ")
            else if (!Custom_alert.isOnline(activity))
                Custom_alert.showInternetConnectionMessage(activity)
            else {
                val model: Deposit_Model = Deposit_Model()
                model.user_id = globalVariable.user_id
                model.amount = txtAmount.text.toString()
                // Month and year come from the date callback's stored values, not from txtMonth,
                // whose text is the displayed month name.
                model.month_code = thisMonth
                model.year = thisYear
                model.trans_code = txtTranscation_no.text.toString()
                model.depositTypCode = payment_type_code
                model.remarks = txtRemarks.text.toString()
                // The request is sent only while the fragment has an activity to pass to doRepost.
                activity?.let { it1 -> deposit_viewModel.doRepost(model, it1) }
            }
        }
        sp_amout_type.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // A selection at position 0 is ignored, so payment_type_code keeps whatever value
                // it held before.
                if (position > 0) {
                    var payment_code = sp_amout_type.selectedItem.toString()
                    // Each pass cuts everything up to and including the first '-', leaving the
                    // text after the last one. For example, "A-B-7" becomes "B-7" and then "7". An
                    // item with no '-' is kept whole.
                    while (payment_code.indexOf("-") != -1)
                        payment_code =
                            payment_code.substring(payment_code.indexOf("-") + 1)
                    payment_type_code = payment_code
                    Log.e("payment_type_code--", payment_type_code)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }
        // This must run before the touch listener below can fire, because onTouch dereferences
        // mDatePickerDialog with !!.
        setDateTimeField()
        txtMonth.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                mDatePickerDialog!!.show()
                // Returning false leaves the touch unconsumed, so the EditText still receives it
                // after the dialog opens.
                return false
            }
        })
        // The observers are bound to this fragment, which outlives its view on the back stack, so they
        // are added once: a view made again neither adds more nor replays the last result.
        if (!deposit_viewModel.depositDataModel.hasObservers()) observeViewModel()
    }

    fun observeViewModel() {
        deposit_viewModel.depositDataModel.observe(this, Observer {
            // An out_code of "0" counts as success. Any other code shows out_message as an error
            // and leaves the form filled.
            if (it.out_code == "0") {
                Custom_alert.showSuccessMessage(activity, it.out_message)
                //clear
                txtAmount.setText("")
                txtMonth.setText("")
                txtTranscation_no.setText("")
                // Returning the spinner to position 0 restores the placeholder, which
                // onItemSelected skips.
                sp_amout_type.setSelection(0)
                txtRemarks.setText("")
            } else
                Custom_alert.showErrorMessage(activity, it.out_message)
        })
        deposit_viewModel.loading.observe(this, Observer {
            // The progress dialog is dismissed only when loading emits true. A false value does
            // nothing here.
            if (it)
                pDialog.dismiss()
        })
    }

    private fun setDateTimeField() {
        val newCalendar: Calendar = Calendar.getInstance()
        // The dialog opens on the current year, month and day taken from newCalendar.
        mDatePickerDialog = DatePickerDialog(
            activity!!,
            object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                    val newDate: Calendar = Calendar.getInstance()
                    newDate.set(year, monthOfYear, dayOfMonth)
                    // The pattern gives the full month name, in the device's default locale,
                    // followed by a four-digit year.
                    val sdf = SimpleDateFormat("MMMM yyyy")
                    val convertedDate: Date = newDate.time
                    val formatedStartDate: String = sdf.format(convertedDate)
                    txtMonth.setText(formatedStartDate)
                    // monthOfYear is zero-based, so values 0 to 8 become "01" to "09" after adding
                    // one. For example, 2 gives "03" and 11 gives "12".
                    if ((monthOfYear) < 9)
                        thisMonth = "0" + (monthOfYear + 1)
                    else
                        thisMonth = (monthOfYear + 1).toString() + ""
                    thisYear = "" + year
                    Log.e("thisMonth--", thisMonth)
                    Log.e("thisYear--", thisYear)
                }
            },
            newCalendar.get(Calendar.YEAR),
            newCalendar.get(Calendar.MONTH),
            newCalendar.get(Calendar.DAY_OF_MONTH)
        )
        // Capping the picker at the current time stops a future day from being chosen.
        mDatePickerDialog!!.getDatePicker().setMaxDate(System.currentTimeMillis())

    }
}
