/*
 * Shows a pull-to-refresh grid of teachers loaded from the server and lets the user follow or
 * unfollow one from a row button. Both requests run on worker threads through HttpUtil, with
 * request code 100 for the list and 200 for a follow toggle. The shared sucess and error callbacks
 * parse the reply and post a message code to handler, which does all view updates. The rows live
 * in date; onClick records the tapped row's position and id so the handler can patch that row when
 * the follow reply comes back. Tapping a grid cell itself opens that teacher's video list.
 */
package com.example.dazuo.framwork.fragment.childeFragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.dazuo.BaseFragment;
import com.example.dazuo.R;
import com.example.dazuo.activity.childeActivity.ActivityVideoList;
import com.example.dazuo.adapter.chldeAdapter.y_Adapter_Teacher_view;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.childe_m_shc_listview.y_Teacher;
import com.example.dazuo.message.childe_m_shc_listview.y_Teacher_list;
import com.example.dazuo.message.y_Teacher_GZ;
import com.example.dazuo.view.y_CustomToast;
import com.example.dazuo.view.y_ListItemClickHelp;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 老师列表页面
 */
public class FragmentTeacher extends BaseFragment implements
		y_ListItemClickHelp {

	private PullToRefreshGridView mGridView;

	private y_Adapter_Teacher_view teacher_view;

	/**
	 * Follow label and title image of the most recently tapped row, taken from that row's view in
	 * onClick so the handler can animate and relabel them when the follow reply arrives.
	 */
	private TextView teacher_btn,btn;
    private ImageView image_title,img;
	/**
	 * 存放list内容
	 */
	private ArrayList<y_Teacher_list> date = new ArrayList<y_Teacher_list>();

	/**
	 * Holds the last parsed reply; after a successful follow request it is re-parsed from that
	 * reply, and its data status picks the followed or unfollowed branch in the handler.
	 */
	private y_Teacher teacher = new y_Teacher();

	/**
	 * 点击关注时的相关json获取数据
	 */
	private y_Teacher_GZ gz;

	/**
	 * 判断是否需要弹出Dialog
	 */
	private boolean isShowDialog = true;
	
	/**
	 * Label colours for rows: green when followed, black otherwise.
	 */
	private int green=Color.GREEN;
	private int black=Color.BLACK;
	
	/**
	 * Position and row id captured in onClick; the handler changes the row at index only if it
	 * still carries this id.
	 */
	private int index;
	private String id;

	@Override
	protected void setDeafaultMessage() {
		setContentView(R.layout.y_activity_teacher);
	}

	LayoutInflater inflater;

	@Override
	protected void initView() {
		mGridView = (PullToRefreshGridView) findViewById(R.id.teacher_GridView);
		mGridView.setOnItemClickListener(new grideClick());
		mGridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

					@Override
					public void onRefresh(PullToRefreshBase<GridView> refreshView) {
						// A pull refresh shows its own indicator, so the dialog is suppressed for
						// this one load; initdata sets the flag back to true straight after
						// reading it.
						isShowDialog = false;
						initdata();
					}
				});

	}

	Handler handler = new Handler(new Handler.Callback() {

		@SuppressLint("ResourceAsColor")
		@Override
		public boolean handleMessage(Message msg) {
			// Every message, whatever request produced it, first closes any progress dialog and
			// ends the pull animation.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			stopPull();
			switch (msg.what) {
			case 1044736:
				// A new adapter is built over date on each list load, which also redraws all rows.
				teacher_view = new y_Adapter_Teacher_view(context,date,FragmentTeacher.this);
				mGridView.setAdapter(teacher_view);
				break;
			case 16719873:
				y_CustomToast.showToast(context, "关注失败,请检查网络");
				break;
			// 关注成功的回调
			case 1044992:
				// Status 1 means the teacher is now followed: the row gets the followed label, one
				// more fan, green and ramin 3; any other status gives the plain label, one fan
				// fewer, black and ramin 2. Example: a fans value of 12 becomes 13 on follow and
				// 11 on unfollow.
				if (teacher.getData().getStatus() == 1) {
					Animation operatingAnim = AnimationUtils.loadAnimation(
							context, R.anim.tip_top3);
					LinearInterpolator lin = new LinearInterpolator();
					operatingAnim.setFillAfter(true);
					operatingAnim.setInterpolator(lin);
					img.startAnimation(operatingAnim);
				if(id.equals(date.get(index).getId())){
					date.get(index).setFollow("已关注");
					int fan=Integer.valueOf(date.get(index).getTeacherFans())+1;
					date.get(index).setTeacherFans(fan);
					date.get(index).setFollowcolor(green);
					date.get(index).setRamin(3);
				}
				teacher_view.notifyDataSetChanged();
				} else {
					Animation operatingAnim = AnimationUtils.loadAnimation(context,
							R.anim.tip_top);
					LinearInterpolator lin = new LinearInterpolator();
					operatingAnim.setFillAfter(true);
					operatingAnim.setInterpolator(lin);
					img.startAnimation(operatingAnim);
					// This branch also writes the label straight onto the tapped button before the
					// adapter redraw.
					btn.setText("关注");
					if(id.equals(date.get(index).getId())){
						date.get(index).setFollow("关注");
						int fans=Integer.valueOf(date.get(index).getTeacherFans())-1;
						date.get(index).setTeacherFans(fans);
						date.get(index).setFollowcolor(black);
						date.get(index).setRamin(2);
					}
					teacher_view.notifyDataSetChanged();
					
				}
				break;
				// 关注失败的回调
			case 16719874:
				// Shows the error text the server sent in the follow reply, parsed into gz by the
				// success callback.
				y_CustomToast.showToast(context, gz.errordesc);
				break;

			// Other codes posted by the error callback, such as 1044752 and 16715777, end here and
			// get only the dialog and pull cleanup above.
			default:
				break;
			}
			return false;
		}
	});

	@Override
	protected void setAfterMessage() {
		initdata();

	}

	/**
	 * 获取老师列表数据
	 */
	private void initdata() {
		// Only the load right after a pull refresh skips the dialog, because the flag is reset to
		// true immediately.
		if (isShowDialog)
			createProgressDialog("正在获取数据...", "正在获取数据...");
		isShowDialog = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Request code 100 routes the reply to the list branch of the shared callbacks.
				HttpUtil.getInstace().getPostHttp(true, false, context, 100,
						DataHttpConnation.getInstace().Q_bu_sp, createMap(),
						sucess, error);
			}
		}).start();
	}

	@Override
	protected void setEndMessage() {
	}

	@Override
	protected void myOnClick(View v) {
	}

	/**
	 * 初始化请求老师列表的map
	 * 
	 * @return map 包含type
	 */
	private HashMap<String, String> createMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "0");

		return map;

	}

	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {

		@Override
		public void sucessListener(int requestCode, String result) {
			// One callback serves both requests, so the request code decides how result is parsed.
			if (requestCode == 100) {
				teacher = JSON.parseObject(result, y_Teacher.class);
				// Rows are rebuilt from scratch. IsFollowTeacher 1 gives the followed label, green
				// and ramin 3, and any other value gives the plain label, black and ramin 2. The
				// follow reply uses the same mapping.
				date.clear();
				y_Teacher_list[] numbers = teacher.getData().getList();
				for (int i = 0; i < numbers.length; i++) {
					y_Teacher_list list = new y_Teacher_list();
					list.setPic(numbers[i].getPic());
					list.setId(numbers[i].getId());
					list.setUid(numbers[i].getUid());
					list.setVideoUrl(numbers[i].getVideoUrl());
					list.setTeacherFans(numbers[i].getTeacherFans());
					list.setTeacher(numbers[i].getTeacher());
					if (numbers[i].getIsFollowTeacher() == 1) {
						list.setFollow("已关注");
						list.setFollowcolor(green);
						list.setRamin(3);
					}else{
						list.setFollow("关注");
						list.setFollowcolor(black);
						list.setRamin(2);
					}
					list.setIsFollowTeacher(numbers[i].getIsFollowTeacher());
					list.setIsFollow(numbers[i].getIsFollow());
					date.add(list);
				}
				// The rows are built before posting, so the handler only has to attach the adapter
				// on the handler's own thread.
				handler.sendEmptyMessage(1044736);
			} else if (requestCode == 200) {
				// The reply is first read as y_Teacher_GZ to check errorcode; only when it is 0 is
				// the same text parsed again as y_Teacher so the handler can read data status.
				gz = JSON.parseObject(result, y_Teacher_GZ.class);

				if (gz.errorcode != 0) {
					handler.sendEmptyMessage(16719874);
				} else {
					teacher = JSON.parseObject(result, y_Teacher.class);
					handler.sendEmptyMessage(1044992);
				}

			}

		}

	};

	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {

		@Override
		public void errorListener(int requestCode, String result) {
			// A result equal to the marker 0xff100 is reported with one shared code, whichever
			// request failed.
			if (result != null && result.equals("0xff100")) {
				handler.sendEmptyMessage(1044752);
			} else {
				if (requestCode == 100) {
					handler.sendEmptyMessage(16715777);
				}
				if (requestCode == 200) {
					handler.sendEmptyMessage(16719873);
				}
			}
		}
	};

	
	private void stopPull() {
		mGridView.onRefreshComplete();
	}

	@Override
	public void onClick(View item, View widget, int position, int which) {
		

		// The row views are looked up before the request starts so the reply can update exactly
		// the button that was tapped.
		btn=(TextView) item.findViewById(R.id.teacher_btn);
		img=(ImageView)item.findViewById(R.id.image_title);
		
		final Map<String, String> map = new HashMap<String, String>();
		// id and index must be set before the worker thread starts, since the reply is matched
		// against them.
		id=date.get(position).getId();
		index=position;
		// The follow request sends only the row's uid.
		map.put("uid", date.get(position).getUid());
		createProgressDialog("正在提交关注信息", "请稍等....");
		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpUtil.getInstace().getPostHttp(true, false, context, 200,
						DataHttpConnation.getInstace().G_zhu_ls, map, sucess,
						error);
			}
		}).start();

	}

	class grideClick implements AdapterView.OnItemClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent=new Intent(context,ActivityVideoList.class);
			Bundle bundle =new Bundle();
			// The video list receives the teacher's uid as id, the teacher name as title and type
			// 2.
			bundle.putString("id", date.get(position).getUid());
			bundle.putString("title", date.get(position).getTeacher());
			bundle.putString("type", "2");
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
	}
}
