/*
 * Runs a quiz one question per screen: the first screen fetches every question with request code
 * 100 and stores titles and options in preferences, and each later screen renders its question
 * from those stored values. Network calls run on background threads and report through the sucess
 * and error callbacks, which post message codes to handler so views change on the main thread.
 * Picking an option records its text and oid. The next button submits with code 200, or 300 on the
 * last question, and on a status of 1 the handler grades the pick against the stored right option,
 * then opens either the next question or the result screen.
 */
package com.example.dazuo.activity.childeActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.dazuo.BaseActivity;
import com.example.dazuo.R;
import com.example.dazuo.data.DataHttpConnation;
import com.example.dazuo.framwork.http.HttpUtil;
import com.example.dazuo.message.y_Activity_exam;
import com.example.dazuo.message.y_AnswerOptions;
import com.example.dazuo.util.y_PrefsUtil;
import com.example.dazuo.view.ll_MyImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 答题页面
 */
public class ActivityExam extends BaseActivity
{
	private Button btnnext;
	private RadioGroup sleectgrop;
	private RadioButton radio, tempButton;
	private boolean ischeck = false;
	/**
	 * oid starts as the right option's oid and is replaced by the picked option's oid, which setid
	 * sends; title keeps the right option's text for grading.
	 */
	private String oid, title;
	private TextView answer_title, answer_text;
	/**
	 * 1-based number of the question on screen, taken from the timu extra; being static, it is
	 * shared by every instance of this activity.
	 */
	private static int fristnum = 0;
	Bundle bundle;
	Intent intent;
	/**
	 * Text of the picked option, compared against title when grading.
	 */
	String text;
	int hownumlenth;
	
	@Override
	protected void setDefaultMessage()
	{
		setContentView(R.layout.y_activity_answer);
	}
	
	@Override
	protected void initView()
	{
		sleectgrop = (RadioGroup) findViewById(R.id.radioGroup1);
		btnnext = (Button) findViewById(R.id.answer_next);
		answer_title = (TextView) findViewById(R.id.answer_title);
		answer_text = (TextView) findViewById(R.id.answer_text);
		btnnext.setOnClickListener(this);
		
		intent = getIntent();
		bundle = intent.getExtras();
		// isfirst other than "no" means the questions must still be fetched; "no" means they are
		// already in preferences.
		fristnum = bundle.getInt("timu");
		if (!bundle.getString("isfirst").equals("no"))
		{
			initdata();
		} else
		{
			inittwo();
		}
		// Buttons are added later by the handler, but the listener is on the group, so picks made
		// on them still reach selectRadioBtn.
		cotent();
		
	}
	
	private HashMap<String, String> createMap()
	{
		HashMap<String, String> map = new HashMap<String, String>();
		// The id extra selects the exam and is passed unchanged to each following screen.
		map.put("id", bundle.getString("id"));
		
		return map;
	}
	
	private HashMap<String, String> setid()
	{
		HashMap<String, String> map = new HashMap<String, String>();
		// Holds the picked option's oid once selectRadioBtn has run.
		map.put("oid", oid);
		return map;
	}
	
