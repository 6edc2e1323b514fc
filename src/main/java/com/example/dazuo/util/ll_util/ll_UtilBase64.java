/*
 * Turns a Bitmap into single-line Base64 text of its JPEG-compressed bytes.
 */
package com.example.dazuo.util.ll_util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片转 Base64 字符串（上传用）
 */
public class ll_UtilBase64 {

	/**
	 * @return 图片按 JPEG 压缩后的 Base64 文本（不换行）
	 */
	public static String bitmapBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 80 of 100; JPEG has no alpha channel, so transparent pixels do not keep their
		// transparency.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		// NO_WRAP yields one line, without line breaks inserted every 76 characters.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

}
