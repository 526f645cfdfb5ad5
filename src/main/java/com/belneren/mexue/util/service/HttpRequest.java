/*
 * Sends the app's server requests and returns the response text or null. Each request method adds
 * an "m" pair and its own fields to a shared list of name/value pairs. It then passes the list and
 * an endpoint name to setHttpPost, which posts it as a UTF-8 form to UrlConfig.baseUrl plus that
 * name and keeps the body only on status 200 with JsonValidator approval. Upload methods instead
 * build a URL carrying "m" and call UploadFile, which streams one file as multipart/form-data. The
 * constructor decides which session values, read from UserInformation, go with each request.
 */
package com.belneren.mexue.util.service;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.belneren.mexue.sharepreferences.UserInformation;
import com.belneren.mexue.util.IoUtils;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.UrlConfig;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * @Description: 通信请求类
 */

public class HttpRequest {

    private String TAG = HttpRequest.class.getSimpleName();
    /**
     * Used only by UploadFile, for both its connect and read timeouts. HttpURLConnection takes
     * milliseconds, so 100000000 is about 27.8 hours; setHttpPost uses the two 30000 ms fields
     * below instead.
     */
    private static final int TIME_OUT = 100000000; // 超时时间
    /**
     * Both 30000 ms values are copied into a fresh HttpParams on every setHttpPost call, so
     * changing them takes effect from the next request.
     */
    private int timeoutConnection = 30000; // 与服务器连接超时
    private int timeoutSocket = 30000; // 通信数据接收超时

    private static final String CHARSET = "utf-8"; // 设置编码格式
    /**
     * httpParameters and httpPost are rebuilt by each setHttpPost call; no other method reads
     * them.
     */
    private HttpParams httpParameters;
    /**
     * Every request method appends to this list and nothing removes entries. A second call on the
     * same instance therefore posts the earlier call's pairs too, including its "m". A new
     * instance starts from just the constructor's pairs.
     */
    private List<NameValuePair> params;
    /**
     * Set only by the FragmentActivity constructors. getGroupList and createGroup call
     * user.getPhone(), so they need an instance built by one of those.
     */
    private UserInformation user;
    /**
     * token and userId hold the values read at construction, so a later change in UserInformation
     * does not reach an existing instance.
     */
    private String token;
    private String userId;
    private HttpPost httpPost;

    /**
     * 用户未登陆注册操作时采用此构造函数
     */
    public HttpRequest() {
        // With this constructor no token or userId pairs are posted, and the token and userId
        // fields stay null.
        params = new ArrayList<NameValuePair>();
    }

