/* Stand-in for the maker's confirm dialog (com.viterbi.common), not served: DialogUtil shows it. */
package com.viterbi.common.widget.dialog;

public class ConfirmDialog {
    public interface OnDialogClickListener {
        void confirm();

        void cancel();
    }
}
