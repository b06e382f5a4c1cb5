/*
 * One static factory wraps the action ID that leads from nav_all_member_pending back to the home
 * destination in an ActionOnlyNavDirections, with no arguments.
 */
package com.dralarel.shaitolawelfarebd.app.view.welcome;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralarel.shaitolawelfarebd.app.R;

public class All_Member_PendingDirections {
  private All_Member_PendingDirections() {
  }

  @NonNull
  public static NavDirections actionNavAllMemberPendingToNavHome() {
    return new ActionOnlyNavDirections(R.id.action_nav_all_member_pending_to_nav_home);
  }
}
