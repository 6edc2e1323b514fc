package com.example.dazuo.activity.otherAivity;

import android.view.View;

import com.example.dazuo.BaseActivity;

/**
 * 轮播广告
 */
public class ActivityAdver extends BaseActivity {

	/** 设置 默认内容*/
	@Override
	protected void setDefaultMessage() {
		
	}

	/** 初始化 界面 */
	@Override
	protected void initView() {
		
	}

	/** 处理成功后的业务 */
	@Override
	protected void setAfterMrssage() {
		
	}

	/** 设置 监听 */
	@Override
	protected void setEndMessage() {
		
	}

	/** 响应 点击处理 */
	@Override
	protected void myOnClick(View v) {
		
	}

}
