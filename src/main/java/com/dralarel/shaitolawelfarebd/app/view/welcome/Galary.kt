/*
 * Lets a user crop a picture, give it a title and a description, and upload it through
 * ImageUploadViewModel. The select button starts the crop flow, and onActivityResult shows the
 * cropped image in iv_image and sets isCapture. The submit button runs its checks and then calls
 * uploadImage. That method reads the bitmap back from iv_image, JPEG-compresses and Base64-encodes
 * it, and sends it with the text fields. The response observer closes the progress dialog and
 * shows the server's message, clearing the text fields only when out_code is "0".
 */
package com.dralarel.shaitolawelfarebd.app.view.welcome

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Base64
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import cn.pedant.SweetAlert.SweetAlertDialog
import com.dralarel.shaitolawelfarebd.app.R
import com.dralarel.shaitolawelfarebd.app.model.ImageUploadModel
import com.dralarel.shaitolawelfarebd.app.util.Custom_alert
import com.dralarel.shaitolawelfarebd.app.util.GlobalVariable
import com.dralarel.shaitolawelfarebd.app.view.Welcome
import com.dralarel.shaitolawelfarebd.app.viewmodel.ImageUploadViewModel
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import kotlinx.android.synthetic.main.activity_galary.*
import java.io.ByteArrayOutputStream
import java.io.File

class Galary : AppCompatActivity() {

    /**
     * Set from the crop result. uploadImage takes its pixels from iv_image, not from this file.
     */
    var file: File? = null
    var fileName: String = ""
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var globalVariable: GlobalVariable
    private lateinit var imageUploadViewModel: ImageUploadViewModel

    /**
     * Becomes true after the first successful crop and stays true after an upload, since only the
     * text fields are cleared.
     */
    var isCapture: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_galary)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)




        imageUploadViewModel = ViewModelProviders.of(this).get(ImageUploadViewModel::class.java)
        pDialog = Custom_alert.showProgressDialog(this)
        globalVariable = applicationContext as GlobalVariable



        btnSelectImage.setOnClickListener {

            // Passing this delivers the crop result to onActivityResult under
            // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).start(this)

        }


        btnSubmit.setOnClickListener {

            // Checks run in order and only the first failure is reported. For example, with an
            // image chosen but an empty title, only the title message appears.
            if (!isCapture) {
                Custom_alert.showErrorMessage(this, "Please select Image")
            } else if (etTitle.text.toString().length == 0) {
                Custom_alert.showErrorMessage(this, "Please Enter Image Title")
            } else if (etDescrioption.text.toString().length == 0) {
                Custom_alert.showErrorMessage(this, "Please Enter Description")
            } else if (!Custom_alert.isOnline(this)) {
                Custom_alert.showInternetConnectionMessage(this)
            } else {
                uploadImage()
            }

        }

        observeViewModel()

    }

    fun observeViewModel() {



        // Bound to this activity's lifecycle, so responses arriving while it is destroyed are not
        // delivered.
        imageUploadViewModel.galary_touch_response.observe(this, Observer {

            pDialog.dismiss()
            if (it != null) {

                // Putting the literal first keeps this comparison from throwing when out_code is
                // null.
                if ("0".equals(it.out_code)) {
                    pDialog.dismiss()

                    etTitle.setText("")
                    etDescrioption.setText("")


                    Custom_alert.showSuccessMessage(this, it.out_message)
                } else {
                    pDialog.dismiss()
                    Custom_alert.showErrorMessage(this, it.out_message)
                }
            }

        })



    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from any other request code fall through untouched.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                // The uri points to the cropped output. Its last path segment becomes fileName.
                var uri = result.uri
                file = File(uri.path)
                fileName = uri.lastPathSegment.toString()
                iv_image.setImageURI(uri)
                isCapture = true

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                val error = result.error
            }
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow launches Welcome as a new activity instead of finishing this one.
            android.R.id.home -> {
                startActivity(Intent(this, Welcome::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)

        }

    }

    fun uploadImage() {

        // This dialog stays visible until galary_touch_response emits.
        pDialog.show()

        var encodedImage=""

        try {
            var drawable: Drawable = iv_image.getDrawable();
            // The cast assumes setImageURI left a BitmapDrawable in iv_image.
            var bitmap: Bitmap = (drawable as BitmapDrawable).getBitmap()

            val baos = ByteArrayOutputStream()
            // Quality 70 of 100 trades size for detail. Base64.DEFAULT wraps the output with line
            // breaks every 76 characters.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos)
            val img = baos.toByteArray()
            encodedImage = Base64.encodeToString(img, Base64.DEFAULT)

        }catch (e :Exception){

        }


        var imageUploadModel = ImageUploadModel()
        imageUploadModel.request_code = "1"
        // user_id comes from application-wide state held in GlobalVariable.
        imageUploadModel.user_id = globalVariable.user_id
        imageUploadModel.title = etTitle.text.toString()
        imageUploadModel.description = etDescrioption.text.toString()
        imageUploadModel.photo = encodedImage
        imageUploadModel.date = ""
        imageUploadModel.time = ""
        // The call returns without a result. The outcome arrives later through
        // galary_touch_response.
        imageUploadViewModel.uploadGalary_touch(imageUploadModel)


    }


}
