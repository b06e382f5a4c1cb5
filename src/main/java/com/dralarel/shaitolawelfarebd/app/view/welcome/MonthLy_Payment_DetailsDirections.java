/*
 * One static method returns a new ActionOnlyNavDirections for the action ID that leads from
 * nav_monthly_payment_dettails to the home destination, with no arguments, so the home destination
 * receives no data from it.
 */
package com.dralarel.shaitolawelfarebd.app.view.welcome;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralarel.shaitolawelfarebd.app.R;

public class MonthLy_Payment_DetailsDirections {
  private MonthLy_Payment_DetailsDirections() {
  }

  @NonNull
  public static NavDirections actionNavMonthlyPaymentDettailsToNavHome() {
    return new ActionOnlyNavDirections(R.id.action_nav_monthly_payment_dettails_to_nav_home);
  }
}
