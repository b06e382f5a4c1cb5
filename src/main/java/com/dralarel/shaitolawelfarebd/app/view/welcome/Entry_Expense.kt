/*
 * Collects one expense entry (amount, date, type, remarks and an optional photo), validates it and
 * hands it to Expense_ViewModel for insertion, then shows the result to the user. The date dialog
 * built in setDateTimeField writes thisDate, thisMonth and thisYear. The spinner listener writes
 * expense_code, and onActivityResult puts the cropped photo into img_photo. The submit handler
 * reads all of these back into a Deposit_Model. setDateTimeField runs before the date field can be
 * touched, because the touch handler dereferences mDatePickerDialog, and insert results come back
 * through LiveData observed in observeViewModel.
 */
package com.dralarel.shaitolawelfarebd.app.view.welcome

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import cn.pedant.SweetAlert.SweetAlertDialog

import com.dralarel.shaitolawelfarebd.app.R
import com.dralarel.shaitolawelfarebd.app.model.Deposit_Model
import com.dralarel.shaitolawelfarebd.app.util.Custom_alert
import com.dralarel.shaitolawelfarebd.app.util.GlobalVariable
import com.dralarel.shaitolawelfarebd.app.viewmodel.Expense_ViewModel
import com.theartofdev.edmodo.cropper.CropImage

