/*
 * Handles expense entry and reporting against the server with three request flows. These insert an
 * expense, fetch the expense list and fetch a yearly expense summary. Each flow sets loading,
 * shows a progress dialog bound to the caller's Activity, and subscribes on a new thread. It then
 * handles the Single's result on the main thread. Success and error both dismiss the dialog and
 * clear loading, but only success writes a LiveData: insertModel, expense_list or expsne_model
 * respectively. All subscriptions share one CompositeDisposable cleared in onCleared.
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

class Expense_ViewModel:ViewModel() {

    private val apiService = ApiService()
    private val disposable = CompositeDisposable()

    var loading: MutableLiveData<Boolean> = MutableLiveData()
    var expense_list: MutableLiveData<List<Deposit_Data_Model>> = MutableLiveData()
    var insertModel: MutableLiveData<Deposit_Data_Model> = MutableLiveData()
    /**
     * expsne_model carries the yearly summary, kept apart from insertModel so a summary reply
     * never looks like an insert result to observers.
     */
    var expsne_model: MutableLiveData<Deposit_Data_Model> = MutableLiveData()


    /**
     * Each call opens its own dialog. Two overlapping calls show two dialogs, and each dismisses
     * only its own.
     */
    fun doInsertExpense(model:Deposit_Model,activity: Activity){
        loading.value = true
        val pDialog = Custom_alert.showProgressDialog(activity)
        pDialog?.show()
        disposable.add(
            apiService.get_doInsert_expense_service(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Deposit_Data_Model>() {

                    // The dialog is dismissed before the LiveData is set. Observers that react by
                    // showing new UI therefore do so with the progress dialog already closed.
                    override fun onSuccess(model_: Deposit_Data_Model) {
                        pDialog?.dismiss()
                        loading.value = false
                        insertModel.value = model_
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
     * The request model carries the query filters, and the reply is a list of the same record type
     * used for single entries.
     */
    fun getexpense_deatails(model:Deposit_Model, activity: Activity){
        loading.value = true
        val pDialog = Custom_alert.showProgressDialog(activity)
        pDialog?.show()
        disposable.add(
            apiService.getexpse_list_service(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<Deposit_Data_Model>>() {

                    override fun onSuccess(list: List<Deposit_Data_Model>) {
                        loading.value = false
                        // The list replaces the previous value outright; an empty reply clears
                        // what observers display.
                        expense_list.value = list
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
     * Fetches one aggregated record rather than a list, so the reply type is a single
     * Deposit_Data_Model.
     */
    fun getTotal_Expnse(model: Deposit_Model, activity: Activity){
        loading.value = true
        val pDialog = Custom_alert.showProgressDialog(activity)
        pDialog?.show()
        disposable.add(
            apiService.getExpnse_yearly_summery_serive(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Deposit_Data_Model>() {

                    override fun onSuccess(model_: Deposit_Data_Model) {
                        pDialog?.dismiss()
                        loading.value = false
                        expsne_model.value = model_
                    }

                    // The error path mirrors success for the dialog and loading flag, so the
                    // screen never stays stuck in a loading state after a failure.
                    override fun onError(e: Throwable) {
                        pDialog?.dismiss()
                        loading.value = false

                        e.printStackTrace()
                    }
                })
        )
    }

    /**
     * Clearing disposes unfinished requests along with their captured Activity and dialog
     * references.
     */
    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }

}
