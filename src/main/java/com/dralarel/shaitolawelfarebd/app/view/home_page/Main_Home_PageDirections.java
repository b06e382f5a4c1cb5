/*
 * Two static factories return ActionOnlyNavDirections with no arguments, one for each action that
 * leads from the home destination to the login or registration destination.
 */
package com.dralarel.shaitolawelfarebd.app.view.home_page;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralarel.shaitolawelfarebd.app.R;

public class Main_Home_PageDirections {
  /**
   * The constructor is private, so no instance can be created outside this class.
   */
  private Main_Home_PageDirections() {
  }

  @NonNull
  public static NavDirections actionNavHomeToNavLogin() {
    return new ActionOnlyNavDirections(R.id.action_nav_home_to_nav_login);
  }

  @NonNull
  public static NavDirections actionNavHomeToNavRegistration() {
    return new ActionOnlyNavDirections(R.id.action_nav_home_to_nav_registration);
  }
}
