/* Plain stand-in for the maker's analytics constants (com.viterbi.basecore), not served. */
package com.viterbi.basecore;

public class EventStatConstant {
    public static final String PAGE_TAB_HOME = "home";
}
