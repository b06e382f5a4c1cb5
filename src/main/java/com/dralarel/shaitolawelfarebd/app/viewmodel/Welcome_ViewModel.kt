/*
 * Builds the welcome screen's menu from the user's flags in GlobalVariable and publishes it
 * through menusList. Each entry pairs a label, a drawable resource and a key string.
 */
package com.dralarel.shaitolawelfarebd.app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dralarel.shaitolawelfarebd.app.R
import com.dralarel.shaitolawelfarebd.app.model.Menu_Data_Model
import com.dralarel.shaitolawelfarebd.app.util.GlobalVariable

class Welcome_ViewModel : ViewModel() {

    var menusList = MutableLiveData<List<Menu_Data_Model>>()
    /**
     * This working list is reused on every call; menusList is set to this same object, not to a
     * copy.
     */
    var menu = arrayListOf<Menu_Data_Model>()


    /**
     * Rebuilds the menu from scratch. With admin_verify_flg "Y", an "ADM" user gets 11 entries,
     * "SADM" gets 6 and any other role 5. For any other flag value the list is emptied but
     * menusList is not set, so observers get no new value.
     */
    fun getMenus(globalVariable: GlobalVariable) {
        menu.clear()
        if (globalVariable.admin_verify_flg == "Y") {
            menu.add(Menu_Data_Model("চাঁদা এন্ট্রি ", R.drawable.money_bag, "ENTRY_CHADA"))
            menu.add(Menu_Data_Model("মাসিক চাঁদার বিস্তারিত ", R.drawable.money_bag, "MONTHY_PAY_DETAILS"))
            menu.add(Menu_Data_Model("বার্ষিক চাঁদার সামারি ", R.drawable.money_bag, "YEARLY_SUMMERY"))
            menu.add(Menu_Data_Model("সমিতি ব্যালান্স", R.drawable.money_bag, "ACCBALANCE"))
            menu.add(Menu_Data_Model("ব্যয়ের বিস্তারিত ", R.drawable.expense, "EXPENSE_DETAILS"))

            // Role "ADM" gets six extra entries, "SADM" only the pending member verify entry, and
            // any other role just the five base entries.
            if (globalVariable.user_role == "ADM") {
                menu.add(Menu_Data_Model("মাসিক চাঁদার পেন্ডিং লিস্ট ", R.drawable.money_bag, "MONTHY_PAY_PENDING"))
                menu.add(Menu_Data_Model("অল মেম্বার পেন্ডিং ভেরিফাই লিস্ট ", R.drawable.contact, "ALL_MEM_PEDNIG"))
                menu.add(Menu_Data_Model("ব্যয়ের এন্ট্রি ", R.drawable.expense, "EXPENSE_ENTRY"))
                menu.add(Menu_Data_Model("ইভেন্ট/মিটিং এন্ট্রি ", R.drawable.img_somitee_icon_png, "EVENT_MEETING"))
                menu.add(Menu_Data_Model("Latest News", R.drawable.img_somitee_icon_png, "LATEST_NEWS"))
                menu.add(Menu_Data_Model("Galary", R.drawable.img_somitee_icon_png, "GALARY"))
            } else if (globalVariable.user_role == "SADM") {
                menu.add(Menu_Data_Model("অল মেম্বার পেন্ডিং ভেরিফাই লিস্ট ", R.drawable.contact, "ALL_MEM_PEDNIG"))
            }


            // This must run on the main thread, since .value is LiveData's setValue.
            menusList.value = menu

        }


    }

}
