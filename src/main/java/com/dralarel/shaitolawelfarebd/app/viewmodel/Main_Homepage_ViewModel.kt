/*
 * Holds a fixed greeting in a private MutableLiveData and exposes it read-only as text.
 */
package com.dralarel.shaitolawelfarebd.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class Main_Homepage_ViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is Home page"
    }
    val text: LiveData<String> = _text
}
