/*
 * Fetches a yearly list of records and submits an event. Each is a server Single subscribed on a
 * new thread, with results observed on the main thread so LiveData can be set directly. Both calls
 * share one loading flag: it turns true on start and false on success or error, so it reflects
 * whichever call finished last. Results land in deposiList or insertModel, and errors only print a
 * stack trace.
 */
package com.dralarel.shaitolawelfarebd.app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dralarel.shaitolawelfarebd.app.model.Deposit_Data_Model
import com.dralarel.shaitolawelfarebd.app.model.Deposit_Model
import com.dralarel.shaitolawelfarebd.app.retrofit.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class Event_Meeting_ViewModel:ViewModel() {

    private val apiService = ApiService()
    private val disposable = CompositeDisposable()

    var loading: MutableLiveData<Boolean> = MutableLiveData()
    var deposiList: MutableLiveData<List<Deposit_Data_Model>> = MutableLiveData()
    var insertModel: MutableLiveData<Deposit_Data_Model> = MutableLiveData()

    /**
     * The same Deposit_Model type serves as the request for both the yearly query and the event
     * insert.
     */
    fun getYear_deatails(model:Deposit_Model){
        loading.value = true
        disposable.add(
            apiService.getYearly_Details_service(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<Deposit_Data_Model>>() {

                    override fun onSuccess(model_: List<Deposit_Data_Model>) {
                        loading.value = false
                        // Each success replaces the whole list; an empty list from the server is
                        // published as is.
                        deposiList.value = model_
                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        e.printStackTrace()
                    }
                })
        )

    }

    fun doInsert_event(model:Deposit_Model){
        loading.value = true
        disposable.add(
            apiService.get_doInsert_event_service(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Deposit_Data_Model>() {

                    override fun onSuccess(model_: Deposit_Data_Model) {
                        loading.value = false
                        // Observers of insertModel receive the server's reply object, so a new
                        // value arrives only after a successful insert.
                        insertModel.value = model_
                    }

                    override fun onError(e: Throwable) {
                        loading.value = false
                        e.printStackTrace()
                    }
                })
        )
    }

    /**
     * Disposing here stops pending callbacks from setting LiveData after the owning screen's
     * ViewModel is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        disposable.clear()
    }
}