    public HttpRequest(FragmentActivity context) {
        // Reads the current session from the UserInformation singleton; token and userId then
        // become the first two pairs of every form this instance posts.
        user = UserInformation.getInstance();
        token = user.getToken();
        userId = user.getUserId();
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("userId", userId));
    }

    /**
     * Sets user, token and userId but creates no pair list, so params stays null. Only the upload
     * methods, which read token and userId but never params, avoid params.add on an instance built
     * this way.
     */
    public HttpRequest(FragmentActivity context, String uri) {
        user = UserInformation.getInstance();
        token = user.getToken();
        userId = user.getUserId();
    }

    /**
     * 设置并请求HTTP连接
     *
     * @param params Http请求数据
     * @param URI    接口路径
     * @return 网络请求返回的字符串
     */
    private String setHttpPost(List<NameValuePair> params, String URI) {
        // The endpoint is appended to UrlConfig.baseUrl with no separator inserted, e.g. "login"
        // becomes baseUrl + "login".
        this.httpPost = new HttpPost(UrlConfig.baseUrl + URI);
        // Declared outside the try so finally can shut its connection manager down even when
        // execute throws.
        DefaultHttpClient client = null;
        try {
            // 设置httpParameters
            httpParameters = new BasicHttpParams();
            // The timeouts apply to this one client, since a new BasicHttpParams and
            // DefaultHttpClient are made on each call.
            HttpConnectionParams
                    .setConnectionTimeout(httpParameters, timeoutConnection); // 连接超时
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket); // 请求超时
            // Pairs are form-encoded in UTF-8 in list order: constructor pairs first, then the
            // method's "m" and fields, plus any pairs left from earlier calls on this instance.
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            String methodName = null;
            // Finds the first pair named "m" only to label the log lines; it changes nothing that
            // is sent. methodName stays null when no "m" pair exists.
            for (int i = 0; i < params.size(); i++) {
                if (params.get(i).getName().equals("m")) {
                    methodName = params.get(i).getValue();
                    Log.v(TAG, "httpPost methodName == " + methodName);
                    break;
                }
            }
            client = new DefaultHttpClient(httpParameters);
            // execute blocks the calling thread until the response arrives or a timeout fires. Any
            // exception goes to the catch below and the method returns null.
            HttpResponse httpResponse = client.execute(httpPost); // 执行Http
            Log.d(TAG, "httpResponse StatusCode == "
                    + methodName
                    + " --> "
                    + httpResponse.getStatusLine()
                    .getStatusCode());
            // HTTP状态码为200时正常
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // Reads the whole entity as UTF-8 text. On any other status the body is never read
                // and control falls through to return null.
                String strResult = EntityUtils.toString(httpResponse
                        .getEntity(), HTTP.UTF_8); // 编码
                Log.d(TAG, "httpResponse result == " + methodName + " --> " + strResult);
                // Even a 200 response is turned into null unless JsonValidator accepts its
                // text, so callers cannot tell an HTTP failure from a rejected body.
                JsonValidator vali = new JsonValidator();
                boolean bool = vali.validate(strResult);
                if (bool) {
                    return strResult;
                }
            }
        } catch (Exception e) {
            // Timeouts, unreachable hosts and encoding errors alike are only printed; the caller
            // sees null.
            e.printStackTrace();
        } finally {
            if (client != null) {
                // Shutting the manager down closes this client's connections; because each call
                // builds its own client, no connection is reused between requests.
                client.getConnectionManager().shutdown();
            }
        }
        return null;
    }

    /**
     * 上传文件
     *
     * @param fileName 本地文件路径
     * @param urlPath  上传地址
     * @param fileType 文件类型
     * @return 上传返回的字符串
     */
    private String UploadFile(String fileName, String urlPath,
                              String fileType) {
        // Posts one file as multipart/form-data under the field name "file". It returns the raw
        // response text on HTTP 200, and null when the file does not exist, the status is anything
        // else, or the URL or streams fail. Unlike setHttpPost, the text is not passed through
        // JsonValidator.
        Log.e("TAG", "httpPost methodName -- >UploadFile");
        // urlPath from every caller already ends in "?m=...", so these pairs join with "&". For
        // example, uploadImg yields baseUrl + "growth?m=uploadImg&userId=<id>&token=<token>". The
        // values are appended without URL encoding.
        String urlString = urlPath + "&userId=" + userId + "&token=" + token;
        String newLine = "\r\n";
        String prefix = "--";
        // A new random UUID per upload serves as the multipart boundary. It appears in the
        // Content-Type header, before the file part and in the closing delimiter.
        String boundary = UUID.randomUUID().toString();
        int res = 0;
        String result = "";
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            // 本地文件
            File file = new File(fileName);
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url
                    .openConnection();
            conn.setReadTimeout(TIME_OUT);
            conn.setConnectTimeout(TIME_OUT);
            conn.setDoInput(true); // 允许输入流
            conn.setDoOutput(true); // 允许输出流
            conn.setUseCaches(false); // 不允许使用缓存
            conn.setRequestMethod("POST"); // 默认请求方式为GET，此处设置为POST
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("connection", "keep-alive");
            // This boundary must be the same string written into the body below, since it is what
            // divides the parts.
            conn.setRequestProperty("Content-Type", "multipart/form-data"
                    + ";boundary=" + boundary);
            String fileNames = "";
            // fileType chooses a suffix added to the sent filename even when the file already has
            // an extension: "a.png" with "img" is sent as "a.png.jpg". Any other type sends the
            // name unchanged. A null fileType throws NullPointerException out of this method,
            // because equals is called on it.
            if (fileType.equals("img")) {
                fileNames = file.getName() + ".jpg";
            } else if (fileType.equals("mp3")) {
                fileNames = file.getName() + ".mp3";
            } else {
                fileNames = file.getName();
            }

            // openConnection above does not connect; nothing goes out until getOutputStream. So a
            // missing file skips the request entirely and the method returns null.
            if (file.exists()) {
                // 写数据
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                // Part header: "--" plus the boundary and CRLF, the Content-Disposition line
                // naming the form field "file", a Content-Type line, then a blank line, after
                // which the raw file bytes follow.
                StringBuffer sb = new StringBuffer();
                // 上传的表单参数部分
                sb.append(prefix);
                sb.append(boundary);
                sb.append(newLine);
                sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + fileNames + "\"" + newLine);
                sb.append("Content-Type: application/octet-stream; charset=" + CHARSET + newLine);
                sb.append(newLine);
                // getBytes() with no argument uses the platform default charset, so the filename
                // in this header is encoded with it.
                dos.write(sb.toString().getBytes());
                is = new FileInputStream(file);
                // Copies the file in 4096-byte chunks. Only len bytes of each read are written, so
                // a short final read adds no stray bytes.
                byte[] bys = new byte[1024 * 4];
                int len = 0;
                while ((len = is.read(bys)) != -1) {
                    dos.write(bys, 0, len);
                }
                is.close();
                // CRLF ends the file data. Then "--" plus the boundary plus "--" and CRLF forms
                // the closing delimiter that ends the multipart body.
                dos.write(newLine.getBytes());
                String endData = prefix + boundary + prefix + newLine;
                dos.write(endData.getBytes());
                // 写完
                dos.flush();
                dos.close();
                res = conn.getResponseCode();
                Log.e(TAG, "response code:" + res);
                // Only status 200 reads the body; any other code falls through to return null with
                // the body unread.
                if (res == 200) {
                    Log.e(TAG, "request success");
                    InputStream input = conn.getInputStream();
                    StringBuffer sb1 = new StringBuffer();
                    int ss;
                    InputStreamReader reader = new InputStreamReader(input, CHARSET);
                    // Reads one char at a time through a UTF-8 reader, so multi-byte characters in
                    // the reply are decoded, not split into bytes.
                    while ((ss = reader.read()) != -1) {
                        sb1.append((char) ss);
                    }
                    reader.close();
                    result = sb1.toString();
                    Log.d(TAG, "result : " + result);
                    return result;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // is stays null when the file is missing or the connection fails before the copy, so
            // closeQuietly can be handed null here.
            IoUtils.closeQuietly(is);
            if (conn != null) {
                // Runs on every exit, including the return of a successful result, so each upload
                // releases its connection.
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * 版本信息查询
     *
     * @return Http请求返回的json数据
     */
    public String getVersionInfo() {
        // Same pattern as every form method below: add "m" and fields, post to one endpoint,
        // return the result. Both branches return strResult, so null means failure, a non-200
        // status or rejected text.
        params.add(new BasicNameValuePair("m", "getVersionInfo"));
        String strResult = setHttpPost(params, "versionInfo");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }

    /**
     * 添加基本数据（注册）
     *
     * @return Http请求返回的json数据
     */
    public String addBasic(String userName, String realName, String password) {

        // Posted to "register"; in the form these follow the constructor pairs in the order m,
        // userName, password, realName.
        params.add(new BasicNameValuePair("m", "addBasic"));
        params.add(new BasicNameValuePair("userName", userName));
        params.add(new BasicNameValuePair("password", password));
        params.add(new BasicNameValuePair("realName", realName));

        String strResult = setHttpPost(params, "register");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }

    /**
     * 添加邀请码
     *
     * @return Http请求返回的json数据
     */
    public String addCode(String code) {

        // Shares the "register" endpoint with addBasic, addStudent, addMaster, addTeacher and
        // sendVerificationCode; only the "m" value and fields differ.
        params.add(new BasicNameValuePair("m", "addCode"));
        params.add(new BasicNameValuePair("code", code));

        String strResult = setHttpPost(params, "register");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }

    /**
     * 添加学生信息
     *
     * @return Http请求返回的json数据
     */
    public String addStudent(String realName, String gender, String birthday,
                             String parentId, String classId, String device,
                             String relation) {

        params.add(new BasicNameValuePair("m", "addStudent"));
        params.add(new BasicNameValuePair("realName", realName));
        params.add(new BasicNameValuePair("gender", gender));
        params.add(new BasicNameValuePair("birthday", birthday));
        params.add(new BasicNameValuePair("parentId", parentId));
        params.add(new BasicNameValuePair("classId", classId));
        params.add(new BasicNameValuePair("relation", relation));
        // The device argument is not posted: this pair is always "android", and deviceAccount is
        // always sent as an empty string.
        params.add(new BasicNameValuePair("device", "android"));
        params.add(new BasicNameValuePair("deviceAccount", ""));

        String strResult = setHttpPost(params, "register");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }

    /**
     * 添加班主任信息
     *
     * @return Http请求返回的json数据
     */
    public String addMaster(String teacherId, String masterClassId) {

        params.add(new BasicNameValuePair("m", "addMaster"));
        params.add(new BasicNameValuePair("teacherId", teacherId));
        params.add(new BasicNameValuePair("masterClassId", masterClassId));

        String strResult = setHttpPost(params, "register");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }

    /**
     * 添加老师信息
     *
     * @return Http请求返回的json数据
     */
    public String addTeacher(String teacherId, String device, String deviceAccount) {

        params.add(new BasicNameValuePair("m", "addTeacher"));
        params.add(new BasicNameValuePair("teacherId", teacherId));
        // The device pair is fixed to "android". The argument named device is posted as
        // deviceAccount, and the argument named deviceAccount as workInfo.
        params.add(new BasicNameValuePair("device", "android"));
        params.add(new BasicNameValuePair("deviceAccount", device));
        params.add(new BasicNameValuePair("workInfo", deviceAccount));

        String strResult = setHttpPost(params, "register");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }


    /**
     * 账号登录
     *
     * @return Http请求返回的json数据
     */
    public String Login(String userName, String password, String device) {

        params.add(new BasicNameValuePair("m", "login"));
        params.add(new BasicNameValuePair("userName", userName));
        params.add(new BasicNameValuePair("password", password));
        // The device pair is fixed to "android", and the device argument is posted under
        // deviceAccount.
        params.add(new BasicNameValuePair("device", "android"));
        params.add(new BasicNameValuePair("deviceAccount", device));

        String strResult = setHttpPost(params, "login");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }

    /**
     * 拉取当前账号下用户信息
     *
     * @return Http请求返回的json数据
     */
    public String getUserInfo() {

        // Adds only "m", so any token and userId pairs from the constructor are the only other
        // fields sent.
        params.add(new BasicNameValuePair("m", "getUserInfo"));

        String strResult = setHttpPost(params, "userInfo");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }

    /**
     * 上传头像并修改
     *
     * @return Http请求返回的json数据
     */
    public String uploadUserPhoto(String fileName, String fileType) {
        // Builds baseUrl + "userInfo?m=uploadUserPhoto" for UploadFile, which appends this
        // instance's userId and token.
        return UploadFile(fileName, UrlConfig.baseUrl
                + "userInfo" + "?m=uploadUserPhoto", fileType);
    }


    /**
     * 我的班级
     *
     * @return Http请求返回的json数据
     */
    public String getMyClassesandGroup(String type) {
        params.add(new BasicNameValuePair("m", "getMyClassesandGroup"));
        params.add(new BasicNameValuePair("type", type));
        // Posts to "communication", while getMyClasses below uses the "homework" endpoint.
        String strResult = setHttpPost(params, "communication");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }

    /**
     * 上传多媒体文件
     *
     * @return Http请求返回的json数据
     */
    public String uploadInformFile(String fileName, String fileType) {
        // With fileType "img" or "mp3" the sent filename gains ".jpg" or ".mp3", as chosen in
        // UploadFile.
        return UploadFile(fileName, UrlConfig.baseUrl
                + "inform" + "?m=uploadInformFile", fileType);
    }

    /**
     * Uploads to baseUrl + "homework?m=uploadHomeworkFile"; the m value spells "Homework" with a
     * lowercase "w", unlike this method's name.
     */
    public String uploadHomeWorkFile(String fileName, String fileType) {
        return UploadFile(fileName, UrlConfig.baseUrl
                + "homework" + "?m=uploadHomeworkFile", fileType);
    }

    /**
     * 添加校信通
     *
     * @return Http请求返回的json数据
     */
    public String getAddInform(String title, String content, String fileIds, String classIds) {
        params.add(new BasicNameValuePair("m", "addInform"));
        params.add(new BasicNameValuePair("title", title));
        params.add(new BasicNameValuePair("content", content));
        // fileIds and classIds are each sent as one form value, exactly as passed in.
        params.add(new BasicNameValuePair("fileIds", fileIds));
        params.add(new BasicNameValuePair("classIds", classIds));
        String strResult = setHttpPost(params, "inform");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }

    }

    /**
     * 我的班级
     *
     * @return Http请求返回的json数据
     */
    public String getMyClasses() {
        params.add(new BasicNameValuePair("m", "getMyClasses"));
        String strResult = setHttpPost(params, "homework");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }

    /**
     * 已发信通
     *
     * @return Http请求返回的json数据
     */
    public String getSendInform(int pageNum) {
        params.add(new BasicNameValuePair("m", "getSendInform"));
        // pageNum is sent as its decimal text and pageSize is fixed at 10; pageNum 2 posts
        // pageNum=2 and pageSize=10.
        params.add(new BasicNameValuePair("pageNum", pageNum + ""));
        params.add(new BasicNameValuePair("pageSize", 10 + ""));
        String strResult = setHttpPost(params, "inform");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }

    /**
     * 删除信通
     *
     * @return Http请求返回的json数据
     */
    public String removeInform(String informId) {
        params.add(new BasicNameValuePair("m", "removeInform"));
        params.add(new BasicNameValuePair("informId", informId));
        String strResult = setHttpPost(params, "inform");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }

    /**
     * 收到信通
     *
     * @return Http请求返回的json数据
     */
    public String getReceiveInform(String classId, int pageNum) {
        params.add(new BasicNameValuePair("m", "getReceiveInform"));
        params.add(new BasicNameValuePair("classId", classId));
        // pageSize is fixed at 10 here, as in every paged method of this class.
        params.add(new BasicNameValuePair("pageSize", 10 + ""));
        params.add(new BasicNameValuePair("pageNum", pageNum + ""));
        String strResult = setHttpPost(params, "inform");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }

    /**
     * 拉取可发布家庭作业班级（及班级下成员列表）
     *
     * @return Http请求返回的json数据
     */
    public String getSubjectClasses() {
        params.add(new BasicNameValuePair("m", "getSubjectClasses"));
        String strResult = setHttpPost(params, "homework");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }

    /**
     * 发布家庭作业
     *
     * @return Http请求返回的json数据
     */
    public String addHomework(String teacherId, String subjectName,
                              String classIds, String fileIds, String title,
                              String content) {
        params.add(new BasicNameValuePair("m", "addHomework"));
        // teacherId is passed explicitly, separate from any userId pair the constructor added.
        params.add(new BasicNameValuePair("teacherId", teacherId));
        params.add(new BasicNameValuePair("subjectName", subjectName));
        params.add(new BasicNameValuePair("classIds", classIds));
        params.add(new BasicNameValuePair("fileIds", fileIds));
        params.add(new BasicNameValuePair("title", title));
        params.add(new BasicNameValuePair("content", content));
        String strResult = setHttpPost(params, "homework");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }

    /**
     * 查阅老师发布的家庭作业
     *
     * @return Http请求返回的json数据
     */
    public String getTeacherHomework(int pageNum) {
        params.add(new BasicNameValuePair("m", "getTeacherHomework"));
        // Like the other paged calls, only pageNum varies; the page size of 10 cannot be changed
        // by the caller.
        params.add(new BasicNameValuePair("pageSize", 10 + ""));
        params.add(new BasicNameValuePair("pageNum", pageNum + ""));
        String strResult = setHttpPost(params, "homework");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }

    /**
     * 删除已发布作业
     *
     * @return Http请求返回的json数据
     */
    public String removeHomework(String homeworkId) {
        params.add(new BasicNameValuePair("m", "removeHomework"));
        params.add(new BasicNameValuePair("homeworkId", homeworkId));
        String strResult = setHttpPost(params, "homework");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }

    /**
     * 查阅学生的家庭作业
     *
     * @return Http请求返回的json数据
     */
    public String getStudentHomework(String classId, int pageNum) {
        params.add(new BasicNameValuePair("m", "getStudentHomework"));
        params.add(new BasicNameValuePair("pageSize", 10 + ""));
        params.add(new BasicNameValuePair("pageNum", pageNum + ""));
        // classId is posted after the paging pairs; the form keeps the order in which pairs are
        // added.
        params.add(new BasicNameValuePair("classId", classId));
        String strResult = setHttpPost(params, "homework");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }

    /**
     * 发送成长
     *
     * @return Http请求返回的json数据
     */
    public String sendGrowUp(String classIds, String content,
                             String imgIds, String tagIds, String viewImgIds) {

        // The m value is "publish" on the "growth" endpoint. location is always sent empty and
        // fromDevice is a fixed label string.
        params.add(new BasicNameValuePair("m", "publish"));
        params.add(new BasicNameValuePair("content", content));
        params.add(new BasicNameValuePair("imgIds", imgIds));
        params.add(new BasicNameValuePair("location", ""));
        params.add(new BasicNameValuePair("tagIds", tagIds));
        params.add(new BasicNameValuePair("classIds", classIds));
        params.add(new BasicNameValuePair("viewImgIds", viewImgIds));
        params.add(new BasicNameValuePair("fromDevice", "Android客户端"));

        String strResult = setHttpPost(params, "growth");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }

    /**
     * 发送成长,上传图片
     *
     * @param fileName 本地文件路径
     * @param fileType 文件类型
     * @return 上传返回的字符串
     */
    public String uploadImg(String fileName, String fileType) {
        // Growth images go through UploadFile with m "uploadImg"; with fileType "img" the sent
        // filename gains ".jpg".
        return UploadFile(fileName, UrlConfig.baseUrl
                + "growth" + "?m=uploadImg", fileType);
    }

    /**
     * 查阅班级动态
     *
     * @return Http请求返回的json数据
     */
    public String getByClassIds(String classId, int pageNum) {

        // The m value is "pageByClassIds", and the single classId argument is posted under the key
        // "classIds".
        params.add(new BasicNameValuePair("m", "pageByClassIds"));
        params.add(new BasicNameValuePair("pageNum", pageNum + ""));
        params.add(new BasicNameValuePair("classIds", classId));
        params.add(new BasicNameValuePair("pageSize", 10 + ""));
        String strResult = setHttpPost(params, "growth");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }

    /**
     * 查阅身边动态
     *
     * @return Http请求返回的json数据
     */
    public String getByUserId(int pageNum) {

        // No user field is added; the userId pair, when present, comes from the constructor.
        params.add(new BasicNameValuePair("m", "pageByUserId"));
        params.add(new BasicNameValuePair("pageNum", pageNum + ""));
        params.add(new BasicNameValuePair("pageSize", 10 + ""));

        String strResult = setHttpPost(params, "growth");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }

    /**
     * 加载评论
     *
     * @return Http请求返回的json数据
     */
    public String getLoadComments(String recordId) {

        // Adds only recordId besides "m"; the comments come back as the raw text that passed
        // JsonValidator.
        params.add(new BasicNameValuePair("m", "loadComments"));
        params.add(new BasicNameValuePair("recordId", recordId));
        String strResult = setHttpPost(params, "growth");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }

    /**
     * 发表评论
     *
     * @return Http请求返回的json数据
     */
    public String sendComment(String recordId, String content,
                              String commnetType, String replyUserId) {

        // The key "commnetType" is posted exactly as written, so renaming it changes the form
        // field the server receives.
        params.add(new BasicNameValuePair("m", "comment"));
        params.add(new BasicNameValuePair("recordId", recordId));
        params.add(new BasicNameValuePair("content", content));
        params.add(new BasicNameValuePair("commnetType", commnetType));
        params.add(new BasicNameValuePair("replyUserId", replyUserId));

        String strResult = setHttpPost(params, "growth");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }

    /**
     * 删除动态
     *
     * @return Http请求返回的json数据
     */
    public String removeDynamic(String recordId) {

        // m is the plain "remove" on the "growth" endpoint, distinct from removeInform and
        // removeHomework, which use other names and endpoints.
        params.add(new BasicNameValuePair("m", "remove"));
        params.add(new BasicNameValuePair("recordId", recordId));
        String strResult = setHttpPost(params, "growth");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }

    /**
     * 点赞和取消点赞
     *
     * @return http请求返回的json数据
     */
    public String PointPraise(String recordId, String action) {
        // A single "m" value serves both directions; only the action string passed through differs
        // between them.
        params.add(new BasicNameValuePair("m", "like"));
        params.add(new BasicNameValuePair("recordId", recordId));
        params.add(new BasicNameValuePair("action", action));
        String strResult = setHttpPost(params, "growth");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }

    }

    /**
     * 收藏和取消收藏图片
     *
     * @return http请求返回的json数据
     */
    public String collectImage(String imgId, String action, String recordId) {
        // Same form as PointPraise with m "collect", plus imgId to name the image within the
        // record.
        params.add(new BasicNameValuePair("m", "collect"));
        params.add(new BasicNameValuePair("imgId", imgId));
        params.add(new BasicNameValuePair("action", action));
        params.add(new BasicNameValuePair("recordId", recordId));
        String strResult = setHttpPost(params, "growth");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }

    }

    /**
     * 获取孩子信息
     *
     * @return http请求返回的josn字符串
     */
    public String getChildInfo() {
        params.add(new BasicNameValuePair("m", "getChildInfo"));
        // getChildInfo and getWorkInfo both post to "setting", adding nothing but "m".
        String strResult = setHttpPost(params, "setting");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }

    }

    /**
     * 获取工作信息
     *
     * @return http请求返回的josn字符串
     */
    public String getWorkInfo() {
        params.add(new BasicNameValuePair("m", "getWorkInfo"));
        String strResult = setHttpPost(params, "setting");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }

    }

    /**
     * 发送验证码
     *
     * @return Http请求返回的json数据
     */
    public String sendVerificationCode(String phone) {
        params.add(new BasicNameValuePair("m", "sendVerificationCode"));
        // phone is posted as given, with no format check in this class.
        params.add(new BasicNameValuePair("phone", phone));

        String strResult = setHttpPost(params, "register");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }

    /**
     * 获取学生未读校信通消息
     *
     * @return http请求返回的josn字符串
     */
    public String getStudentIHInfo() {
        params.add(new BasicNameValuePair("m", "getStudentIHInfo"));
        // The student and teacher variants share the "inform" endpoint and differ only in the "m"
        // value.
        String strResult = setHttpPost(params, "inform");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }

    }

    /**
     * 获取老师未读校信通消息
     *
     * @return http请求返回的josn字符串
     */
    public String getTeacherIHInfo() {
        params.add(new BasicNameValuePair("m", "getTeacherIHInfo"));
        String strResult = setHttpPost(params, "inform");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }

    }

    /*
     * 获取用户群组
     */
    public String getGroupList() {
        // userName comes from user.getPhone(). With the no-argument constructor user is null and
        // this line throws NullPointerException.
        String userName = user.getPhone();
        params.add(new BasicNameValuePair("m", "getGroupList"));
        params.add(new BasicNameValuePair("userName", userName));
        String strResult = setHttpPost(params, "hd_group");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }

    }

    /*
     * 获取群组成员
     */

    public String getGroupMembers(String groupId) {
        params.add(new BasicNameValuePair("m", "getGroupMembers"));
        params.add(new BasicNameValuePair("groupId", groupId));
        String strResult = setHttpPost(params, "hd_group");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }

    }

    /*
     * 群组改名
     */
    public String modifyGroupName(String groupId, String groupName, String userName, String nickname) {
        // The m value is "modify_groupName" with an underscore, and nickname is posted under the
        // key "nickName".
        params.add(new BasicNameValuePair("m", "modify_groupName"));
        params.add(new BasicNameValuePair("groupId", groupId));
        params.add(new BasicNameValuePair("groupName", groupName));
        params.add(new BasicNameValuePair("userName", userName));
        params.add(new BasicNameValuePair("nickName", nickname));
        String strResult = setHttpPost(params, "hd_group");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }

    }

    /*
     * 创建群组聊天
     */
    public String createGroup(String members, String groupName) {
        // The creator's userName is read from user.getPhone(), so the same constructor
        // precondition as getGroupList applies.
        String userName = user.getPhone();
        params.add(new BasicNameValuePair("m", "create"));
        params.add(new BasicNameValuePair("members", members));
        params.add(new BasicNameValuePair("userName", userName));
        params.add(new BasicNameValuePair("groupName", groupName));
        String strResult = setHttpPost(params, "hd_group");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }

    /*
     * 增加聊天成员
     */
    public String addMembers(String members, String groupId) {
        params.add(new BasicNameValuePair("m", "addMembers"));
        // members is sent as one form value, unchanged, with the target groupId.
        params.add(new BasicNameValuePair("members", members));
        params.add(new BasicNameValuePair("groupId", groupId));
        String strResult = setHttpPost(params, "hd_group");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }

    /**
     * Unlike createGroup and getGroupList, the caller supplies userName here instead of it being
     * read from user.
     */
    public String exitGroup(String userName, String groupId) {
        params.add(new BasicNameValuePair("m", "exit"));
        params.add(new BasicNameValuePair("userName", userName));
        params.add(new BasicNameValuePair("groupId", groupId));
        String strResult = setHttpPost(params, "hd_group");
        if (strResult == null) {
            return null;
        } else {
            return strResult;
        }
    }

}
