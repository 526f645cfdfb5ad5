/*
 * Compile-time settings for the release build of the "xiaomi" flavor: application id, version,
 * debug and staging switches, and the hosts for the main site, evaluation service, math API and
 * file storage. Every field is a static final primitive or String, so Java inlines these values
 * into the classes that read them, and a change only reaches those classes once they are
 * recompiled.
 */
package com.belneren.mexue;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belneren.mexue";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaomi";
  public static final int VERSION_CODE = 101;
  public static final String VERSION_NAME = "4.0.1";
  public static final String BASE_URL = "https://www.learning-app.example";
  public static final boolean IS_STAGING = false;
  public static final String EVALUATE_URL = "https://evaluate.learning-app.example";
  public static final String EVALUATE_URL_HTTPS = "https://evaluate.learning-app.example";
  /**
   * Same host as EVALUATE_URL and EVALUATE_URL_HTTPS; this one differs only by its trailing slash.
   */
  public static final String EVALUATE_URL_SLASH = "https://evaluate.learning-app.example/";
  public static final String WWW_URL_HTTPS = "https://www.learning-app.example";
  public static final boolean IS_MATH_STAGING = false;
  /**
   * Full API path on the math host, while MATH_HOST_URL holds only the host.
   */
  public static final String MATH_API_URL = "https://math.learning-app.example/mobile/api/math";
  public static final String MATH_HOST_URL = "https://math.learning-app.example";
  public static final String UPLOAD_URL = "https://files.cdn.example/";
  public static final String AUDIO_PATH = "audio/";
  public static final String GUEST_USER_NAME = "guest_operator";
  public static final String ACCESS_SECRET = "YOUR_OPERATOR_PASSWORD";
  public static final String TEST_BUCKET = "test_bucket";
  public static final String EMPTY_STRING = "";
  /**
   * Same host as WWW_URL_HTTPS, but with the http scheme.
   */
  public static final String WEBSITE_URL = "http://www.learning-app.example";
  public static final boolean ENABLE_FEATURE = true;
}
