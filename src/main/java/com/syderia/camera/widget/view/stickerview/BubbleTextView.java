/*
 * Draws one text bubble offset from its view's centre, recomputing the bubble's box from the text
 * and text size on every draw and every touch. A GestureDetector turns drags into offset changes
 * and single and double taps into listener calls. onTouchEvent screens each down press before the
 * detector sees it. A background drawable and a listener must be set before the view draws or is
 * touched. The view must sit in an overlay whose own parent forwards touches.
 */
package com.syderia.camera.widget.view.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A text bubble over the preview, first at its centre: dragged, double-tapped for new text, tapped for
 * its red edit frame, whose corner circle deletes it. Touches outside it go to the views below.
 */
public class BubbleTextView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(BubbleTextView bubbleTextView);

        void onClick(BubbleTextView bubbleTextView);

        void onTop(BubbleTextView bubbleTextView);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * padding is 10 dp in pixels and sizes everything: text is 1.6 paddings, the frame stroke a
     * quarter, and the delete circle's radius one whole padding.
     */
    private final float padding = 10 * getResources().getDisplayMetrics().density;
    private final GestureDetector detector;
    private String text = "";
    private Drawable background;
    private float offsetX;
    private float offsetY;
    private boolean inEdit;
    private OperationListener listener;

    public BubbleTextView(Context context, int textColor, long id) {
        super(context);
        paint.setColor(textColor);
        paint.setTextSize(padding * 1.6f);
        paint.setTextAlign(Paint.Align.CENTER);
        framePaint.setColor(Color.RED);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(padding / 4);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the last position minus the current one, so
                // subtracting them moves the bubble with the finger. A 200-pixel drag down gives
                // distanceY -200 and offsetY +200.
                offsetX -= distanceX;
                offsetY -= distanceY;
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                listener.onEdit(BubbleTextView.this);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                listener.onClick(BubbleTextView.this);
                return true;
            }
        });
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setImageResource(int resId) {
        background = getContext().getDrawable(resId);
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    public boolean getInEdit() {
        return inEdit;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    private RectF bounds() {
        // The box is the text width plus one padding on each side, by the text size plus one
        // padding above and below. It is then shifted so its centre lands on the view's centre
        // plus the offsets. Example at padding 10: text 9 wide and size 16 gives a 29 by 36 box.
        RectF bounds = new RectF(0, 0, paint.measureText(text) + 2 * padding, paint.getTextSize() + 2 * padding);
        bounds.offset(getWidth() / 2f + offsetX - bounds.centerX(), getHeight() / 2f + offsetY - bounds.centerY());
        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF bounds = bounds();
        background.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
        background.draw(canvas);
        canvas.drawText(text, bounds.centerX(), bounds.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
        if (inEdit) {
            canvas.drawRect(bounds, framePaint);
            canvas.drawCircle(bounds.left, bounds.top, padding, framePaint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The camera view takes every touch for its gestures, so it hands them to its overlay first.
        ViewGroup overlay = (ViewGroup) getParent();
        ((View) overlay.getParent()).setOnTouchListener((camera, event) -> overlay.dispatchTouchEvent(event));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down press is screened; later moves and ups of an accepted gesture go straight
        // to the detector. Returning false here lets the overlay offer the press to the views
        // beneath this one.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            RectF bounds = bounds();
            // The delete test measures distance from the box's top-left corner. It therefore also
            // catches presses just outside the box, within one padding of that corner.
            if (inEdit && Math.hypot(event.getX() - bounds.left, event.getY() - bounds.top) <= padding) {
                listener.onDeleteClick();
                return true;
            }
            if (!bounds.contains(event.getX(), event.getY())) {
                return false;
            }
            listener.onTop(this);
        }
        detector.onTouchEvent(event);
        return true;
    }
}
