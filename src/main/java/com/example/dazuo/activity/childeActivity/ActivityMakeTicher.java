/*
 * Shows a form for applying to become a teacher and uploads it. Six text fields, the first four
 * prefilled from the logged-in user, are combined with a video path returned by
 * ActivitySelectVideo (request 10) and an optional head photo from the camera (request 1) or album
 * (request 2), which is scaled to a third of the screen. The submit tap checks every field, then
 * creatThread shows a progress dialog and upExitMessage posts a multipart request from a worker
 * thread. The upload callbacks send codes to handler, which closes the dialog on the UI thread and
 * shows the outcome. Shared state: path, image and filePath are written by the pickers and read at
 * submit.
 */
package com.example.dazuo.activity.childeActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import com.example.dazuo.activity.ActivityMain;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class ActivityMakeTicher extends BaseActivity{

	private ll_MyTextView text_upVideo;
	private TextView text_tijiao;
	private TextView text_showFile;
	private ImageView topImage;
	private ViewGroup addPopView;
	private PopupWindow pop;
	private ll_MyTextView ll_camer;
	private ll_MyTextView ll_photo;
	/**
	 * File the camera writes its picture into. It is set by getPhotio before the capture intent
	 * starts and decoded in onActivityResult for request 1.
	 */
	private String path;
	/**
	 * Scaled photo shown in topImage. If it is non-null at submit, it is sent base64-encoded as
	 * headUrl; if it is null, that parameter is left out.
	 */
	private Bitmap image;
	private EditText ed1;
	private EditText ed2;
	private EditText ed3;
	private EditText ed4;
	private EditText ed5;
	private EditText ed6;
	/**
	 * Video path from ActivitySelectVideo. It stays null until a video is picked, and submission
	 * is refused while it is null.
	 */
	private String  filePath;

	/**
	 * Back arrow in the title bar closes the screen.
	 */
	ll_MyImageView.MyInterface interface2=new ll_MyImageView.MyInterface() {
		
		@Override
		public void myOnClick(View v) {
			switch(v.getId()){
			case R.id.title_leftImage:
				finish();
				break;
			}
		}
	};
	/**
	 * Upload-video opens the selector with request 10, which onActivityResult reads. The popup
	 * entries dismiss pop, which myOnClick set when the popup was opened, then ask for a photo
	 * with code 2 (album) or 1 (camera).
	 */
	ll_MyTextView.MyInterface interface1=new ll_MyTextView.MyInterface() {
		
		@Override
		public void myOnClick(View v) {
			switch(v.getId()){
			
			case R.id.activity_makeTicher_upVideo_textView:
				Intent intent1=new Intent(context,ActivitySelectVideo.class);
				startActivityForResult(intent1, 10);
				break;
			case R.id.activity_makeTicher_tijiao:
				Intent intent=new Intent(ActivityMakeTicher.this,ActivityUpVideo.class);
				startAnimaActivity(intent,ActivityMakeTicher.this);
				break;
			case R.id.activity_parson_leftPhoto:
				pop.dismiss();
				getPhotio(2);
				break;
			case R.id.activity_parson_rightCamer:
				pop.dismiss();
				getPhotio(1);
				break;
			}
		}
	};
	/**
	 * Created as a field on the main thread, so handleMessage runs on the UI thread even when the
	 * upload callbacks post from elsewhere. The progress dialog is closed before any code is
	 * handled.
	 */
	Handler handler=new Handler(new  Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			if(dialog!=null&&dialog.isShowing()){
				dialog.dismiss();
			}
			switch(msg.what){
			// Also sent by the upload's onSuccess, so an upload the server accepts closes this screen.
			case 1044736:
				Toast.makeText(context,"升级成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			// The screen stays open after a failure, so the form can be sent again.
			case 1044737:
				Toast.makeText(context,"升级失败", Toast.LENGTH_SHORT).show();
				break;
			case 1044752:
				Toast.makeText(context,"请检查网络", Toast.LENGTH_SHORT).show();
				break;
			}
			return false;
		}
	});
	HttpUtil.MyInterface_Sucess sucess=new HttpUtil.MyInterface_Sucess() {
		
		@Override
		public void sucessListener(int requestCode, String result) {
			if(requestCode==100){
				Gson gson=new Gson();
				ll_MessageRquest rquest=gson.fromJson(result, ll_MessageRquest.class);
				if(rquest.data.status==1){
					handler.sendEmptyMessage(1044736);
				}else{
					handler.sendEmptyMessage(1044737);
				}
			}
		}
	};
	HttpUtil.MyInterface_Error error=new HttpUtil.MyInterface_Error() {
		
		@Override
		public void errorListener(int requestCode, String result) {
			if(result!=null&&result.equals("0xff100")){
				handler.sendEmptyMessage(1044752);
			}else{
				if(requestCode==100){
					handler.sendEmptyMessage(1044737);
				}
			}
		}
	};
	@Override
	protected void setDefaultMessage() {
		setContentView(R.layout.ll_activity_make_ticher);
	}

	@Override
	protected void initView() {
		setTiltMessage("成为名师", true, true, false, interface2, this, null);
		text_upVideo=(ll_MyTextView)findViewById(R.id.activity_makeTicher_upVideo_textView);
		text_tijiao=(TextView)findViewById(R.id.activity_makeTicher_tijiao);
		text_showFile=(TextView)findViewById(R.id.activity_makeTicher_showVideoFile);
		topImage=(ImageView)findViewById(R.id.fragment_mySelft_topPhoto);
		addPopView=(ViewGroup)LayoutInflater.from(context).inflate(R.layout.ll_a_parson_topimage, null);
		ll_camer=(ll_MyTextView)addPopView.getChildAt(0);
		ll_photo=(ll_MyTextView)addPopView.getChildAt(1);
		ed1=(EditText)findViewById(R.id.activity_makeTicher_ed1);
		ed2=(EditText)findViewById(R.id.activity_makeTicher_ed2);
		ed3=(EditText)findViewById(R.id.activity_makeTicher_ed3);
		ed4=(EditText)findViewById(R.id.activity_makeTicher_ed4);
		ed5=(EditText)findViewById(R.id.activity_makeTicher_ed5);
		ed6=(EditText)findViewById(R.id.activity_makeTicher_ed6);
		
		
		
		text_tijiao.setOnClickListener(this);
		// A tap on the photo opens the camera/album popup (myOnClick).
		topImage.setOnClickListener(this);
		ll_camer.setMyInterface(interface1);
		ll_photo.setMyInterface(interface1);
		// Reads ActivityMain.a_logIn, so a logged-in session must exist before this screen opens.
		setEditMessage();
	}

	@Override
	protected void setAfterMrssage() {
		title_Left.setImageResource(R.drawable.icon_title_back);
		text_upVideo.setMyInterface(interface1);
		
	}

	@Override
	protected void setEndMessage() {
		}

	@Override
	protected void myOnClick(View v) {
		switch(v.getId()){
		case R.id.fragment_mySelft_topPhoto:
			pop=MessagePopWindow.getPopWindow(topImage, context, addPopView);
			break;
		case R.id.activity_makeTicher_tijiao:
			//检查
			if(panduanNull(ed1.getText().toString())){
				Toast.makeText(context,"姓名为空", Toast.LENGTH_SHORT).show();
			}else if(panduanNull(ed2.getText().toString())){
				Toast.makeText(context,"性别为空", Toast.LENGTH_SHORT).show();
			}else if(panduanNull(ed3.getText().toString())){
				Toast.makeText(context,"年龄为空", Toast.LENGTH_SHORT).show();			
			}else if(panduanNull(ed4.getText().toString())){
				Toast.makeText(context,"联系方式为空", Toast.LENGTH_SHORT).show();
			}else if(panduanNull(ed5.getText().toString())){
				Toast.makeText(context,"擅长讲课为空", Toast.LENGTH_SHORT).show();
			}else if(panduanNull(ed6.getText().toString())){
				Toast.makeText(context,"从业背景", Toast.LENGTH_SHORT).show();
			}else if(panduanNull(filePath)){
				Toast.makeText(context,"视频没有选择", Toast.LENGTH_SHORT).show();
			}else{
				//提交
				creatThread();
			}

			break;
		}
	}

	/**
	 * True only for null or zero length, so a value of spaces passes the check.
	 */
	private boolean panduanNull(String str){
		if(str==null||str.equals("")){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 选择头像图片
	 * @param requestCode 代表是照相机 1 还是其他 不是1
	 */
	private void getPhotio(int requestCode){
		Intent intent=new Intent();
		if(requestCode==1){
			if(isSdcard()){
				path=getExPath();				
			    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
				startActivityForResult(intent, requestCode);
			}
		}else{
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/jpeg");
			startActivityForResult(intent, requestCode);
		}
	}
	/**
	 * 检查外部存储卡是否可用
	 * @return
	 */
	private boolean isSdcard(){
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			return true;
		else{
			path=getExPath();
			return false;
		}
	}
	/**
	 * 获取文件路径
	 * @return
	 */
	private String getExPath() {
		File file=Environment.getExternalStorageDirectory();
		File file2=new File(file,File.separator+"ImageCache");
		if(!file2.exists())
		file2.mkdirs();
		return file2.toString()+File.separator+"iamgeBitmap.jpg";
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			if(requestCode==10){
				// The selector must put the path under the "filePath" extra.
				filePath=data.getExtras().getString("filePath");
				text_showFile.setText(filePath);
			}
			if(requestCode==1){
				try{
					// decodeFile returns null for a missing or unreadable file, and the exception
					// that follows is caught below, as is running out of memory on a large photo.
					image = BitmapFactory.decodeFile(path);
					Matrix matrix=new Matrix();
					// The scale is the smaller of the two ratios to a third of the screen, so the
					// photo keeps its aspect ratio. On a 1080x1920 screen, a 3000x4000 photo gives
					// scalW=360/3000=0.12 and scalH=640/4000=0.16, so scale=0.12 and the result is
					// 360x480. A 200x200 photo is enlarged by 1.8.
					float width=context.getResources().getDisplayMetrics().widthPixels;
					float height=context.getResources().getDisplayMetrics().heightPixels;
					float scale=1;
					float scalW=width/3/image.getWidth();
					float scalH=height/3/image.getHeight();
					scale = scalH>scalW?scalW:scalH;
					matrix.setScale(scale, scale);
					// Passing true filters the bitmap while it is resized.
					image=Bitmap.createBitmap(image,0,0, image.getWidth(), image.getHeight(),matrix,true);
					topImage.setImageBitmap(image);
				}catch(Exception | OutOfMemoryError e){
					Toast.makeText(context,"获取失败", Toast.LENGTH_SHORT).show();
					// Ends the method after the failure toast.
					return;
				}
			}
			if(requestCode==2){
				if(data==null){
					Toast.makeText(context,"获取失败", Toast.LENGTH_SHORT).show();
				}else{
					try {
						// Loads the whole album image through the content resolver before scaling.
						// A failure, including running out of memory, ends up in show().
						image=MediaStore.Images.Media.getBitmap(context.getContentResolver(), data.getData());
						Matrix matrix=new Matrix();
						float width=context.getResources().getDisplayMetrics().widthPixels;
						float height=context.getResources().getDisplayMetrics().heightPixels;
						float scale=1;
						float scalW=width/3/image.getWidth();
						float scalH=height/3/image.getHeight();
						scale = scalH>scalW?scalW:scalH;
						matrix.setScale(scale, scale);
						image=Bitmap.createBitmap(image,0,0, image.getWidth(), image.getHeight(),matrix,true);
						topImage.setImageBitmap(image);
					} catch (Exception | OutOfMemoryError e) {
						show();
					}
				}
			}
		}else{
			show();
		}
	}
	private void show(){
		Toast.makeText(context,"获取失败", Toast.LENGTH_SHORT).show();
	}
	/**
	 * 设置增添信息
	 */
	protected void setEditMessage() {
		ed1.setText(ActivityMain.a_logIn.data.userInfo.userName);
		ed2.setText(ActivityMain.a_logIn.data.userInfo.gender);
		ed3.setText(ActivityMain.a_logIn.data.userInfo.age);
		ed4.setText(ActivityMain.a_logIn.data.userInfo.account);
		ImageLoader.getInstance().displayImage(ActivityMain.a_logIn.data.userInfo.headUrl, topImage);
	}

	


	/**
	 * 提交修改信息
	 */
	private void creatThread(){
		createProgressDialog("正在提交", "正在提交........");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				upExitMessage();
			}
		}).start();
	}
	/**
	 * 准备数据
	 */
	private void upExitMessage(){
		String userName = ed1.getText().toString();
		String gender = ed2.getText().toString();
		String age = ed3.getText().toString();
		String mobile = ed4.getText().toString();
		String good = ed5.getText().toString();
		String industry = ed6.getText().toString();
		String uid=ActivityMain.a_logIn.data.userInfo.uid;
		String videoBin=filePath;
		// Timeout of 60000 ms.
		HttpUtils httpUtils=new HttpUtils(60*1000);
		RequestParams params=new RequestParams();
		String headUrl=null;
		if(image!=null){
			headUrl = ll_UtilBase64.bitmapBase64(image);		
			params.addBodyParameter("headUrl", headUrl);			
		}
		params.addBodyParameter("userName", userName);
		params.addBodyParameter("gender", gender);
		params.addBodyParameter("age", age);
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("good", good);
		params.addBodyParameter("industry", industry);
		// filePath is non-null here because submit checks it first.
		params.addBodyParameter("videoBin", new File(videoBin));
		// Shares HttpUtil's cookie store so that the session cookies go with the upload.
		httpUtils.configCookieStore(HttpUtil.cookieStore);
		httpUtils.send(HttpRequest.HttpMethod.POST, DataHttpConnation.getInstace().S_ji_wls, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				Log.d("time", "...........onStart.............");
				
			}

			@Override
			public void onLoading(final long total, final long current,final boolean isUploading) {
				// The dialog is a view and has to be changed on the UI thread. For example, total
				// 5242880 and current 1048576 show one fifth uploaded.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if(dialog!=null&&dialog.isShowing()){
						dialog.setMessage("总大小:"+total+" 已上传大小:"+current);
						}
					}
				});
				
				Log.d("time", "...........total: "+total+" current: "+current+" isUploading:"+isUploading+"..........");
			}

			@Override
			public void onFailure(HttpException exception, String message) {
				Log.d("time", ".........onFailure.........:"+message);
				// Closes the dialog, which is not cancelable, and tells of the failure.
				handler.sendEmptyMessage(1044737);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Only status 1 in the body counts as success; a refusal (no data) or another status
				// is a failure.
				ll_MessageRquest rquest = new Gson().fromJson(responseInfo.result, ll_MessageRquest.class);
				handler.sendEmptyMessage(rquest.data != null && rquest.data.status == 1 ? 1044736 : 1044737);
				Log.d("time", ".........onSuccess.........:"+responseInfo.result);
			}
		});
	}
}
