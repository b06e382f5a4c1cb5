/*
 * A fragment form for entering an event or meeting, with a short title, a description, a date, a
 * type from a spinner and an optional cropped photo. It sends the form to Event_Meeting_ViewModel.
 * onCreateView binds the views, and onViewCreated wires the date picker, the spinner, the crop
 * launcher, the submit handler and the observers. The date listener fills thisDate, thisMonth and
 * thisYear, the spinner sets event_code, and the crop result puts the picture into img_photo.
 * Submit then copies all of these into a Deposit_Model and calls doInsert_event. Results come back
 * through LiveData as alert dialogs.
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
import com.dralarel.shaitolawelfarebd.app.model.Deposit_Data_Model
import com.dralarel.shaitolawelfarebd.app.model.Deposit_Model
import com.dralarel.shaitolawelfarebd.app.util.Custom_alert
import com.dralarel.shaitolawelfarebd.app.util.GlobalVariable
import com.dralarel.shaitolawelfarebd.app.viewmodel.Event_Meeting_ViewModel
import com.theartofdev.edmodo.cropper.CropImage

import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class Entry_Event_Meeting : Fragment() {
    private lateinit var txtDate: EditText
    private lateinit var btnSubmit: Button
    private lateinit var btnCapture: Button
    private lateinit var sp_event_type: Spinner
    private lateinit var img_photo: ImageView
    private lateinit var txt_event_title_des: EditText
    private lateinit var txt_event_short_title: EditText
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var globalVariable: GlobalVariable
    private lateinit var event_type_adapter: ArrayAdapter<CharSequence>
    /**
     * Assigned only by the spinner listener when a position above 0 is selected.
     */
    private lateinit var event_code: String
    private var mDatePickerDialog: DatePickerDialog? = null
    private lateinit var event_viewModel: Event_Meeting_ViewModel
    /**
     * These three stay empty strings until the date picker's listener runs.
     */
    internal var thisMonth = ""
    internal var thisYear = ""
    internal var thisDate = ""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.entry_event_meeting, container, false)

        txt_event_short_title = view.findViewById(R.id.txt_event_short_title)
        txt_event_title_des = view.findViewById(R.id.txt_event_title_des)
        txtDate = view.findViewById(R.id.txtDate)
        btnSubmit = view.findViewById(R.id.btnSubmit)
        sp_event_type = view.findViewById(R.id.sp_event_type)
        img_photo = view.findViewById(R.id.img_photo)
        btnCapture = view.findViewById(R.id.btnCapture)
        return view
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same ViewModel instance survives configuration changes
        // of this fragment.
        event_viewModel = ViewModelProviders.of(this).get(Event_Meeting_ViewModel::class.java)
        pDialog = Custom_alert.showProgressDialog(activity)
        // The cast requires the application class to be GlobalVariable; its user_id is read at
        // submit time.
        globalVariable = activity?.applicationContext as GlobalVariable

        // Must run before the touch listener is set, since that listener dereferences
        // mDatePickerDialog with !!.
        setDateTimeField()

        // The listener runs for every touch event, not just taps. Returning false lets the
        // EditText handle the touch as usual.
        txtDate.setOnTouchListener { v, event ->
            mDatePickerDialog!!.show()
            false
        }
        btnSubmit.setOnClickListener {
            // The checks run in this order, and only the first failing one shows its message;
            // nothing is sent until all pass.
            if (txt_event_short_title.text.toString().length == 0) {
                Custom_alert.showErrorMessage(activity, "ইভেন্ট/সভার ছোট শিরোনাম লিখুন ")
            } else if (txt_event_title_des.text.toString().length == 0) {
                Custom_alert.showErrorMessage(activity, "ইভেন্ট/সভার বর্ণনা লিখুন")
            } else if (txtDate.text.toString().length == 0) {
                Custom_alert.showErrorMessage(activity, "আপনার ব্যয়ের তারিখ লিখুন")
            } else if (sp_event_type.selectedItemPosition == 0) {
                Custom_alert.showErrorMessage(activity, "ইভেন্ট/সভার ধরণ নির্বাচন করুন")
            } else if (!Custom_alert.isOnline(activity)) {
                Custom_alert.showInternetConnectionMessage(activity)
            } else {
                var img_photo_string = ""
                // Get the data from an ImageView as bytes
                try {
                    // If the ImageView holds no BitmapDrawable, the cast throws. The empty catch
                    // then leaves img_photo_string as "", so a photo is optional.
                    val bitmap = (img_photo.drawable as BitmapDrawable).bitmap
                    val baos = ByteArrayOutputStream()
                    // JPEG at quality 70 keeps the Base64 payload smaller than a lossless encode
                    // would.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos)
                    // Base64.DEFAULT wraps output lines every 76 characters.
                    img_photo_string = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
                } catch (ex: Exception) {

                }
                // Stays visible until the loading observer sees true.
                pDialog.show()
                val model = Deposit_Model()
                model.user_id = globalVariable.user_id
                // thisMonth, thisYear and thisDate come only from the date picker listener, not
                // from the text typed in txtDate.
                model.month_code = thisMonth
                model.year = thisYear
                model.event_date = thisDate
                model.event_code = event_code
                model.event_title = txt_event_short_title.text.toString()
                model.event_title_desc = txt_event_title_des.text.toString()
                model.photo = img_photo_string

                event_viewModel.doInsert_event(model)
            }
        }

        // Position 0 of this array acts as a placeholder, which the submit handler rejects.
        event_type_adapter = ArrayAdapter.createFromResource(activity!!.baseContext, R.array.array_event_type, R.layout.spinner_text)
        event_type_adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown)
        sp_event_type.adapter = event_type_adapter
        sp_event_type.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, l: Long) {
                if (position > 0) {
                    // The code is the text after the last "-"
                    var event_type = sp_event_type.selectedItem.toString()
                    // Each pass drops everything up to and including the first "-". For example,
                    // "A-B-12" becomes "B-12", then "12". An item with no "-" is used whole.
                    while (event_type.indexOf("-") != -1) {
                        val position_ = event_type.indexOf("-") + 1
                        event_type = event_type.substring(position_)
                    }
                    // event_code is only assigned for positions above 0. The submit handler
                    // rejects position 0 before reading it, so the lateinit is set by then.
                    event_code = event_type
                    Log.e("event_code--", event_code)
                }

            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {

            }
        }
        // Passing the fragment makes the crop result arrive in this fragment's onActivityResult
        // rather than only the activity's.
        btnCapture.setOnClickListener { v ->
            context?.let { CropImage.activity().start(it, this@Entry_Event_Meeting) }
        }
        // The observers are bound to this fragment, which outlives its view on the back stack, so they
        // are added once: a view made again neither adds more nor replays the last result.
        if (!event_viewModel.insertModel.hasObservers()) observeViewModel()
    }
    /**
     * Registered with the fragment as lifecycle owner, so callbacks stop when the fragment is
     * destroyed.
     */
    fun observeViewModel() {
        event_viewModel.insertModel.observe(this, Observer<Deposit_Data_Model> { insertModel ->
            if (insertModel.out_code == "0") {
                Custom_alert.showSuccessMessage(activity, insertModel.out_message)
            } else {
                Custom_alert.showErrorMessage(activity, insertModel.out_message)
            }
        })
        // Only a true value dismisses the progress dialog. A null value would throw at the !!.
        event_viewModel.loading.observe(this, Observer { loading: Boolean? ->
            if (loading!!) {
                pDialog.dismiss()
            }
        })
    }
    /**
     * Builds the date dialog once, opening on today's date. Each pick overwrites the displayed
     * text and the three stored date parts.
     */
    private fun setDateTimeField() {
        val newCalendar = Calendar.getInstance()
        mDatePickerDialog = DatePickerDialog(activity!!, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            val newDate = Calendar.getInstance()
            // This is Calendar.set(year, month, day); the time of day stays as it was when the
            // listener ran.
            newDate[year, monthOfYear] = dayOfMonth
            // The display format uses the device's default locale for month names. The stored
            // format is pinned to Locale.US so its digits and layout do not vary.
            val format = SimpleDateFormat("dd MMMM yyyy")
            val format_ = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val startDate = newDate.time
            Log.e("startDate--", startDate.toString())
            val selectedFromDate = format.format(startDate)
            val selectedFromDate_ = format_.format(startDate)
            thisDate = selectedFromDate_
            Log.e("thisDate--", thisDate)
            txtDate.setText(selectedFromDate)

            Log.e("year--", year.toString())
            // monthOfYear is zero-based, so it is padded to two digits after adding one: 2 becomes
            // "03" and 11 becomes "12".
            if (monthOfYear < 9) {
                thisMonth = "0" + (monthOfYear + 1)
            } else {
                thisMonth = "" + (monthOfYear + 1)
            }
            thisYear = "" + year
            Log.e("thisMonth--", thisMonth)
            Log.e("thisYear--", thisYear)
        }, newCalendar[Calendar.YEAR], newCalendar[Calendar.MONTH], newCalendar[Calendar.DAY_OF_MONTH])
        // Dates after the current moment cannot be chosen.
        mDatePickerDialog!!.datePicker.maxDate = System.currentTimeMillis()
    }

    /**
     * Only crop results are handled. A success replaces the ImageView content, which the submit
     * handler later reads back as a bitmap.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                img_photo.setImageURI(result.uri)
                Log.e("cameray--", "Cropping successful, Sample:")
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Log.e("cameray--", result.error.toString())
            }
        }
    }


}