	/**首次进入时请求题目数据*/
	private void initdata()
	{
		createProgressDialog("正在加载...", "正在加载...");
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Request code 100 routes the reply in sucess to parsing and storing the whole
				// exam.
				HttpUtil.getInstace().getPostHttp(true, false, context, 100, DataHttpConnation.getInstace().Q_wer_ans,
						createMap(), sucess, error);
			}
		}).start();
	}
	
	
	public void cotent()
	{
		sleectgrop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				selectRadioBtn();
			}
		});
	}
	
	public void inittwo()
	{
		// Questions are already stored, so rendering is posted straight to the handler without a
		// request.
		handler.sendEmptyMessage(1044771);
	}
	
	@Override
	protected void setAfterMrssage()
	{
		hownumlenth = y_PrefsUtil.getValue(context, "examlength", 0);
		// examlength is the question count, so equality with the 1-based number marks the last
		// question; with 5 questions, question 5 gets the submit label. On the first screen the
		// fetch stores it later, and the handler runs this again then.
		if (hownumlenth == fristnum)
		{
			setTiltMessage("最后一题", true, true, false, interface1, null, null);
			btnnext.setText("提交问题");
			
		}
		else
		{
			setTiltMessage("第" + fristnum + "题", true, true, false, interface1, null, null);
			btnnext.setText("下一题");
		}
		answer_title.setText(fristnum + "");
		title_Left.setImageResource(R.drawable.icon_back);
	}
	
	@Override
	protected void setEndMessage()
	{
		
	}
	
	
	
	ll_MyImageView.MyInterface interface1 = new ll_MyImageView.MyInterface()
	{
		
		@Override
		public void myOnClick(View v)
		{
			finish();
		}
	};
	
	@Override
	protected void myOnClick(View v)
	{
		switch (v.getId())
		{
			case R.id.answer_next: // 下一题
				// The label set in setAfterMrssage decides whether this is the final submission
				// (300) or a step to the next question (200).
				if (btnnext.getText().equals("提交问题"))
				{
					// ischeck only becomes true after a pick, and is reset whenever options are
					// rendered.
					if (ischeck)
					{
						clickresult(300);
					}
					else
					{
						Toast.makeText(context, "选择答案", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					if (ischeck)
					{
						clickresult(200);
					}
					else
					{
						Toast.makeText(context, "选择答案", Toast.LENGTH_SHORT).show();
					}
				}
				
				break;
			
			default:
				break;
		}
	}
	
	/**提交所选答案*/
	public void clickresult(final int code)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// The request code passes through to sucess, which chooses the next screen or the
				// result screen from it.
				HttpUtil.getInstace().getPostHttp(true, false, context, code, DataHttpConnation.getInstace().Q_wer_dosave,
						setid(), sucess, error);
			}
		}).start();
	}
	
	Handler handler = new Handler(new Handler.Callback()
	{
		
		@Override
		public boolean handleMessage(Message msg)
		{
			// Any message ends the loading dialog started by initdata.
			if (dialog != null && dialog.isShowing())
			{
				dialog.dismiss();
			}
			switch (msg.what)
			{
				// Renders question fristnum from the stored title and options. title ends up
				// holding the option flagged right; each button carries its oid for the pick.
				// The title and label are set again from the exam's length, now stored.
				case 1044752:
					setAfterMrssage();
					// Stored question keys are 0-based, so question 3 reads exam2 and opotion2.
					answer_text.setText(y_PrefsUtil.getValue(context, "exam" + (fristnum - 1), ""));
					List<Map<String, String>> data = y_PrefsUtil.getInfo(context, "opotion" + (fristnum - 1));
					for (int i = 0; i < data.size(); i++)
					{
						radio = new RadioButton(context);
						radio.setHeight(85);
						radio.setText(data.get(i).get("title"));
						radio.setTag(data.get(i).get("oid"));
						sleectgrop.addView(radio);
						if (data.get(i).get("right").equals("true"))
						{
							oid = data.get(i).get("oid");
							title = data.get(i).get("title");
						}
						
					}
					ischeck = false;
					break;
				
				case 1044753: // 继续跳转下一道题
					Intent intents = new Intent(context, ActivityExam.class);
					Bundle bundles = new Bundle();
					bundles.putString("isfirst", "no");
					// The next screen reads stored questions instead of fetching; from question 2
					// it receives timu 3.
					bundles.putInt("timu", fristnum + 1);
					bundles.putString("id", bundle.getString("id"));
					intents.putExtras(bundles);
					startActivity(intents);
					// Grading compares the picked text with the right option's text, then records
					// the 1-based number, a wrong or right label and the right text under the keys
					// the result screen reads.
					if (!text.equals(title))
					{
						
						y_PrefsUtil.putValues(context, "exam" + fristnum, fristnum + "");
						y_PrefsUtil.putValues(context, "isright" + fristnum, "错误");
						y_PrefsUtil.putValues(context, "right" + fristnum, title);
					}
					else
					{
						y_PrefsUtil.putValues(context, "exam" + fristnum, fristnum + "");
						y_PrefsUtil.putValues(context, "isright" + fristnum, "正确");
						y_PrefsUtil.putValues(context, "right" + fristnum, title);
					}
					
					finish();
					break;
				
				case 1044754:
					if (!text.equals(title))
					{
						
						y_PrefsUtil.putValues(context, "exam" + fristnum, fristnum + "");
						y_PrefsUtil.putValues(context, "isright" + fristnum, "错误");
						y_PrefsUtil.putValues(context, "right" + fristnum, title);
					}
					else
					{
						y_PrefsUtil.putValues(context, "exam" + fristnum, fristnum + "");
						y_PrefsUtil.putValues(context, "isright" + fristnum, "正确");
						y_PrefsUtil.putValues(context, "right" + fristnum, title);
					}
					
					// Grades the same way as moving on, but the last answer leads to the result
					// screen.
					startAnimaActivity(new Intent(context, ActivityExam_Result.class), context);
					finish();
					break;
				
				case 1045764:
					Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
					break;
				case 1044771:
					// Renders the same way as the first-screen case, without calling
					// setAfterMrssage again.
					answer_text.setText(y_PrefsUtil.getValue(context, "exam" + (fristnum - 1), ""));
					List<Map<String, String>> datas = y_PrefsUtil.getInfo(context, "opotion" + (fristnum - 1));
					for (int i = 0; i < datas.size(); i++)
					{
						radio = new RadioButton(context);
						radio.setHeight(85);
						radio.setText(datas.get(i).get("title"));
						radio.setTag(datas.get(i).get("oid"));
						sleectgrop.addView(radio);
						if (datas.get(i).get("right").equals("true"))
						{
							oid = datas.get(i).get("oid");
							title = datas.get(i).get("title");
						}
						
					}
					ischeck = false;
					break;
				
				default:
					break;
			}
			return false;
		}
		
	});
	/**请求成功回调接口*/
	HttpUtil.MyInterface_Sucess sucess = new HttpUtil.MyInterface_Sucess()
	{
		
		@Override
		public void sucessListener(int requestCode, String result)
		{
			if (requestCode == 100)
			{
				y_Activity_exam exam = JSON.parseObject(result, y_Activity_exam.class);
				// examlength drives the last-question check and totalsize drives the result list;
				// both hold the question count.
				y_PrefsUtil.putValue(context, "examlength", exam.getData().getList().length);
				List<Map<String, String>> maps = new ArrayList<Map<String, String>>();
				y_PrefsUtil.putValue(context, "totalsize", exam.getData().getList().length);
				for (int i = 0; i < exam.getData().getList().length; i++)
				{
					// Question i (0-based) gets its title under exam plus i and its options under
					// opotion plus i, each option keeping its title, its oid and whether it is
					// right as a string.
					y_PrefsUtil.putValue(context, "exam" + i, exam.getData().getList()[i].getTitle());
					for (int j = 0; j < exam.getData().getList()[i].getOptions().length; j++)
					{
						Map<String, String> map = new HashMap<String, String>();
						map.put("title", exam.getData().getList()[i].getOptions()[j].getTitle());
						map.put("oid", exam.getData().getList()[i].getOptions()[j].getOid());
						map.put("right",
								exam.getData().getList()[i].getOptions()[j].isRight() + "");
						maps.add(map);
					}
					y_PrefsUtil.saveInfo(context, "opotion" + i, maps);
					// maps is emptied after each save, so the next question starts with no
					// options.
					maps.clear();
				}
				handler.sendEmptyMessage(1044752);
			}
			else if (requestCode == 200)
			{
				y_AnswerOptions data = JSON.parseObject(result, y_AnswerOptions.class);
				// A status of 1 accepts the answer; any other status shows the failure toast.
				if (data.getData().getStatus() == 1)
				{
					handler.sendEmptyMessage(1044753);
				}
				else
				{
					handler.sendEmptyMessage(1045764);
				}
			}
			else if (requestCode == 300)
			{
				y_AnswerOptions data = JSON.parseObject(result, y_AnswerOptions.class);
				if (data.getData().getStatus() == 1)
				{
					handler.sendEmptyMessage(1044754);
				}
				else
				{
					handler.sendEmptyMessage(1045764);
				}
			}
			
		}
	};
	/**请求错误回调接口*/
	HttpUtil.MyInterface_Error error = new HttpUtil.MyInterface_Error()
	{
		
		@Override
		public void errorListener(int requestCode, String result)
		{
			// For this particular result string, the stored question is rendered instead of an
			// error being reported; a submission that can't go out is told as failed.
			if (result != null && result.equals("0xff100"))
			{
				handler.sendEmptyMessage(requestCode == 100 ? 1044752 : 1045764);
			}
			else
			{
				if (requestCode == 100)
				{
					handler.sendEmptyMessage(16715777);
				}
			}
		}
	};
	
	private void selectRadioBtn()
	{
		// 获取被选中的RadioButton的id
		int checkedId = sleectgrop.getCheckedRadioButtonId();
		tempButton = (RadioButton) findViewById(checkedId);
		// The button's tag is the oid set when the handler built it.
		text = tempButton.getText().toString();
		oid = (String) tempButton.getTag();
		ischeck = true;
		
	}
}
