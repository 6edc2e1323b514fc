/*
 * Draws a row of len dots centred horizontally, filling the dot at index position with the
 * highlight colour and the others with the translucent background colour. onDraw sizes the dots
 * from the view height and picks oushu for an even count and jishu for an odd one; both place the
 * dots r + k apart, centre to centre.
 */
package com.example.dazuo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ll_MyViewpagerNumberView extends View {

    Paint paint;
    Context conetxt;
    float len = 3;
    float r = 20;
    float k = 20;
    float position = 0;
    int backcolor = 0x30000000;
    int srccolor = 0xff45c018;

    public ll_MyViewpagerNumberView(Context context) {
        super(context);
        init(context);
    }

    public ll_MyViewpagerNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        conetxt = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(backcolor);
        paint.setStrokeWidth(1);
    }

    public void setLength(int len) {
        this.len = len;
        postInvalidate();
    }

    public void setPosition(int position) {
        this.position = position;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();

        // r serves as the dot diameter, so each radius is a quarter of the height: a 40 px tall
        // view gives radius 10 and a centre spacing of 40 with k = 20.
        r = height / 2.0f;

        if (len % 2 == 0) {
            oushu(width, height, canvas);
        } else {
            jishu(width, height, canvas);
        }
    }

    public void oushu(float width, float height, Canvas canvas) {
        // For an even count trim lies halfway between the two middle dots, e.g. 1.5 for len 4, so
        // i never equals it; indices 0 and 1 go left of centre, 2 and 3 right, the inner pair half
        // a spacing from the middle.
        float trim = (len - 1) / 2.0f;

        for (float i = 0; i < len; i++) {
            if (i < trim) {
                if (i == position) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(srccolor);
                }

                float x = i - (trim - 0.5f);
                float n = width / 2 - (r / 2) - (k / 2) + (r + k) * x;
                canvas.drawCircle(n, height / 2, r / 2, paint);
            } else if (i > trim) {
                if (i == position) {
                    paint.setColor(srccolor);
                    paint.setStyle(Paint.Style.FILL);
                }
                float x = i - (trim + 0.5f);
                float n = width / 2 + (r / 2) + (k / 2) + (r + k) * x;
                canvas.drawCircle(n, height / 2, r / 2, paint);
            }
            paint.setColor(backcolor);
        }

    }

    public void jishu(float width, float height, Canvas canvas) {
        for (float i = 0; i < len; i++) {
            if (i == position) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(srccolor);
            }
            // With len 3 the offset is i - 1, placing the dots -1, 0 and 1 spacings from the
            // centre.
            float x = i - ((len / 2f) - 0.5f);
            float n = width / 2 + (r + k) * x;
            canvas.drawCircle(n, height / 2, r / 2, paint);
            paint.setColor(backcolor);
        }
    }

}
