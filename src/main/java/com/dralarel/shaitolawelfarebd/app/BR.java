/*
 * Holds the single constant _all, set to zero, and no other members.
 */
package com.dralarel.shaitolawelfarebd.app;

public class BR {
    public static final int _all = 0;
}
