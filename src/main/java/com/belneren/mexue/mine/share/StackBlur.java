/*
 * Blurs a bitmap by first shrinking it by downsampleRatio and then running a stack blur over the
 * small copy, and returns that small bitmap rather than one of the original size. One horizontal
 * pass per row fills separate r, g and b arrays. One vertical pass per column writes the result
 * back into pix. Each pass keeps running sums, so a pixel costs the same work whatever the radius.
 * Edge pixels are repeated past the borders.
 */
package com.belneren.mexue.mine.share;

import android.graphics.Bitmap;

public class StackBlur {
	// 模糊前将图片缩小的倍数，返回的是缩小后的图片
	public static int downsampleRatio = 8;

	public static Bitmap blur(Bitmap sentBitmap, float radius) {

		int width = sentBitmap.getWidth();
		int height = sentBitmap.getHeight();
		int w = width / downsampleRatio;
		int h = height / downsampleRatio;
		Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, w, h, false);

		// 模糊半径不能小于1
		if ((radius = (int) radius) < 1) {
			return null;
		}

		width = bitmap.getWidth();
		height = bitmap.getHeight();

		// 用于保存bitmap的数据
		int[] pix = new int[width * height];
		bitmap.getPixels(pix, 0, width, 0, 0, width, height);

		// 开始模糊处理变量
		int wm = width - 1;
		int hm = height - 1;
		int wh = width * height;
		// 2 * radius + 1
		int div = (int) (radius + radius + 1);

		int[] r = new int[wh];
		int[] g = new int[wh];
		int[] b = new int[wh];
		int rsum, gsum, bsum, x, y, i, p, yp, yi, yw;
		// vmin caches, per column in the first pass and per row in the second, the clamped
		// position of the pixel entering the window. It is filled on the first row or column and
		// reused after that.
		int[] vmin = new int[Math.max(width, height)];

		// divsum equals the sum of the triangular weights, (radius+1)^2. For radius 2 the weights
		// 1,2,3,2,1 add to 9, and dv turns any weighted sum up to 255*9 into its average by table
		// lookup.
		int divsum = (div + 1) >> 1;
		divsum *= divsum;
		int[] dv = new int[256 * divsum];
		for (i = 0; i < 256 * divsum; i++) {
			dv[i] = (i / divsum);
		}

		yw = yi = 0;

		int[][] stack = new int[div][3];
		int stackpointer;
		int stackstart;
		int[] sir;
		int rbs;
		int r1 = (int) radius + 1;
		int routsum, goutsum, boutsum;
		int rinsum, ginsum, binsum;

		for (y = 0; y < height; y++) {
			rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;

			for (i = -(int) radius; i <= radius; i++) {
				p = pix[yi + (Math.min(wm, Math.max(i, 0)))];
				sir = stack[i + (int) radius];
				sir[0] = (p & 0xff0000) >> 16;
				sir[1] = (p & 0x00ff00) >> 8;
				sir[2] = (p & 0x0000ff);

				rbs = r1 - Math.abs(i);
				rsum += (sir[0]) * rbs;
				gsum += ((sir[1]) * rbs);
				bsum += ((sir[2]) * rbs);

				// The in sums hold the taps right of centre, and the out sums hold the centre tap
				// and those left of it; each slide moves one tap from in to out.
				if (i > 0) {
					rinsum += (sir[0]);
					ginsum += (sir[1]);
					binsum += (sir[2]);
				} else {
					routsum += ((sir[0]));
					goutsum += ((sir[1]));
					boutsum += ((sir[2]));
				}
			}
			stackpointer = (int) radius;

			for (x = 0; x < width; x++) {

				r[yi] = dv[rsum];
				g[yi] = dv[gsum];
				b[yi] = dv[bsum];

				// Slide one pixel: subtract the out half, replace the oldest stack slot with the
				// pixel radius+1 ahead (clamped to wm), add the new in half, then move the next
				// tap from in to out.
				rsum -= routsum;
				gsum -= goutsum;
				bsum -= boutsum;

				stackstart = stackpointer - (int) radius + div;
				sir = stack[stackstart % div];

				routsum -= ((sir[0]));
				goutsum -= ((sir[1]));
				boutsum -= ((sir[2]));

				if (y == 0) {
					vmin[x] = Math.min(x + (int) radius + 1, wm);
				}
				p = pix[yw + vmin[x]];

				rinsum += ((sir[0] = (p & 0xff0000) >> 16));
				ginsum += ((sir[1] = (p & 0x00ff00) >> 8));
				binsum += ((sir[2] = (p & 0x0000ff)));

				rsum += rinsum;
				gsum += ginsum;
				bsum += binsum;

				stackpointer = (stackpointer + 1) % div;
				sir = stack[(stackpointer) % div];

				routsum += ((sir[0]));
				goutsum += ((sir[1]));
				boutsum += ((sir[2]));

				rinsum -= ((sir[0]));
				ginsum -= ((sir[1]));
				binsum -= ((sir[2]));

				yi++;
			}
			yw += width;

		}

		for (x = 0; x < width; x++) {
			rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
			yp = -(int) radius * width;

			for (i = -(int) radius; i <= radius; i++) {
				yi = Math.max(0, yp) + x;

				sir = stack[i + (int) radius];

				sir[0] = r[yi];
				sir[1] = g[yi];
				sir[2] = b[yi];

				rbs = r1 - Math.abs(i);

				rsum += r[yi] * rbs;
				gsum += g[yi] * rbs;
				bsum += b[yi] * rbs;

				if (i > 0) {
					rinsum += sir[0];
					ginsum += sir[1];
					binsum += sir[2];
				} else {
					routsum += ((sir[0]));
					goutsum += ((sir[1]));
					boutsum += ((sir[2]));
				}

				// yp stops advancing once i reaches hm, so in images shorter than the window the
				// later taps reuse the last row reached instead of reading past the data.
				if (i < hm) {
					yp += width;
				}
			}

			yi = x;
			stackpointer = (int) radius;
			for (y = 0; y < height; y++) {

				// Alpha comes from the scaled pixel, and the three averaged channels are packed
				// back in as RGB.
				pix[yi] = (0xff000000 & pix[yi]) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];

				rsum -= routsum;
				gsum -= goutsum;
				bsum -= boutsum;

				stackstart = stackpointer - (int) radius + div;
				sir = stack[stackstart % div];

				routsum -= ((sir[0]));
				goutsum -= ((sir[1]));
				boutsum -= ((sir[2]));

				if (x == 0) {
					// In this pass vmin stores a row offset that is already multiplied by width.
					vmin[y] = Math.min(y + r1, hm) * width;
				}
				p = x + vmin[y];

				rinsum += ((sir[0] = r[p]));
				ginsum += ((sir[1] = g[p]));
				binsum += ((sir[2] = b[p]));

				rsum += rinsum;
				gsum += ginsum;
				bsum += binsum;

				stackpointer = (stackpointer + 1) % div;
				sir = stack[stackpointer];

				routsum += ((sir[0]));
				goutsum += ((sir[1]));
				boutsum += ((sir[2]));

				rinsum -= ((sir[0]));
				ginsum -= ((sir[1]));
				binsum -= ((sir[2]));

				yi += width;
			}
		}

		bitmap.setPixels(pix, 0, width, 0, 0, width, height);

		return bitmap;
	}
}
