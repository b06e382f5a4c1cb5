/*
 * Fetches monthly deposit records and a monthly total for a Deposit_Model query, and sends a
 * deposit update, publishing each reply through its own LiveData field. Each public call sets
 * loading to true and shows a progress dialog on the given Activity. It then runs the request on a
 * fresh background thread and handles the reply on the main thread, where it dismisses the dialog,
 * resets loading and stores the result. All subscriptions sit in one CompositeDisposable, which is
 * cleared together with the ViewModel.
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

class Monthy_Payment_ViewModel:ViewModel() {

    private val apiService = ApiService()
    /**
     * Holds every in-flight request of this ViewModel so onCleared can drop them in one call.
     * Until then each observer keeps the passed Activity and its dialog reachable.
     */
    private val disposable = CompositeDisposable()

    /**
     * Set true before each request and back to false in both onSuccess and onError, so it is true
     * only while a call is outstanding. Overlapping calls share it, so the first one to finish
     * turns it off even if another is still running.
     */
    var loading = MutableLiveData<Boolean>()
    var deposiList =  MutableLiveData<List<Deposit_Data_Model>>()
    var totalMontySummery =  MutableLiveData<Deposit_Data_Model>()
    var updateViewmodel =  MutableLiveData<Deposit_Data_Model>()

    /**
     * Results reach observers only through deposiList. On error the list keeps its previous value
     * and observers get no new value.
     */
    fun getMonthly_details(model: Deposit_Model, activity: Activity) {
        loading.value = true
        val pDialog = Custom_alert.showProgressDialog(activity)
        pDialog?.show()
        // newThread starts a dedicated thread for each request. observeOn(mainThread) is required
        // because LiveData.value may only be set from the main thread.
        disposable.add(
                apiService.getMonathly_serviec(model)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<List<Deposit_Data_Model>>() {
                            override fun onSuccess(model: List<Deposit_Data_Model>) {
                                loading.value = false
                                deposiList.value = model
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
    fun getMonthly_total_amount(model: Deposit_Model, activity: Activity) {
        loading.value = true
        val pDialog = Custom_alert.showProgressDialog(activity)
        pDialog?.show()
        disposable.add(
            apiService.getMonathly_totalserviec(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Deposit_Data_Model>() {
                    override fun onSuccess(model: Deposit_Data_Model) {
                        loading.value = false
                        totalMontySummery.value = model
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
     * Publishes the server's reply to updateViewmodel. A failed update leaves that field
     * unchanged, so observers see the failure only as loading turning false.
     */
    fun update_deposit(model: Deposit_Model, activity: Activity) {
        val pDialog = Custom_alert.showProgressDialog(activity)
        pDialog?.show()
        loading.value = true
        disposable.add(
                apiService.getupdate_serivice(model)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<Deposit_Data_Model>() {
                            override fun onSuccess(model: Deposit_Data_Model) {
                                loading.value = false
                                updateViewmodel.value = model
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
     * clear disposes every pending subscription, so no callback writes to the LiveData fields
     * after the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }



}
