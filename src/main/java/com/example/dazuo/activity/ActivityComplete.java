/*
 * A screen for completing the user profile held in ActivityMain.a_logIn: a head photo, a team-size
 * spinner, a career time picked on another screen, text fields and two radio groups.
 * setEditMessage fills the fields from that profile. The head photo comes from the camera, the
 * gallery or an intent url. Submitting builds a map with the photo in Base64 and posts it through
 * HttpUtil on a worker thread. The success and error callbacks send codes to handler, which shows
 * the outcome and, on success, copies the new values back into ActivityMain and closes the screen.
 */
package com.example.dazuo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.data.DataUtil;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.ll_MessageRquest;
import com.example.dazuo.util.ll_util.MessagePopWindow;
import com.example.dazuo.util.ll_util.ll_UtilBase64;
import com.example.dazuo.view.ll_MyImageView;
import com.example.dazuo.view.ll_MyTextView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 
 * 上传完成资料信息
 * 
 * 
 */
public class ActivityComplete extends BaseActivity {
	private PopupWindow pop;
	private ImageView topImage;
	private String url;
	private TextView ed1;
	private ViewGroup addPopView;
	private ll_MyTextView ll_camer, ll_photo;
	private EditText ed2, ed3, ed4, ed5, ed6;
	private RadioGroup radio1, radio2;
	private RadioButton button1, button2;
	private Spinner spinner;
	private ll_MyTextView txt_tiJiao;
	private MySimpeAdapter spinnerAdapter;
	/**
	 * Static, so a photo set by one instance is still shown and submitted by the next. It takes
	 * precedence over url in initView.
	 */
	private static Bitmap image = null;
	/**
	 * File the camera writes to. getPhotio sets it before the capture, and onActivityResult reads
	 * it back.
	 */
	private String path = "";

