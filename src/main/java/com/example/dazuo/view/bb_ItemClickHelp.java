/*
 * Callback that lets a list row report its row, list, position and the id of the tapped child.
 */
package com.example.dazuo.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * 列表条目内控件的点击回调：条目、列表、位置、被点击控件的 id
 */
public interface bb_ItemClickHelp {
	void onClick(View item, ViewGroup parent, int position, int which);
}
