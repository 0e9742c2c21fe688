/* Plain stand-in for the maker's analytics service (com.viterbi.basecore), not served: it records nothing. */
package com.viterbi.basecore;

import android.app.Activity;

public class VTBEventMgr {
    private static final VTBEventMgr INSTANCE = new VTBEventMgr();

    public static VTBEventMgr getInstance() {
        return INSTANCE;
    }

    public void statEventFirst(Activity activity) {
    }

    public void statEventTab(Activity activity, String tab) {
    }
}
