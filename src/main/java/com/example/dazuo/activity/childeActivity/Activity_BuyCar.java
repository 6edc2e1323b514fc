/*
 * Shows the book, computes the total, and turns the purchase into an order and a payment in two
 * steps. A tap on the address line opens Activity_AddrList, and onActivityResult keeps its answer
 * in address. A tap on the buy button needs that address, then on a new thread either pays the
 * kept order again or sends a new one. sucess stores the server's order in order and pays it at
 * once; handler only shows the outcome, changing the button to 去支付 when payment did not finish.
 */
package com.example.dazuo.activity.childeActivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.pay.PayService;
import com.example.dazuo.message.y_Intent_List;
import com.example.dazuo.message.y_Message_Map;
import com.example.dazuo.message.y_Result_data;
import com.example.dazuo.view.ll_MyImageView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 确认订单: the book of the "map" extra (y_Message_Map from ActivityBookMessage), its quantity,
 * postage and total, and the address chosen in Activity_AddrList. 提交订单 creates the order
 * (Books/doCreateOrders, listed in 我的订单) and pays it through the payment service; an unpaid
 * order stays unpaid and 去支付 pays the same order again, until another address is chosen.
 */
public class Activity_BuyCar extends BaseActivity {

	private ImageView pic;
	private TextView name;
	private TextView autor;
	private TextView content;
	private TextView price;
	private TextView num;
	private TextView kuaidi;
	private TextView addr;
	private TextView total;
	private TextView buy;
	/** The book: num, book_name, book_autor, book_content, book_price, book_pic, isPinkage, postage, book_id. */
	private Map<String, String> map;
	/** The chosen address (Activity_AddrList's keys); null until one is chosen. */
	private HashMap<String, String> address;
	/** The created order; null until Books/doCreateOrders takes it. */
	private y_Result_data order;

	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			// 已支付
			case 0xff200:
				Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
				// finish closes the screen only after the payment step reports success.
				finish();
				break;
			// 订单已生成, 未支付
			case 0xff2001:
				// The button now pays the kept order, since order stays set after a failed
				// payment.
				buy.setText("去支付");
				Toast.makeText(context, "订单已生成，尚未支付", Toast.LENGTH_SHORT).show();
				break;
			case 0xff001:
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 0xff110:
				Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
				break;
			case 0xff1001:
				Toast.makeText(context, "下单失败", Toast.LENGTH_SHORT).show();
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
				y_Result_data data = new Gson().fromJson(result, y_Result_data.class);
				if (data.errorcode != 0) {
					handler.obtainMessage(0xff001, data.errordesc).sendToTarget();
				} else if (data.data.status != 1) {
					// errorcode 0 with a status other than 1 means no order was made, shown as
					// 下单失败.
					handler.sendEmptyMessage(0xff1001);
				} else {
					// Kept before paying, so a failed payment can be retried with the same order
					// through the 去支付 tap.
					order = data;
					pay();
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
		setContentView(R.layout.y_buycar_layout);
		// The extra must be present; every label and the order request read from this map.
		map = ((y_Message_Map) getIntent().getSerializableExtra("map")).getMap();
	}

	@Override
	protected void initView() {
		pic = (ImageView) findViewById(R.id.text_image_pic);
		name = (TextView) findViewById(R.id.text_book_name);
		autor = (TextView) findViewById(R.id.text_book_autor);
		content = (TextView) findViewById(R.id.text_book_contect);
		price = (TextView) findViewById(R.id.text_book_price);
		num = (TextView) findViewById(R.id.text_book_num);
		kuaidi = (TextView) findViewById(R.id.text_kuaidi);
		addr = (TextView) findViewById(R.id.text_addr_title);
		total = (TextView) findViewById(R.id.btn_text_price);
		buy = (TextView) findViewById(R.id.btn_goumai);
		addr.setOnClickListener(this);
		buy.setOnClickListener(this);
	}

	@Override
	protected void setAfterMrssage() {
		setTiltMessage("确认订单", true, true, false, interface1, null, null);
		title_Left.setImageResource(R.drawable.icon_back);
	}

	@Override
	protected void setEndMessage() {
		ImageLoader.getInstance().displayImage(map.get("book_pic"), pic);
		name.setText(map.get("book_name"));
		autor.setText(map.get("book_autor"));
		content.setText(map.get("book_content"));
		price.setText("￥" + map.get("book_price"));
		num.setText("数量: " + map.get("num"));
		// isPinkage 1 = 包邮; otherwise the postage is added once to the order.
		boolean pinkage = "1".equals(map.get("isPinkage"));
		// postage is parsed only when isPinkage is not 1, so a book with free postage needs no
		// postage value.
		double postage = pinkage ? 0 : Double.parseDouble(map.get("postage"));
		kuaidi.setText(pinkage ? "快递: 包邮" : "快递: ￥" + map.get("postage"));
		// For example, book_price 12.5, num 2 and postage 8 give 33.00, shown as 合计: ￥33.00.
		double sum = Double.parseDouble(map.get("book_price"))
				* Integer.parseInt(map.get("num")) + postage;
		// Locale.US keeps a dot as the decimal mark whatever the device's language.
		total.setText(String.format(Locale.US, "合计: ￥%.2f", sum));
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
		case R.id.text_addr_title:
			// Its answer comes back to onActivityResult under request code 100.
			startActivityForResult(new Intent(context, Activity_AddrList.class), context, 100);
			break;
		case R.id.btn_goumai:
			// No request goes out without an address, since the order is sent with its id.
			if (address == null) {
				Toast.makeText(context, "请选择收货地址", Toast.LENGTH_SHORT).show();
				break;
			}
			createProgressDialog("正在提交订单", "请稍等...");
			new Thread(new Runnable() {
				@Override
				public void run() {
					// A kept order is paid again instead of creating a second order for the same
					// book.
					if (order != null) {
						pay();
						return;
					}
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("id", map.get("book_id"));
					params.put("num", map.get("num"));
					// Only the address id is sent; the other address fields are used just for
					// display.
					params.put("addressId", address.get("id"));
					HttpUtil.getInstace().getPostHttp(true, false, context, 100,
							DataHttpConnation.getInstace().yh_xd_jk, params, sucess,
							error);
				}
			}).start();
			break;
		default:
			break;
		}
	}

	/** Pays the created order; runs on a worker thread. */
	private void pay() {
		// The amount paid is the server's order price, not the total computed on this screen.
		boolean paid = PayService.pay(order.data.orderId, order.data.price);
		// The outcome goes to handler, which alone touches the button and shows toasts.
		handler.sendEmptyMessage(paid ? 0xff200 : 0xff2001);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Activity_AddrList returns its chosen row, which is empty when there is no address.
		if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
			HashMap<String, String> chosen = ((y_Intent_List) data
					.getSerializableExtra("map")).getList();
			// Only a row with an id replaces the address; its username, mobile and address fill
			// the line below.
			if (chosen != null && chosen.get("id") != null) {
				address = chosen;
				// A new address lets go of the unpaid order: the next tap orders to it.
				order = null;
				// Resets the button text that 0xff2001 changed to 去支付.
				buy.setText("提交订单");
				addr.setText(chosen.get("username") + "  " + chosen.get("mobile")
						+ "\n" + chosen.get("address"));
			}
		}
	}
}
