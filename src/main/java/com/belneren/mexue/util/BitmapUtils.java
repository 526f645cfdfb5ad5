/*
 * Static helpers that write a bitmap to a PNG file, read and format file sizes, and shrink bitmaps
 * by JPEG re-encoding and subsampled decoding. compressToLimit, and decodeSampledFile when its
 * decode succeeds, finish with compressToSize, which lowers JPEG quality in steps of ten until the
 * bytes fit about 100 KB or quality reaches 0. compressDefault is compressToLimit with fixed
 * settings.
 */
package com.belneren.mexue.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

public class BitmapUtils {
	/**
	 * 
	 * @param bmp
	 *            bitmap对象
	 * @param filename
	 *            文件名
	 */
	public static String saveBitmapAsPng(Bitmap bmp, String filename) {
		try {
			FileOutputStream out = new FileOutputStream(filename);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			try {
				out.flush();
			} finally {
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The bitmap is recycled even when writing failed, and the filename is returned either
		// way, so callers must not draw bmp afterwards.
		bmp.recycle();
		return filename;

	}

	/**
	 * 获取指定文件大小
	 * 
	 * @param filePath
	 * @return
	 * @throws Exception
	 */
	public static long getFileSize(String filePath) throws Exception {
		long size = 0;
		File file = new File(filePath);
		if (file.exists()) {
			FileInputStream fis = new FileInputStream(file);
			try {
				size = fis.available();
			} finally {
				fis.close();
			}
		}
		return size;
	}

	/**
	 * 格式转换，byte转M单位，小数点后保留两位小数
	 * 
	 * @param size
	 * @return
	 */
	public static String formatMegabytes(long size) {
		BigDecimal big = new BigDecimal(size);
		// Divides by 1024 * 1024, rounding up to two places: 1000000 bytes gives 0.9537, rounded
		// up to 0.96, and 2097152 gives 2.00, which floatValue prints as 2.0.
		big = big.divide(new BigDecimal(1024 * 1024), 2,
				BigDecimal.ROUND_UP);
		return String.valueOf(big.floatValue());
	}

	/**
	 * 
	 * @param pictureObject
	 *            要压缩哈大对象
	 * @param demandSize
	 *            要压缩到的大小
	 */

	public static Bitmap compressToSize(Bitmap pictureObject, int demandSize) {
		ByteArrayOutputStream image_out = new ByteArrayOutputStream();
		pictureObject.compress(CompressFormat.JPEG, 100, image_out);
		int options = 90;
		// Integer division truncates, so the loop runs only from 103424 bytes up; quality drops
		// 90, 80 ... 0, at most ten re-encodes, and the last result is kept even if still larger.
		while (image_out.toByteArray().length / 1024 > 100 && options >= 0) {
			image_out.reset();
			pictureObject.compress(CompressFormat.JPEG, options, image_out);
			options -= 10;
		}
		// The decoded bitmap keeps the source dimensions; only its JPEG quality has changed.
		Bitmap image_bg = BitmapFactory.decodeStream(new ByteArrayInputStream(
				image_out.toByteArray()), null, null);
		return image_bg;
	}

	public static Bitmap decodeSampledFile(String pictureObject) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pictureObject, options);
		options.inJustDecodeBounds = false;
		// A sample size of 2 decodes at half the width and height, a quarter of the pixels.
		options.inSampleSize = 2;
		Bitmap bitmap = BitmapFactory.decodeFile(pictureObject, options);
		// decodeFile returns null for a missing or unreadable file, and that null is passed on to
		// the caller.
		if (bitmap == null) {
			return null;
		}
		bitmap = compressToSize(bitmap, 100);
		return bitmap;
	}

	/**
	 * 默认2倍压缩
	 * 
	 * @param object
	 * @return
	 */
	public static Bitmap compressDefault(Bitmap object) {
		return compressToLimit(object, 50, 2);

	}

	/**
	 * 此方法图片压缩需要双重压缩（质量、大小），相对消耗内存
	 * 
	 * @param pictureObject
	 *            对象
	 * @param qualityLevel
	 *            超过该大小(KB)时降低压缩质量
	 * @param scale
	 *            压缩大小(1-n)
	 * @return
	 */

	public static Bitmap compressToLimit(Bitmap pictureObject,
			int qualityLevel, int scale) {
		Bitmap bitmap = null;
		ByteArrayOutputStream image_out = new ByteArrayOutputStream();
		pictureObject.compress(CompressFormat.JPEG, 100, image_out);
		// Above qualityLevel KB the full-quality JPEG is replaced by one at quality 80; a
		// qualityLevel of 0 or less skips this.
		if (qualityLevel > 0
				&& image_out.toByteArray().length / 1024 > qualityLevel) {
			image_out.reset();
			pictureObject.compress(CompressFormat.JPEG, 80, image_out);
		}

		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				image_out.toByteArray());
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(inputStream, null, options);
		options.inJustDecodeBounds = false;
		if (scale > 1) {
			options.inSampleSize = scale;
		} else {
			options.inSampleSize = 1;
		}

		// A fresh stream is needed because the bounds pass consumed the first one; a scale of 2
		// halves each side.
		bitmap = BitmapFactory.decodeStream(
				new ByteArrayInputStream(image_out.toByteArray()), null,
				options);
		bitmap = compressToSize(bitmap, qualityLevel);
		return bitmap;
	}

}
