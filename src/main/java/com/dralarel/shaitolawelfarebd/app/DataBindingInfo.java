/*
 * Declares an empty public class with no fields or methods.
 */
package com.dralarel.shaitolawelfarebd.app;

public class DataBindingInfo {
}
