/*
 * Logs a user in. doLogin sends the credentials model to the server on a new thread. On the main
 * thread it then dismisses the progress dialog and branches on the reply's out_code. A code of "0"
 * copies the profile fields into the application-wide GlobalVariable and starts Welcome. Any other
 * code shows out_message in an error alert. The Activity passed in stays captured by the callbacks
 * until the request ends or onCleared disposes it.
 */
package com.dralarel.shaitolawelfarebd.app.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dralarel.shaitolawelfarebd.app.model.Login_Data_Model
import com.dralarel.shaitolawelfarebd.app.model.Login_reg_model
import com.dralarel.shaitolawelfarebd.app.retrofit.ApiService
import com.dralarel.shaitolawelfarebd.app.util.Custom_alert
import com.dralarel.shaitolawelfarebd.app.util.GlobalVariable
import com.dralarel.shaitolawelfarebd.app.view.Welcome
import android.content.Intent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class Login_ViewModel():ViewModel() {

    private val apiService = ApiService()
    private val disposable = CompositeDisposable()

    var loading: MutableLiveData<Boolean> = MutableLiveData()

    fun doLogin(model:Login_reg_model,activity: Activity){

        val pDialog = Custom_alert.showProgressDialog(activity)

        // The cast requires the application class to be GlobalVariable; otherwise it throws
        // ClassCastException before any request is sent.
        var globalVariable = activity.getApplicationContext() as GlobalVariable

        pDialog?.show()
        disposable.add(
            apiService.getLogin(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Login_Data_Model>() {

                    override fun onSuccess(model_: Login_Data_Model) {
                        pDialog?.dismiss()
                        // Calling equals on the literal means a null out_code is treated as a
                        // failure instead of throwing.
                        if ("0".equals(model_.out_code)){
                            // The profile is stored before startActivity, so it is already set
                            // when the next screen is created.
                            globalVariable.out_message = model_.out_message
                            globalVariable.user_id = model_.user_id
                            globalVariable.mobile = model_.mobile
                            globalVariable.email = model_.email
                            globalVariable.name = model_.name
                            globalVariable.usertype = model_.usertype
                            globalVariable.admin_verify_flg = model_.admin_verify_flg
                            globalVariable.image_url = model_.image_url
                            globalVariable.user_role = model_.user_role
                            val intent = Intent(activity, Welcome::class.java)
                            activity.startActivity(intent)
                        }else{
                            // The server's own message is shown, so the text the user sees depends
                            // entirely on the reply.
                            Custom_alert.showErrorMessage(activity,model_.out_message)
                        }

                    }

                    // A network or parsing failure only closes the dialog and prints the trace; no
                    // alert is shown to the user.
                    override fun onError(e: Throwable) {
                        pDialog?.dismiss()
                        e.printStackTrace()
                    }
                })
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }

}
