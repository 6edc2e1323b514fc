/*
 * Shows role-play rows, each with a title and three images from URLs, and reports taps on the
 * three images and on a frame to a y_ListItemClickHelp callback. Each row is a HashMap with the
 * keys title, image_one, image_two and image_three. Widgets are looked up once per inflated row
 * and cached in a Holderview tag. Each bind sets fresh listeners, and each listener passes the row
 * view, the parent, the position and the tapped widget's id to the same callback.
 */
package com.example.dazuo.adapter.chldeAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dazuo.R;
import com.example.dazuo.view.y_ListItemClickHelp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 会员首页普通会员（角色扮演）
 */
public class  y_Adapter_Role_listview extends BaseAdapter{
	private static final String TAG = "Adapter_Role_listview";
	private ArrayList<HashMap<String, String>> date;
	private LayoutInflater listContainer;// 视图容器
	private Context context;
	private y_ListItemClickHelp callback;
	
	public y_Adapter_Role_listview(Context context, ArrayList<HashMap<String, String>> date, y_ListItemClickHelp callback){
		this.context = context;
		this.date = date;
		listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		this.callback = callback;
	}
	@Override
	public int getCount() {
		
		// One row per map in the list.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Replaces the constructor's inflater with one from the system service; both come from the
		// same context.
		listContainer = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Holderview holder = null;

		// Only a new row inflates y_activityrole_item and looks up its five widgets; a recycled
		// row takes them from its tag.
		if (convertView == null) {

			holder = new Holderview();

			convertView = listContainer.inflate(R.layout.y_activityrole_item, null);

			holder.Rola_tage_title = (TextView) convertView.findViewById(R.id.Rola_tage_title);
			holder.image_one = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.image_two = (ImageView) convertView.findViewById(R.id.imageView2);
			holder.image_three = (ImageView) convertView.findViewById(R.id.imageView3);

			holder.liadjacentleft_mid = (FrameLayout) convertView.findViewById(R.id.liadjacentleft_mid);
			
			convertView.setTag(holder);
		} else {
			holder = (Holderview) convertView.getTag();
		}

		holder.Rola_tage_title.setText(date.get(position).get("title"));
		
		// toString is called on each image value, so an entry missing image_one, image_two or
		// image_three throws NullPointerException; every map must carry all three keys.
		ImageLoader.getInstance().displayImage(date.get(position).get("image_one").toString(), holder.image_one);
		
		ImageLoader.getInstance().displayImage(date.get(position).get("image_two").toString(), holder.image_two);
		ImageLoader.getInstance().displayImage(date.get(position).get("image_three").toString(), holder.image_three);
		
		// view and the id locals are fixed per bind. Each listener then reports the row view,
		// the position and the id this row was bound with.
		final View view=convertView;
		int imageOneId=holder.image_one.getId();
		// The callback tells the four targets apart only by the id argument, so imageView1,
		// imageView2, imageView3 and liadjacentleft_mid must have distinct ids in the layout.
		holder.image_one.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callback.onClick(view, parent, position, imageOneId);
				
			}
		});
		
		int imageTwoId=holder.image_two.getId();
		holder.image_two.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callback.onClick(view, parent, position, imageTwoId);
				
			}
		});
		
		int imageThreeId=holder.image_three.getId();
		holder.image_three.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callback.onClick(view, parent, position, imageThreeId);
			}
		});
		
		int frameId=holder.liadjacentleft_mid.getId();
		// The frame is a fourth click target on the same row, reported through the same callback
		// with its own id.
		holder.liadjacentleft_mid.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callback.onClick(view, parent, position, frameId);
			}
		});
		
		return convertView;
	}

	/**
	 * Caches the title, the three images and the clickable frame for one row.
	 */
	class Holderview {
		private TextView Rola_tage_title;
		private ImageView image_one;
		private ImageView image_two;
		private ImageView image_three;
		
		private FrameLayout liadjacentleft_mid;
	}
	
}