import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class Entry_Expense : Fragment() {

    private var mDatePickerDialog: DatePickerDialog? = null
    /**
     * These three are filled only by the date dialog callback and stay empty until a date is
     * picked; they are sent exactly as stored.
     */
    internal var thisMonth = ""
    internal var thisYear = ""
    internal var thisDate = ""
    private lateinit var expense_viewModel: Expense_ViewModel
    private lateinit var txtAmount: EditText
    private lateinit var txtDate: EditText
    private lateinit var txtRemarks: EditText
    private lateinit var btnSubmit: Button
    private lateinit var btnCapture: Button
    private lateinit var sp_expense_type: Spinner
    private lateinit var img_photo: ImageView
    private lateinit var globalVariable: GlobalVariable

    private lateinit var expense_type_adapter: ArrayAdapter<CharSequence>
    /**
     * Assigned only in the spinner listener, when an entry past position 0 is chosen.
     */
    private lateinit var expense_code  :String

    private lateinit var pDialog: SweetAlertDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.entry_expense, container, false)
        txtAmount = v.findViewById(R.id.txtAmount)
        txtDate = v.findViewById(R.id.txtDate)
        txtRemarks = v.findViewById(R.id.txtRemarks)
        btnSubmit = v.findViewById(R.id.btnSubmit)
        sp_expense_type = v.findViewById(R.id.sp_expense_type)
        img_photo = v.findViewById(R.id.img_photo)
        btnCapture = v.findViewById(R.id.btnCapture)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        expense_viewModel = ViewModelProviders.of(this).get(Expense_ViewModel::class.java)
        // The progress dialog is created here and afterwards only dismissed, by the loading
        // observer.
        pDialog = Custom_alert.showProgressDialog(activity)
        globalVariable =  activity?.applicationContext as GlobalVariable
        setDateTimeField()

        // Every touch event on the date field shows the dialog, and returning false leaves the
        // event to the EditText as well.
        txtDate.setOnTouchListener { v, event ->
            mDatePickerDialog!!.show()
            false
        }

        btnSubmit.setOnClickListener(View.OnClickListener {
            // The checks run in order and stop at the first failure, so one tap shows at most one
            // error. Because the network check comes last, missing fields are reported even when
            // offline.
            if (txtAmount.text.toString().length==0) {
                Custom_alert.showErrorMessage(activity, "টাকার পরিমাণ লিখুন ")
            }
            else if (txtDate.text.toString().length==0) {
                Custom_alert.showErrorMessage(activity, "আপনার ব্যয়ের তারিখ লিখুন")
            }
            else if (sp_expense_type.selectedItemPosition==0) {
                Custom_alert.showErrorMessage(activity, "\u0986\u09aa\u09a8\u09be\u09b0 \u09ac\u09cd\u09af\u09af\u09bc\u09c7\u09b0 \u09a7\u09b0\u09a3 \u09a8\u09bf\u09b0\u09cd\u09ac\u09be\u099a\u09a8 \u0995\u09b0\u09c1\u09a8")
            }
            else if (txtRemarks.text.toString().length==0) {
                Custom_alert.showErrorMessage(activity, "আপনার মন্তব্য লিখুন ")
            }
            else if (!Custom_alert.isOnline(activity)) {
                Custom_alert.showInternetConnectionMessage(activity)
            }
            else{
                var imgDecodableString = ""

                // the photo is optional; without one an empty string is sent
                try {
                    // When img_photo holds no BitmapDrawable, this cast throws into the empty
                    // catch and imgDecodableString stays empty.
                    var bitmap = (img_photo.getDrawable() as BitmapDrawable).getBitmap()
                    var stream : ByteArrayOutputStream = ByteArrayOutputStream()
                    // The photo is compressed as JPEG at quality 70, then Base64-encoded with
                    // DEFAULT flags, which wrap the output into lines.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream)
                    val byteArray = stream.toByteArray()
                    imgDecodableString = Base64.encodeToString(byteArray, Base64.DEFAULT)
                }
                catch (e:Exception) {
                }

                // The expense travels in a Deposit_Model. Month, year and date come from the
                // dialog fields, not from the text shown in txtDate.
                val expense = Deposit_Model()
                expense.user_id = globalVariable.user_id
                expense.month_code = thisMonth
                expense.year = thisYear
                expense.expense_date = thisDate

                expense.amount = txtAmount.text.toString()
                expense.remarks = txtRemarks.text.toString()
                expense.photo = imgDecodableString
                expense.expense_code = expense_code

                // When the fragment has no activity, no insert is attempted.
                activity?.let {
                    expense_viewModel.doInsertExpense(expense, it)
                }
            }
        })

        expense_type_adapter = ArrayAdapter.createFromResource(activity!!.baseContext, R.array.array_expense_type, R.layout.spinner_text)
        expense_type_adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
        sp_expense_type.setAdapter(expense_type_adapter)

        sp_expense_type.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is ignored here, matching the submit check that rejects it.
                if(position>0){
                    // the expense code is the text after the last '-'
                    var expense_code_item = sp_expense_type.selectedItem.toString()
                    // For example, with "A-B-12", x is 1 and the text becomes "B-12", then "12".
                    // The next indexOf returns -1, so substring(0) keeps "12" and the loop ends.
                    var x = expense_code_item.indexOf("-")
                    while (x!=-1){
                        x = expense_code_item.indexOf("-")
                        expense_code_item = expense_code_item.substring(x + 1)
                    }
                    expense_code = expense_code_item
                    Log.e("expense_code--",expense_code)
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        })

        btnCapture.setOnClickListener(View.OnClickListener {
            context?.let { it1 -> CropImage.activity().start(it1, this) }
        })
        // The observers are bound to this fragment, which outlives its view on the back stack, so they
        // are added once: a view made again neither adds more nor replays the last result.
        if (!expense_viewModel.insertModel.hasObservers()) observeViewModel()
    }

    fun observeViewModel() {
        // An out_code of "0" shows out_message as a success; any other code shows the same message
        // as an error.
        expense_viewModel.insertModel.observe(this, Observer { insertModel ->
            if(insertModel.out_code=="0"){
                Custom_alert.showSuccessMessage(activity,insertModel.out_message)
            }else{
                Custom_alert.showErrorMessage(activity,insertModel.out_message)
            }
        })
        expense_viewModel.loading.observe(this, Observer { isLoading ->
            if (isLoading) {
                pDialog.dismiss()
            }
        })
    }

    private fun setDateTimeField() {
        val newCalendar = Calendar.getInstance()
        // The dialog opens on today's date, and the callback stores the chosen date in three
        // forms: display text, a yyyy-MM-dd string, and separate month and year.
        mDatePickerDialog = DatePickerDialog(activity!!, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            val newDate = Calendar.getInstance()
            newDate.set(year, monthOfYear, dayOfMonth)
            // The display form uses the device locale for the month name. The stored yyyy-MM-dd
            // form pins Locale.US so its digits stay ASCII.
            val dateFormatter2: SimpleDateFormat = SimpleDateFormat("dd MMMM yyyy")
            val dateFormatter3: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

            val startDate = newDate.getTime()

            Log.e("startDate--", startDate.toString() + "")

            val startDate_ = dateFormatter2.format(startDate)
            val startDate_for_program = dateFormatter3.format(startDate)

            thisDate = startDate_for_program
            Log.e("thisDate--", thisDate + "")

            txtDate.setText(startDate_)


            Log.e("year--", year.toString() + "")

            // monthOfYear is zero-based, so index 2 gives "03" and index 9 gives "10", keeping
            // thisMonth two digits long.
            if (monthOfYear < 9)
                thisMonth = "0" + (monthOfYear + 1)
            else
                thisMonth = (monthOfYear + 1).toString()

            thisYear ="" +year
            Log.e("thisMonth--", thisMonth + "")
            Log.e("thisYear--", thisYear + "")

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH))

        // Dates after the current moment cannot be picked.
        mDatePickerDialog!!.getDatePicker().setMaxDate(System.currentTimeMillis())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // CropImage was started with this fragment, so its result arrives here. A successful crop
        // fills img_photo, which the submit handler later compresses; an error is only logged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                img_photo.setImageURI(result.getUri())
                Log.e("cameray--","Cropping successful, Sample:")
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Log.e("cameray--",result.getError().toString() + "")
            }
        }
    }

}
