/*
 * Adapter for the address list that ticks a checkbox for each selected address. Selection is kept
 * in a static map from position to boolean. That map is shared by every instance and is replaced
 * each time an adapter is built. The constructor fills the map through initDate from an optional
 * "address" value in maps. getView then only reads the map, so it must hold an entry for every
 * position shown.
 */
package com.example.dazuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.dazuo.R;
import com.example.dazuo.message.y_Addr_Text;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 地址管理列表的 适配器 
 */
public class y_Adpater_Addr_item extends BaseAdapter {
	 private ArrayList<HashMap<String, String>> addr;
	 private LayoutInflater listContainer;// 视图容器
	 private Context context;
	 /** 用来控制CheckBox的选中状况 */
	 public static HashMap<Integer,Boolean> isSelected;
	 
	 /**
	  * Optional filter: its "address" value, when present, decides which rows start checked.
	  */
	 private HashMap<String,String> maps;
	 
	 public y_Adpater_Addr_item(ArrayList<HashMap<String, String>> addr,
				Context context,HashMap<String,String> maps) {
			this.addr = addr;
			this.context = context;
			this.listContainer = LayoutInflater.from(context);
			
			// A new adapter discards the previous static selection map before initDate fills it
			// again.
			isSelected = new HashMap<Integer, Boolean>();
			this.maps = maps;
			// 初始化数据
			initDate();
	}

	@Override
	public int getCount() {
		return addr.size();
	}

	@Override
	public Object getItem(int position) {
		return addr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/** 
	* 获取选中状态Map 
	*/ 
	public static  HashMap<Integer,Boolean> getIsSelected() { 
		return isSelected; 
	} 
	
	/**
	* 设置选中状态Map
	*/ 
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) { 
		y_Adpater_Addr_item.isSelected = isSelected; 
	} 
	
	 /**
	  * Puts one entry per row into the shared map without clearing it first. With a filter, every
	  * row whose address contains the filter text is checked, so more than one row can be; for
	  * example, filter "Road 5" checks both "12 Road 5" and "Road 5 East". Without a filter, only
	  * row 0 is checked.
	  */
	 public void initDate(){ 
		   for(int i=0;i<addr.size();i++) {
			   if (maps.get("address") != null) {
				 if (addr.get(i).get("address").contains(maps.get("address"))) {
						 getIsSelected().put(i,true);
				 }else {
					getIsSelected().put(i,false); 
				 }
			}else {
				if (i==0) {
					getIsSelected().put(i,true);
				}else {
					getIsSelected().put(i,false); 
				}
				
			}	
			  
		   } 
		} 
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 获得布局填充器
		listContainer = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Reuses the holder stored in the tag when a view is recycled, and inflates the item
		// layout only for a new view.
		final y_Addr_Text holder;
		if (convertView == null) {
			holder = new y_Addr_Text();
			// 获得组件，实例化组件
			convertView = listContainer.inflate(R.layout.y_addrlist_item, null);
			
			holder.check_text = (CheckBox) convertView.findViewById(R.id.check_text);// 是否选中
			holder.text_addr_names = (TextView) convertView.findViewById(R.id.text_addr_names);// 签收人
			holder.text_address = (TextView) convertView.findViewById(R.id.text_address);
			holder.text_phones = (TextView) convertView.findViewById(R.id.text_phones);
			
			convertView.setTag(holder);
		} else {
			holder = (y_Addr_Text) convertView.getTag();
		}
		// 绑定数据  为ListView 更新数据 
		holder.text_addr_names.setText(addr.get(position).get("username"));// 签收人 名字
		// The views are filled from the row's "username", "mobile" and "address" values. The
		// checkbox then takes its state from the static map at this position.
		holder.text_address .setText(addr.get(position).get("mobile"));// 手机
		holder.text_phones.setText(addr.get(position).get("address"));// 地址
		
		// 根据isSelected来设置checkbox的选中状况 
		holder.check_text.setChecked(getIsSelected().get(position)); 
		
		return convertView;
	}

}
