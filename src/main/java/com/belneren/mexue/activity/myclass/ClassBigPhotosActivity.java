/*
 * Shows the photos passed in the intent in a full-screen ViewPager, starting at the given
 * position, and saves the current page's image to external storage on request. The save button
 * reads the current page's URL and derives imageId from its last path segment. downLoadImage then
 * checks the local folder and, if the image is not already saved, starts run2 on a background
 * thread. run2 downloads and decodes the bitmap, has saveToSDcard recompress and write it, and
 * reports back through handler, which shows the result on the UI thread. imageUrl, imageId,
 * cacheFile, fileName and imageFile are shared fields set along that chain, so each save
 * overwrites the previous save's values.
 */
package com.belneren.mexue.activity.myclass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.model.myclass.TeacherPhoto;
import com.belneren.mexue.util.FileUtil;
import com.belneren.mexue.util.StaticClass;
import com.belneren.sdk.utils.NetUtils;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * @Title: ClassBigPhotosActivity
 * @Package com.belneren.mexue.activity.myclass
 * @Description: 班级相册
 */
public class ClassBigPhotosActivity extends BaseActivity {

    private ViewPager viewPager;
    private ArrayList<TeacherPhoto> mTeacherPhotos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title-less, full-screen window features are requested before setContentView, because
        // requestWindowFeature throws once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_class_big_photos);
        String sdPath = FileUtil.getExternalSdCardPath(this); //sd卡路径
        // When no external path is found, rootFile stays empty and downLoadImage shows the
        // no-storage toast instead of saving.
        if(sdPath!=null) {
            rootFile = sdPath + "/mexue/mexue_image";
        }
        TextView title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("图片");
        title_name.setVisibility(View.VISIBLE);
        TextView back = (TextView) findViewById(R.id.title_return);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        ImageView downLoaderImage = (ImageView) findViewById(R.id.title_right_image);
        downLoaderImage.setVisibility(View.VISIBLE);
        downLoaderImage.setImageResource(R.drawable.grown_pic_save);

        downLoaderImage.setOnClickListener(this);

