/*
 * Lets a user crop an image, enter a title, description, date and time, and send them as one
 * upload request through ImageUploadViewModel. onCreate wires the buttons: the crop library
 * reports back through onActivityResult, which shows the image and sets isCapture, and submit
 * validates before calling uploadImage. The image that is sent is read back from iv_image's
 * drawable as a Base64 JPEG. observeViewModel handles the server reply by dismissing the progress
 * dialog and showing its message.
 */
package com.dralarel.shaitolawelfarebd.app.view.welcome

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Base64
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import cn.pedant.SweetAlert.SweetAlertDialog
import com.dralarel.shaitolawelfarebd.app.R
import com.dralarel.shaitolawelfarebd.app.model.ImageUploadDataModel
import com.dralarel.shaitolawelfarebd.app.model.ImageUploadModel
import com.dralarel.shaitolawelfarebd.app.util.Custom_alert
import com.dralarel.shaitolawelfarebd.app.util.GlobalVariable
import com.dralarel.shaitolawelfarebd.app.view.Welcome
import com.dralarel.shaitolawelfarebd.app.viewmodel.ImageUploadViewModel
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import kotlinx.android.synthetic.main.activity_latest_news.*
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Calendar

class LatestNews : AppCompatActivity() {
    /**
     * Becomes true only after a successful crop; submit refuses to upload until then, and nothing
     * sets it back to false.
     */
    var isCapture = false
    /**
     * Set from the crop result, but uploadImage encodes the bitmap shown in iv_image rather than
     * reading this file.
     */
    var file: File? = null
    var fileName: String = ""

    private lateinit var imageUploadViewModel: ImageUploadViewModel
    private lateinit var globalVariable: GlobalVariable

    private lateinit var pDialog: SweetAlertDialog


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_latest_news)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        imageUploadViewModel =
            ViewModelProviders.of(this).get(ImageUploadViewModel::class.java)

        // Created once here; uploadImage shows it, and the response observer dismisses it.
        pDialog = Custom_alert.showProgressDialog(this)
        globalVariable = applicationContext as GlobalVariable

        btnSelectImage.setOnClickListener {
            // The cropped result returns through onActivityResult under
            // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(this)
        }

        btnFromDate.setOnClickListener { fromDate() }


        btnSubmit.setOnClickListener {

            // Checks run in this order and only the first failure is reported; with no image and
            // an empty title, only "Please select Image" appears.
            if (!isCapture) {
                Custom_alert.showErrorMessage(this, "Please select Image")
            } else if (etTitle.text.toString().isEmpty()) {
                Custom_alert.showErrorMessage(this, "Please Enter Image Title")
            } else if (etDescrioption.text.toString().isEmpty()) {
                Custom_alert.showErrorMessage(this, "Please Enter Description")
            } else if (etdate.text.toString().isEmpty()) {
                Custom_alert.showErrorMessage(this, "Please Enter Date")
            } else if (ettime.text.toString().isEmpty()) {
                Custom_alert.showErrorMessage(this, "Please Enter Time")
            } else {
                if (!Custom_alert.isOnline(this)) {
                    Custom_alert.showInternetConnectionMessage(this)
                } else {
                    uploadImage()
                }
            }


        }

        // Registered once with this activity as lifecycle owner, so replies arrive only while it
        // is active.
        observeViewModel()
    }

    fun observeViewModel() {
        imageUploadViewModel.galary_touch_response.observe(this, Observer<ImageUploadDataModel> { result ->

            pDialog.dismiss()

            if (result != null) {
                // An out_code of "0" means success. Only the title and description are cleared, so
                // the image, date and time stay ready for another submission.
                if ("0".equals(result.out_code)) {
                    pDialog.dismiss()

                    etTitle.setText("")
                    etDescrioption.setText("")

                    Custom_alert.showSuccessMessage(this, result.out_message)

                } else {
                    pDialog.dismiss()
                    Custom_alert.showErrorMessage(this, result.out_message)
                }
            }
        })
    }

    //----------------------Select image-------
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                val resultUri = result.uri
                // The crop library returns a file URI, so its path names the cropped file.
                file = File(resultUri.path)
                fileName = resultUri.lastPathSegment.toString()
                iv_image.setImageURI(resultUri)
                isCapture = true


            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The error is read but not shown, and isCapture is left unchanged, so any earlier
                // image stays selected.
                val error = result.error
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            android.R.id.home -> {
                // Starts a new Welcome activity without finishing this one.
                val intent = Intent(this, Welcome::class.java)
                startActivity(intent)

                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    }

    fun uploadImage() {
        pDialog.show()

        var strImage = ""
        try {
            // If the drawable is not a BitmapDrawable, the cast throws and strImage stays empty.
            val drawable = iv_image.drawable as BitmapDrawable

            val bitmap = drawable.bitmap


            val bos = ByteArrayOutputStream()
            // Recompresses at quality 70. Base64.DEFAULT also inserts line breaks into the encoded
            // text.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos)
            val array = bos.toByteArray()
            strImage = Base64.encodeToString(array, Base64.DEFAULT)

        } catch (e: Exception) {
            // upload proceeds with an empty photo if encoding fails
        }


        var uploadImageModel = ImageUploadModel()

        // Every upload from this screen sends request code "2".
        uploadImageModel.setRequest_code("2")
        uploadImageModel.setUser_id(globalVariable.getUser_id())
        uploadImageModel.setTitle(etTitle.text.toString())
        uploadImageModel.setDescription(etDescrioption.text.toString())
        uploadImageModel.setPhoto(strImage)
        uploadImageModel.setDate(etdate.text.toString())
        uploadImageModel.setTime(ettime.text.toString())


        imageUploadViewModel.uploadGalary_touch(uploadImageModel)
    }




    fun fromDate() {
        // The picker opens on today's date.
        val calendar = Calendar.getInstance()
        val mYear = calendar.get(Calendar.YEAR)
        val mMonth = calendar.get(Calendar.MONTH)
        val mDay = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            this,
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                val m = if (monthOfYear < 9) "0" + (monthOfYear + 1) else (monthOfYear + 1).toString() + ""
                val d =
                    if (view.dayOfMonth <= 9) "0" + view.dayOfMonth else view.dayOfMonth.toString() + ""
                // Months arrive zero-based and are shifted by one, while the day comes from the
                // picker view. Picking 5 March gives monthOfYear 2, so m is "03", d is "05", and
                // the field reads "05/03/" followed by the year.
                etdate.setText("$d/$m/$year")
            },
            mYear,
            mMonth,
            mDay
        )
        datePickerDialog.show()

    }
}
