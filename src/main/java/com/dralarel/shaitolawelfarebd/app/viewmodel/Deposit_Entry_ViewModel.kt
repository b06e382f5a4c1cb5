/*
 * Sends a deposit entry to the server and publishes the reply through LiveData. doRepost sets
 * loading, shows a progress dialog on the given Activity, and subscribes to the service Single on
 * a new thread. It receives the result on the main thread, where either outcome dismisses the
 * dialog and clears loading. Pending calls are held in a CompositeDisposable that onCleared
 * empties.
 */
package com.dralarel.shaitolawelfarebd.app.viewmodel

import android.app.Activity
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dralarel.shaitolawelfarebd.app.model.Deposit_Data_Model
import com.dralarel.shaitolawelfarebd.app.model.Deposit_Model
import com.dralarel.shaitolawelfarebd.app.retrofit.ApiService
import com.dralarel.shaitolawelfarebd.app.util.Custom_alert
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class Deposit_Entry_ViewModel() :ViewModel() {
    private val apiService = ApiService()
    private val disposable = CompositeDisposable()

    var loading: MutableLiveData<Boolean> = MutableLiveData()
    var depositDataModel: MutableLiveData<Deposit_Data_Model> = MutableLiveData()
    var selected_id: MutableLiveData<Deposit_Data_Model> = MutableLiveData()

    fun doRepost(model:Deposit_Model,activity: Activity){
        loading.value = true
        // The ?. calls below skip show and dismiss when showProgressDialog returns null.
        val pDialog = Custom_alert.showProgressDialog(activity)
        pDialog?.show()
        Log.e("calling--","calling")
        disposable.add(
            apiService.doDepsit_serviec(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Deposit_Data_Model>() {

                    override fun onSuccess(model_: Deposit_Data_Model) {
                        loading.value = false
                        // Only success sets depositDataModel. A failure leaves observers with no
                        // new value and only prints the stack trace.
                        depositDataModel.value = model_
                        pDialog?.dismiss()
                    }

                    override fun onError(e: Throwable) {
                        pDialog?.dismiss()
                        loading.value = false
                        e.printStackTrace()
                    }
                })
        )
    }

    /**
     * Clearing disposes any request still in flight, so its callbacks never touch the LiveData or
     * the dialog after the ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }
}
