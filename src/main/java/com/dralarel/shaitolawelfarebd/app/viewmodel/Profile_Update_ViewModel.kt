/*
 * Reads and updates a user profile, fetches a full and a pending member list, and changes a user's
 * verification, publishing each reply through a LiveData field. Every public call follows the same
 * path. It sets loading to true and shows a progress dialog on the given Activity. It then runs
 * the request on a new background thread and, on the main thread, dismisses the dialog, clears
 * loading and stores the result. The two list calls share member_list, so whichever reply arrives
 * last is what observers see. All subscriptions go into one CompositeDisposable, cleared with the
 * ViewModel.
 */
package com.dralarel.shaitolawelfarebd.app.viewmodel

import android.app.Activity
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dralarel.shaitolawelfarebd.app.model.Deposit_Data_Model
import com.dralarel.shaitolawelfarebd.app.model.Deposit_Model
import com.dralarel.shaitolawelfarebd.app.model.Login_reg_model
import com.dralarel.shaitolawelfarebd.app.model.Profile_Data_Model
import com.dralarel.shaitolawelfarebd.app.retrofit.ApiService
import com.dralarel.shaitolawelfarebd.app.util.Custom_alert

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class Profile_Update_ViewModel:ViewModel() {

    private val apiService = ApiService()
    private val disposable = CompositeDisposable()

    /**
     * Turned true at the start of each call and false in both callbacks. Concurrent calls share
     * it, so it can read false while another request is still pending.
     */
    var loading = MutableLiveData<Boolean>()
    var profileModel =  MutableLiveData<Profile_Data_Model>()
    var updateModel =  MutableLiveData<Profile_Data_Model>()
    var update_user_verify =  MutableLiveData<Deposit_Data_Model>()
    /**
     * Written by both getProfile_list and getProfile_Pending_list. An observer cannot tell from
     * the value which of the two produced it.
     */
    var member_list =  MutableLiveData<List<Deposit_Data_Model>>()
    /**
     * user_id may be null and is handed to the service as is. Here the dialog is dismissed before
     * profileModel is set, the reverse of the other calls. Because setting a LiveData value
     * notifies active observers at once, their code runs after the dialog is gone. On failure
     * profileModel keeps its previous value.
     */
    fun getProfile_info(user_id:String?,activity: Activity) {
        loading.value = true
        val pDialog = Custom_alert.showProgressDialog(activity)
        pDialog?.show()
        disposable.add(
                apiService.getProfie_servie(user_id)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<Profile_Data_Model>() {
                            override fun onSuccess(model: Profile_Data_Model) {
                                pDialog?.dismiss()
                                loading.value = false
                                profileModel.value = model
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
     * The request body is a Login_reg_model, the same type Registration_ViewModel sends. The reply
     * is read as a Profile_Data_Model and stored in updateModel.
     */
    fun update_profile(model: Login_reg_model,activity: Activity) {
        loading.value = true
        val pDialog = Custom_alert.showProgressDialog(activity)
        pDialog?.show()
        // Logged at error level on every call, before the request is made and regardless of its
        // outcome.
        Log.e("calling--","calling")
        disposable.add(
                apiService.update_profile_serviec(model)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<Profile_Data_Model>() {
                            override fun onSuccess(model: Profile_Data_Model) {
                                loading.value = false
                                updateModel.value = model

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
     * Takes no parameters besides the Activity, so the result depends only on the service. On
     * error member_list keeps whatever either list call last stored.
     */
    fun getProfile_list(activity: Activity) {
        val pDialog = Custom_alert.showProgressDialog(activity)
        pDialog?.show()
        loading.value = true
        disposable.add(
                apiService.get_member_list_Service()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<List<Deposit_Data_Model>>() {
                            override fun onSuccess(model: List<Deposit_Data_Model>) {
                                loading.value = false
                                member_list.value = model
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
     * Follows the same flow as getProfile_list but calls the pending-list service. Calling both in
     * a row can leave either list in member_list, depending on which reply comes back second.
     */
    fun getProfile_Pending_list(activity: Activity) {
        val pDialog = Custom_alert.showProgressDialog(activity)
        pDialog?.show()
        loading.value = true
        disposable.add(
                apiService.get_member_list_Pending_Service()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<List<Deposit_Data_Model>>() {
                            override fun onSuccess(model: List<Deposit_Data_Model>) {
                                loading.value = false
                                member_list.value = model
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
     * Sends a Deposit_Model rather than a profile model, and stores the Deposit_Data_Model reply
     * in update_user_verify, the field that shares this method's name.
     */
    fun update_user_verify(model: Deposit_Model,activity: Activity) {
        loading.value = true
        val pDialog = Custom_alert.showProgressDialog(activity)
        pDialog?.show()
        Log.e("calling--","calling")
        disposable.add(
                apiService.update_verify_user_serivice(model)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<Deposit_Data_Model>() {
                            override fun onSuccess(model: Deposit_Data_Model) {
                                loading.value = false
                                update_user_verify.value = model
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
     * Disposing here stops pending callbacks from writing LiveData or touching the Activity once
     * the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }
}
