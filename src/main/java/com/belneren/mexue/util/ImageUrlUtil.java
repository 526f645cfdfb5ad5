/*
 * Appends processing steps to an image URL: ImageUrlUtils.OSS_PROCESS_PARAM, then a brightness
 * step, then for some angles a rotate step.
 */
package com.belneren.mexue.util;

public class ImageUrlUtil {

  /**
   * 图片按角度旋转，亮度默认15
   */
  public static String buildImageUrl(String url, int degree) {
    return buildImageUrl(url, degree, 15);
  }

  public static String buildImageUrl(String url, int degree, int brightness) {
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append(url);
    stringBuffer.append(ImageUrlUtils.OSS_PROCESS_PARAM);
    stringBuffer.append("/bright,");
    stringBuffer.append(brightness);
    // Only positive angles are reduced mod 360. For example, 450 gives "/rotate,90", while 360, 0
    // and negative angles add no rotate step.
    if (degree > 0) {
      int cDegree = degree % 360;
      if (cDegree != 0) {
        stringBuffer.append("/rotate,");
        stringBuffer.append(String.valueOf(cDegree));
      }
    }
    return stringBuffer.toString();
  }
}
