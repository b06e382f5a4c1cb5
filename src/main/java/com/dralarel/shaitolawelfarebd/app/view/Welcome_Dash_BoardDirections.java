/*
 * Static factories that each wrap one navigation action resource ID from R in an
 * ActionOnlyNavDirections, the NavDirections type that a NavController's navigate call accepts.
 * Every method starts from the home destination, and none of them carries arguments, so the
 * argument Bundle of the returned object is empty. Each call builds a new object and holds no
 * state, so the methods can be called in any order.
 */
package com.dralarel.shaitolawelfarebd.app.view;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralarel.shaitolawelfarebd.app.R;

public class Welcome_Dash_BoardDirections {
  /**
   * The constructor is private, so code outside this class cannot create an instance; the class
   * only holds static methods.
   */
  private Welcome_Dash_BoardDirections() {
  }

  /**
   * Navigating with this object works only while the current navigation graph defines this action
   * ID, or the navigation library throws at run time. The methods below follow the same pattern,
   * each with its own ID.
   */
  @NonNull
  public static NavDirections actionNavHomeToNavEntrySub() {
    return new ActionOnlyNavDirections(R.id.action_nav_home_to_nav_entry_sub);
  }

  @NonNull
  public static NavDirections actionNavHomeToNavProfileUpdate() {
    return new ActionOnlyNavDirections(R.id.action_nav_home_to_nav_profile_update);
  }

  @NonNull
  public static NavDirections actionNavHomeToNavMonthlyPaymentDettails() {
    return new ActionOnlyNavDirections(R.id.action_nav_home_to_nav_monthly_payment_dettails);
  }

  @NonNull
  public static NavDirections actionNavHomeToNavMonthlyDetailPending() {
    return new ActionOnlyNavDirections(R.id.action_nav_home_to_nav_monthly_detail_pending);
  }

  @NonNull
  public static NavDirections actionNavHomeToNavYearlyDeatails() {
    return new ActionOnlyNavDirections(R.id.action_nav_home_to_nav_yearly_deatails);
  }

  @NonNull
  public static NavDirections actionNavHomeToNavSomiteeBalance() {
    return new ActionOnlyNavDirections(R.id.action_nav_home_to_nav_somitee_balance);
  }

  @NonNull
  public static NavDirections actionNavHomeToNavExpenseEntry() {
    return new ActionOnlyNavDirections(R.id.action_nav_home_to_nav_expense_entry);
  }

  @NonNull
  public static NavDirections actionNavHomeToNavEventMeeting() {
    return new ActionOnlyNavDirections(R.id.action_nav_home_to_nav_event_meeting);
  }

  @NonNull
  public static NavDirections actionNavHomeToNavExpenseDetails() {
    return new ActionOnlyNavDirections(R.id.action_nav_home_to_nav_expense_details);
  }

  @NonNull
  public static NavDirections actionNavHomeToNavAllMemberPending() {
    return new ActionOnlyNavDirections(R.id.action_nav_home_to_nav_all_member_pending);
  }
}