        Intent intent = getIntent();
        // The same list backs both the pager and the save action, so a pager index indexes this
        // list directly; if it is null, the adapter shows no pages and saving does nothing.
        mTeacherPhotos = intent.getParcelableArrayListExtra("list");
        int position = intent.getIntExtra("position", 0);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        PhotosAdaper adaper = new PhotosAdaper(this, mTeacherPhotos);
        viewPager.setAdapter(adaper);
        // Passing false jumps straight to the tapped photo without a scroll animation.
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_return:
                finish();
                break;
            case R.id.title_right_image:
                if (mTeacherPhotos != null) {
                    int currentItem = viewPager.getCurrentItem();
                    TeacherPhoto teacherPhoto = mTeacherPhotos.get(currentItem);
                    imageUrl = teacherPhoto.getImgUrl();
                    // imageId is everything after the last slash, so a URL ending in /p/a1.png
                    // gives a1.png, which is later stored as a1.png.jpg; a URL without a slash is
                    // rejected with an address-error toast.
                    int lastIndexOf = imageUrl.lastIndexOf("/");
                    if (lastIndexOf != -1) {
                        String substring = imageUrl.substring(lastIndexOf + 1);
                        imageId = substring;
                        downLoadImage();
                    } else {
                        StaticClass.showToast2(this,"地址错误");
                    }
                }
                break;
        }
    }

    String rootFile = "";
    private File cacheFile;
    private String fileName;
    private String imageId = "";
    private String imageUrl;
    private File imageFile;

    /**
     * Creates the folder if needed, skips the download when a file for imageId already decodes
     * from it, and starts run2 only when getAPNType does not return -1; otherwise
     * StaticClass.showToast is shown.
     */
    private void downLoadImage() {
        if (!TextUtils.isEmpty(rootFile)) {
            cacheFile = new File(rootFile);
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }
            // The whole saved image is decoded just to test that it exists, so a file that cannot
            // be decoded counts as absent and is downloaded again.
            Bitmap bp = getBitmapFromSDcard(imageId);
            if (bp != null) {
                StaticClass.showToast2(this, "图片已存在");
            } else {
                if (NetUtils.getAPNType(this) != -1) {
                    new Thread(run2).start();
                } else {
                    StaticClass.showToast(this);
                }
            }
        } else {
            StaticClass.showToast2(this, "无外部储存");
        }
    }

    /**
     * Runs off the UI thread, so it never touches views. Success posts what=1, and every failure
     * (null decode, OutOfMemoryError, bad URL, I/O error, or the RuntimeException saveToSDcard
     * throws on a write failure) goes through downFail as what=2.
     */
    Runnable run2 = new Runnable() {
        @Override
        public void run() {
            try {
                URL url = new URL(imageUrl);
                HttpURLConnection openConnection = (HttpURLConnection) url.openConnection();
                InputStream ins = openConnection.getInputStream();
                // decodeStream returns null when the bytes are not a decodable image, which is
                // treated as a failed download.
                Bitmap bitmap = BitmapFactory.decodeStream(ins);
                if (bitmap != null) {
                    saveToSDcard(bitmap, imageId);
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } else {
                    downFail();
                }
            } catch (java.lang.OutOfMemoryError e) {
                downFail();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                downFail();
            } catch (IOException e) {
                e.printStackTrace();
                downFail();
            } catch (Exception  e) {
                downFail();
            }
        }


    };

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * messages from run2 are handled on that thread, where toasts and broadcasts can be issued.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    StaticClass.showToast2(ClassBigPhotosActivity.this,"已保存至SD卡"+cacheFile+"/"+fileName);
                    // The media scan broadcast asks the system to index the new file so it shows
                    // up in gallery apps.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(imageFile);
                    intent.setData(uri);
                    sendBroadcast(intent);
                    break;
                case 2:
                    downLoadImageFail();
                    break;
            }
        }
    };

    // 从sd中获取图片
    private Bitmap getBitmapFromSDcard(String imageId) {
        Bitmap bitmap = null;
        // cacheFile must already be set, which downLoadImage does first; listFiles returns null
        // for an unreadable folder, and this method then returns null.
        File[] listFiles = cacheFile.listFiles();
        if (listFiles != null) {
            String fileName = imageId + ".jpg";
            for (File f : listFiles) {
                if (f.getName().equals(fileName)) {
                    bitmap = BitmapFactory.decodeFile(f.getPath());
                    return bitmap;
                }
            }
        }
        return bitmap;
    }

    // 保存图片
    private void saveToSDcard(Bitmap bitmap, String imageId) {
        fileName = imageId + ".jpg";
        imageFile = new File(cacheFile, fileName);
        try {
            int options = 80;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // Because of integer division, the loop runs while the output is at least 101 KiB,
            // with quality stepping 80, 70 and so on down to 0 at most. For example, 180 KiB at 80
            // and 95 KiB at 70 stops after one retry; at quality 0 the result is written whatever
            // its size.
            while (baos.toByteArray().length / 1024 > 100 && options > 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
                baos.reset();// 重置baos即清空baos
                options -= 10;// 每次都减少10
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中

            }
            FileOutputStream fos = new FileOutputStream(imageFile);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown unchecked so that run2's catch-all reports the save as failed.
            throw new RuntimeException(e);
        }
    }


    private void downLoadImageFail() {
        StaticClass.showToast2(this, "网络连接异常，请稍后重试");
    }

    private void downFail() {
        // Called from the background thread; the failure toast itself is shown by handler on the
        // UI thread.
        Message msg = Message.obtain();
        msg.what= 2;
        handler.sendMessage(msg);
    }

    /**
     * Static, so it holds no reference to the activity, only an inflater and the photo list.
     */
    static class PhotosAdaper extends PagerAdapter{

        private final LayoutInflater inflater;
        private List<TeacherPhoto> mList;

        public PhotosAdaper(Context context,List<TeacherPhoto> list){
            this.inflater = LayoutInflater.from(context);
            mList = list;
        }

        @Override
        public int getCount() {
            return mList!=null? mList.size():0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so identity is the match.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View inflate = inflater.inflate(R.layout.item_class_big_photo, container, false);
            // destroyItem removes exactly the view added here. RGB_565 uses 2 bytes per pixel
            // instead of 4, halving bitmap memory but dropping alpha.
            container.addView(inflate);
            TeacherPhoto teacherPhoto = mList.get(position);
            ImageView image = (ImageView) inflate.findViewById(R.id.image);
            Picasso.with(container.getContext()).load(teacherPhoto.getImgUrl()).config(Bitmap.Config.RGB_565).noPlaceholder().into(image);
            return inflate;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }
}
