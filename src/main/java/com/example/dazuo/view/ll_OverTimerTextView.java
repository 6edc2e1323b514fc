/*
 * When clicked, disables itself, notifies an optional ll_MyTextView.MyInterface and counts down 60
 * seconds in its own text before restoring the text and re-enabling. A background thread sends one
 * message per second carrying the remaining seconds, and handler, bound to the thread that created
 * the view, turns each into the countdown text.
 */
package com.example.dazuo.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ll_OverTimerTextView extends TextView implements View.OnClickListener {
    private ll_MyTextView.MyInterface myInterface;

    private String originalText = "";
    private Context context;

    public ll_OverTimerTextView(Context context) {
        super(context);
        init(context);
    }

    public ll_OverTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ll_OverTimerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setMyInterface(ll_MyTextView.MyInterface myInterface) {
        this.myInterface = myInterface;
    }

    public void init(Context context) {
        setOnClickListener(this);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Saved before the countdown overwrites it, so the final message can put it back.
        originalText = getText().toString();
        setEnabled(false);

        if (myInterface != null) {
            myInterface.myOnClick(v);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The first message arrives after one second and shows 60; the last shows 1 at
                // sixty seconds.
                for (int i = 60; i > 0; i--) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.sendEmptyMessage(i);
                }
                // This code lies outside 1 to 60, so the handler can tell the end message from a
                // countdown value.
                handler.sendEmptyMessage(0xFF100);
            }
        }).start();
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0xFF100) {
                ll_OverTimerTextView.this.setText(originalText);
                ll_OverTimerTextView.this.setEnabled(true);
            } else {
                ll_OverTimerTextView.this.setText("剩余(" + msg.what + "s)");
            }
            return false;
        }
    });

}
