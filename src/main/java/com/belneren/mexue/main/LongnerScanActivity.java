/*
 * Shows a camera preview on a SurfaceView and passes each frame to one zxing reader until a new
 * code is read. The camera opens when the surface is created and is released when the surface is
 * destroyed or the activity pauses. After a read, decoding stops. A plain scan returns the text at
 * once, while a goods scan posts a lookup and resumes decoding only if the lookup does not close
 * the screen.
 */
package com.belneren.mexue.main;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.android.http.RequestManager;
import com.android.http.RequestMap;
import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.main.member.MemberActivity;
import com.belneren.mexue.main.member.MemberBean;
import com.belneren.mexue.util.ConstulInfo;
import com.belneren.mexue.util.JsonValidator;
import com.belneren.mexue.util.StaticClass;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Map;

/**
 * 扫码：用摄像头识别二维码或条形码。type为1时把识别到的内容按"result"返回；
 * type为2（扫码购）时按商品码查商品信息，按"member"返回"商品码^名称^价格^图片"
 */
public class LongnerScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final int TYPE_SCAN = 1;
    /**
     * Any type other than TYPE_GOODS takes the plain-scan path.
     */
    public static final int TYPE_GOODS = 2;
    /**
     * Passed to RequestManager as the request code; requestListener does not check it.
     */
    private static final int GOODSREQUEST = 1;

    private int type;
    private Camera camera;
    /**
     * True while frames should be decoded. It is cleared on a new read and set again by
     * requestListener when the goods lookup does not finish the screen.
     */
    private boolean decoding = true;
    private String lastText;
    /**
     * One reader is reused for all frames and reset after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    /**
     * Takes a Context, so it does not clash with the inherited no-argument getIntent() used in
     * onCreate.
     */
    public static Intent getIntent(Context context, int type) {
        Intent intent = new Intent(context, LongnerScanActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_longner_scan);
        // A missing extra means a plain scan.
        type = getIntent().getIntExtra("type", TYPE_SCAN);
        findViewById(R.id.title_return).setOnClickListener(this);
        ((SurfaceView) findViewById(R.id.scan_preview)).getHolder().addCallback(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_return) {
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() returns null when there is no back-facing camera. That case and any
            // exception below both end with the same toast and no preview.
            camera = Camera.open();
            if (camera == null) {
                StaticClass.showToast2(this, "请开启照相机权限");
                return;
            }
            // This turns only the on-screen preview; frame bytes in onPreviewFrame keep the
            // sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            StaticClass.showToast2(this, "请开启照相机权限");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Called both here and from onPause. A second call does nothing, because camera is null by
        // then.
        releaseCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            // Removing the callback first stops frames from reaching a camera that is being
            // stopped and released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 每一帧预览（NV21）交给zxing识别，识别到一次后不再识别
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!decoding || data == null) {
            return;
        }
        // The luminance source reads the first width*height bytes, which in NV21 are the Y plane.
        // A 1280x720 preview uses 921600 of its 1382400 bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // A frame with no code throws ReaderException instead of returning null, so result is
            // non-null below.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // A code already sent from this screen is not sent again, so a code the server
            // does not know, or a failed request, does not repeat while the camera still sees it.
            if (result.getText().equals(lastText)) {
                return;
            }
            // Cleared before onScanned, so frames that arrive during a goods lookup are skipped.
            decoding = false;
            lastText = result.getText();
            onScanned(result.getText());
        } catch (ReaderException e) {
            // 这一帧没有识别到，等下一帧
        } finally {
            reader.reset();
        }
    }

    private void onScanned(String text) {
        // For a goods scan, decoding stays off until requestListener answers.
        if (type == TYPE_GOODS) {
            RequestMap requestMap = new RequestMap();
            requestMap.put("m", "getGoodsConvenientInfo");
            requestMap.put("goodsCode", text);
            RequestManager.getInstance().post(ConstulInfo.URL_API + "integral", requestMap, requestListener, false, 30000, 1, GOODSREQUEST);
        } else {
            // For a plain scan, hand the text back and close.
            Intent intent = new Intent();
            intent.putExtra("result", text);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 商品信息的返回，和手动输入商品码的MemberActivity返回的格式一样
     */
    private RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
        @Override
        public void onSuccess(String result, Map<String, String> headers, String urlStr, int requestCode) {
            // When validation fails, parsing is skipped and decoding simply resumes with no
            // message.
            if (new JsonValidator().validate(result)) {
                MemberBean memberBean = new Gson().fromJson(result, MemberBean.class);
                if (memberBean != null && memberBean.isSuccess()) {
                    Intent intent = new Intent();
                    // Example: code 6901, name Milk, price 3.5 and image a.jpg give
                    // 6901^Milk^3.5^a.jpg.
                    intent.putExtra(MemberActivity.MEMBER, memberBean.getGoodsCode() + "^" + memberBean.getGoodsName()
                            + "^" + memberBean.getPrice() + "^" + memberBean.getImg());
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                }
                // A parsed reply without success shows its message and scanning continues.
                if (memberBean != null) {
                    StaticClass.showToast2(LongnerScanActivity.this, memberBean.getMsg());
                }
            }
            // Reached on every path that did not finish the screen.
            decoding = true;
        }

        @Override
        public void onRequest() {
        }

        @Override
        public void onError(String result, String urlStr, int requestCode) {
            StaticClass.showToast2(LongnerScanActivity.this, "网络连接异常，请稍后重试");
            decoding = true;
        }
    };
}
