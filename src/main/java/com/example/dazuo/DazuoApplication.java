/*
 * Gives the shared ImageLoader its default configuration once, when the process starts, before any
 * screen asks it to display a picture.
 */
package com.example.dazuo;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 初始化图片加载器：欢迎页和各个适配器都通过 ImageLoader.getInstance().displayImage 显示网络图片
 */
public class DazuoApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
