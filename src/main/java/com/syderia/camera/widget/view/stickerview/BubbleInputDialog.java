/*
 * An alert dialog with one text field for a bubble's text, pre-filled from that bubble. On OK with
 * non-empty input, it hands the bubble and the new text to the callback.
 */
package com.syderia.camera.widget.view.stickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

public class BubbleInputDialog extends AlertDialog {

    public interface CompleteCallBack {
        void onComplete(View bubbleTextView, String str);
    }

    private final EditText input;
    private BubbleTextView bubbleTextView;
    private CompleteCallBack completeCallBack;

    public BubbleInputDialog(Context context) {
        super(context);
        input = new EditText(context);
        setView(input);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> {
            // Empty input just closes the dialog, so a bubble never gets blank text from here. The
            // callback must be set before OK is pressed.
            if (input.length() > 0) {
                completeCallBack.onComplete(bubbleTextView, input.getText().toString());
            }
        });
    }

    public void setBubbleTextView(BubbleTextView bubbleTextView) {
        this.bubbleTextView = bubbleTextView;
        input.setText(bubbleTextView.getText());
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        this.completeCallBack = completeCallBack;
    }
}
