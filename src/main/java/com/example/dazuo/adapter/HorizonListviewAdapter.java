/*
 * Adapter for a horizontal strip of tag items, each a GoodTags entry shown as an icon and a title.
 * getCount caps the strip at four cells, and getView reserves the fourth cell for a fixed "more"
 * icon. Each cell is sized to a quarter of the screen width. Tapping any other cell opens
 * ActivityVideoList for that tag. The list passed in is held by reference and indexed directly by
 * position, so it must hold at least as many entries as the cells shown.
 */
package com.example.dazuo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dazuo.R;
import com.example.dazuo.activity.childeActivity.ActivityVideoList;
import com.example.dazuo.message.GoodTags;
import com.example.dazuo.view.Screen_Height;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 横向滚动条的数据适配器 用到 活到 下单的 横向滚动条
 */
public class HorizonListviewAdapter extends BaseAdapter {
	private List<GoodTags> goods;
	private LayoutInflater inflater = null;
	Context context;

	public HorizonListviewAdapter(Context context, List<GoodTags> goods) {
		inflater = LayoutInflater.from(context);
		this.goods = goods;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Three or fewer tags give one cell each; any larger list gives four, the last being
		// "more". For example, 2 tags give 2 cells and 10 tags give 4.
		return (goods.size()<=3)?goods.size():4;
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {	
		ViewHolder holder=null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.y_adpater_image_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_history_bill);// 商品icon
			holder.item = (LinearLayout) convertView.findViewById(R.id.ll_item);// 标签 整个控件
			holder.name = (TextView) convertView.findViewById(R.id.text_name_bq);// 标签名字
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		//设置当前控件 的 宽度 自适应
		int width = Screen_Height.getScreenWidth(context);// 得到 屏幕的宽度
		// Both the whole item and its title are forced to screen width / 4, so four cells fill the
		// strip: on a 1080-pixel-wide screen each cell is 270 pixels.
		ViewGroup.LayoutParams params = holder.item.getLayoutParams();// 设置当前 item的 布局 params
		params.width = width/4;// 设置当前item 整个布局的宽度
		holder.item.setLayoutParams(params);
		
		ViewGroup.LayoutParams param = holder.name.getLayoutParams();
		param.width = width/4;
		holder.name.setLayoutParams(param);
		
		// 加载 十几个 tab item图标
		if (position==3) {// 第四项显示 "更多" 图标
			// Position 3 shows the "more" icon and an empty title whatever tag sits at that index.
			holder.image.setImageResource(R.drawable.icon_more_gd);
			holder.name.setText("");// tag 名字
		}else{
			// A tag with an empty pic string gets the bundled placeholder drawable; any other
			// value is loaded as an image URI through the ImageLoader singleton.
			if (goods.get(position).pic.equals("")) {
				holder.image.setImageResource(R.drawable.gz_03);
				holder.name.setText(goods.get(position).title);// tag 名字
			}else {
				ImageLoader.getInstance().displayImage(goods.get(position).pic, holder.image);
				holder.name.setText(goods.get(position).title);// tag 名字
			}
			
		}
		// 每个 tag 的点击事件
		holder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps on the "more" cell do nothing; other cells pass the tag's title, its id as
				// a string and a fixed type of "1" to ActivityVideoList.
				if (position==3) {
				}else {
					Intent intent = new Intent(context,ActivityVideoList.class);
					Bundle bundle = new Bundle();
					bundle.putString("title", goods.get(position).title);
					bundle.putString("type", "1");
					bundle.putString("id", goods.get(position).id+"");
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	} 
	class ViewHolder {
		ImageView image;// 每个tag 标签的图片
		TextView name;// tag 标签名字
		LinearLayout item; // 每个整体的 tag item 布局
		TextView price;
		TextView date;
	}
}
