/*
 * Stays hidden until text is set, then shows for about a second after each setText and hides
 * itself unless newer text arrived meanwhile. Each setText stamps time and starts a thread running
 * runnable, which sleeps and then posts to handler on the thread that created the view.
 */
package com.example.dazuo.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ll_MyTimerTextView extends TextView
{

	public ll_MyTimerTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public ll_MyTimerTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public ll_MyTimerTextView(Context context)
	{
		super(context);
		init();
	}

	public void init()
	{
		this.setVisibility(View.GONE);
	}

	private long time;

	Runnable runnable = new Runnable()
	{

		@Override
		public void run()
		{
			long timer_down = 1000;
			try
			{
				Thread.sleep(timer_down);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}

			long now = System.currentTimeMillis();
			// 272 is the 0x110 the handler checks; setText at 0 ms and again at 600 ms leaves the
			// first thread seeing 400 ms elapsed, so only the second thread hides the view.
			if ((now - time) >= 1000)
			{
				handler.sendEmptyMessage(272);
			}
		}
	};

	Handler handler = new Handler(new Handler.Callback()
	{

		@Override
		public boolean handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 0x110:
				ll_MyTimerTextView.this.setVisibility(View.GONE);
				break;

			default:
				break;
			}
			return false;
		}
	});

	@Override
	public void setText(CharSequence text, BufferType type)
	{
		super.setText(text, type);
		time = System.currentTimeMillis();
		ll_MyTimerTextView.this.setVisibility(View.VISIBLE);
		new Thread(runnable).start();
	}
}
