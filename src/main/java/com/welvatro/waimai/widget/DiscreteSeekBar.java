/*
 * Draws the current value as text centred above the SeekBar thumb. The constructor grows the top
 * padding by the text size to make room and installs a change listener that recomputes the label.
 * setNumericTransformer maps raw progress to the number shown, and onDraw paints it at the thumb's
 * x.
 */
package com.welvatro.waimai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar that shows its value above the thumb. Every change of value goes through the
 * NumericTransformer, whose result is the number shown.
 */
public class DiscreteSeekBar extends SeekBar {

    public static abstract class NumericTransformer {
        public abstract int transform(int value);
    }

    private NumericTransformer transformer;
    private String shown;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xff333333);
        setPadding(getPaddingLeft(), getPaddingTop() + (int) paint.getTextSize(), getPaddingRight(), getPaddingBottom());
        shown = String.valueOf(getProgress());
        // SeekBar holds a single change listener, so a caller that sets its own replaces this one
        // and the label stops updating.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                show(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setNumericTransformer(NumericTransformer transformer) {
        this.transformer = transformer;
        // Recomputes the label at once, so a transformer set later shows its value without waiting
        // for a progress change.
        show(getProgress());
    }

    private void show(int value) {
        shown = String.valueOf(transformer == null ? value : transformer.transform(value));
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getThumb() != null) {
            // Thumb bounds are relative to the padded track, so adding left padding and
            // subtracting the thumb offset gives view coordinates. The baseline at text-size
            // height lands inside the extra top padding.
            float x = getPaddingLeft() - getThumbOffset() + getThumb().getBounds().centerX();
            canvas.drawText(shown, x, paint.getTextSize(), paint);
        }
    }
}
