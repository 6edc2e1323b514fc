/*
 * Binds the honour entries held in a shared ll_Message_inter to list rows, one row per element of
 * message.data.list. The constructor keeps the message object. getCount and getView read its list
 * directly, and addArray appends another message's entries into that same list. Row widgets are
 * found by child position rather than by id, and are cached in a MyViewHolder stored as the row's
 * tag.
 */
package com.example.dazuo.adapter.chldeAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dazuo.R;
import com.example.dazuo.message.ll_Message_inter;
import com.nostra13.universalimageloader.core.ImageLoader;

//动态列表模块-荣誉listview的适配器
    public class ll_Adapter_childe_Honr_ListView extends BaseAdapter {
        private Context context;
        private ll_Message_inter message;
        public ll_Adapter_childe_Honr_ListView(Context context,ll_Message_inter message){
            this.context=context;
            this.message=message;
        }
        @Override
        public int getCount() {
            // The count follows the list inside the stored message, so entries appended by
            // addArray are counted straight away.
            return message.data.list.size();
        }
        //添加数据
        public void addArray(ll_Message_inter message){
            // Appends into the list owned by this adapter's message and does not call
            // notifyDataSetChanged, so the caller must trigger the refresh for new rows to appear.
            this.message.data.list.addAll(message.data.list);
        }

        @Override
        public Object getItem(int position) {
            return message.data.list.get(position-2);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
           MyViewHolder myViewHolder;
            if(convertView==null){
                myViewHolder=new MyViewHolder();
                // The layout is walked by index: its second child holds the image at index 0 and a
                // text group at index 1, so reordering children in ll_adapter_f_news_h_listview
                // breaks these casts.
                ViewGroup group= (ViewGroup) LayoutInflater.from(context).inflate(R.layout.ll_adapter_f_news_h_listview,parent,false);
                ViewGroup group_g= (ViewGroup) group.getChildAt(1);
                ViewGroup group2= (ViewGroup) group_g.getChildAt(1);

                ImageView image= (ImageView) group_g.getChildAt(0);
                ViewGroup group3= (ViewGroup) group2.getChildAt(0);
                // This order fixes the binding below: title and creation time come from the inner
                // group, description and teacher from group2's second and third children.
                TextView[] texts={
                        (TextView) group3.getChildAt(0),
                        (TextView) group3.getChildAt(1),
                        (TextView) group2.getChildAt(1),
                        (TextView) group2.getChildAt(2)
                };
                myViewHolder.image=image;
                myViewHolder.texts=texts;

                convertView=group;
                convertView.setTag(myViewHolder);
            }else {
                myViewHolder=(MyViewHolder)convertView.getTag();
            }
            // Every call rebinds all four texts and the image, new row or recycled, so nothing
            // from the entry a row showed before is left on screen.
            ll_Message_inter.Data.ListData listData=message.data.list.get(position);
            ImageLoader.getInstance().displayImage(listData.pic,myViewHolder.image);
            myViewHolder.texts[0].setText(listData.title);
            myViewHolder.texts[1].setText(listData.createTime);
            myViewHolder.texts[2].setText(listData.description);
            myViewHolder.texts[3].setText(listData.teacher);

            return convertView;
        }
    private class MyViewHolder{
        ImageView image;
        /**
         * The preallocated array is replaced by the one built in getView when the row is first
         * inflated.
         */
        TextView[] texts =new TextView[4];
    }

    }
