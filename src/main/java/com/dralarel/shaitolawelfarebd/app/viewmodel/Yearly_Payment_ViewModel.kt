/*
 * Fetches a year's deposit details and its yearly total from ApiService, each driven by a
 * Deposit_Model request, and exposes them through LiveData. Both methods show a progress dialog,
 * set loading and run the request on a new thread. Back on the main thread, a success publishes
 * the result and dismisses the dialog. An error dismisses the dialog, resets loading and prints
 * the stack trace. Requests are collected in one CompositeDisposable that is cleared in onCleared,
 * and both methods share the single loading flag.
 */
package com.dralarel.shaitolawelfarebd.app.viewmodel

import android.app.Activity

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

class Yearly_Payment_ViewModel : ViewModel() {

    private val apiService = ApiService()
    private val disposable = CompositeDisposable()

    var loading = MutableLiveData<Boolean>()
    /**
     * Holds the last successful detail list; an error leaves it as it was.
     */
    var deposiList = MutableLiveData<List<Deposit_Data_Model>>()
    /**
     * The type is nullable, but in this class only the value passed to onSuccess is ever stored
     * here.
     */
    var total_yearlySummery = MutableLiveData<Deposit_Data_Model?>()
    var updateViewmodel = MutableLiveData<Deposit_Data_Model?>()


    /**
     * Requests the deposit rows for the given Deposit_Model and publishes them to deposiList. Call
     * it on the main thread, because loading.value is set before any thread switch.
     */
    fun getYear_deatails(model: Deposit_Model, activity: Activity) {
        loading.value = true
        val progressDialog = Custom_alert.showProgressDialog(activity)
        if (progressDialog != null) {
            progressDialog.show()
        }
        // Each subscription runs the network call on a fresh thread; results come back on the main
        // thread so the observer can use .value.
        disposable.add(
            apiService.getYearly_Details_service(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<Deposit_Data_Model>>() {
                    override fun onSuccess(result: List<Deposit_Data_Model>) {
                        loading.value = false
                        deposiList.value = result
                        if (progressDialog != null) {
                            progressDialog.dismiss()
                        }


                    }

                    // Errors are only logged; an observer sees them only as loading turning false
                    // while deposiList stays unchanged.
                    override fun onError(e: Throwable) {
                        if (progressDialog != null) {
                            progressDialog.dismiss()
                        }
                        loading.value = false
                        e.printStackTrace()
                    }

                })
        )
    }



    /**
     * Same flow for the yearly total, published to total_yearlySummery. Here the dialog is shown
     * before loading turns true, the reverse of getYear_deatails; both steps run synchronously on
     * the calling thread.
     */
    fun getYearly_total_amount(model: Deposit_Model, activity: Activity) {
        val progressDialog = Custom_alert.showProgressDialog(activity)
        if (progressDialog != null) {
            progressDialog.show()
        }

        loading.value = true
        disposable.add(
            apiService.getYearly_totalserviec(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Deposit_Data_Model>() {
                    // loading is shared with getYear_deatails, so if both requests are pending,
                    // whichever ends first sets it false.
                    override fun onSuccess(summary: Deposit_Data_Model) {
                        loading.value = false
                        total_yearlySummery.value = summary
                        if (progressDialog != null) {
                            progressDialog.dismiss()
                        }

                    }

                    override fun onError(e: Throwable) {
                        if (progressDialog != null) {
                            progressDialog.dismiss()
                        }
                        loading.value = false
                        e.printStackTrace()
                    }

                })
        )
    }







    override fun onCleared() {
        super.onCleared()
        // Disposes pending requests so that no callback touches LiveData or the dialog after the
        // ViewModel is cleared.
        disposable.clear()
    }
}
