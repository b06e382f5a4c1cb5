/*
 * Shows the home menu as a list of rows (name, soft code, icon) and turns a tap into navigation,
 * choosing the target by the row's soft code. Most codes move from the home destination to another
 * fragment through the generated navigation directions, while GALARY and LATEST_NEWS start
 * separate activities through the adapter's activity. Every tap first increments the shared
 * BackAction.fragmentState counter, even when no code matches. The rows come from the list given
 * to the constructor, and updateMenuList replaces its contents.
 */
package com.dralarel.shaitolawelfarebd.app.adapter

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.dralarel.shaitolawelfarebd.app.R
import com.dralarel.shaitolawelfarebd.app.model.Menu_Data_Model
import com.dralarel.shaitolawelfarebd.app.util.BackAction
import com.dralarel.shaitolawelfarebd.app.view.Welcome_Dash_BoardDirections
import com.dralarel.shaitolawelfarebd.app.view.welcome.Galary
import com.dralarel.shaitolawelfarebd.app.view.welcome.LatestNews
import kotlinx.android.synthetic.main.row_menu_items.view.*

class MenuAdapter(var menulist: ArrayList<Menu_Data_Model>, var activity: Activity) : RecyclerView.Adapter<MenuAdapter.MenuViewHolder>() {

    // Clears and refills the same ArrayList given to the constructor, so the caller's list changes
    // as well; the activity parameter is not read here.
    fun updateMenuList(newList: List<Menu_Data_Model>, activity: FragmentActivity) {

        menulist.clear()
        menulist.addAll(newList)


        // Redraws every row, because the whole list may have changed.
        notifyDataSetChanged()

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = inflater.inflate(R.layout.row_menu_items, parent, false)
        return MenuViewHolder(view)

    }

    override fun getItemCount(): Int {
        return menulist.size
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        // Each field comes from the model at this position.
        holder.view.name.text = menulist[position].menuName
        // The soft code is written into the row so the click handler below can read it back from
        // the view.
        holder.view.tv_soft_code.text = menulist[position].softcode
        holder.view.icon.setImageResource(menulist[position].icon)

        // A new listener is set on each bind, so a recycled view gets the action for its current
        // row.
        holder.view.setOnClickListener {

            Log.e("name", holder.view.name.text.toString())
            Log.e("Soft Code", holder.view.tv_soft_code.text.toString())
            // Counts menu entries on shared state before any routing, so a tap whose code matches
            // no branch still adds 1.
            BackAction.fragmentState += 1
            Log.e("fragmentState", BackAction.fragmentState.toString())

            // Matching is exact and case-sensitive on the bound text; for example, "entry_chada"
            // matches no branch, and that tap only logs and increments the counter.
            if (holder.view.tv_soft_code.text.toString().equals("ENTRY_CHADA")) {

                // The controller is looked up from the tapped view's hierarchy, so the list has to
                // sit inside a navigation host whose current destination has these actions.
                Navigation
                    .findNavController(it)
                    .navigate(Welcome_Dash_BoardDirections.actionNavHomeToNavEntrySub())
            } else if (holder.view.tv_soft_code.text.toString().equals("MONTHY_PAY_DETAILS")) {

                Navigation
                    .findNavController(it)
                    .navigate(Welcome_Dash_BoardDirections.actionNavHomeToNavMonthlyPaymentDettails())

            } else if (holder.view.tv_soft_code.text.toString().equals("MONTHY_PAY_PENDING")) {

                Navigation
                    .findNavController(it)
                    .navigate(Welcome_Dash_BoardDirections.actionNavHomeToNavMonthlyDetailPending())

            } else if (holder.view.tv_soft_code.text.toString().equals("YEARLY_SUMMERY")) {

                Navigation
                    .findNavController(it)
                    .navigate(Welcome_Dash_BoardDirections.actionNavHomeToNavYearlyDeatails())
            } else if (holder.view.tv_soft_code.text.toString().equals("ACCBALANCE")) {

                Navigation
                    .findNavController(it)
                    .navigate(Welcome_Dash_BoardDirections.actionNavHomeToNavSomiteeBalance())
            } else if (holder.view.tv_soft_code.text.toString().equals("EXPENSE_ENTRY")) {
                Navigation
                    .findNavController(it)
                    .navigate(Welcome_Dash_BoardDirections.actionNavHomeToNavExpenseEntry())


            } else if (holder.view.tv_soft_code.text.toString().equals("EVENT_MEETING")) {
                Navigation
                    .findNavController(it)
                    .navigate(Welcome_Dash_BoardDirections.actionNavHomeToNavEventMeeting())

            } else if (holder.view.tv_soft_code.text.toString().equals("EXPENSE_DETAILS")) {
                Navigation
                    .findNavController(it)
                    .navigate(Welcome_Dash_BoardDirections.actionNavHomeToNavExpenseDetails())

            } else if (holder.view.tv_soft_code.text.toString().equals("ALL_MEM_PEDNIG")) {
                Navigation
                    .findNavController(it)
                    .navigate(Welcome_Dash_BoardDirections.actionNavHomeToNavAllMemberPending())

            } else if (holder.view.tv_soft_code.text.toString().equals("GALARY")) {
                // Gallery and news are opened as activities outside the navigation graph, using
                // the activity passed to the adapter.
                val intent = Intent(activity, Galary::class.java)
                activity.startActivity(intent)

            } else if (holder.view.tv_soft_code.text.toString().equals("LATEST_NEWS")) {
                val intent = Intent(activity, LatestNews::class.java)
                activity.startActivity(intent)
            }

        }

    }

    // Keeps the row's root view so bind code can reach its child views through the synthetic
    // properties.
    class MenuViewHolder(var view: View) : RecyclerView.ViewHolder(view)


}
