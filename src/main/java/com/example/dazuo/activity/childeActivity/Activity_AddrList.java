/*
 * Shows the user's saved delivery addresses in a list, lets the user pick one, and hands that pick
 * back to the calling screen. On start, setEndMessage posts request 100 on a new thread. The
 * success callback turns each returned address into a string map in date, copies the first row
 * into maps as the default pick, and signals handler, which builds the adapter on the main thread.
 * Tapping a row overwrites maps with that row. The add button opens Activity_Address with request
 * 1101, and when that screen reports a save, request 200 reloads the rows. The back key and the
 * title back icon both return maps wrapped in y_Intent_List under the key "map".
 */
package com.example.dazuo.activity.childeActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.adapter.y_Adpater_Addr_item;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.y_AddrList;
import com.example.dazuo.message.y_Addr_Text;
import com.example.dazuo.message.y_Intent_List;
import com.example.dazuo.view.ll_MyImageView;
import com.example.dazuo.view.ll_MyTextView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class Activity_AddrList extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView list_addr_list;
	private ll_MyTextView new_addr;

	private y_Adpater_Addr_item adpater;
	/**
	 * The last parsed server reply; both the first load and the reload overwrite it.
	 */
	private y_AddrList list;

	/**
	 * Row models for the list, one map per address with the keys mobile, id, createTime, uid,
	 * username, zipcode and address. This same list object is passed to every adapter built in
	 * handler.
	 */
	private ArrayList<HashMap<String, String>> date = new ArrayList<HashMap<String, String>>();
	/**
	 * The chosen address, with the same keys as a row. It starts empty, takes row 0 after each
	 * load, is replaced by the tapped row, and is what the screen returns. It is also passed to
	 * the adapter.
	 */
	private HashMap<String, String> maps = new HashMap<String, String>();

	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.y_activity_addr_list);
	}

	@Override
	protected void initView() {
		list_addr_list = (ListView) findViewById(R.id.list_addr_list);
		new_addr = (ll_MyTextView) findViewById(R.id.new_addr);

		list_addr_list.setOnItemClickListener(this);
		new_addr.setMyInterface(interface3);

	}

	@Override
	protected void setAfterMrssage() {
		setTiltMessage("收货地址列表", true, true, false, interface1, null, null);
		title_Left.setImageResource(R.drawable.icon_back);
	}

	@Override
	protected void setEndMessage() {
		// Empty parameter map, because the list request sends no fields of its own.
		final HashMap<String, String> map = new HashMap<String, String>();

		createProgressDialog("加载", "加载中...");

		// The request is made off the main thread. Results come back through sucess or error,
		// which reach the views only by way of handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpUtil.getInstace().getPostHttp(true, false, context, 100,
						DataHttpConnation.getInstace().hq_sh_dz, map, sucess,
						error);
			}
		}).start();

	}

	@Override
	protected void myOnClick(View v) {

	}

	ll_MyTextView.MyInterface interface3 = new ll_MyTextView.MyInterface() {
		@Override
		public void myOnClick(View v) {
			// Request code 1101 is what onActivityResult matches to decide on a reload.
			Intent it = new Intent(context, Activity_Address.class);
			startActivityForResult(it, 1101);
		}
	};

	ll_MyImageView.MyInterface interface1 = new ll_MyImageView.MyInterface() {
		@Override
		public void myOnClick(View v) {
			// Gives the same result as the back key. The chosen address is wrapped in
			// y_Intent_List so it can go into the Bundle as a Serializable, and RESULT_OK is set
			// even when maps is still empty.
			Intent it = new Intent();

			y_Intent_List myMap = new y_Intent_List();
			myMap.setList(maps);

			Bundle bundle = new Bundle();
			bundle.putSerializable("map", myMap);

			it.putExtras(bundle);
			setResult(RESULT_OK, it);
			finish();
		}
	};

	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Every outcome dismisses the loading dialog first, whichever request posted the
			// message.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			// On the first load, date was already filled by the success callback, so only the
			// adapter is built here.
			case 1044736:// 100成功
				Toast.makeText(context, "请求成功", Toast.LENGTH_SHORT).show();
				// 启动适配器
				adpater = new y_Adpater_Addr_item(date, context, maps);
				list_addr_list.setAdapter(adpater);
				System.out.println(maps + "-----");
				break;
			case 16715777:// 100失败
				Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
				break;
			case 1044752:// 连接异常
				Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
				break;
			// A reload that came back with a non-success status leaves the shown rows as they
			// were.
			case 16719873:
				Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
				break;
			case 1044992:
				Toast.makeText(context, "请求成功", Toast.LENGTH_SHORT).show();
				// The reload's rows replace the shown ones here, on the main thread.
				date.clear();
				date.addAll((ArrayList<HashMap<String, String>>) msg.obj);
				adpater = new y_Adpater_Addr_item(date, context, maps);
				list_addr_list.setAdapter(adpater);
				break;
			default:
				break;
			}
			return false;
		}
	});

	/**
	 * Parses the reply with Gson and branches on the request code: 100 is the first load and 200
	 * is the reload after adding an address. A status other than 1 posts that request's failure
	 * message.
	 */
	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {

		@Override
		public void sucessListener(int requestCode, String result) {

			Gson gson = new Gson();
			if (requestCode == 100) {
				list = gson.fromJson(result, y_AddrList.class);

				if (list.data.status == 1) {

					for (int i = 0; i < list.data.list.length; i++) {
						// Row 0 also becomes the default pick. If the server returns three
						// addresses, date gains three maps and maps mirrors the first; if it
						// returns none, maps keeps its previous content.
						if (i == 0) {
							maps.put("mobile", list.data.list[i].mobile);
							maps.put("id", list.data.list[i].id + "");
							maps.put("createTime", list.data.list[i].createTime);
							maps.put("uid", list.data.list[i].uid + "");
							maps.put("username", list.data.list[i].username);
							maps.put("zipcode", list.data.list[i].zipcode);
							maps.put("address", list.data.list[i].address);
						}
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("mobile", list.data.list[i].mobile);
						map.put("id", list.data.list[i].id + "");
						map.put("createTime", list.data.list[i].createTime);
						map.put("uid", list.data.list[i].uid + "");
						map.put("username", list.data.list[i].username);
						map.put("zipcode", list.data.list[i].zipcode);
						map.put("address", list.data.list[i].address);
						date.add(map);
					}
					handler.sendEmptyMessage(1044736);
				} else {
					handler.sendEmptyMessage(16715777);
				}
			}

			if (requestCode == 200) {
				list = gson.fromJson(result, y_AddrList.class);
				if (list.data.status == 1) {
					// Rows are collected into a fresh list and sent as msg.obj instead of being
					// appended to date, which would otherwise add them to the rows already shown.
					ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
					for (int i = 0; i < list.data.list.length; i++) {

						if (i == 0) {
							maps.put("mobile", list.data.list[i].mobile);
							maps.put("id", list.data.list[i].id + "");
							maps.put("createTime", list.data.list[i].createTime);
							maps.put("uid", list.data.list[i].uid + "");
							maps.put("username", list.data.list[i].username);
							maps.put("zipcode", list.data.list[i].zipcode);
							maps.put("address", list.data.list[i].address);
						}

						HashMap<String, String> map = new HashMap<String, String>();
						map.put("mobile", list.data.list[i].mobile);
						map.put("id", list.data.list[i].id + "");
						map.put("createTime", list.data.list[i].createTime);
						map.put("uid", list.data.list[i].uid + "");
						map.put("username", list.data.list[i].username);
						map.put("zipcode", list.data.list[i].zipcode);
						map.put("address", list.data.list[i].address);
						rows.add(map);
					}
					handler.obtainMessage(1044992, rows).sendToTarget();
				} else {
					handler.sendEmptyMessage(16719873);
				}
			}

		}
	};

	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {

		@Override
		public void errorListener(int requestCode, String result) {

			// The exact string "0xff100" from HttpUtil is treated as a connection failure. Any
			// other error is reported only for the first load, so a failed reload shows no
			// message.
			if (result != null && result.equals("0xff100")) {
				handler.sendEmptyMessage(1044752);
			} else {
				if (requestCode == 100) {
					handler.sendEmptyMessage(16715777);
				}
			}

		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The row view's tag is its y_Addr_Text holder. Its check box is toggled, and the new
		// state is stored by position in the adapter's shared selection map.
		y_Addr_Text holder = (y_Addr_Text) view.getTag();
		holder.check_text.toggle();
		y_Adpater_Addr_item.getIsSelected().put(position,
				holder.check_text.isChecked());

		// Both branches below copy the tapped row into maps, so after any tap the returned address
		// is that row, whether it ended up checked or not.
		maps.clear();

		if (holder.check_text.isChecked() == true) {
			maps.put("mobile", date.get(position).get("mobile"));
			maps.put("id", date.get(position).get("id"));
			maps.put("createTime", date.get(position).get("createTime"));
			maps.put("uid", date.get(position).get("uid"));
			maps.put("username", date.get(position).get("username"));
			maps.put("zipcode", date.get(position).get("zipcode"));
			maps.put("address", date.get(position).get("address"));

			adpater.initDate();
			adpater.notifyDataSetChanged();
		} else {
			maps.put("mobile", date.get(position).get("mobile"));
			maps.put("id", date.get(position).get("id"));
			maps.put("createTime", date.get(position).get("createTime"));
			maps.put("uid", date.get(position).get("uid"));
			maps.put("username", date.get(position).get("username"));
			maps.put("zipcode", date.get(position).get("zipcode"));
			maps.put("address", date.get(position).get("address"));

			adpater.initDate();
			adpater.notifyDataSetChanged();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1101:
			// Activity_Address sends "result" as "success" only after a save succeeded, so a null
			// extra means nothing was added and no reload is made.
			if (data.getExtras().getString("result") != null) {

				// The shown rows stay until the reload's rows replace them (1044992).
				final HashMap<String, String> map = new HashMap<String, String>();
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Request code 200 routes the reply to the reload branch of sucess.
						HttpUtil.getInstace().getPostHttp(true, false, context,
								200, DataHttpConnation.getInstace().hq_sh_dz,
								map, sucess, error);
					}
				}).start();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with the chosen address as the result, the same way the title back
		// icon does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent it = new Intent();

			y_Intent_List myMap = new y_Intent_List();
			myMap.setList(maps);

			Bundle bundle = new Bundle();
			bundle.putSerializable("map", myMap);

			it.putExtras(bundle);
			setResult(RESULT_OK, it);
			finish();

		}
		return false;
	}

}
