/*
 * Loads two sets of deposit data from ApiService for a balance screen and exposes them through
 * LiveData. Each fetch method follows the same path. It sets loading to true and shows a progress
 * dialog for the given Activity on the calling thread. It then runs the request on a new thread
 * and handles the result on the main thread, where the matching LiveData is set and the dialog
 * dismissed. Every subscription is kept in one CompositeDisposable, which is cleared when the
 * ViewModel is cleared.
 */
package com.dralarel.shaitolawelfarebd.app.viewmodel

import android.app.Activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dralarel.shaitolawelfarebd.app.model.Deposit_Data_Model
import com.dralarel.shaitolawelfarebd.app.retrofit.ApiService
import com.dralarel.shaitolawelfarebd.app.util.Custom_alert

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class Somitee_Balance_ViewModel : ViewModel() {

    private val apiService = ApiService()
    private val disposable = CompositeDisposable()

    var loading = MutableLiveData<Boolean>()
    var yearl_summmery_list = MutableLiveData<List<Deposit_Data_Model>>()
    var summeryModel = MutableLiveData<Deposit_Data_Model>()


    /**
     * Fetches the yearly summary list into yearl_summmery_list. It must be called on the main
     * thread, because loading.value uses LiveData's setValue, which only works there.
     */
    fun getyearly_summery_list(activity: Activity) {
        loading.value = true
        // The Activity is used only to build this dialog; the null checks here and in both
        // callbacks cover the case where showProgressDialog returns no dialog.
        val progressDialog = Custom_alert.showProgressDialog(activity)
        if (progressDialog != null) {
            progressDialog.show()
        }
        // Observing on the main thread is what lets the callbacks set LiveData directly with
        // .value rather than postValue.
        disposable.add(
            apiService.getyearly_summery_list_service()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<Deposit_Data_Model>>() {
                    override fun onSuccess(result: List<Deposit_Data_Model>) {
                        loading.value = false
                        yearl_summmery_list.value = result
                        if (progressDialog != null) {
                            progressDialog.dismiss()
                        }


                    }

                    // On failure yearl_summmery_list is left unchanged, so observers keep any
                    // earlier result and only see loading turn false; the error is only printed.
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
     * Same flow as getyearly_summery_list, but for one summary object delivered to summeryModel.
     * loading is shared, so if both requests are pending, the first to finish sets it false while
     * the other is still running.
     */
    fun get_total_balance_summery_info(activity: Activity) {
        loading.value = true
        val progressDialog = Custom_alert.showProgressDialog(activity)
        if (progressDialog != null) {
            progressDialog.show()
        }
        disposable.add(
            apiService.gettotal_balance_summery_servie()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Deposit_Data_Model>() {
                    override fun onSuccess(model: Deposit_Data_Model) {
                        loading.value = false
                        summeryModel.value = model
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
        // clear() disposes any request still in flight, so neither callback runs after the
        // ViewModel is gone, and the container stays usable.
        disposable.clear()
    }
}
