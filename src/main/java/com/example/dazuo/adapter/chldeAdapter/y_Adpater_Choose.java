/*
 * Backs a checkbox list of titled options in which rows matching a preset title start checked. The
 * constructor stores the rows and the preset map, creates a fresh selection map and fills it
 * through initDate with one Boolean per row index. getView then reads that map to set each row's
 * CheckBox. The selection map is static, so every instance shares it, outside code reaches it
 * through getIsSelected and setIsSelected, and building a new adapter replaces it.
 */
package com.example.dazuo.adapter.chldeAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.dazuo.R;
import com.example.dazuo.message.y_Choose_Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class y_Adpater_Choose extends BaseAdapter{	
	private Context context;
	//选项卡的消息
	private ArrayList<Map<String, String>> map;
	//布局装载器
	private LayoutInflater listContainer;
	//用于控制选项显示的Map
	public static HashMap<Integer, Boolean> isSelected;
	//判断是否选中
	private Map<String, String> maps;
	public y_Adpater_Choose(ArrayList<Map<String, String>> map, Context context,
			Map<String, String> maps){
		this.context = context;
		this.map = map;
		this.listContainer = LayoutInflater.from(context);
		isSelected = new HashMap<Integer, Boolean> ();
		this.maps = maps;
		initDate();
	}
	@Override
	public int getCount() {
		return map.size();
	}

	@Override
	public Object getItem(int position) {
		return map.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	public static HashMap<Integer,Boolean> getIsSelected() {
		return isSelected;
	}
	
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		y_Adpater_Choose.isSelected = isSelected;
	}
	
	/**
	 * A row is checked when its title contains the preset title as a substring: preset "Math"
	 * checks "Math 101" and leaves "Art" unchecked. With no preset title every row is unchecked,
	 * and once a preset exists each row needs a non-null title.
	 */
	public void initDate(){
		for(int i = 0 ; i < map.size(); i++){
			if (maps.get("title") != null) {
				if (map.get(i).get("title").contains(maps.get("title"))) {
					getIsSelected().put(i, true);
				} else {
					getIsSelected().put(i, false);
				}
			} else {
				getIsSelected().put(i, false);
			}
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		this.listContainer = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		y_Choose_Item holder = null;
		if (convertView==null) {
			
			holder = new y_Choose_Item();
			convertView = listContainer.inflate(R.layout.y_choose_item, null);
			
			holder.check_two = (CheckBox) convertView.findViewById(R.id.check_two);
			holder.text_one = (TextView) convertView.findViewById(R.id.text_one);
			
			convertView.setTag(holder);
		}else {
			holder=(y_Choose_Item) convertView.getTag();
		}
		// Recycled rows pass through here too, so the text and checked state always come from the
		// current position.
		holder.text_one.setText(map.get(position).get("title"));
		holder.check_two.setChecked(getIsSelected().get(position));
		return convertView;
	}
	
}
