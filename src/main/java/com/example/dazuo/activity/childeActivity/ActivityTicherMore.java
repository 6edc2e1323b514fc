/*
 * Shows a grid of teacher names passed in through the intent, headed by the letter of the first
 * entry, and opens ActivityTicherduce for a tapped name. getData reads the "arrays" extra during
 * initView, and setAfterMrssage builds the adapter and title from it. setEndMessage binds both to
 * the views found in initView, so it relies on those steps having run first, and it does nothing
 * when no list was passed. Each tap also forwards the "gGao" extra this screen received.
 */
package com.example.dazuo.activity.childeActivity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.message.childe_m_shc_listview.ll_saveTcherMessage;
import com.example.dazuo.view.ll_MyImageView;

import java.util.ArrayList;

/**
 * 这个界面是可看到更多的老师。
 * 
 */
public class ActivityTicherMore extends BaseActivity{

	private TextView mTitleText;
	private GridView mGridView;
	private ArrayList<ll_saveTcherMessage> arrayList;
	private gridViewAdapter adapter;
	/**
	 * Stays empty unless a list arrives; then it holds the first teacher's letter.
	 */
	private String title = "";
	
	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.ll_activity_ticher_more_layout);
	}

	@Override
	protected void initView() {
		getData();
		setTiltMessage("更多", true, true, false, myInterface , null, null);
		this.mTitleText = (TextView) findViewById(R.id.activity_TicherMore_titleTextView);
		this.mGridView = (GridView) findViewById(R.id.activity_TicherMore_GridView);
	}

	@Override
	protected void setAfterMrssage() {
		title_Left.setImageResource(R.drawable.icon_title_back);
		if (arrayList != null) {
			this.adapter = new gridViewAdapter(arrayList);
			// A non-null list must hold at least one entry, because the title is read from index 0
			// only.
			this.title = arrayList.get(0).letter;
		}
	}

	@Override
	protected void setEndMessage() {
		// adapter is null exactly when no list was passed, so the grid and title then stay empty.
		if (this.adapter != null) {
			this.mGridView.setAdapter(adapter);
			this.mTitleText.setText(title);
		}
	}

	@Override
	protected void myOnClick(View view) {

	}

	ll_MyImageView.MyInterface myInterface = new ll_MyImageView.MyInterface() {
		
		@Override
		public void myOnClick(View view) {
			switch (view.getId()) {
			case R.id.title_leftImage:
				finish();
				break;

			default:
				break;
			}
		}
	};
	
	/** 获取数据  */
	@SuppressWarnings("unchecked")
	private void getData() {
		// Each step is null-checked, so a missing intent, missing extras or missing key leaves
		// arrayList null.
		if (getIntent() !=null && getIntent().getExtras()!=null && getIntent().getExtras().getSerializable("arrays")!=null) {
			this.arrayList = (ArrayList<ll_saveTcherMessage>) getIntent().getExtras().getSerializable("arrays");
		}
	}
	/**  GridView的适配器  */
	class gridViewAdapter extends BaseAdapter{
		
		ArrayList<ll_saveTcherMessage> arrayList;
		
		public gridViewAdapter(ArrayList<ll_saveTcherMessage> arrayList) {
			this.arrayList = arrayList;
		}
		
		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup viewgroup) {
			// The row layout's first child is cast to TextView and shows the user name. The click
			// listener captures position through the final parameter.
			view = LayoutInflater.from(context).inflate(R.layout.ll_adapter_f_min_shc_listview_g, viewgroup, false);
			ViewGroup viewGroup = (ViewGroup) view;
			TextView main = (TextView) viewGroup.getChildAt(0);
			main.setText(arrayList.get(position).userName);
			main.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context,ActivityTicherduce.class);
					intent.putExtra("message", arrayList.get(position));
					// The extra is read again at click time from this activity's own intent.
					intent.putExtra("gGao", ActivityTicherMore.this.getIntent().getExtras().getSerializable("gGao"));
					startAnimaActivity(intent, context);
				}
			});
			return viewGroup;
		}
		
	}

}
