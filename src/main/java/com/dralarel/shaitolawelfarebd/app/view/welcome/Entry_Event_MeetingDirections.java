/*
 * A single method returns a new argument-free ActionOnlyNavDirections for the action that leads
 * from nav_event_meeting to the home destination, so callers need not use the raw ID.
 */
package com.dralarel.shaitolawelfarebd.app.view.welcome;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.dralarel.shaitolawelfarebd.app.R;

public class Entry_Event_MeetingDirections {
  private Entry_Event_MeetingDirections() {
  }

  @NonNull
  public static NavDirections actionNavEventMeetingToNavHome() {
    return new ActionOnlyNavDirections(R.id.action_nav_event_meeting_to_nav_home);
  }
}
