/*
 * Lets the user pick a poster image, by camera or from the gallery, and a video file through
 * ActivitySelectVideo, then posts both with two text fields to the upload URL. Every ll_MyTextView
 * click goes through one shared listener, interface2, which switches on view id. The source
 * popup's layout is inflated once in initView and reused each time the popup opens. Picks come
 * back in onActivityResult by request code (1 camera, 2 gallery, 10 video) and are stored in image
 * and filePath, which the upload reads on a background thread. The upload callbacks post progress,
 * failure and the server's answer back to the UI thread, where they update and close the inherited
 * progress dialog.
 */
package com.example.dazuo.activity.childeActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.ll_MessageRquest;
import com.example.dazuo.util.ll_util.MessagePopWindow;
import com.example.dazuo.util.ll_util.ll_UtilBase64;
import com.example.dazuo.view.ll_MyImageView;
import com.example.dazuo.view.ll_MyTextView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

/**
 * 上传视频
 */
public class ActivityUpVideo extends BaseActivity
{
	/**
	 * Inflated once in initView; child 0 is the camera button and child 1 the gallery button, and
	 * the same view is handed to MessagePopWindow on every poster click.
	 */
	private ViewGroup addPopView;// 弹出框的popupwindow的布局
	private PopupWindow pop;// popupWindow

	// 拍照，从图库选择
	private ll_MyTextView ll_camer, ll_photo;// 照相，选择图片
	private EditText editStyle;// 输入风格
	private EditText editVideMessage;// 视频详情
	private TextView text_videoFile;// 显示视频文件名
	/**
	 * Set by getExPath just before the camera intent and read back in onActivityResult, because
	 * EXTRA_OUTPUT tells the camera to write the photo to this file.
	 */
	private String path;// 拍照保存的图片路径
	private ll_MyTextView text_Phone;// 选择影视海报
	private ll_MyTextView text_Video;// 选择视频
	private ll_MyTextView text_Center;// 上传视频
	private ImageView upImage;// 显示的图片

	/**
	 * Null until a camera or gallery pick succeeds; it then holds the downscaled bitmap that is
	 * both shown in upImage and passed to ll_UtilBase64.bitmapBase64 for upload.
	 */
	private Bitmap image;// 要上传的图片
	/**
	 * Path string from the video picker's "filePath" extra; null until request 10 returns
	 * RESULT_OK.
	 */
	private String filePath;// 要上传的视频

	/**
	 * One handler for the popup's two buttons and the three action views; it tells them apart by
	 * view id, so each view given to setMyInterface must carry one of these ids.
	 */
	ll_MyTextView.MyInterface interface2 = new ll_MyTextView.MyInterface()
	{

		@Override
		public void myOnClick(View v)
		{
			switch (v.getId())
			{
			case R.id.activity_parson_rightCamer:
				// pop is set when the poster button opens the popup, and these two buttons live
				// only inside that popup.
				pop.dismiss();
				getPhotio(1);
				break;
			case R.id.activity_parson_leftPhoto:
				pop.dismiss();
				getPhotio(2);
				break;
			case R.id.upVideo_selectPhone:
				// A new window is taken from MessagePopWindow on each poster click and kept in
				// pop, so the camera and gallery cases can dismiss it.
				pop = MessagePopWindow.getPopWindow(text_Phone, context,
						addPopView);
				break;
			case R.id.upVideo_upVideo:
				Intent intent = new Intent(context, ActivitySelectVideo.class);
				// Request code 10 is matched in onActivityResult, which reads the chosen path from
				// the "filePath" extra.
				startActivityForResult(intent, 10);
				break;
			case R.id.upVideo_center:
				// 上传视频: a poster and a video must be picked first.
				if (image == null || filePath == null)
				{
					Toast.makeText(context, image == null ? "海报没有选择" : "视频没有选择", Toast.LENGTH_SHORT).show();
					break;
				}
				Toast.makeText(context, "上传视频", Toast.LENGTH_SHORT).show();
				createProgressDialog("正在上传", "正在上传....");
				// The upload runs off the UI thread; its callbacks reach the UI only through
				// runOnUiThread.
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						upExitMessage();
					}
				}).start();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Handler for the title bar's left image, passed to setTiltMessage; it closes this screen.
	 */
	ll_MyImageView.MyInterface interface1 = new ll_MyImageView.MyInterface()
	{

		@Override
		public void myOnClick(View v)
		{
			finish();
		}
	};

	@Override
	protected void setDefaultMessage()
	{
		setContentView(R.layout.ll_activity_upvideo);
	}

