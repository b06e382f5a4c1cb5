/*
 * Returns a new argument-free ActionOnlyNavDirections for the action that leads from
 * nav_expense_entry back to home; each call creates its own object and keeps no state.
 */
package com.dralarel.shaitolawelfarebd.app.view.welcome;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralarel.shaitolawelfarebd.app.R;

public class Entry_ExpenseDirections {
  private Entry_ExpenseDirections() {
  }

  @NonNull
  public static NavDirections actionNavExpenseEntryToNavHome() {
    return new ActionOnlyNavDirections(R.id.action_nav_expense_entry_to_nav_home);
  }
}
