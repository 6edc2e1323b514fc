/*
 * Shows the lecture entries of a shared ll_Message_inter as list rows, each with a picture, title,
 * description, teacher and a subscribe text. addArray appends a second message's entries into the
 * stored list, and getCount and getView read that same list. Widgets are reached by child index in
 * ll_adapter_f_news_k_listview and cached in a MyViewHolder held as the row's tag. Tapping the
 * subscribe text shows a toast with the row position.
 */
package com.example.dazuo.adapter.chldeAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dazuo.R;
import com.example.dazuo.message.ll_Message_inter;
import com.nostra13.universalimageloader.core.ImageLoader;

//动态列表模块-开讲listview的适配器
    public class ll_Adapter_childe_Kaike_ListView extends BaseAdapter{
        private Context context;
        private ll_Message_inter message;
        public ll_Adapter_childe_Kaike_ListView(Context context, ll_Message_inter message) {
            this.context=context;
            this.message=message;
        }
        public void addArray(ll_Message_inter message){
            // Appends into the stored message's list without notifying, so the list view only
            // updates after the caller calls notifyDataSetChanged.
            this.message.data.list.addAll(message.data.list);
        }
        @Override
        public int getCount() {
            // The size is read live from the shared list, so it grows as soon as addArray runs.
            return message.data.list.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            MyViewHolder myViewHolder;
           if(convertView==null){
               myViewHolder=new MyViewHolder();
               // The second child of the row holds the image at index 0 and the text container at
               // index 1, and the casts below depend on that order.
               ViewGroup group= (ViewGroup) LayoutInflater.from(context).inflate(R.layout.ll_adapter_f_news_k_listview,parent,false);
               ViewGroup group_g= (ViewGroup) group.getChildAt(1);

               ImageView imageView= (ImageView) group_g.getChildAt(0);
               ViewGroup group2= (ViewGroup) group_g.getChildAt(1);
               ViewGroup group3= (ViewGroup) group2.getChildAt(0);

               // Title, description and teacher sit in the inner group; group2's second child is
               // the subscribe text that gets the click listener.
               TextView[] texts={
                       (TextView) group3.getChildAt(0),
                       (TextView) group3.getChildAt(1),
                       (TextView) group3.getChildAt(2),
                       (TextView) group2.getChildAt(1)
               };
               myViewHolder.imageView=imageView;
               myViewHolder.texts=texts;

               convertView=group;
               convertView.setTag(myViewHolder);
           }else {
               myViewHolder=(MyViewHolder)convertView.getTag();
           }
            // Bound on every call so a recycled row shows the entry at the current position.
            ll_Message_inter.Data.ListData listData=message.data.list.get(position);
            ImageLoader.getInstance().displayImage(listData.pic,myViewHolder.imageView);
            myViewHolder.texts[0].setText(listData.title);
            myViewHolder.texts[1].setText(listData.description);
            myViewHolder.texts[2].setText(listData.teacher);
            // A new listener replaces the one from the row's earlier use, so the toast reports the
            // position now displayed, e.g. 3 for the fourth row.
            myViewHolder.texts[3].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context,"订阅:"+position,Toast.LENGTH_SHORT).show();
                }
            });
            return convertView;
        }
    private class MyViewHolder{
        ViewGroup group;
        ImageView imageView;
        TextView[] texts=new TextView[4];
    }
    }
