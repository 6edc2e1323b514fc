/*
 * Adapter for a grouped teacher list. The constructor copies the response into groups: an optional
 * "hot" group first, then one group per list returned by data.list.getAllMessage(). getView shows
 * each group's title and up to three names in the first row. The hot group also fills a second row
 * with up to two more names. Every other group instead shows a "more" slot that opens the full
 * group. setListener attaches one of two click actions, and the name slots look up their teacher
 * through the index stored in the view's tag.
 */
package com.example.dazuo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.activity.childeActivity.ActivityTicherMore;
import com.example.dazuo.activity.childeActivity.ActivityTicherduce;
import com.example.dazuo.framwork.fragment.childeFragment.FragmentTicher;
import com.example.dazuo.message.childe_m_shc_listview.ll_saveTcherMessage;
import com.example.dazuo.message.childe_m_shc_listview.ll_saveTchers;
import com.example.dazuo.message.ll_MessageObject_mshc;
import com.example.dazuo.message.ll_Message_min_shc_object;

import java.util.ArrayList;

/**
 * 搜索 listView 老师列表
 */
@SuppressLint("ViewHolder")
public class ll_Adapter_f_min_shc_listView extends BaseAdapter{
	
	private Context context;
	private ll_Message_min_shc_object mmso;
	private FragmentTicher ticher;
	private ArrayList<ll_saveTchers> arrays;
	/**
	 * Marker values passed to setListener: TAG_1 opens one teacher's page, TAG_2 opens the whole
	 * group's list.
	 */
	private final int TAG_1;
	private final int TAG_2;
	
	public ll_Adapter_f_min_shc_listView(Context context,
			ll_Message_min_shc_object mmso, FragmentTicher ticher) {
		super();
		TAG_1 = 1;
		TAG_2 = 2;
		this.context = context;
		this.mmso = mmso;
		this.ticher = ticher;
		// arrays is built here, before any getCount or getView call can reach it.
		setMessage();
	}

	@Override
	public int getCount() {
		return arrays.size();
	}