	private String teamSzie, careerTime, confused, marketing, userName, age,
			gender, password, referral;

	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.ll_activity_parson);
		// url is optional and is only used when no bitmap is cached in image.
		if (getIntent().getExtras().getString("url") != null)
			url = getIntent().getExtras().getString("url");
	}

	@Override
	protected void initView() {
		spinner = (Spinner) findViewById(R.id.activity_p_tuan_ddx_spinner);
		topImage = (ImageView) findViewById(R.id.activity_parson_topImageView);
		// Popup content is inflated once and reused on each tap of the head image. Its first two
		// children are the camera and gallery entries.
		addPopView = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.ll_a_parson_topimage, null);
		ll_camer = (ll_MyTextView) addPopView
				.getChildAt(0);
		ll_photo = (ll_MyTextView) addPopView
				.getChildAt(1);

		ed1 = (TextView) findViewById(R.id.activity_parsonComplete_ed1);
		ed2 = (EditText) findViewById(R.id.activity_parsonComplete_ed2);
		ed3 = (EditText) findViewById(R.id.activity_parsonComplete_ed3);
		ed4 = (EditText) findViewById(R.id.activity_parsonComplete_ed4);
		ed5 = (EditText) findViewById(R.id.activity_parsonComplete_ed5);
		ed6 = (EditText) findViewById(R.id.activity_parsonComplete_ed6);
		radio1 = (RadioGroup) findViewById(R.id.activity_parsonComplete_RadioGroup);
		radio2 = (RadioGroup) findViewById(R.id.activity_parsonComplete_RadioGroup_1);
		txt_tiJiao = (ll_MyTextView) findViewById(R.id.activity_parsonComplete_tijiao);

		// Choice order: the cached bitmap first, then url through ImageLoader, then the default
		// head drawable.
		if (image == null) {
			if (url == null)
				topImage.setImageResource(R.drawable.msg_head);
			else
				ImageLoader.getInstance().displayImage(url, topImage);
		} else {
			topImage.setImageBitmap(image);
		}
		topImage.setOnClickListener(this);
		ed1.setOnClickListener(this);
		ll_camer.setMyInterface(textInterface);
		ll_photo.setMyInterface(textInterface);
		txt_tiJiao.setMyInterface(textInterface);
	}

	@Override
	protected void setAfterMrssage() {
		// Runs after initView because it writes into the views found there.
		setEditMessage();
		setTiltMessage("完善信息", true, true, false, interface1, null, null);
		// title_Left is only assigned inside setTiltMessage, so the back icon has to be set after
		// that call.
		title_Left.setImageResource(R.drawable.icon_title_back);
		spinnerAdapter = new MySimpeAdapter();
	}

	@Override
	protected void setEndMessage() {
		// The adapter is created in setAfterMrssage, so setEndMessage is the first hook where it
		// exists.
		spinner.setAdapter(spinnerAdapter);
	}

	@Override
	protected void myOnClick(View v) {
		switch (v.getId()) {
		case R.id.activity_parson_topImageView:
			// pop is assigned here. The camera and gallery entries dismiss it, and they can only
			// be clicked inside this popup.
			pop = MessagePopWindow.getPopWindow(topImage, context, addPopView);
			break;

		case R.id.activity_parsonComplete_ed1:
			Intent intent = new Intent(this, Activity_SelectTimer.class);
			// This single-argument startActivityForResult is the Activity method, with no slide.
			// Request code 100 brings the chosen time back in the extra "time".
			startActivityForResult(intent, 100);
			break;
		default:
			break;
		}
	}

	/**
	 * One listener serves both popup entries and the submit button, told apart by view id.
	 */
	ll_MyTextView.MyInterface textInterface = new ll_MyTextView.MyInterface() {

		@Override
		public void myOnClick(View v) {
			switch (v.getId()) {
			case R.id.activity_parson_rightCamer:
				pop.dismiss();
				getPhotio(1);
				break;

			case R.id.activity_parson_leftPhoto:
				pop.dismiss();
				getPhotio(2);
				break;

			case R.id.activity_parsonComplete_tijiao:
				createProgressDialog("正在提交", "正在提交.....");
				// The request runs off the main thread; its callbacks reach the UI only through
				// handler.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Request code 100 comes back to sucess, which acts only on that code.
						HttpUtil.getInstace().getPostHttp(true, false,
								context, 100,
								DataHttpConnation.getInstace().W_san_xs,
								createMap(), sucess, error);
					}
				}).start();
				break;
			}

		}
	};

	/**
	 * 
	 * @param falg
	 *            int 是1的时候为拍照 是2的时候为获取相册的信息
	 */
	private void getPhotio(int falg) {
		// Code 1 asks the camera to write a full-size file at path, and code 2 opens a picker
		// limited to image/jpeg. Both results return to onActivityResult under the same codes.
		Intent intent = new Intent();
		// 拍照取图片
		if (falg == 1) {
			// If external storage is not mounted, the camera is not started and nothing is shown.
			if (isSdcard()) {
				path = getExPath();
				intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(path)));
				startActivityForResult(intent, falg);
			}
		} else {
			// 从相册中获取图片
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/jpeg");
			startActivityForResult(intent, falg);
		}
	}

	// 判断sd卡知否存在
	private boolean isSdcard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	// 创建文件路径
	private String getExPath() {
		File sdFile = Environment.getExternalStorageDirectory();// 获取到sd卡的目录
		File savePath = new File(sdFile, File.separator + "ImageCache");
		boolean isExists = savePath.exists();
		if (!isExists)
			savePath.mkdirs();// 创建文件
		// The same file name is used every time, so each capture overwrites the last one.
		String path = savePath.toString() + File.separator + "iamgeBitmap.jpg";
		return path;
	}

	/**
	 * Decodes the photo at uri halved as often as it stays at least as wide and as tall as the
	 * third of the screen that onActivityResult scales it to, so a multi-megapixel photo is never
	 * held at full size.
	 */
	private Bitmap decodePhoto(Uri uri) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions, so outWidth and outHeight are known before any
		// pixels are decoded. The stream is reopened because that read consumed it.
		options.inJustDecodeBounds = true;
		InputStream in = getContentResolver().openInputStream(uri);
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		float width = getResources().getDisplayMetrics().widthPixels / 3f;
		float height = getResources().getDisplayMetrics().heightPixels / 3f;
		// Example: a 4000x3000 photo on a 1080x1920 screen has targets 360 and 640. 2000x1500 and
		// 1000x750 pass, 500x375 fails on height, so inSampleSize stops at 4.
		options.inSampleSize = 1;
		while (options.outWidth / (options.inSampleSize * 2) >= width
				&& options.outHeight / (options.inSampleSize * 2) >= height)
			options.inSampleSize *= 2;
		options.inJustDecodeBounds = false;
		in = getContentResolver().openInputStream(uri);
		try {
			// finally closes the second stream even if decoding throws.
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as a cancelled pick or capture, only shows the
		// failure toast.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				try {
					// The camera result is read from path, not from data, because EXTRA_OUTPUT
					// made the camera write the file there.
					image = decodePhoto(Uri.fromFile(new File(path)));
					Matrix filter = new Matrix();
					float width = context.getResources().getDisplayMetrics().widthPixels;
					float height = context.getResources().getDisplayMetrics().heightPixels;
					// Fits the image within a third of the screen in both directions, keeping
					// aspect. Example: a 1080x1920 screen and a 3000x4000 photo, decoded at
					// 750x1000, give 0.48 and 0.64, so 0.48 yields 360x480. Small images are
					// scaled up.
					float scale_w = (width / 3) / image.getWidth();
					float scale_h = (height / 3) / image.getHeight();
					float scale = scale_w;
					if (scale_h > scale_w)
						scale = scale_w;
					else
						scale = scale_h;
					filter.setScale(scale, scale);
					// The matrix makes createBitmap return a scaled copy. Reassigning image leaves
					// the static field holding the display-size bitmap that createMap later
					// encodes.
					image = Bitmap.createBitmap(image, 0, 0, image.getWidth(),
							image.getHeight(), filter, true);
					topImage.setImageBitmap(image);
				} catch (Exception e) {
					Toast.makeText(context, "获取失败", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			if (requestCode == 2) {
				if (data == null) {
					Toast.makeText(context, "获取失败", Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					// The gallery result arrives as a content Uri in data, and the same sizing as
					// the camera branch follows.
					image = decodePhoto(data.getData());
					Matrix filter = new Matrix();
					float width = context.getResources().getDisplayMetrics().widthPixels;
					float height = context.getResources().getDisplayMetrics().heightPixels;
					float scale_w = (width / 3) / image.getWidth();
					float scale_h = (height / 3) / image.getHeight();
					float scale = scale_w;
					// As in the camera branch, the smaller of the two factors wins, so the whole
					// image fits.
					if (!(scale_h > scale_w))
						scale = scale_h;
					filter.setScale(scale, scale);
					image = Bitmap.createBitmap(image, 0, 0, image.getWidth(),
							image.getHeight(), filter, true);
					topImage.setImageBitmap(image);
				} catch (Exception e) {
					show();
					return;
				}
			}
			if (requestCode == 100) {
				if (data == null) {
					Toast.makeText(context, "获取失败", Toast.LENGTH_SHORT).show();
					return;
				} else {
					// The "time" extra comes back from Activity_SelectTimer. An empty value counts
					// as failure and leaves ed1 unchanged.
					String time = data.getExtras().getString("time");
					if (time.isEmpty()) {
						Toast.makeText(context, "获取失败", Toast.LENGTH_SHORT)
								.show();
						return;
					} else {
						ed1.setText(time);
						return;
					}
				}
			}
		} else {
			show();
		}
	}

	/**
	 * 
	 * 适配器
	 * 
	 * 
	 */
	class MySimpeAdapter extends BaseAdapter {
		/**
		 * The spinner's selected position indexes this array, and createMap sends the string at
		 * that position as teamSzie.
		 */
		String[] strs = { "10人以下", "10~50人", "50~100人", "100~300人", "300~1000人",
				"1000~2000人", "2000人以上" };

		public String[] getStrs() {
			return strs;
		}

		Context context = ActivityComplete.this;

		@Override
		public int getCount() {
			return strs.length;
		}

		@Override
		public Object getItem(int position) {
			return strs[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh row and ignores convertView. BaseAdapter also uses this
			// for the dropdown rows.
			ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context)
					.inflate(R.layout.ll_textview_layout, parent, false);
			TextView text = (TextView) viewGroup.getChildAt(0);
			text.setPadding(0, 0, 0, 0);
			text.setText(strs[position]);
			return viewGroup;
		}

	}

	/**
	 * Set as the title's left button callback, so that button closes the screen with the backward
	 * slide.
	 */
	ll_MyImageView.MyInterface interface1 = new ll_MyImageView.MyInterface() {

		@Override
		public void myOnClick(View v) {
			finish();
		}
	};

	protected void setEditMessage() {
		// Requires ActivityMain.a_logIn and its userInfo to be loaded already. Each stored field
		// is copied into its box, and ed5 is left empty.
		ed1.setText(ActivityMain.a_logIn.data.userInfo.careerTime);
		ed2.setText(ActivityMain.a_logIn.data.userInfo.marketing);
		ed3.setText(ActivityMain.a_logIn.data.userInfo.userName);
		ed4.setText(ActivityMain.a_logIn.data.userInfo.age);
		ed6.setText(ActivityMain.a_logIn.data.userInfo.referral);
		String confusedValue = ActivityMain.a_logIn.data.userInfo.confused;
		String sex = ActivityMain.a_logIn.data.userInfo.gender;
		// Maps stored text to a radio position: 进入 or null or any unknown value gives 0, 留下 gives
		// 1, 育人 gives 2. For gender, 男 or null gives 0 and any other value gives 1.
		int confusedIndex = 0, genderIndex;
		if (confusedValue == null)
			confusedIndex = 0;
		else {
			if (confusedValue.equals("进入"))
				confusedIndex = 0;
			if (confusedValue.equals("留下")) {
				confusedIndex = 1;
			}
			if (confusedValue.equals("育人")) {
				confusedIndex = 2;
			}
		}

		if (sex == null)
			genderIndex = 0;
		else {
			if (sex.equals("男"))
				genderIndex = 0;
			else
				genderIndex = 1;
		}

		// Checks the child at the chosen index; each child of the group is cast to RadioButton.
		for (int i = 0; i < this.radio1.getChildCount(); i++) {
			RadioButton bu = (RadioButton) this.radio1.getChildAt(i);
			if (i == confusedIndex) {
				bu.setChecked(true);
			}
		}

		for (int i = 0; i < this.radio2.getChildCount(); i++) {
			RadioButton bu = (RadioButton) radio2.getChildAt(i);
			if (i == genderIndex) {
				bu.setChecked(true);
			}
		}
	}

	private HashMap<String, String> createMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		// With no new photo, the bitmap currently shown is used (from url or the default
		// drawable), so the drawable must be a BitmapDrawable.
		if (image == null) {
			BitmapDrawable draw = (BitmapDrawable) topImage
					.getDrawable();
			image = draw.getBitmap();
		}
		// ActivityMain gets the same bitmap before it is encoded to Base64 for the headUrl field.
		ActivityMain.topImage = image;
		String headUrl = ll_UtilBase64.bitmapBase64(image);

		int selectPosition = spinner.getSelectedItemPosition();
		teamSzie = spinnerAdapter.getStrs()[selectPosition];
		careerTime = ed1.getText().toString();
		// The text of the checked button is read, so each group needs a checked button;
		// setEditMessage checks one in each at start.
		button1 = (RadioButton) radio1.findViewById(radio1
				.getCheckedRadioButtonId());
		confused = button1.getText().toString();
		marketing = ed2.getText().toString();
		userName = ed3.getText().toString();
		age = ed4.getText().toString();

		button2 = (RadioButton) radio2.findViewById(radio2
				.getCheckedRadioButtonId());
		gender = button2.getText().toString();
		password = ed5.getText().toString();
		referral = ed6.getText().toString();

		// The keys are the request field names exactly as spelled here, teamSzie included.
		map.put("headUrl", headUrl);
		map.put("teamSzie", teamSzie);
		map.put("careerTime", careerTime);
		map.put("confused", confused);
		map.put("marketing", marketing);
		map.put("userName", userName);
		map.put("age", age);
		map.put("gender", gender);
		map.put("password", password);
		map.put("referral", referral);

		return map;
	}

	/**
	 * Shows the same failure toast that the other branches build inline.
	 */
	private void show() {
		Toast.makeText(context, "获取失败", Toast.LENGTH_SHORT).show();
	}

	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess() {

		@Override
		public void sucessListener(int requestCode, String result) {
			// The response is parsed as ll_MessageRquest; data.status 1 leads to the success
			// message, and any other value to failure.
			if (requestCode == 100) {
				Gson gson = new Gson();
				ll_MessageRquest rquest = gson.fromJson(result,
						ll_MessageRquest.class);
				if (rquest.data.status == 1)
					handler.sendEmptyMessage(0xff100);
				else
					handler.sendEmptyMessage(0xff101);
			}
		}
	};

	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error() {

		@Override
		public void errorListener(int requestCode, String result) {
			// The result "0xff100" becomes the network message; any other error (a null result
			// when the server can't be reached) reports the failure.
			if ("0xff100".equals(result)) {
				handler.sendEmptyMessage(0xff110);
			} else {
				handler.sendEmptyMessage(0xff101);
			}
		}
	};

	/**
	 * Created as a field on the main thread, so messages from the HttpUtil callbacks are handled
	 * there, where toasts, dialogs and finish can run.
	 */
	Handler handler = new Handler(new Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// The submit dialog is closed first, whatever the outcome.
			if (dialog != null) {
				if (dialog.isShowing())
					dialog.dismiss();
			}

			switch (msg.what) {
			case 0xff100:
				Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
				// On success the preference is saved under the user's uid, then the new values are
				// pushed to ActivityMain and the screen closes.
				DataUtil.getInstace(context).savePreference(
						ActivityMain.a_logIn.data.userInfo.uid, "yes",
						"userNotifycation");
				notifyMessage();
				finish();
				break;

			case 0xff101:
				Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
				break;

			case 0xff110:
				Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
				break;
			}
			// Returning false lets the Handler's own handleMessage run as well.
			return false;
		}
	});

	private void notifyMessage() {
		// Copies the submitted values into the shared userInfo (teamSzie goes to the field named
		// tramSize), sets Type to 0, then calls ActivityMain.notifyMessage.
		ActivityMain.a_logIn.data.userInfo.userName = userName;
		ActivityMain.a_logIn.data.userInfo.tramSize = teamSzie;
		ActivityMain.a_logIn.data.userInfo.confused = confused;
		ActivityMain.a_logIn.data.userInfo.marketing = marketing;
		ActivityMain.a_logIn.data.userInfo.age = age;
		ActivityMain.a_logIn.data.userInfo.gender = gender;
		ActivityMain.a_logIn.data.userInfo.referral = referral;
		ActivityMain.a_logIn.data.userInfo.Type = 0;
		ActivityMain.notifyMessage();
	}

}
