/*
 * Holds a title TextView, an ImageView and a CheckBox together; all three are null until assigned.
 */
package com.example.dazuo.message;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class y_Message_Apply {
	public TextView title;
	public ImageView icon_img;
	public CheckBox checkBox;
}
