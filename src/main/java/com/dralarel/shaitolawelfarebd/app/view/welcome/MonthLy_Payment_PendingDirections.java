/*
 * A single static factory returns an argument-free ActionOnlyNavDirections for the action from
 * nav_monthly_detail_pending back to the home destination; the private constructor keeps the class
 * from being instantiated.
 */
package com.dralarel.shaitolawelfarebd.app.view.welcome;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralarel.shaitolawelfarebd.app.R;

public class MonthLy_Payment_PendingDirections {
  private MonthLy_Payment_PendingDirections() {
  }

  @NonNull
  public static NavDirections actionNavMonthlyDetailPendingToNavHome() {
    return new ActionOnlyNavDirections(R.id.action_nav_monthly_detail_pending_to_nav_home);
  }
}
