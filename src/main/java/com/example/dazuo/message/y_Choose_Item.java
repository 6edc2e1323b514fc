/*
 * Pairs one TextView with one CheckBox; both stay null until assigned.
 */
package com.example.dazuo.message;

import android.widget.CheckBox;
import android.widget.TextView;

public class y_Choose_Item {
	public TextView text_one;
	public CheckBox check_two;
}
