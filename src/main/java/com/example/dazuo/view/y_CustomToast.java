/*
 * Shows a short toast and cancels the previous one, which is held in a static field, so only the
 * latest text is on screen.
 */
package com.example.dazuo.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 自定义提示：新的提示立即替换上一条，不排队等待
 */
public class y_CustomToast
{

	private static Toast toast;

	public static void showToast(Context context, String text)
	{
		if (toast != null)
		{
			toast.cancel();
		}
		toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.show();
	}

}