	@Override
	public Object getItem(int position) {
		return arrays.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint({ "ViewHolder", "ResourceAsColor" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.ll_adapter_f_min_shc_listview, parent, false);
			ViewGroup view = (ViewGroup) convertView;
			
			TextView title = (TextView) view.getChildAt(0); // 标题
			// The row layout is read by child position: child 0 is the title, child 2 is the first
			// row of name slots and child 3 is the second row. Child 1 is not used. The first row
			// needs at least four slots, because slot 3 is used as "more".
			ViewGroup g2 = (ViewGroup) view.getChildAt(2);
			ViewGroup g3 = (ViewGroup) view.getChildAt(3);
			final int count1 = g2.getChildCount();
			final int count2 = g3.getChildCount();

			TextView[] test_1 = new TextView[count1];
			TextView[] test_2 = new TextView[count2];
			// 初始化 布局项
			for (int i = 0; i < count1; i++) {
				test_1[i] = (TextView) g2.getChildAt(i);
				// tag 为当前项在列表中的序号
				test_1[i].setTag(i);
			}
			for (int i = 0; i < test_2.length; i++) {
				test_2[i] = (TextView) g3.getChildAt(i);
				// Second-row slots show the names after the first row's three (its fourth slot is
				// "更多"), so their tags are 3, 4 and so on. Click handlers use the tag as the index
				// into the row's teacher list.
				test_2[i].setTag(count1-1+i);
			}

			viewHolder.title = title;
			viewHolder.test_1 = test_1;
			viewHolder.test_2 = test_2;
			viewHolder.g3 = g3;

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 样式
		viewHolder.title.setText(arrays.get(position).title);
		// 判断是不是 热门
		if (arrays.get(position).title.equals("热门老师")) {
			// 加载图片
			Drawable drawable = context.getResources().getDrawable(R.drawable.ico_hot_03);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			viewHolder.title.setCompoundDrawables(drawable, null, null, null);// 设置drawableLeft
		} else {
			int color = context.getResources().getColor(R.color.title_backColor);
			viewHolder.title.setTextColor(color);
			viewHolder.title.setCompoundDrawables(null, null, null, null);// 设置drawableLeft
		}
	
		int index = 0;
		ArrayList<ll_saveTcherMessage> arrayList = arrays.get(position).arrayList;
		// A recycled row hides the slots it showed before; those this row's teachers need are shown below.
		for (TextView t : viewHolder.test_1) t.setVisibility(View.INVISIBLE);
		for (TextView t : viewHolder.test_2) t.setVisibility(View.INVISIBLE);
		// Fills the first row with at most three names. For a group of two, only slots 0 and 1
		// become visible and the rest stay hidden.
		for (int i =0; i < arrayList.size(); i++) {
			index ++;
			viewHolder.test_1[i].setText(arrayList.get(i).userName);
			viewHolder.test_1[i].setVisibility(View.VISIBLE);
			// 设置监听
			setListener(viewHolder.test_1[i],arrayList,position,TAG_1);
			if (index == 3){
				break;
			}
		}
		// 判断是不是 热门
		if (arrays.get(position).title.equals("热门老师")) {
			// 重新隐藏 1 显示 2
			viewHolder.test_1[3].setVisibility(View.GONE);
			viewHolder.g3.setVisibility(View.VISIBLE);
			// For the hot group, entries 3 and 4 go into the second row, and the loop stops when
			// index reaches 5. So seven hot teachers show 3 + 2 names, and teachers 6 and 7 are
			// never shown.
			for (int i =3; i < arrayList.size(); i++) {
				index ++;
				viewHolder.test_2[i-3].setText(arrayList.get(i).userName);
				viewHolder.test_2[i-3].setVisibility(View.VISIBLE);
				// 设置监听
				setListener(viewHolder.test_2[i-3],arrayList,position,TAG_1);
				if (index == 5){
					break;
				}
			}
		}else {
			
			// 隐藏第二行, 有三个以上老师时显示 "更多"
			viewHolder.g3.setVisibility(View.GONE);
			viewHolder.test_1[3].setVisibility(View.INVISIBLE);
			// The "more" slot appears once a group has three or more teachers, including exactly
			// three. It opens the group's full list.
			if (arrayList.size() >= 3) {
				viewHolder.test_1[3].setVisibility(View.VISIBLE);
				setListener(viewHolder.test_1[3],arrayList,position,TAG_2);
			}
		}
		
		return convertView;
	}
	
	private class ViewHolder {
		TextView title;
		TextView [] test_1;
		TextView [] test_2;
		ViewGroup g3;
	}
	
	private void setListener(final View view , final ArrayList<ll_saveTcherMessage> arrays , final int position,int tag) {
		// Each listener captures the group's teacher list and the data from
		// ticher.getgGaoMessage(), which is read at tap time.
		if (tag == TAG_1) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ActivityTicherduce.class);
					// The index is read from the view's tag at tap time, so it follows the slot
					// numbering fixed when the row was inflated rather than the loop variable.
					int posi = (Integer) view.getTag();
					intent.putExtra("gGao", ticher.getgGaoMessage());
					intent.putExtra("message", arrays.get(posi));
					context.startActivity(intent);
				}
			});
		}else {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ActivityTicherMore.class);
					// The whole group's list is passed as one extra and the screen is started
					// through BaseActivity.startAnimaActivity, unlike the single-teacher case,
					// which calls startActivity directly.
					intent.putExtra("arrays", arrays);
					intent.putExtra("gGao", ticher.getgGaoMessage());
					BaseActivity.startAnimaActivity(intent, context);
				}
			});
		}
	}
	
	
	/**
	 * Rebuilds arrays from scratch, putting the hot group first so that it always shows as the top
	 * row when present.
	 */
	private void setMessage() {
		arrays = new ArrayList<ll_saveTchers>();
		if (mmso.data.hot != null) {
			addHor(mmso.data.hot);
		}
		
		for (ArrayList<ll_MessageObject_mshc> as : mmso.data.list.getAllMessage()) {
			addMessage(as);
		}
	}
	
	/**
	 * Adds a group titled "热门老师" after any groups already present; the title text is what getView
	 * checks to pick the hot layout. A null list adds nothing. Being public, it can append after
	 * construction, and the list view then needs notifyDataSetChanged to show the change.
	 */
	public void addHor(ArrayList<ll_MessageObject_mshc> as) {
		if (as != null) {
			ll_saveTchers tcher = new ll_saveTchers();
			tcher.arrayList = new ArrayList<ll_saveTcherMessage>();
			tcher.title = "热门老师";
			for (ll_MessageObject_mshc ll_MessageObject_mshc : as) {
				ll_saveTcherMessage message = new ll_saveTcherMessage();
				message.createIp = ll_MessageObject_mshc.createIp;
				message.createTime = ll_MessageObject_mshc.createTime;
				message.fans = ll_MessageObject_mshc.fans;
				message.id = ll_MessageObject_mshc.id;
				message.letter = ll_MessageObject_mshc.letter;
				message.uid = ll_MessageObject_mshc.uid;
				message.userName = ll_MessageObject_mshc.userName;
				tcher.arrayList.add(message);
			}
			arrays.add(tcher);
		}
	}
	
	public void addMessage(ArrayList<ll_MessageObject_mshc> as) {
		if (as != null) {
			ll_saveTchers tcher = new ll_saveTchers();
			tcher.arrayList = new ArrayList<ll_saveTcherMessage>();
			for (ll_MessageObject_mshc ll_MessageObject_mshc : as) {
				// Each entry overwrites the group title with its own letter, so the last entry's
				// letter becomes the title. The loop assumes all entries in one list share a
				// letter.
				tcher.title = ll_MessageObject_mshc.letter;
				ll_saveTcherMessage message = new ll_saveTcherMessage();
				message.createIp = ll_MessageObject_mshc.createIp;
				message.createTime = ll_MessageObject_mshc.createTime;
				message.fans = ll_MessageObject_mshc.fans;
				message.id = ll_MessageObject_mshc.id;
				message.letter = ll_MessageObject_mshc.letter;
				message.uid = ll_MessageObject_mshc.uid;
				message.userName = ll_MessageObject_mshc.userName;
				tcher.arrayList.add(message);
			}
			arrays.add(tcher);
		}
	}
	
}
