/*
 * Backs the news list from message.data.list, a growable list that addArray extends with the
 * entries of a later message. getView builds a row the first time by walking the inflated layout
 * by child index, caches the image and three text views in a MyViewHolder tag, and reuses it for
 * recycled rows. Each bind loads the entry's picture through ImageLoader and writes its title,
 * description and teacher.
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

/**
 * 这个类代表的是新闻动态的界面
 */
public class ll_Adapter_childe_Dazuowei_ListView extends BaseAdapter{

    /**
     * Its data.list is both the row source and the target that addArray appends to.
     */
    private ll_Message_inter message;
    private Context context;

    public ll_Adapter_childe_Dazuowei_ListView(Context context,ll_Message_inter message){
        this.context=context;
        this.message=message;
    }

    @Override
    public int getCount() {
        // The count follows the list size, so entries added by addArray show up once the adapter
        // is told to refresh.
        return message.data.list.size();
    }

    /**
     * Appends onto message's own list. more.data.list must be non-null, and the view updates
     * only after notifyDataSetChanged.
     */
    public void addArray(ll_Message_inter more){
        this.message.data.list.addAll(more.data.list);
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
        MyViewHolder holder;
        if(convertView==null){
            holder = new MyViewHolder();
            //将xml文件里的布局转换成view获取根布局
            ViewGroup view = (ViewGroup) LayoutInflater.from(context).
                    inflate(R.layout.ll_adapter_f_news_d_listview, parent, false);

            //寻找根布局视频部分去获取主题内容视频Image
            ViewGroup content=(ViewGroup)view.getChildAt(1);


            //获取左边的文字部分
            ViewGroup textGroup=(ViewGroup)content.getChildAt(0);
            //获取右边的ImageView
            ImageView image=(ImageView)content.getChildAt(1);
            TextView[] texts={
                    (TextView)textGroup.getChildAt(0),
                    (TextView)textGroup.getChildAt(1),
                    (TextView)textGroup.getChildAt(2)
            };

            holder.imageView = image;
            holder.texts = texts;
            convertView=view;
            convertView.setTag(holder);
        }else{
            holder=(MyViewHolder)convertView.getTag();
        }
        // Binding reads the entry at the same position the list asked for, so recycled rows are
        // refilled with current data.
        ll_Message_inter.Data.ListData data=message.data.list.get(position);
        //这里进行图片的获取和填充
        ImageLoader.getInstance().displayImage(data.pic, holder.imageView);
        holder.texts[0].setText(data.title);
        holder.texts[1].setText(data.description);
        holder.texts[2].setText(data.teacher);
        return convertView;
    }

    /**
     * listView一个缓存对象
     */
    private class MyViewHolder{
        //ListView内部的视频内容部分
        TextView[] texts=new TextView[3];
        ImageView imageView;
    }
}
