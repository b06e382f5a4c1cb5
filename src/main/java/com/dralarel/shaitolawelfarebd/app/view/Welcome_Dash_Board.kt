/*
 * Shows a list of menus in a RecyclerView, fed by LiveData from Welcome_ViewModel. onCreateView
 * obtains the ViewModel and binds the list and title views. onViewCreated then asks the ViewModel
 * to load menus with the application context cast to GlobalVariable, sets BackAction.fragmentState
 * to 0, installs an empty MenuAdapter and starts observing. The ViewModel and adapter must both
 * exist before observeViewModel runs, because each emission goes straight to the adapter.
 */
package com.dralarel.shaitolawelfarebd.app.view

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dralarel.shaitolawelfarebd.app.R
import com.dralarel.shaitolawelfarebd.app.adapter.MenuAdapter
import com.dralarel.shaitolawelfarebd.app.util.BackAction
import com.dralarel.shaitolawelfarebd.app.util.GlobalVariable
import com.dralarel.shaitolawelfarebd.app.viewmodel.Welcome_ViewModel

class Welcome_Dash_Board : Fragment() {

    private lateinit var welcomeViewmodel: Welcome_ViewModel
    lateinit var recyclerView: RecyclerView
    lateinit var title: TextView

    private lateinit var menuAdapter: MenuAdapter
    private lateinit var globalVariable: GlobalVariable
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so the same ViewModel instance survives configuration changes
        // for as long as the fragment lives.
        welcomeViewmodel = ViewModelProviders.of(this).get(Welcome_ViewModel::class.java)

        val view = inflater.inflate(R.layout.fragment_welcome_dashboard, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        title = view.findViewById(R.id.title)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        globalVariable = activity?.applicationContext as GlobalVariable
        welcomeViewmodel.getMenus(globalVariable)
        BackAction.fragmentState = 0
        Log.e("Loading----->", BackAction.fragmentState.toString())
        // The adapter starts empty, and rows appear only once menusList emits.
        menuAdapter = MenuAdapter(arrayListOf(), activity!!)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = menuAdapter
        observeViewModel()
    }

    fun observeViewModel() {
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and a
        // recreated view does not add a second one; null emissions are ignored.
        welcomeViewmodel.menusList.observe(viewLifecycleOwner, Observer { menus ->
            menus?.let {
                menuAdapter.updateMenuList(it, requireActivity())
            }
        })

    }


}
