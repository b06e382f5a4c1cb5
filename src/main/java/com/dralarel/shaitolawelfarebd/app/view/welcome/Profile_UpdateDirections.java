/*
 * One static method wraps the action ID that leads from nav_profile_update to the home destination
 * in a new ActionOnlyNavDirections, with no arguments passed along.
 */
package com.dralarel.shaitolawelfarebd.app.view.welcome;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralarel.shaitolawelfarebd.app.R;

public class Profile_UpdateDirections {
  private Profile_UpdateDirections() {
  }

  @NonNull
  public static NavDirections actionNavProfileUpdateToNavHome() {
    return new ActionOnlyNavDirections(R.id.action_nav_profile_update_to_nav_home);
  }
}
