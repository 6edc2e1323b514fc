/*
 * Shows one book's details, fetched by the id in the launching intent, and lets the user set a
 * quantity, go on to the purchase screen, or open one of up to three similar books.
 * setAfterMrssage starts a worker thread that posts the id with request flag 100. The success
 * listener parses the JSON into detail and signals the handler, which fills the views on the main
 * thread. The error listener signals a toast instead. setAfterMrssage uses views bound in
 * initView, and the buy button needs detail, which stays null until a successful parse.
 */
package com.example.dazuo.activity.childeActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.childe_m_shc_listview.y_Book_Message_details;
import com.example.dazuo.message.y_Message_Map;
import com.example.dazuo.view.ll_MyImageView;
import com.example.dazuo.view.y_RTextView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 书籍详情
 */
public class ActivityBookMessage extends BaseActivity {
	private ImageView message_pic;
	private TextView message_author;
	private TextView message_num;
	private TextView authors;
	private TextView message_kcnum;
	private TextView message_title;
	private EditText message_srnum;
	private TextView message_jia;
	private TextView message_jian;
	private TextView message_clear;
	private TextView message_goumai;
	private TextView message_car;
	private TextView message_detail;
	private TextView meessage_teacher;
	private TextView message_author_js;
	private EditText message_srnum_dialog;
	private y_RTextView message_tr_js;
	private y_RTextView bqian_content;
	private LinearLayout image_one;
	private LinearLayout image_two;
	private LinearLayout image_three;
	private ImageView imageView3;
	private ImageView imageView2;
	private ImageView imageView4;
	private TextView text_one_id;
	private TextView text_two_id;
	private TextView text_three_id;
	private TextView text_one_name;
	private TextView text_two_name;
	private TextView text_three_name;
	/**
	 * Book id from the intent's "id" extra; the worker thread reads it when it builds the request
	 * parameters.
	 */
	private String id;
	/**
	 * Never assigned in this class, so setTiltMessage receives null; the header text is filled
	 * from the book title once the handler gets the detail.
	 */
	private String title;
	int num = 0;
	/**
	 * Parsed response, null until the first successful parse; read by the handler and the buy
	 * button.
	 */
	private y_Book_Message_details detail;

