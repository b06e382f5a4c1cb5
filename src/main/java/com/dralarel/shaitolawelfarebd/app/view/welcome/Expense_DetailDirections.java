/*
 * A single static factory gives the NavDirections for the action from nav_expense_details to home,
 * an ActionOnlyNavDirections that carries no arguments to the destination.
 */
package com.dralarel.shaitolawelfarebd.app.view.welcome;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralarel.shaitolawelfarebd.app.R;

public class Expense_DetailDirections {
  private Expense_DetailDirections() {
  }

  @NonNull
  public static NavDirections actionNavExpenseDetailsToNavHome() {
    return new ActionOnlyNavDirections(R.id.action_nav_expense_details_to_nav_home);
  }
}
