/*
 * Shows a caller-supplied view as a dropdown under an anchor and returns the open window. The same
 * content view can be passed again, so it is first detached from any previous parent.
 */
package com.example.dazuo.util.ll_util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.dazuo.R;

/**
 * 弹出窗口：把 content 显示在 anchor 下方，点外面或返回键关闭；调用者只负责 dismiss
 */
public class MessagePopWindow {

	public static PopupWindow getPopWindow(View anchor, Context context, View content) {
		// 同一个 content 每次都会传进来，先从上一个窗口里取下来
		if (content.getParent() instanceof ViewGroup) {
			((ViewGroup) content.getParent()).removeView(content);
		}
		// focusable true lets the window take key events, which is what allows the back key to
		// close it.
		PopupWindow pop = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// PopupWindow relies on a background for outside-touch and back-key dismissal, so it is
		// set before showing.
		pop.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.message_popwindow_background));
		pop.setOutsideTouchable(true);
		// Placed under the anchor's bottom-left corner; the returned window is already visible.
		pop.showAsDropDown(anchor);
		return pop;
	}

}
