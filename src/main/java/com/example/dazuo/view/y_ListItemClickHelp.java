/*
 * Declares one callback passing two views, a position and a which value.
 */
package com.example.dazuo.view;

import android.view.View;

public interface y_ListItemClickHelp {
	void onClick(View item, View widget, int position, int which);
}
