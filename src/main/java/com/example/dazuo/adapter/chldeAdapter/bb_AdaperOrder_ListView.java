/*
 * Feeds a list of orders into a list view. Each row shows one entry of arrays.data.list: its
 * picture is loaded through the shared ImageLoader singleton, and six text views are filled in the
 * order the layout comment gives. The count and every lookup read the same array, so the order
 * message and its data and list must be non-null before the list first asks for a count.
 */
package com.example.dazuo.adapter.chldeAdapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dazuo.R;
import com.example.dazuo.message.childeMessage.bb_Message_Order;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 在这里是订单的Adapter适配器
 */
public class bb_AdaperOrder_ListView extends BaseAdapter{

	/**
	 * Order message whose data.list array gives both the row count and each row's content; it is
	 * set only in the constructor.
	 */
	private bb_Message_Order arrays=null;
	private Context context;
	
	public bb_AdaperOrder_ListView(bb_Message_Order arrays , Context context){
		this.arrays=arrays;
		this.context=context;
		
	}
	@Override
	public int getCount() {
		return arrays.data.list.length;
	}
	@Override
	public Object getItem(int position) {
		return arrays.data.list[position];
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d("time", ".................adater.............:position"+position);
		// A new row is inflated on every call and any recycled convertView is ignored, so each row
		// starts from the layout's default colours.
		convertView=LayoutInflater.from(context).inflate(R.layout.bb_adaper_order_listview,null);
		//获取图片
		ImageView image=(ImageView)convertView.findViewById(R.id.order_image);
		/**
		 * 获取顺序如下
		 * 1.课程名称
		 * 2.商品数量
		 * 3.下单日期
		 * 4.订单编号
		 * 5.订单价格
		 * 6.订单状态
		 **/
		TextView[] tv_array={
				(TextView)convertView.findViewById(R.id.order_title),
				(TextView)convertView.findViewById(R.id.order_count),
				(TextView)convertView.findViewById(R.id.order_time),
				(TextView)convertView.findViewById(R.id.order_num),
				(TextView)convertView.findViewById(R.id.order_price),
				(TextView)convertView.findViewById(R.id.order_station)
				};
		
		//下载网络图片
		ImageLoader.getInstance().displayImage(arrays.data.list[position].pic,image);
		
		tv_array[0].setText(arrays.data.list[position].title);
		tv_array[1].setText("数量: "+arrays.data.list[position].goods_num);
		tv_array[2].setText("下单时间 "+arrays.data.list[position].create_time);
		tv_array[3].setText(arrays.data.list[position].order_sn);
		tv_array[4].setText(arrays.data.list[position].goods_amount);
		tv_array[5].setText(arrays.data.list[position].shipping_status);		
		// shipping_status must be non-null here because equals is called on it. Only the exact
		// string tints the price text; other rows keep the default colour because their views are
		// freshly inflated.
		if(arrays.data.list[position].shipping_status.equals("已发货")){
			tv_array[4].setTextColor(Color.rgb(238, 197, 70));
		}
		return convertView;
	}

}
