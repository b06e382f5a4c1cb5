/*
 * One static method returns a new ActionOnlyNavDirections for the action that leads from
 * nav_yearly_deatails to the home destination; it carries no arguments and keeps no state.
 */
package com.dralarel.shaitolawelfarebd.app.view.welcome;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralarel.shaitolawelfarebd.app.R;

public class Yearly_Payment_DetailsDirections {
  private Yearly_Payment_DetailsDirections() {
  }

  @NonNull
  public static NavDirections actionNavYearlyDeatailsToNavHome() {
    return new ActionOnlyNavDirections(R.id.action_nav_yearly_deatails_to_nav_home);
  }
}