	@Override
	protected void initView()
	{
		setTiltMessage("上传视频", true, true, false, interface1, null, null);
		addPopView = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.ll_a_parson_topimage, null);
		// The casts depend on the popup layout's child order: index 0 is the camera button and
		// index 1 the gallery button.
		ll_camer = (ll_MyTextView) addPopView.getChildAt(0);
		ll_photo = (ll_MyTextView) addPopView.getChildAt(1);
		editStyle = (EditText) findViewById(R.id.upVideo_puStyle);
		editVideMessage = (EditText) findViewById(R.id.upVideo_videoMessage);

		text_Phone = (ll_MyTextView) findViewById(R.id.upVideo_selectPhone);
		text_Video = (ll_MyTextView) findViewById(R.id.upVideo_upVideo);
		text_Center = (ll_MyTextView) findViewById(R.id.upVideo_center);

		upImage = (ImageView) findViewById(R.id.upVideo_imageView);
		text_videoFile = (TextView) findViewById(R.id.upVideo_videoFile);
	}

	@Override
	protected void setAfterMrssage()
	{
		ll_camer.setMyInterface(interface2);
		ll_photo.setMyInterface(interface2);
		text_Phone.setMyInterface(interface2);
		text_Video.setMyInterface(interface2);

		text_Center.setMyInterface(interface2);
		// 修改返回按钮的图标
		title_Left.setImageResource(R.drawable.icon_title_back);
	}

	@Override
	protected void setEndMessage()
	{

	}

	@Override
	protected void myOnClick(View v)
	{

	}

	/**
	 * 获取图片 跳到选择方式（1 拍照，其他 从图库选择）
	 */
	private void getPhotio(int requestCode)
	{
		Intent intent = new Intent();
		// 1 means camera and 2 means gallery, here and as the request code in onActivityResult.
		// Without mounted external storage the camera choice does nothing.
		if (requestCode == 1)
		{
			if (isSdcard())
			{
				path = getExPath();
				intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				// With EXTRA_OUTPUT the camera writes a full-size image to path rather than
				// returning a thumbnail, so onActivityResult decodes path and ignores data for
				// request 1.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
				startActivityForResult(intent, requestCode);
			}
		}
		else
		{
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			// The chooser is limited to JPEG images.
			intent.setType("image/jpeg");
			startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * 判断SD卡是否存在
	 */
	private boolean isSdcard()
	{
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取保存照片文件
	 */
	private String getExPath()
	{
		// 获取外部路径
		File exFile = Environment.getExternalStorageDirectory();
		// 切换到其文件夹
		File exPath = new File(exFile, File.separator + "ImageCache");
		// 判断是否存在
		if (!exPath.exists())
		{
			// 创建
			exPath.mkdirs();
		}
		// The file name is fixed, so each capture overwrites the last one in ImageCache.
		return exPath.toString() + File.separator + "iamgeBitmap.jpg";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick shows the failure toast.
		if (resultCode == RESULT_OK)
		{
			if (requestCode == 10)
			{
				// The path is shown as-is so the user can see which file will be uploaded.
				filePath = data.getExtras().getString("filePath");
				text_videoFile.setText(filePath);
			}
			if (requestCode == 1)
			{
				try
				{
					// 展示图片
					image = BitmapFactory.decodeFile(path);
					// Fits the photo inside a box one third of the screen on each side and keeps
					// its aspect ratio. For a 1080x1920 screen the box is 360x640. A 3000x4000
					// photo gives scale_w 0.12 and scale_h 0.16; the smaller value, 0.12, is used,
					// giving a 360x480 bitmap.
					Matrix matrix = new Matrix();
					float scale_w = context.getResources().getDisplayMetrics().widthPixels / 3.0F;
					float scale_h = context.getResources().getDisplayMetrics().heightPixels / 3.0F;
					// 缩放图片
					scale_w = scale_w / image.getWidth();
					scale_h = scale_h / image.getHeight();

					float scale = scale_w;

					// Takes the smaller factor so neither side overflows its box; the first
					// assignment is always overwritten by one of the branches.
					if (scale_h > scale_w)
					{
						scale = scale_w;
					}
					else
					{
						scale = scale_h;
					}
					// 设置缩放大小
					matrix.setScale(scale, scale);

					// 获得新缩略图
					image = Bitmap.createBitmap(image, 0, 0, image.getWidth(),
							image.getHeight(), matrix, true);

					// The scaled bitmap replaces the decoded one in image, so the upload sends
					// this thumbnail, not the full photo.
					upImage.setImageBitmap(image);
				} catch (Exception e)
				{
					// A failed decode leaves image null, so getWidth throws and control reaches
					// this toast.
					Toast.makeText(context, "获取失败", Toast.LENGTH_SHORT).show();
					return;
				}

			}
			if (requestCode == 2)
			{

				if (data == null)
				{
					Toast.makeText(context, "获取失败", Toast.LENGTH_SHORT).show();
				}
				else
				{
					try
					{
						// 展示图片
						image = MediaStore.Images.Media.getBitmap(context
								.getContentResolver(), data.getData());
						// Same one-third-of-screen fit as the camera branch, applied to the bitmap
						// read through the content resolver.
						Matrix matrix = new Matrix();
						float scale_w = context.getResources().getDisplayMetrics().widthPixels / 3.0F;
						float scale_h = context.getResources().getDisplayMetrics().heightPixels / 3.0F;
						// 缩放图片
						scale_w = scale_w / image.getWidth();
						scale_h = scale_h / image.getHeight();

						float scale = scale_w;

						if (scale_h > scale_w)
						{
							scale = scale_w;
						}
						else
						{
							scale = scale_h;
						}

						// 设置缩放大小
						matrix.setScale(scale, scale);

						// 获得新缩略图
						image = Bitmap.createBitmap(image, 0, 0,
								image.getWidth(), image.getHeight(), matrix,
								true);
						upImage.setImageBitmap(image);
					} catch (Exception e)
					{
						show();
					}
				}
			}

		}
		else
		{
			show();
		}

	}

	/**
	 * 上传视频等消息
	 */
	private void upExitMessage()
	{

		String title = editStyle.getText().toString();// 风格
		String content = editVideMessage.getText().toString();// 视频详情
		// image is not null here, because the center button returns early when no poster was
		// picked.
		String picBin = ll_UtilBase64.bitmapBase64(image);// 图片，海报。
		String videoBin = filePath;// 视频

		// The HttpUtils instance gets a 60 000 ms timeout argument.
		HttpUtils http = new HttpUtils(60 * 1000);

		RequestParams params = new RequestParams();

		params.addBodyParameter("title", title);
		params.addBodyParameter("content", content);
		params.addBodyParameter("picBin", picBin);
		// The poster goes as a string field and the video as a file part built from the picked
		// path.
		params.addBodyParameter("videoBin", new File(videoBin));

		// Uses HttpUtil's shared cookie store, so cookies held there go with this request.
		http.configCookieStore(HttpUtil.cookieStore);
		http.send(HttpRequest.HttpMethod.POST, DataHttpConnation.getInstace().S_chuan_sp_App, params,

		new RequestCallBack<String>()
		{
			@Override
			public void onStart()
			{
				Log.d("time", "...........onStart.............");
			}

			@Override
			public void onLoading(final long total, final long current, boolean isUploading)
			{

				// The dialog is touched only on the UI thread, and only while it is still showing.
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (dialog != null && dialog.isShowing())
						{
							dialog.setMessage("总大小:" + total + " 已上传大小:" + current);
						}
					}
				});

				Log.d("time", "...........total: " + total + " current: " + current + " isUploading:" + isUploading + "..........");
			}

			@Override
			public void onFailure(HttpException exception, String msg) // failue
			{
				Log.d("time", ".........onFailure.........:" + msg);
				// Closes the dialog, which is not cancelable, and tells of the failure; the screen stays.
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (dialog != null && dialog.isShowing())
						{
							dialog.dismiss();
						}
						Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onSuccess(final ResponseInfo<String> responseInfo) // sucessful
			{
				// The dialog is dismissed before finish() so it does not outlive the activity. A
				// refusal (errorcode other than 0) shows the server's reason and the screen stays.
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						// 上传成功
						if (dialog != null && dialog.isShowing())
						{
							dialog.dismiss();
						}
						// The body is parsed as ll_MessageRquest; only errorcode 0 counts as
						// success.
						ll_MessageRquest answer = new Gson().fromJson(responseInfo.result, ll_MessageRquest.class);
						if (answer.errorcode != 0)
						{
							Toast.makeText(context, answer.errordesc, Toast.LENGTH_SHORT).show();
							return;
						}

						Toast.makeText(context, "上传成功",
								Toast.LENGTH_SHORT).show();
						finish();
					}
				});
				Log.d("time", ".........onSuccess.........:" + responseInfo.result);
			}
		});
	}

	/**
	 * Shared failure toast for cancelled picks and gallery decode errors.
	 */
	private void show()
	{
		Toast.makeText(context, "获取失败", Toast.LENGTH_SHORT).show();
	}

}
