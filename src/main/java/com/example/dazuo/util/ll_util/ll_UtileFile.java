/*
 * Walks external storage depth-first and collects absolute paths of every file ending in .mp4, in
 * any letter case. The single instance is created lazily and holds no state between calls.
 */
package com.example.dazuo.util.ll_util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * 储存卡文件查找
 */
public class ll_UtileFile {

	private static ll_UtileFile instace = null;

	/**
	 * synchronized so two threads calling at once still get the same single instance.
	 */
	public static synchronized ll_UtileFile getInstace() {
		if (instace == null) {
			instace = new ll_UtileFile();
		}
		return instace;
	}

	private ll_UtileFile() {
	}

	/**
	 * 搜索储存卡上全部 mp4 视频，耗时，在子线程调用
	 *
	 * @return 视频文件的绝对路径，没有储存卡或没有视频时为空列表
	 */
	public ArrayList<String> getVideos() {
		ArrayList<String> videos = new ArrayList<String>();
		// Only searched when storage is mounted read-write; otherwise the empty list is returned.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			findVideos(Environment.getExternalStorageDirectory(), videos);
		}
		return videos;
	}

	private void findVideos(File dir, ArrayList<String> videos) {
		File[] files = dir.listFiles();
		// listFiles returns null for unreadable directories or I/O errors, which ends that branch
		// instead of failing the whole search.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				findVideos(file, videos);
			} else if (file.getName().toLowerCase().endsWith(".mp4")) {
				videos.add(file.getAbsolutePath());
			}
		}
	}

}
