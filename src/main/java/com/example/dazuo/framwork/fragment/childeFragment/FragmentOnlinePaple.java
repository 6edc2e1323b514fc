/*
 * Shows a video room's chat as a list and sends the user's text, or a flower, to the room by a
 * POST on a background thread. The constructor reverses the given messages in place, reads the
 * logged-in uid, and stores videoId and shutup in the arguments, which setDeafaultMessage reads
 * back when the views are built. setMessage swaps in a new list and refreshes the adapter. The
 * adapter draws the user's own messages on the right and others on the left, turning each
 * "/flower" into an icon. When shutup is 1, the input box and both send controls are switched off.
 */
package com.example.dazuo.framwork.fragment.childeFragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dazuo.BaseFragment;
import com.example.dazuo.R;
import com.example.dazuo.activity.ActivityMain;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.ll_MessageRquest;
import com.example.dazuo.message.ll_Message_studio;
import com.example.dazuo.view.ll_MyTextView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FragmentOnlinePaple extends BaseFragment {
  
	private ImageView mImageView;
	private ListView listView;
	private MyAdapter adapter;
	private ArrayList<ll_Message_studio.Data.Info.MessageList> messageList;
	private EditText mEditInpuString;
	private ll_MyTextView mTextView;
	/**
	 * Compared with each message's uid to choose the side the message is drawn on.
	 */
	private String uid;
	private int videoId;
	private int shutup;

	/**
	 * The framework makes the fragment anew with this when its activity is made anew: videoId and
	 * shutup come back with the arguments, the messages with the room's next reading.
	 */
	public FragmentOnlinePaple() {
		this(new ArrayList<ll_Message_studio.Data.Info.MessageList>(), 0, 0);
	}

	public FragmentOnlinePaple(
			ArrayList<ll_Message_studio.Data.Info.MessageList> messageList, int videoId, int shutup) {
		this.messageList = messageList;
		// Collections.reverse changes the caller's list itself, so the caller sees the reversed
		// order too.
		resetList();
		// Needs the login data in ActivityMain to be present when the fragment is made.
		this.uid = ActivityMain.a_logIn.data.userInfo.uid;
		Bundle arguments = new Bundle();
		arguments.putInt("videoId", videoId);
		arguments.putInt("shutup", shutup);
		setArguments(arguments);
	}
	
	private void resetList() {
		Collections.reverse(messageList);
	}

	@Override
	protected void setDeafaultMessage() {
		setContentView(R.layout.ll_fragment_onlinepaple);
		videoId = getArguments().getInt("videoId");
		shutup = getArguments().getInt("shutup");
		// The adapter exists only from here on, so setMessage must not come before the views are
		// set up.
		adapter = new MyAdapter();
	}

	@Override
	protected void initView() {
		listView = (ListView) 
				findViewById(R.id.fragmentOnline_ListView);
		mEditInpuString = (EditText) findViewById(R.id.writechat);
		mTextView = (ll_MyTextView) findViewById(R.id.sendchat);
		mImageView = (ImageView) findViewById(R.id.online_image2);

	}

	@Override
	protected void setAfterMessage() {
		mImageView.setOnClickListener(this);
		mTextView.setMyInterface(interface1);
	}
	
	public void setMessage(
			ArrayList<ll_Message_studio.Data.Info.MessageList> messageList) {
		// The list is replaced rather than copied into, then reversed as in the constructor. The
		// adapter reads this field, so the new list shows on the redraw.
		this.messageList = messageList;
		resetList();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void setEndMessage() {
		listView.setAdapter(adapter);
		// Selecting position getCount(), one past the last row, scrolls the list to its bottom.
		listView.setSelection(adapter.getCount());
		// With shutup 1 the box holds a notice and takes no input, and neither send control takes
		// clicks. Any other value turns them back on.
		if (shutup == 1) {
			mEditInpuString.setText("管理员禁止发言.");
			mTextView.setClickable(false);
			mImageView.setClickable(false);
			mEditInpuString.setInputType(InputType.TYPE_NULL);
		} else {
			mTextView.setClickable(true);
			mImageView.setClickable(true);
			mEditInpuString.setInputType(InputType.TYPE_CLASS_TEXT);
		}
	}

	  ll_MyTextView.MyInterface interface1 = new ll_MyTextView.MyInterface() {
			@Override
			public void myOnClick(View v) {
				switch (v.getId()) {
				case R.id.sendchat:
					// Text that is empty or only spaces, such as "   ", is refused with a toast
					// and nothing is sent.
					if (mEditInpuString.getText().toString().isEmpty()
							|| mEditInpuString.getText().toString()
									.trim().isEmpty()) {
						Toast.makeText(context, "聊天内容不能为空或全空格", Toast.LENGTH_SHORT)
								.show();
						break;
					}
					addMessageNotifyCation(null);
					break;
			      
				}
			}
		};
	@Override
	protected void myOnClick(View v) {
		switch (v.getId()) {
		case R.id.online_image2:
			// The flower sends fixed content, and "/flower/flower" holds two matches of "/flower",
			// so the list draws it as two flower icons.
			addMessageNotifyCation("/flower/flower");
			break;
		}
	}

	/**
	 * Takes the text from the box when str is null, otherwise str itself. It sends the message
	 * only if it is shorter than 150 characters, so 149 passes and 150 gets a toast.
	 */
	private void addMessageNotifyCation(String str) {
		final ll_Message_studio.Data.Info.MessageList list = new ll_Message_studio.Data.Info.MessageList();
		if (str == null) {
			list.content = mEditInpuString.getText().toString();
		} else {
			list.content = str;
		}

		if (list.content.length() >= 150) {
			Toast.makeText(context, "字数超过限制大小(150个字)", Toast.LENGTH_SHORT)
					.show();
		} else {
			 // headUrl and uid are set on the local message, but only id and content go in the
			 // request, and the shown list is not changed here.
			 list.headUrl = ActivityMain.a_logIn.data.userInfo.headUrl;
			 list.uid = ActivityMain.a_logIn.data.userInfo.uid;
			 
			 new Thread(new Runnable() {
			 
				@Override
				public void run() {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("id", videoId + "");
					map.put("content", list.content);
					// The answer goes to sucess or error below, and both post their view work to
					// the EditText so it runs on the UI thread.
					HttpUtil.getInstace().getPostHttp(true, false,
							context, 100,
							DataHttpConnation.getInstace().B_cun_sp, map,
							sucess, error);
				}
			}).start();
		}
	}
	/**
	 * The box is cleared once the room has taken the message. A refusal or a failed request leaves
	 * the text in the box and says so.
	 */
	HttpUtil.MyInterface_Sucess sucess=new HttpUtil.MyInterface_Sucess() {
		
		@Override
		public void sucessListener(int requestCode, String result) {
			final ll_MessageRquest rquest = new Gson().fromJson(result, ll_MessageRquest.class);
			// Read on the request's thread: a body that is no answer throws here and goes to error.
			final boolean taken = rquest.errorcode == 0;
			mEditInpuString.post(new Runnable() {
				@Override
				public void run() {
					if (taken) {
						mEditInpuString.setText("");
					} else {
						Toast.makeText(context, rquest.errordesc, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	};
	HttpUtil.MyInterface_Error error=new HttpUtil.MyInterface_Error() {
		
		@Override
		public void errorListener(int requestCode, String result) {
			mEditInpuString.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
				}
			});
		}
	};
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return messageList.size();
		}

		@Override
		public Object getItem(int position) {
			return messageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused.
			View view=LayoutInflater.from(context).inflate(R.layout.ll_adapter_studio_list, parent,false);
			ll_Message_studio.Data.Info.MessageList itemMessage = messageList
					.get(position);
			
			LinearLayout leftLinear=(LinearLayout) view.findViewById(R.id.studio_leftLinearLayout);
			ImageView leftImage=(ImageView) view.findViewById(R.id.studio_leftImage);
			TextView leftText=(TextView) view.findViewById(R.id.studio_leftText);
			
			LinearLayout rightLinear=(LinearLayout) view.findViewById(R.id.studio_rightLinearLayout);
			ImageView rightImage=(ImageView) view.findViewById(R.id.studio_rightImage);
			TextView rightText=(TextView) view.findViewById(R.id.studio_rightText);
			TextView right_names=(TextView) view.findViewById(R.id.right_name);
			TextView left_names=(TextView) view.findViewById(R.id.left_name);
			
				CharSequence str = itemMessage.content;
				SpannableStringBuilder style = new SpannableStringBuilder(str);
				// Each "/flower" in the content is covered by an icon span, and the rest of the
				// text stays as it is.
				String regex = "/flower";
				Pattern pattern = Pattern.compile(regex);
				Matcher matcher = pattern.matcher(str);
				while (matcher.find()) {
					ImageSpan span = new ImageSpan(context, R.drawable.icon_flower);
					style.setSpan(span, matcher.start(), matcher.end(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				}
				// A message whose uid matches the logged-in uid fills the right-side views, and
				// any other fills the left. On either side, a null headUrl shows the bundled
				// default head image instead of loading one.
				if (itemMessage.uid.equals(uid)) {
					
					leftLinear.setVisibility(View.GONE);
					rightLinear.setVisibility(View.VISIBLE);
					rightText.setText(style);
					right_names.setText(itemMessage.userName + "");
					if (itemMessage.headUrl == null) {
						rightImage.setImageResource(R.drawable.headimg_03);
					} else {
						ImageLoader.getInstance().displayImage(
								itemMessage.headUrl, rightImage);
					}
				} else {
					rightLinear.setVisibility(View.GONE);
					leftLinear.setVisibility(View.VISIBLE);
					leftText.setText(style);
					left_names.setText(itemMessage.userName + "");
					if (itemMessage.headUrl == null) {
						leftImage.setImageResource(R.drawable.headimg_03);
					} else {
						ImageLoader.getInstance().displayImage(
								itemMessage.headUrl, leftImage);
					}

			} 
		
			return view;
		}
	}
}
