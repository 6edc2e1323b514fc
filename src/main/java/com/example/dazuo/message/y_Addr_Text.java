/*
 * Bundles three TextViews and a CheckBox so one object carries them together. Each field is null
 * until set.
 */
package com.example.dazuo.message;

import android.widget.CheckBox;
import android.widget.TextView;

public class y_Addr_Text {
	public TextView text_addr_names;
	public TextView text_phones;
	public TextView text_address;
	public CheckBox check_text;
}
