/*
 * Shows a grid of hot teachers loaded from the server, plus a container area that toggles between
 * FragmentRole and FragmentTeacher. setAfterMessage shows a progress dialog and posts request 100
 * on a worker thread. The success callback parses the JSON into hotlist and then sends a message
 * to the handler, which dismisses the dialog and builds the grid adapter. Tapping a grid cell
 * opens ActivityVideoList for that teacher. initContent must add FragmentRole and set mContent
 * before switchContent runs, because switchContent hides mContent.
 */
package com.example.dazuo.framwork.fragment.childeFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.dazuo.BaseFragment;
import com.example.dazuo.R;
import com.example.dazuo.activity.childeActivity.ActivitySearch;
import com.example.dazuo.activity.childeActivity.ActivityVideoList;
import com.example.dazuo.adapter.chldeAdapter.y_GridAdpater_item;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.childe_m_shc_listview.y_Teacher;
import com.example.dazuo.message.childe_m_shc_listview.y_Teacher_hot;
import com.example.dazuo.view.y_ListItemClickHelp;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentAllVideo extends  BaseFragment implements y_ListItemClickHelp{

	private  String  str="Aa";
    private  FragmentTransaction transaction;
    /**
     * The child fragment currently visible in R.id.role_teacher; switchContent compares against it
     * and hides it.
     */
    private  Fragment mContent;
    private  FragmentRole role;
    private  FragmentTeacher fteacher;
    private  TextView teacher;
    private  TextView roles;
    private  ListView listView;
    private y_GridAdpater_item grid_item;
    private y_Teacher   teacherMessage=new y_Teacher();
    private  GridView text_grid;
    /**
     * Each successful response appends its entries here, and nothing in this class clears it. Grid
     * positions index into this list.
     */
    private ArrayList<y_Teacher_hot> hotlist=new ArrayList<y_Teacher_hot>();
    
    private TextView icet_search;
    
    /**
     * Network callbacks only send message codes here, so dialog and view work happens on the
     * handler's thread. Every message first dismisses the progress dialog, whatever its code.
     */
    Handler handler=new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			if(dialog!=null&&dialog.isShowing()){
				dialog.dismiss();
		}
		
		
		switch (msg.what) {
		case 1044736:
			// The adapter gets this fragment as its click helper, so cell taps come back to
			// onClick below.
			grid_item=new y_GridAdpater_item(hotlist, context, FragmentAllVideo.this);
			text_grid.setAdapter(grid_item);
			break;
		case 1044752:
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
		default:
			break;
		
		
		}
		// Returning false still lets the Handler run its own handleMessage after this callback.
		return false;
		}
	});
    HttpUtil.MyInterface_Sucess sucess=new HttpUtil.MyInterface_Sucess() {
		
		@Override
		public void sucessListener(int requestCode, String result) {
			if(requestCode==100){
				teacherMessage=JSON.parseObject(result, y_Teacher.class);
				System.out.println(teacherMessage.getData().getHot().length+"----------");
				// Each hot entry is copied field by field into a new y_Teacher_hot before being
				// added to hotlist.
				for (int i = 0; i < teacherMessage.getData().getHot().length; i++) {
					y_Teacher_hot item = new y_Teacher_hot();
					item.setCreateIp(teacherMessage.getData().getHot()[i].getCreateIp());
					item.setCreateTime(teacherMessage.getData().getHot()[i].getCreateTime());
					item.setFans(teacherMessage.getData().getHot()[i].getFans());
					item.setId(teacherMessage.getData().getHot()[i].getId());
					item.setLetter(teacherMessage.getData().getHot()[i].getLetter());
					item.setUid(teacherMessage.getData().getHot()[i].getUid());
					item.setUserName(teacherMessage.getData().getHot()[i].getUserName());
					hotlist.add(item);
				}
				handler.sendEmptyMessage(1044736);
			}
			
		}
	};
	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {

		@Override
		public void errorListener(int requestCode, String result) {
			// A result equal to the literal string "0xff100" sends the toast code. Any other
			// failure of request 100 sends a different code.
			if (result != null && result.equals("0xff100")) {
				handler.sendEmptyMessage(1044752);
			} else {
				if (requestCode == 100) { // 商城列表界面接收错误正在获取的dialog进行关闭操作
					handler.sendEmptyMessage(16715777);
				}
			}
		}
	};

    @Override
    protected void setDeafaultMessage() {

        setContentView(R.layout.y_activity_allvideo);

    }

    @Override
    protected void initView() {

        text_grid = (GridView) findViewById(R.id.text_grid);
        listView= (ListView) findViewById(R.id.f_all_v_listView);
        roles=(TextView)findViewById(R.id.role);
        teacher=(TextView)findViewById(R.id.teacher);
        icet_search=(TextView)findViewById(R.id.icet_search);
        teacher.setOnClickListener(this);
        roles.setOnClickListener(this);
        icet_search.setOnClickListener(this);
        initContent();


    }

    @Override
    protected void setAfterMessage() {
		createProgressDialog("正在登陆...", "正在登陆...");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Request code 100 is what routes the response to the parsing branch in sucess.
				HttpUtil
				.getInstace()
				.getPostHttp(true, false, context,
						100,
						DataHttpConnation.getInstace().Q_bu_sp,
						createMap() , sucess, error);

			}
		}).start();


    }

    @Override
    protected void setEndMessage() {

    }
    
	@Override
	protected void myOnClick(View v) {
		switch (v.getId()) {
		case R.id.icet_search:
			// 头部搜索视频操作处理
			Intent it = new Intent(context, ActivitySearch.class);
			startActivity(it);
			break;
		
		
		case R.id.role://切换到fragmetRole
			// Fragments are created lazily once and then reused, so each keeps its state across
			// switches.
			if(role==null){
				role=new FragmentRole();
			}
			switchContent(role);
			// Swapping the two backgrounds marks which tab is selected.
			teacher.setBackgroundResource(R.drawable.btn_select_up);
			roles.setBackgroundResource(R.drawable.btn_select_down);
			break;
		case R.id.teacher://首次状态Fragment切换到FragmentTeacher
			if(fteacher==null){
				fteacher=new FragmentTeacher();
			}
			switchContent(fteacher);
			roles.setBackgroundResource(R.drawable.btn_select_up);
			teacher.setBackgroundResource(R.drawable.btn_select_down);
			break;

		default:
			break;
		}
	}
	/**
	 * 替换Fragment，使用show()和hide()方法来切换Fragment
	 */
	public  void switchContent(Fragment to) {
		// Does nothing when the target is already showing. The current fragment is hidden in both
		// branches, so only one child is visible at a time. A fragment not yet added is added;
		// otherwise it is shown.
		if (mContent != to) {
			transaction= getFragmentManager().beginTransaction();
			if (!to.isAdded()) {    // 先判断是否被add过
				transaction.hide(mContent).add(R.id.role_teacher, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
			} else {
				transaction.hide(mContent).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
			mContent = to;
		}
	}

	/**
	 * 
	 * 默认初始化界面设置
	 */
	private void initContent() {
		// Assigning the role field here means the null check in myOnClick reuses this same
		// instance.
		role = new FragmentRole();
		transaction = getFragmentManager().beginTransaction();
		transaction.add(R.id.role_teacher, role);
		mContent = role;
		transaction.commit();
		teacher.setBackgroundResource(R.drawable.btn_select_up);

	}

    private HashMap<String, String> createMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		// The request body is just type=0.
		map.put("type", "0");
		return map;

}
	@Override
	public void onClick(View item, View widget, int position, int which) {
		System.out.println(hotlist.get(position).getId());
            Intent intent=new Intent(context,ActivityVideoList.class);
            Bundle bundle =new Bundle();
            // The teacher's uid, not its id, is passed under the "id" key, along with type "2".
            bundle.putString("id",hotlist.get(position).getUid());
            bundle.putString("title",hotlist.get(position).getUserName());
            bundle.putString("type", "2");
            intent.putExtras(bundle);
            startActivity(intent);
		
	}
}
