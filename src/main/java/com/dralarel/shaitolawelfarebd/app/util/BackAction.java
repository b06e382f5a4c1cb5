package com.dralarel.shaitolawelfarebd.app.util;

public class BackAction {
    /**
     * Shared by every caller in the process and starts at 0 on each launch.
     */
    public static int fragmentState = 0;
}