	/**
	 * Created without a Looper while the activity is constructed, so it runs on the main thread.
	 * Each message, success or failure, first closes the progress dialog that createBokkThread
	 * opened.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			// Reads detail, which the success listener assigns before posting this code. A slot
			// that similarList has no entry for is hidden, so it can't be tapped.
			case 1044736:
				message_title.setText(detail.data.info.title);
				// Appending "" makes each value a string, so setText treats it as text.
				message_kcnum.setText(detail.data.info.stock
						+ "");
				message_author.setText("￥"
						+ detail.data.info.price);
				authors.setText(detail.data.info.author + "");
				title_textView.setText(detail.data.info.title);
				message_num.setText(detail.data.info.sales + "");
				// Concatenating with a String turns the styled result of Html.fromHtml into plain
				// text, so the tags are dropped along with their styling. Two full-width spaces
				// indent the first line.
				bqian_content.setText("　　"
						+ Html.fromHtml(detail.data.info.content));
				message_tr_js.setText("　　"
						+ Html.fromHtml(detail.data.info
								.description));
				ImageLoader.getInstance().displayImage(
						detail.data.info.pic, message_pic);

				// Slots are filled in order: entry 0 goes to imageView3 in image_one, entry 1 to
				// imageView2 in image_two, and entry 2 to imageView4 in image_three. With two
				// entries only image_three is hidden, and entries past the third are ignored.
				// INVISIBLE keeps each slot's space in the layout.
				if (detail.data.info.similarList.length > 0) {
					ImageLoader.getInstance().displayImage(
							detail.data.info.similarList[0].pic,
							imageView3);
					// The id is kept in a text view so a later tap on the slot can pass it to a
					// new instance of this screen.
					text_one_id.setText(detail.data.info
							.similarList[0].id
							+ "");
					text_one_name.setText(detail.data.info
							.similarList[0].title
							+ "");
				} else {
					image_one.setVisibility(View.INVISIBLE);
				}
				if (detail.data.info.similarList.length > 1) {
					ImageLoader.getInstance().displayImage(
							detail.data.info.similarList[1].pic,
							imageView2);
					text_two_id.setText(detail.data.info
							.similarList[1].id
							+ "");
					text_two_name.setText(detail.data.info
							.similarList[1].title
							+ "");
				} else {
					image_two.setVisibility(View.INVISIBLE);
				}
				if (detail.data.info.similarList.length > 2) {
					ImageLoader.getInstance().displayImage(
							detail.data.info.similarList[2].pic,
							imageView4);
					text_three_id.setText(detail.data.info
							.similarList[2].id
							+ "");
					text_three_name.setText(detail.data.info
							.similarList[2].title
							+ "");
				} else {
					image_three.setVisibility(View.INVISIBLE);
				}
				break;
			case 1044752:
				Toast.makeText(context, "请求错误", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run as well, which does nothing
			// for a plain Handler.
			return false;
		}
	});
	/**
	 * Only a reply tagged with flag 100 is parsed; a reply with any other flag sends no message,
	 * so the dialog stays open.
	 */
	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {

		@Override
		public void sucessListener(int flag, String str) {
			if (flag == 100) {
				Gson gson = new Gson();
				detail = gson.fromJson(str, y_Book_Message_details.class);
				handler.sendEmptyMessage(1044736);
			}
		}
	};
	/**
	 * A str equal to the literal text "HttpUtil.NOT_CONECTION_ERR", or a failure on flag 100 or
	 * 200, shows the request-error toast. Flag 300 sends 1045249, which has no case in the
	 * handler, so it only closes the dialog. A failure reported with this screen's flag 100 always
	 * leads to the toast.
	 */
	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {

		@Override
		public void errorListener(int flag, String str) {

			if (str != null
					&& str.equals("HttpUtil.NOT_CONECTION_ERR")) {
				handler.sendEmptyMessage(1044752);
			} else {
				if (flag == 100
						|| flag == 200) {
					handler.sendEmptyMessage(1044752);

				}

				if (flag == 300) {
					handler.sendEmptyMessage(1045249);

				}
			}
		}
	};

	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.y_activity_message);
	}

	@Override
	protected void initView() {
		message_pic = (ImageView) findViewById(R.id.message_pic);
		message_author = (TextView) findViewById(R.id.message_authors);
		message_num = (TextView) findViewById(R.id.message_num);
		authors = (TextView) findViewById(R.id.authors);
		message_kcnum = (TextView) findViewById(R.id.message_kcnum);
		message_title = (TextView) findViewById(R.id.message_title);
		message_jian = (TextView) findViewById(R.id.message_jian);
		message_jia = (TextView) findViewById(R.id.message_jia);
		message_clear = (TextView) findViewById(R.id.message_clear);
		message_goumai = (TextView) findViewById(R.id.message_goumai);
		message_car = (TextView) findViewById(R.id.message_car);
		message_detail = (TextView) findViewById(R.id.message_detail);
		message_tr_js = (y_RTextView) findViewById(R.id.message_tr_js);
		bqian_content = (y_RTextView) findViewById(R.id.bqian_content);
		message_srnum = (EditText) findViewById(R.id.message_srnum);
		image_one = (LinearLayout) findViewById(R.id.image_one);
		image_two = (LinearLayout) findViewById(R.id.image_two);
		image_three = (LinearLayout) findViewById(R.id.image_three);

		imageView3 = (ImageView) findViewById(R.id.imageView3);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView4 = (ImageView) findViewById(R.id.imageView4);
		text_one_id = (TextView) findViewById(R.id.text_one_id);
		text_two_id = (TextView) findViewById(R.id.text_two_id);
		text_three_id = (TextView) findViewById(R.id.text_three_id);

		text_one_name = (TextView) findViewById(R.id.text_one_name);
		text_two_name = (TextView) findViewById(R.id.text_two_name);
		text_three_name = (TextView) findViewById(R.id.text_three_name);

		// The quantity buttons, the three similar-book slots and the buy button get this activity
		// as click listener. message_car and message_detail are bound but get no listener here.
		message_jian.setOnClickListener(this);
		message_jia.setOnClickListener(this);
		message_clear.setOnClickListener(this);
		// 添加点击的图片
		image_one.setOnClickListener(this);
		image_two.setOnClickListener(this);
		image_three.setOnClickListener(this);
		message_goumai.setOnClickListener(this);
	}

	/**
	 * The back icon in the title bar closes this screen.
	 */
	ll_MyImageView.MyInterface interface1 = new ll_MyImageView.MyInterface() {

		@Override
		public void myOnClick(View v) {
			finish();
		}
	};

	@Override
	protected void setAfterMrssage() {
		id = getIntent().getStringExtra("id");
		createMap(id);
		createBokkThread();
		// setSelection(1) needs the quantity field to already hold at least one character, or
		// EditText throws IndexOutOfBoundsException.
		message_srnum.setSelection(1);
		setTiltMessage(title, true, true, false, interface1, null, null);
		title_Left.setImageResource(R.drawable.icon_back);
	}

	/**
	 * Wraps the id as the only request parameter; a missing extra gives the text "null", because
	 * null + "" concatenates to that.
	 */
	private HashMap<String, String> createMap(String id) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", id + "");
		return map;
	}

	private void createBokkThread() {
		// The dialog is shown on the calling thread before the network call moves to a worker
		// thread; the handler closes it when a result message arrives.
		createProgressDialog("正在请求..", "请稍等...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Flag 100 tags this request, and the success listener acts only on that flag.
				HttpUtil.getInstace().getPostHttp(true, false, context,
						100,
						DataHttpConnation.getInstace().T_shu_xq,
						createMap(id), sucess, error);
			}
		}).start();
	};

	@Override
	protected void setEndMessage() {

	}

	@Override
	protected void myOnClick(View v) {
		// Built for every click but used only by the similar-book cases, as an intent back to this
		// same screen.
		Intent i = new Intent(context, ActivityBookMessage.class);
		switch (v.getId()) {
		// 减少商品数量
		case R.id.message_jian:
			// An empty field, 0 or 1 stays at the minimum of 1 (the field takes digits only).
			String numStrings = message_srnum.getText().toString();
			if (numStrings.length() == 0 || Integer.parseInt(numStrings) <= 1) {
				message_srnum.setText("1");
				Toast.makeText(this, "最小选择商品为1", Toast.LENGTH_SHORT).show();
			} else {
				// For example "5" becomes "4", with the cursor moved to the end.
				message_srnum
						.setText((Integer.parseInt(numStrings) - 1) + "");
				message_srnum.setSelection(message_srnum.getText().length());
			}
			break;
		// 添加商品
		case R.id.message_jia:
			// For example "9" becomes "10".
			String numString = message_srnum.getText().toString();
			// An empty field counts as 0, so plus makes it 1.
			message_srnum.setText((numString.length() == 0 ? 0 : Integer.parseInt(numString)) + 1 + "");
			message_srnum.setSelection(numString.length());
			break;
		// 数量重置为1
		case R.id.message_clear:

			// Resets to 1 and puts the cursor after the single digit.
			message_srnum.setText("1");
			message_srnum.setSelection(1);
			break;

		case R.id.message_goumai:
			// Reads detail, so a tap before the detail response has arrived, or after it failed,
			// does nothing. Every value travels as a String inside the serializable map under "map".
			if (detail == null) {
				break;
			}
			Intent buyCar = new Intent(context, Activity_BuyCar.class);
			Map<String, String> map1 = new HashMap<String, String>();
			// num is the raw text of the quantity field, so the buy screen gets whatever digits
			// are there, including an empty string.
			map1.put("num", message_srnum.getText().toString());
			map1.put("book_name", detail.data.info.title);
			map1.put("book_autor", detail.data.info.author);
			map1.put("book_content",detail.data.info.description);
			map1.put("book_price", detail.data.info.price);
			map1.put("book_pic", detail.data.info.pic);
			map1.put("book_pic", detail.data.info.pic);
			map1.put("book_pic", detail.data.info.pic);
			map1.put("isPinkage", detail.data.info.isPinkage+"");
			map1.put("postage", detail.data.info.postage);
			map1.put("book_id", detail.data.info.id+"");
			System.out.println(map1+"=====");
			y_Message_Map mMap = new y_Message_Map();
			mMap.setMap(map1);
			Bundle bundle = new Bundle();
			bundle.putSerializable("map", mMap);
			buyCar.putExtras(bundle);
			startActivity(buyCar);
			break;
		// 添加点击的图片
		case R.id.image_one:
			// Opens this screen again for the tapped similar book and finishes the current one, so
			// Back skips it.
			i.putExtra("id", text_one_id.getText());
			startAnimaActivity(i, context);
			finish();
			break;
		case R.id.image_two:
			i.putExtra("id", text_two_id.getText());
			startAnimaActivity(i, context);
			finish();
			break;
		case R.id.image_three:

			i.putExtra("id", text_three_id.getText());
			startAnimaActivity(i, context);
			finish();
			break;
		default:
			break;
		}
	}
}
