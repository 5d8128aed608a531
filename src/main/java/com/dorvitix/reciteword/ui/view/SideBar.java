/*
 * Divides its height into 26 equal cells, one per entry of characters, and maps both drawing and
 * touch positions through that same cell size. Touches move the highlight and notify the listener
 * only when the letter changes or a new press starts. Lifting the finger hides the text dialog but
 * keeps the highlight. setPosition moves the highlight without calling the listener.
 */
package com.dorvitix.reciteword.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * The letter bar beside the dictionary: draws A to Z top to bottom, reports the index of the
 * letter under the finger, and shows that letter in the text dialog while touched.
 */
public class SideBar extends View {

    public static String[] characters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int position = -1;
    private TextView textDialog;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(ConvertUtils.sp2px(12));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextDialog(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Highlights the letter at this index.
     */
    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = getHeight() * 1f / characters.length;
        for (int i = 0; i < characters.length; i++) {
            paint.setColor(i == position ? Color.parseColor("#007AFF") : Color.DKGRAY);
            // The baseline sits a quarter cell above each cell's bottom edge. With height 520,
            // each cell is 20 px, so A is drawn at y 15 and Z at y 515.
            canvas.drawText(characters[i], getWidth() / 2f, cellHeight * (i + 1) - cellHeight / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        // Scales y to a cell number. At height 520, y 130 gives 6.5, which truncates to 6, letter
        // G. The cast rounds toward zero, so y between -20 and 0 still gives index 0.
        int index = (int) (event.getY() / getHeight() * characters.length);
        if (index >= 0 && index < characters.length
                && (index != position || event.getAction() == MotionEvent.ACTION_DOWN)) {
            setPosition(index);
            if (textDialog != null) {
                textDialog.setText(characters[index]);
            }
            if (listener != null) {
                listener.onTouchingLetterChanged(index);
            }
        }
        // Consuming every event, including those outside the letters, keeps the following MOVE and
        // UP events coming to this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(int position);
    }
}
