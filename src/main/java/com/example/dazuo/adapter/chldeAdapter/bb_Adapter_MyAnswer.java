/*
 * Lists the replies in arrays.data.info.replyList. Each call inflates a new row, tags the
 * answer_id layout with the reply's id, shows the reply content and user name, and loads the
 * reply's head image through the shared ImageLoader. The whole path from arrays down to replyList
 * must be non-null before the list asks for a count.
 */
package com.example.dazuo.adapter.chldeAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dazuo.R;
import com.example.dazuo.message.childeMessage.bb_Message_MyAnswer_Inter;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 这个类主要描述的是用于回答的！！
 */
public class bb_Adapter_MyAnswer extends BaseAdapter{

	private bb_Message_MyAnswer_Inter arrays;
	private Context context;
	
	public bb_Adapter_MyAnswer(bb_Message_MyAnswer_Inter arrays , Context context){
		this.arrays=arrays;
		this.context=context;
		
	}

	@Override
	public int getCount() {
		// The count comes straight from replyList, so an empty reply list shows no rows.
		return arrays.data.info.replyList.size();
	}
	@Override
	public Object getItem(int position) {
		return arrays.data.info.replyList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView=LayoutInflater.from(context).inflate(R.layout.bb_adapter_myanswer,parent,false);
		//回答区域
		RelativeLayout answer_id=(RelativeLayout)convertView.findViewById(R.id.answer_id);
		TextView answer_content=(TextView)convertView.findViewById(R.id.answer_content);
		TextView answer_user=(TextView)convertView.findViewById(R.id.answer_user);
		//左边图片
		ImageView leftImage=(ImageView)convertView.findViewById(R.id.answer_leftimg);
		
		// Only the row's layout carries the reply id; other code can recover it from the tag of
		// the clicked row.
		answer_id.setTag(arrays.data.info.replyList.get(position).id);
		answer_content.setText(arrays.data.info.replyList.get(position).content);
		answer_user.setText(arrays.data.info.replyList.get(position).userName);
		
		//下载图片
		ImageLoader.getInstance().displayImage(arrays.data.info.replyList.get(position).headUrl, leftImage);
		
		
		return convertView;
		
	}
	
	
	
	
}
