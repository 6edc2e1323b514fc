/*
 * Builds a fixed list of amounts, lets the user mark one, and sends a recharge request for it.
 * setDefaultMessage turns PRICES into rows and marks the first; a row tap updates both the mark
 * shown through maps and the price to send. sucess checks the server's reply and then runs the
 * payment itself, while handler, on the main thread, closes the dialog and shows the outcome. The
 * screen closes only after a successful payment.
 */
package com.example.dazuo.activity.childeActivity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.activity.ActivityMain;
import com.example.dazuo.adapter.chldeAdapter.y_Adpater_Choose;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.y_Apply_ChongZhi;
import com.example.dazuo.view.ll_MyImageView;
import com.example.pay.PayService;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 积分充值: the user chooses an amount; User/doUserRecharge {price} makes a recharge order, which
 * is paid through the payment service. Until it is paid the points stay as they are.
 */
public class ActivityTop extends BaseActivity {

	/** 充值金额(元) */
	private static final String[] PRICES = { "10", "20", "50", "100" };

	private TextView score;
	private ListView listView;
	private TextView chongzhi;
	private y_Adpater_Choose adapter;
	/**
	 * One row per amount: title is what the list shows (e.g. "20元"), and price is the bare number
	 * sent to the server (e.g. "20").
	 */
	private ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	/** The chosen row's title, as y_Adpater_Choose reads it. */
	private HashMap<String, String> maps = new HashMap<String, String>();
	/**
	 * Starts at the first amount, so a tap on 充值 without a choice sends 10, which matches the row
	 * marked in setDefaultMessage.
	 */
	private String price = PRICES[0];

	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			// 已支付
			case 0xff200:
				Toast.makeText(context, "充值成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			// 未支付
			case 0xff2001:
				Toast.makeText(context, "支付未完成，积分未变", Toast.LENGTH_SHORT).show();
				break;
			case 0xff001:
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 0xff110:
				Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
				break;
			case 0xff1001:
				Toast.makeText(context, "充值失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			return false;
		}
	});

	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {

		@Override
		public void sucessListener(int requestCode, String result) {
			if (requestCode == 100) {
				y_Apply_ChongZhi apply = new Gson().fromJson(result, y_Apply_ChongZhi.class);
				// Three outcomes: a refusal shows errordesc, errorcode 0 with a status other than
				// 1 shows 充值失败, and only status 1 goes on to payment.
				if (apply.errorcode != 0) {
					handler.obtainMessage(0xff001, apply.errordesc).sendToTarget();
				} else if (apply.data.status != 1) {
					handler.sendEmptyMessage(0xff1001);
				} else {
					// Still on the request thread, as a payment call must be.
					boolean paid = PayService.pay(apply.data.orderId, apply.data.price);
					// The result is posted rather than shown here, so the toast and finish happen
					// on the handler's thread.
					handler.sendEmptyMessage(paid ? 0xff200 : 0xff2001);
				}
			}
		}
	};

	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {

		@Override
		public void errorListener(int requestCode, String result) {
			if (result != null && result.equals(HttpUtil.NOT_CONECTION_ERR)) {
				handler.sendEmptyMessage(0xff110);
			} else {
				handler.sendEmptyMessage(0xff1001);
			}
		}
	};

	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.y_activity_top_money);
		for (String p : PRICES) {
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("title", p + "元");
			row.put("price", p);
			rows.add(row);
		}
		// Marks the first row as chosen before setEndMessage makes the adapter.
		maps.put("title", rows.get(0).get("title"));
	}

	@Override
	protected void initView() {
		score = (TextView) findViewById(R.id.text_t_top_y_menoyen);
		listView = (ListView) findViewById(R.id.list_choose_item);
		chongzhi = (TextView) findViewById(R.id.text_chongzhi);
		chongzhi.setOnClickListener(this);
	}

	@Override
	protected void setAfterMrssage() {
		setTiltMessage("积分充值", true, true, false, interface1, null, null);
		title_Left.setImageResource(R.drawable.icon_back);
		// Shows the score held in ActivityMain.a_logIn; this screen never changes that value.
		score.setText("当前积分: " + ActivityMain.a_logIn.data.userInfo.score);
	}

	@Override
	protected void setEndMessage() {
		adapter = new y_Adpater_Choose(rows, context, maps);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The title and the price are taken from the same row, keeping the mark and the
				// amount sent in step.
				maps.put("title", rows.get(position).get("title"));
				price = rows.get(position).get("price");
				adapter.initDate();
				adapter.notifyDataSetChanged();
			}
		});
	}

	ll_MyImageView.MyInterface interface1 = new ll_MyImageView.MyInterface() {

		@Override
		public void myOnClick(View v) {
			finish();
		}
	};

	@Override
	protected void myOnClick(View v) {
		switch (v.getId()) {
		case R.id.text_chongzhi:
			final HashMap<String, String> map = new HashMap<String, String>();
			// Only the amount is sent; the request runs off the main thread and the dialog stays
			// up until handler gets a message.
			map.put("price", price);
			createProgressDialog("正在充值", "请稍等...");
			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpUtil.getInstace().getPostHttp(true, false, context, 100,
							DataHttpConnation.getInstace().yh_cz_jk, map, sucess,
							error);
				}
			}).start();
			break;
		default:
			break;
		}
	}
}
