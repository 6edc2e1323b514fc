/*
 * Sends form-encoded POST requests with Apache HttpClient and reports each outcome through two
 * callback interfaces, keyed by a request code the caller chooses. getPostHttp checks connectivity
 * first and passes NOT_CONECTION_ERR to the error listener when offline. Otherwise it builds the
 * request, attaches the stored cookie if asked, and executes it on the calling thread. On status
 * 200 it can save the response cookies before calling the success listener. Callers must be off
 * the main thread, since Android rejects blocking network calls there.
 */
package com.example.dazuo.framwork.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.example.dazuo.data.DataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpUtil
{

	private static HttpUtil instace=null;

	/**
	 * Created lazily on the first call; the lock and second null check make concurrent first calls
	 * create only one instance.
	 */
	public static HttpUtil getInstace(){
		if (instace==null){
			synchronized (HttpUtil.class){

				if (instace==null){
					instace=new HttpUtil();
				}

			}
		}

		return instace;
	}

	private HttpUtil(){

	}


	/**
	 * Replaced only when isSave is set and the response status is 200.
	 */
	public static CookieStore cookieStore;

	public static final String NOT_CONECTION_ERR = "0xff100";

	public  void getPostHttp(boolean isCookie, final  boolean isSave, final Context context, final int requestCode, final String url,
							 final Map<String,String> map, final MyInterface_Sucess sucessListener,final MyInterface_Error errorListener){


		boolean isNetwork=isNetworkAvailable(context);

		// When offline with a null errorListener, control falls to the else branch and the request
		// is attempted anyway.
		if (!isNetwork&&errorListener!=null){
			errorListener.errorListener(requestCode,NOT_CONECTION_ERR);

		}else{
			final HttpParams httpParams = new BasicHttpParams();
			// Both the connect timeout and the socket read timeout are 5000 ms.
			HttpConnectionParams.setSoTimeout(httpParams, 5000);
			HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
			HttpPost httppost = new HttpPost(url);
			httppost.setParams(httpParams);

			// The cookie is read from preferences on every call but sent only when isCookie is
			// true.
			String cookie=DataUtil.getInstace(context).getPreference("cookie","Cookie");

			if (isCookie){
				httppost.setHeader("Cookie",cookie);
			}




			List<NameValuePair> params=new ArrayList<NameValuePair>();

			if (map!=null){

				// Each map entry becomes one form field; a null map sends an empty form.
				for (String key :map.keySet()){

					params.add(new BasicNameValuePair(key,map.get(key)));
				}
			}




			String result=null;
			try {

				httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

				// A new client per call keeps no cookies between requests, so persistence relies
				// on DataUtil and the static store.
				DefaultHttpClient httpClient=new DefaultHttpClient();

				HttpResponse httpResponse=httpClient.execute(httppost);

				// Any status other than 200 goes to the error listener with the body.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

					result = EntityUtils.toString(httpResponse.getEntity());

					if (isSave){
						cookieStore = httpClient.getCookieStore();
						DataUtil.getInstace(context).saveCookie(httpClient);
					}

					if (sucessListener!=null){
						Log.d("time",result);
						sucessListener.sucessListener(requestCode,result);
					}
				}else if (errorListener!=null){
					errorListener.errorListener(requestCode,EntityUtils.toString(httpResponse.getEntity()));
				}
			}catch (Exception e){

				// Any exception reaches the error listener, including timeouts and anything thrown
				// by the success listener. result is null unless the body was already read, as
				// when a caller's JSON parse fails.
				Log.e("time","请求出错_error");

				if (errorListener!=null){
					errorListener.errorListener(requestCode,result);
				}
			}

		}
	}


	public interface MyInterface_Sucess{

		public void sucessListener(int requestCode, String result);
	}
	public interface MyInterface_Error{

		public void errorListener(int requestCode, String result);
	}



	/**
	 * 判断网络是否可用
	 */

	public boolean isNetworkAvailable(Context context) {

		// Returns true as soon as any network reports CONNECTED; a null manager, a null array or
		// an empty array gives false.
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (manager!=null){
			NetworkInfo[] infoArray = manager.getAllNetworkInfo();

			if (infoArray != null && infoArray.length > 0) {

				for (int i = 0; i < infoArray.length; i++) {
					if (infoArray[i].getState() == NetworkInfo.State.CONNECTED) {

						return true;
					}
				}
			}

		}

		return false;
	}


}
