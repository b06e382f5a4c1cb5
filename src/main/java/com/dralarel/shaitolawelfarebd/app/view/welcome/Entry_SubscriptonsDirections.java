/*
 * One static method wraps the resource ID of the action from nav_entry_sub to the home destination
 * in an ActionOnlyNavDirections whose argument Bundle is empty.
 */
package com.dralarel.shaitolawelfarebd.app.view.welcome;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralarel.shaitolawelfarebd.app.R;

public class Entry_SubscriptonsDirections {
  private Entry_SubscriptonsDirections() {
  }

  @NonNull
  public static NavDirections actionNavEntrySubToNavHome() {
    return new ActionOnlyNavDirections(R.id.action_nav_entry_sub_to_nav_home);
  }
}
