/*
 * Holds the server endpoint URLs the app calls, as one shared instance whose public string fields
 * each join a base address with a controller/action path. The base comes from the dazuo.uri system
 * property. It is read once, when getInstace first builds the instance, so setting the property
 * later does not change any field. Callers fetch the instance and read the fields directly.
 * Nothing here sends a request.
 */
package com.example.dazuo.data;

import com.example.dazuo.framwork.http.HttpUtil;

public class DataHttpConnation {
	/**
	 * volatile lets a thread that sees a non-null value in the unlocked first check of getInstace
	 * also see the fully built object and its URL fields.
	 */
	private static volatile DataHttpConnation instace = null;
	
	// The system property dazuo.uri points the app at another server (the stand-in server in tests).
	public String uri = System.getProperty("dazuo.uri", "http://203.0.113.10/");
	
	/**
	 * Instance field initializers run in declaration order, so uri must stay declared above every
	 * URL field. If it were placed below them, these concatenations would begin with "null". The
	 * default base ends in a slash, so each path is appended without one.
	 */
	public String Z_ce = uri+"User/doUserReg";
	
	public String D_lu = uri+"User/doLogin";
	
	public String H_qu_yzm = uri+"User/getSecurityCode";
	
	public String W_san_xs = uri+"User/doImperfectInfo";
	
	public String S_qin_kk = uri + "Courses/doTution";
	//上传视频
	public String S_chuan_sp = uri + "Courses/doUploadVideo";
	//保存直播信息
	public String B_cun_sp = uri + "Courses/doSaveLiveMessage";
	//获取直播视频信息
	public String Z_bo_sp = uri + "Courses/showLiveInfo";
	//直播列表
	public String Z_bo_lb = uri + "Courses/getLiveList";
	//关注老师
	public String G_zhu_ls = uri + "Courses/doFollow";
	//评论投诉
	public String S_pin_ts = uri + "Courses/doSaveComplaint";
	//评论点赞
	public String S_pin_dz = uri + "Courses/doSavePraise";
	//下单接口
	public String J_ru_kd = uri + "Courses/doSaveWatchOrder";
	//关注视频
	public String G_zhu_sp = uri + "Courses/doFollowVideo";
	//视频列表
	public String Q_bu_sp = uri + "Courses/getVideoList";
	//视频详情页
	public String S_pin_xqy = uri + "Courses/showVideoInfo";
	
	
	/**
	 * Holds the same path as W_san_xs, so both fields are equal strings.
	 */
	public String W_san_zl = uri + "User/doImperfectInfo";
	
	public String H_qu_yhdl = uri + "User/getUserInfo";
	
	public String S_ji_wls = uri + "User/doUpgradeTeacher";
	//获取老师列表
	public String M_shi_hc =  uri + "Courses/getTeacherList";
	
	public String W_de_gz = uri + "User/getMyFollowList";
	//我开的课程
	public String W_kai_gdkc = uri + "User/getMyCourseListForTeacher";
	
	public String G_zhu_zbkc = uri + "Courses/doFollowLiveVideo";
	
	public String S_chang_sp = uri + "Courses/doFavorites";
	//我收藏的视频
	public String S_chang_sp_lb = uri + "User/getMyFavorites";
	
	/**
	 * Holds the same path as S_chang_sp_lb.
	 */
	public String W_de_sc = uri + "User/getMyFavorites";
	//新闻列表
	public String X_wen_lb = uri + "User/getNewsList";
	
	public String X_wen_xq = uri + "User/getNewsInfo";
	//忘记密码
	public String Z_hui_mm = uri + "User/doForgotPassword";
	//修改密码
	public String X_gai_mm = uri+"User/doModifPassword";
	//广告列表
	public String G_gao_lb = uri + "Courses/getAdList";
	//搜索课程
	public String S_pin_ss = uri + "Courses/searchVideo";
	//热门关键字
	public String R_men_gjz = uri + "Courses/hotSearch";
	
	public String Q_timu_leix =  uri + "Answers/getAnswerList";
	
	public String Q_wer_ans =  uri + "Answers/getAnswerOptions";
	//提交答案
	public String Q_wer_dosave =  uri + "Answers/doSaveAnswer";
	//提醒列表
	public String R_min_list =  uri + "Courses/getRemindList";
	//获取问答列表
	public String H_dsq_list = uri + "Qa/getFaqList";
	//获取提问详情
	public String W_ti_xq = uri + "Qa/getFaqInfo";
	//回答问题
	public String H_da_wt = uri + "Qa/doReplyFaq";
	
	public String T_wen_wt = uri + "Qa/doSaveFaq";
	//我的订单
	public String W_de_kd =  uri + "Courses/doGetMyWatchOrders";
	//上传视频接口
	public String S_chuan_sp_App =  uri + "Courses/doUploadVideoForApp";
	
	//图书列表
	public String T_shu_lb =  uri + "Books/getBookList";
	
	public String T_shu_xq =  uri + "Books/showBookInfo";
	
	/**
	 * Has no controller segment, so it resolves directly under the base address.
	 */
	public String G_xin_jk =  uri + "getVersion";
	//我关注的老师
	public String W_gz_dr =  uri + "Courses/doGetMyFollowTeacher";
	//添加收货地址
	public String tj_sh_dz =  uri + "Books/doSaveUserAddress";
	//获取收货地址
	public String hq_sh_dz =  uri + "Books/getUserAddressList";
	//下订单
	public String yh_xd_jk =  uri + "Books/doCreateOrders";
	//标签列表
	public String js_bq_qq =  uri + "Courses/getTagLists";
	
	public String yh_cz_jk =  uri + "User/doUserRecharge";
	
	public String d_dan_lb =  uri + "Books/getOrderList";
	
	
	/**
	 * Uses double-checked creation. The unlocked check skips the lock once the instance exists,
	 * and the second check inside the lock stops two threads that both saw null from each building
	 * one. The lock is the HttpUtil class object, so this block also waits on any other code
	 * synchronized on that class.
	 */
	public static DataHttpConnation getInstace() {
		if (instace == null) {
			synchronized (HttpUtil.class){
			if (instace == null) {
				instace = new DataHttpConnation();
			}
			}
		}
		return instace;
	}
	/**
	 * Private, so getInstace is the only way to obtain an instance.
	 */
	private DataHttpConnation(){
		
	}
}
