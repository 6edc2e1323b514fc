/*
 * Searches by keyword. On opening, it fetches a list of hot keywords and lays each one out as a
 * tappable tag in a flow layout; tapping a tag puts its text in the search box. Each text change
 * sends a keyword search on a background thread. The result rows replace the list's contents, show
 * the list and hide the tags. Replies reach sucess or error, which parse them and post a message
 * code to handler. handler runs on the activity's thread and is the only place that changes the
 * views and date. Tapping a result opens ActivityVideo with that row's id and video URL.
 */
package com.example.dazuo.activity.childeActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.adapter.chldeAdapter.y_Adpater_Search_List;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.childe_m_shc_listview.y_Search_item;
import com.example.dazuo.message.childe_m_shc_listview.y_Search_item_List;
import com.example.dazuo.message.y_aciticty_HotSearch;
import com.example.dazuo.message.y_aciticty_HotSearch_List;
import com.example.dazuo.view.bb_XCFlowLayout;
import com.example.dazuo.view.ll_MyEditTextView;
import com.example.dazuo.view.ll_MyImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索
 */
public class ActivitySearch extends BaseActivity implements View.OnClickListener {
	protected static final String TAG = null;
	private ll_MyEditTextView search_title;
	private bb_XCFlowLayout searchFlowLayout;
	private ListView searchresult_list;
	private y_aciticty_HotSearch_List list[]; // 关键字列表
	/**
	 * Rows shown by the result list, one map per result under "title", "content", "time", "image",
	 * "teacher", "id" and "videourl". The item click reads "id" and "videourl" by position from
	 * this same list.
	 */
	private ArrayList<Map<String, String>> date = new ArrayList<Map<String, String>>();
	private y_Search_item serach = new y_Search_item();
	private y_Adpater_Search_List adpater;

	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.bb_activity_search);
	}

	@Override
	protected void initView() {
		// The request starts before the views below are looked up. This works because its reply is
		// handled by handler on this same thread, which can only happen after initView has
		// returned.
		inintdata();
		setTiltMessage("搜索", true, true, false, interface1,
				null, null);
		title_Left.setImageResource(R.drawable.icon_title_back);

        searchFlowLayout = (bb_XCFlowLayout) findViewById(R.id.searchresult);
        search_title = (ll_MyEditTextView) findViewById(R.id.search_title);
        searchresult_list = (ListView) findViewById(R.id.searchresult_list);
        searchresult_list.setVisibility(View.INVISIBLE);
	}

	public void inintdata() {
		createProgressDialog("正在加载", "正在加载....");
		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpUtil.getInstace().getPostHttp(true, false, context, 100,
						DataHttpConnation.getInstace().R_men_gjz,
						createMap(), sucess, error);
			}
		}).start();
	}

	/**
	 * The hot-keyword request sends no parameters.
	 */
	private HashMap<String, String> createMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		return map;
	}

	/**
	 * Called for every text change, so typing "abc" sends three requests. Each reply replaces all
	 * rows, so the last reply to arrive decides what is shown.
	 */
	public void requset(final String keywords) {
		final HashMap<String, String> map = new HashMap<String, String>();
		map.put("keywords", keywords);
		createProgressDialog("正在加载", "正在加载....");
		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpUtil.getInstace().getPostHttp(true, false, context, 200,
						DataHttpConnation.getInstace().S_pin_ss,
						map, sucess, error);
			}
		}).start();
	}

	ll_MyImageView.MyInterface interface1 = new ll_MyImageView.MyInterface() {

		@Override
		public void myOnClick(View v) {
			ActivitySearch.this.finish();
		}
	};
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Every message closes the progress dialog, whether or not the reply worked.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				dialog.cancel();
			}
			switch (msg.what) {
			case 1044816:
				// One answer's rows replace the last ones here, on the main thread, so that quick
				// keystrokes list no row twice.
				date.clear();
				date.addAll((ArrayList<Map<String, String>>) msg.obj);
				searchresult_list.setVisibility(View.VISIBLE);
				searchFlowLayout.setVisibility(View.GONE);
				adpater = new y_Adpater_Search_List(context, date);
				adpater.notifyDataSetChanged();
				searchresult_list.setAdapter(adpater);
				break;
			case 1044736:
				// MarginLayoutParams margins are in pixels, so each tag gets 5 pixels on every
				// side. The one params object is shared by all tags.
				ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.leftMargin = 5;
				lp.rightMargin = 5;
				lp.topMargin = 5;
				lp.bottomMargin = 5;
				for (int i = 0; i < list.length; i++) {
					TextView tView = new TextView(context);
					tView.setOnClickListener(new tViewClick());
					tView.setText(list[i].getKeywords());
					tView.setTextColor(Color.BLACK);
					tView.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.bb_search_textbg));
					searchFlowLayout.addView(tView,
							lp);
				}
				break;
			case 1044752:
				Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
				break;
			case 16715777:
				Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
				break;
			}

			return false;
		}
	});

	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {

		@Override
		public synchronized void sucessListener(int request, String result) {
			if (request == 100) {
				// A reply without data throws inside the try and is caught. In that case list
				// keeps its earlier value, which is null before any success.
				try {
					y_aciticty_HotSearch data = JSON.parseObject(result,
							y_aciticty_HotSearch.class);
					list = data.getData().getList();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Without keywords (a reply that fails to parse or has no data) it is a failure.
				handler.sendEmptyMessage(list != null ? 1044736 : 16715777);
			} else if (request == 200) {
				serach = JSON
						.parseObject(result, y_Search_item.class);
				y_Search_item_List datalist[] = serach.getData().getList();
				ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
				for (int i = 0; i < datalist.length; i++) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("title", datalist[i].getTitle());
					// Content is shortened to 12 characters. A 20-character text shows its first
					// 12 plus "...". An 11-character text is kept whole. A text of exactly 12
					// keeps all 12 and still gets "...".
					map.put(
							"content",
							datalist[i].getContent().length() < 12 ? datalist[i]
									.getContent() : datalist[i].getContent()
									.substring(0, 12) + "...");
					map.put("time", datalist[i].getCreateTime());
					map.put("image", datalist[i].getPic());
					map.put("teacher", datalist[i].getTeacher());
					map.put("id", datalist[i].getId()+"");
					map.put("videourl", datalist[i].getVideoUrl());
					rows.add(map);
				}
				
				// rows is a fresh list handed over as msg.obj, so date itself is only changed by
				// handler.
				handler.obtainMessage(1044816, rows).sendToTarget();
			}
		}
	};

	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {

		@Override
		public void errorListener(int request, String result) {
			// A result equal to this string shows "check network". Any other failure of either
			// request shows "request failed".
			if (result != null && result.equals("0xff100")) {
				handler.sendEmptyMessage(1044752);
			} else {

				if (request == 100 || request == 200) {
					handler.sendEmptyMessage(16715777);
				}
				return;
			}
		}
	};

	@Override
	protected void setAfterMrssage() {
		search_title.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				System.out.println("准备监听");
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				System.out.println("正在输入");				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Fires on every change, including setText from a tapped tag, so tapping a tag
				// runs a search for it.
				requset(s.toString());
			}
		});
	}

	@Override
	protected void setEndMessage() {
		searchresult_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(context, ActivityVideo.class);
				Bundle bundle = new Bundle();
				// The adapter was built on date, so the same position gives the tapped row. Its id
				// and videourl are passed to ActivityVideo as Bundle strings.
				bundle.putString("id", date.get(position).get("id"));
				bundle.putString("videourl", date.get(position).get("videourl"));
				intent.putExtras(bundle);
				startActivity(intent);	
			}
		});
	}

	@Override
	protected void myOnClick(View v) {
	}

	class tViewClick implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Only the keyword tags built in handler use this listener, so the view is always a
			// TextView.
			TextView text = (TextView) v;
			search_title.setText(text.getText().toString());
		}
	}

	@Override
	public void onClick(View v) {
	}
}
