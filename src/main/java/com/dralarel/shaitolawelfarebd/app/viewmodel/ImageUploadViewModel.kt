/*
 * Uploads an image request through the service and posts the server's reply to
 * galary_touch_response. The work is subscribed on a new thread and delivered on the main thread.
 * It keeps no loading flag and shows no dialog, so callers learn of completion only through the
 * LiveData. The subscription is tracked in a CompositeDisposable that onCleared disposes.
 */
package com.dralarel.shaitolawelfarebd.app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dralarel.shaitolawelfarebd.app.model.ImageUploadDataModel
import com.dralarel.shaitolawelfarebd.app.model.ImageUploadModel
import com.dralarel.shaitolawelfarebd.app.retrofit.ApiService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class ImageUploadViewModel():ViewModel() {
    private val apiService = ApiService()
    private val disposable = CompositeDisposable()

    var galary_touch_response: MutableLiveData<ImageUploadDataModel> = MutableLiveData()

    fun uploadGalary_touch(model:ImageUploadModel){
        disposable.add(
            apiService.uploadGalary_touch(model)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<ImageUploadDataModel>() {

                    override fun onSuccess(model_: ImageUploadDataModel) {
                         // Setting value is valid here only because observeOn moved this callback
                         // to the main thread.
                         galary_touch_response.value = model_
                    }

                    // A failed upload sets no LiveData, so observers get nothing and only the
                    // stack trace is printed.
                    override fun onError(e: Throwable) {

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
