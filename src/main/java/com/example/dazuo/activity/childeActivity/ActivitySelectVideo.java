/*
 * Lists file paths in a plain text list and returns the tapped one to the caller. initView shows a
 * progress dialog and starts a worker thread that fetches the paths from ll_UtileFile and builds
 * the adapter. The worker then posts to handler, which attaches the adapter and closes the dialog
 * on the main thread. The click listener set in setAfterMrssage reads the same arrays field the
 * adapter shows, then finishes with RESULT_OK and the chosen path in the "filePath" extra.
 */
package com.example.dazuo.activity.childeActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.util.ll_util.ll_UtileFile;
import com.example.dazuo.view.ll_MyImageView;

import java.util.ArrayList;

/**
 * 选择视频
 * 
 */
public class ActivitySelectVideo extends BaseActivity {
	private ListView listView;
	private ArrayList<String> arrays;
	private FileAdapter adapter;
	
	/**
	 * Runs on the main thread, so the list view is touched here and not from the worker. It
	 * ignores msg.what and treats any message as the end of the search.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			listView.setAdapter(adapter);
			dialog.dismiss();
			return false;
		}
	});
	
	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.ll_activity_selectvideo);
		 listView = (ListView) findViewById(R.id.a_select_listView);
	}

	@Override
	protected void initView() {
		setTiltMessage("选择视频", true, true, false, myInterface, null, null);
		title_Left.setImageResource(R.drawable.icon_title_back);
		createProgressDialog("搜索视频", "正在搜索储存卡中mp4中视频文件,请耐心等待...");
	
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				arrays = ll_UtileFile.getInstace().getVideos();
				adapter = new FileAdapter(context, arrays);
				// handleMessage does not check the what code. Only the message's arrival matters,
				// and it is sent after both arrays and adapter have been assigned.
				handler.sendEmptyMessage(0x0ff110);
			}
		}).start();
	}

	@Override
	protected void setAfterMrssage() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position maps straight into arrays because the adapter shows that same list in
				// the same order.
				String videoPath = arrays.get(position);
				Intent intent = new Intent();
				intent.putExtra("filePath", videoPath);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	protected void setEndMessage() {

	}

	@Override
	protected void myOnClick(View view) {

	}

	private ll_MyImageView.MyInterface myInterface = new ll_MyImageView.MyInterface() {
		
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

	private class FileAdapter extends BaseAdapter{
		private ArrayList<String> arrays;
		private Context context;
		
		public FileAdapter(Context context,ArrayList<String> arrays) {
			this.context = context;
			this.arrays = arrays;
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

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Inflates a new row on every call and ignores the recycled view passed in. The single
			// text line holds the full path.
			view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
			TextView tv = (TextView) view.findViewById(android.R.id.text1);
			tv.setText(arrays.get(position));
			return view;
		}
		
	}
}
