/*
 * A single static factory gives the argument-free NavDirections for the action from
 * nav_somitee_balance to home; it builds a new ActionOnlyNavDirections around the resource ID on
 * each call.
 */
package com.dralarel.shaitolawelfarebd.app.view.welcome;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralarel.shaitolawelfarebd.app.R;

public class Somitee_Balance_DetailsDirections {
  private Somitee_Balance_DetailsDirections() {
  }

  @NonNull
  public static NavDirections actionNavSomiteeBalanceToNavHome() {
    return new ActionOnlyNavDirections(R.id.action_nav_somitee_balance_to_nav_home);
  }
}
