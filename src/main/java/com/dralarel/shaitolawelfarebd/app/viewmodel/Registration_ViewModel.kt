/*
 * Submits a registration request and reports the outcome as a success or error message on the
 * given Activity, chosen by the out_code the server returns. The request runs on a new background
 * thread and its result is handled on the main thread, where the progress dialog is dismissed
 * first. Unlike the other ViewModels it exposes no LiveData, so the caller learns the outcome only
 * through the message shown.
 */
package com.dralarel.shaitolawelfarebd.app.viewmodel

import android.app.Activity

import androidx.lifecycle.ViewModel

import com.dralarel.shaitolawelfarebd.app.model.Login_Data_Model
import com.dralarel.shaitolawelfarebd.app.model.Login_reg_model
import com.dralarel.shaitolawelfarebd.app.retrofit.ApiService
import com.dralarel.shaitolawelfarebd.app.util.Custom_alert

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class Registration_ViewModel:ViewModel() {
    private val apiService = ApiService()
    private val disposable = CompositeDisposable()
    /**
     * A repeated call while one is pending opens a second dialog and sends a second request. Each
     * reply dismisses only its own dialog.
     */
    fun fetchFromRemote(model: Login_reg_model,activity: Activity) {
        val pDialog = Custom_alert.showProgressDialog(activity)
        pDialog?.show()
        disposable.add(
            apiService.getDoRegistration(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Login_Data_Model>() {
                    override fun onSuccess(model: Login_Data_Model) {
                        pDialog?.dismiss()
                        // "0" is the success code from the server
                        if ("0" == model.out_code) {
                            Custom_alert.showSuccessMessage(activity, model.out_message)
                        } else {
                            Custom_alert.showErrorMessage(activity, model.out_message)
                        }
                    }
                    // Network failures show no message: the dialog is dismissed and the error is only
                    // logged.
                    override fun onError(e: Throwable) {
                        pDialog?.dismiss()
                        e.printStackTrace()
                    }
                })

        )
    }
    /**
     * Clearing drops a pending registration reply, so no message is shown on an Activity whose
     * ViewModel is already gone.
     */
    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }
}
