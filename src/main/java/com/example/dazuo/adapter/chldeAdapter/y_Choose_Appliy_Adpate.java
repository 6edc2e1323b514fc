/*
 * Backs a list of options, each with a title, a drawable icon and a checkbox, where rows whose
 * title contains a preset title start checked. The rows, the preset map and the selection map are
 * all static, so each constructor overwrites them for every instance, and the static initDate
 * fills the selection map from whatever was set last. getView reads the row's title, parses its
 * image value as a resource id and takes the checked state from getIsSelected by position.
 */
package com.example.dazuo.adapter.chldeAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dazuo.R;
import com.example.dazuo.message.y_Message_Apply;

import java.util.ArrayList;
import java.util.HashMap;

public class y_Choose_Appliy_Adpate extends BaseAdapter{

	private Context context;
	//选项卡的消息
  	private static ArrayList<HashMap<String, String>> date;
  	//布局装载器
  	private LayoutInflater inflater;
  	//用于控制选项显示的Map
  	private static HashMap<Integer, Boolean> isSelected;
  	//判断是否选中
  	private static HashMap<String, String> maps;
	public y_Choose_Appliy_Adpate(Context context,ArrayList<HashMap<String, String>> date,
			HashMap<String, String> maps){
		y_Choose_Appliy_Adpate.date = date;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		isSelected = new HashMap<Integer, Boolean>();
		y_Choose_Appliy_Adpate.maps = maps;
		initDate();
	}
	@Override
	public int getCount() {
		return date.size();
	}

	@Override
	public Object getItem(int position) {
		return date.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static HashMap<Integer,Boolean> getIsSelected() {
		return isSelected;
	}
	
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		y_Choose_Appliy_Adpate.isSelected = isSelected;
	}
	/**
	 * A substring test decides each row: preset "Art" checks a row titled "Modern Art"; a null
	 * preset title leaves every row false.
	 */
	public static void initDate(){
		for(int i = 0 ; i < date.size(); i++){
			if (maps.get("title") != null) {
				if (date.get(i).get("title").contains(maps.get("title"))) {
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
		y_Message_Apply messegae_apply = null;
		if (convertView == null) {
			messegae_apply = new y_Message_Apply();
			convertView = inflater.inflate(R.layout.y_choose_item_apply, null);
			messegae_apply.title = (TextView) convertView.findViewById(R.id.text_title);
			messegae_apply.icon_img = (ImageView) convertView.findViewById(R.id.image_btn_bg);
			messegae_apply.checkBox = (CheckBox) convertView.findViewById(R.id.check_text);
			convertView.setTag(messegae_apply);
		}else{
			messegae_apply = (y_Message_Apply) convertView.getTag();
		}
		messegae_apply.title.setText(date.get(position).get("title"));
		// The image value must be an integer resource id written as text; any other string makes
		// parseInt throw NumberFormatException.
		messegae_apply.icon_img.setImageResource(Integer.parseInt(date.get(position).get("image")));
		messegae_apply.checkBox.setChecked(getIsSelected().get(position));
		return convertView;
	}

}
