/*
 * Queries the external MediaStore image table through a CursorLoader and turns the rows into a
 * flat list of PicShowBean images and, optionally, a list of Folder groups keyed by each image's
 * parent directory. The LoaderManager calls onCreateLoader with one of the two TYPE_ ids, then
 * onLoadFinished passes the cursor to handleCursorData, which filters rows, groups them and
 * reports through ImageFolderCallback. The callback must be set before the load finishes, and
 * setBuildFolders only affects grouping if it is called before then. The folder list is rebuilt on
 * each finished load, so results from earlier loads are not merged.
 */
package com.belneren.mexue.fragment;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.belneren.mexue.R;
import com.belneren.mexue.bean.Folder;
import com.belneren.mexue.bean.PicShowBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片加载器
 */
public class ImageFolderLoader implements LoaderManager.LoaderCallbacks<Cursor>{

    //加载所有的图片
    public final static int TYPE_ALL_IMAGES = 0;
    //加载某个文件夹下的图片
    public final static int TYPE_FOLDER_IMAGES = 1;
    /**
     * Used to build the CursorLoader and to read the string resource for the all-images folder
     * name.
     */
    private Context context;
    /**
     * May stay null; results are then still computed but reported to no one.
     */
    private ImageFolderCallback callback;

    //是否构建文件夹数据（如果指定某个文件夹则不用构建全局的文件夹数据）
    private boolean buildFolders = true;
    //文件夹数据
    private ArrayList<Folder> folders = new ArrayList<>();
    /**
     * Length of the external storage root plus one for the separator, so it indexes the first
     * character of the top-level directory name. Example: a root of "/storage/emulated/0" (19
     * characters) gives 20, and "/storage/emulated/0/.thumbs/a.jpg" has '.' at index 20, so that
     * image is skipped.
     */
    private int rootPathLength;

    //查询字段
    private final String[] projection = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media._ID};

    public ImageFolderLoader(FragmentActivity context) {
        this.context = context;
        rootPathLength = Environment.getExternalStorageDirectory().getAbsolutePath().length() + 1;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        handleCursorData(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {}

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // All-images query: only JPEG or PNG rows larger than 1024 bytes, newest first by date
        // added; the two MIME types are bound through the ? placeholders.
        if (id == TYPE_ALL_IMAGES) {
            return new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    projection[4] + "> 1024 AND (" + projection[3] + "=? OR " + projection[3] + "=?)",
                    new String[]{"image/jpeg", "image/png"},
                    projection[2] + " DESC");
        } else if (id == TYPE_FOLDER_IMAGES) {//加载指定文件夹下的数据
            // Folder query: LIKE %path% matches any image whose path contains the given string
            // anywhere, so a subfolder or a sibling with a longer name also matches. args must be
            // non-null and carry "path". This query has no MIME filter.
            return new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    projection[4] + "> 1024 AND " + projection[0] + " like ?",
                    new String[]{"%" + args.getString("path") + "%"}, projection[2] + " DESC");
        }
        // Any other id yields no loader.
        return null;
    }

    /**
     * 加载完成之后抽取数据
     * @param cursor
     */
    public void handleCursorData(Loader<Cursor> loader, Cursor cursor) {
        //判断媒体库是否为空
        if (cursor != null) {
            // Replaced on each call so findFolder only searches folders built from this cursor.
            folders = new ArrayList<>();
            List<PicShowBean> images = new ArrayList<>();
            //游标从第一条开始依次读取数据
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    //查询数据
                    String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                    String imageName = cursor.getString(cursor.getColumnIndexOrThrow(projection[1]));
                    long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(projection[2]));

                    //跳过空路径以及隐藏目录下的图片
                    if (TextUtils.isEmpty(imagePath) || imagePath.startsWith(".", rootPathLength)) {
                        // A continue inside do-while still evaluates moveToNext, so the loop moves
                        // to the next row instead of repeating this one.
                        continue;
                    }
                    // Rows are also checked against the file system, so entries whose file no
                    // longer exists are dropped.
                    File imageFile = new File(imagePath);
                    //跳过不存在或隐藏的文件
                    if (!imageFile.exists() || imageFile.isHidden()) {
                        continue;
                    }
                    //加入全部图片列表
                    PicShowBean image = new PicShowBean();
                    image.setImgUrl(imagePath);
                    images.add(image);

                    // With buildFolders false the image is kept in the flat list but not grouped
                    // into any folder.
                    if (!buildFolders) {
                        continue;
                    }

                    File parentFile = imageFile.getParentFile();
                    if (parentFile == null || !parentFile.exists()) {
                        continue;
                    }
                    //查找该图片是否属于某个已经存在的文件夹
                    Folder folder = findFolder(parentFile.getAbsolutePath());
                    if (folder == null) {
                        //创建一个新的文件夹
                        Folder newFolder = new Folder();
                        newFolder.setName(parentFile.getName());
                        newFolder.setPath(parentFile.getPath());
                        // With the newest-first order of the loaders built here, the first image
                        // met for a directory is its newest, and it becomes the cover.
                        newFolder.setCover(image);

                        //更新文件夹下的数据源
                        List<PicShowBean> mData = new ArrayList<>();
                        mData.add(image);
                        newFolder.setImages(mData);

                        folders.add(newFolder);
                    } else {
                        //文件夹已存在则更新文件夹数据
                        folder.getImages().add(image);
                    }
                } while (cursor.moveToNext());

                //构建全部图片文件夹数据
                if (!images.isEmpty()) {
                    // Built only if some image survived filtering; placed at index 0. Its path is
                    // the first image's file path rather than a directory, and its cover is that
                    // same first image.
                    Folder folderAll = new Folder();
                    folderAll.setName(context.getResources().getString(R.string.folder_all));
                    folderAll.setImages(images);
                    folderAll.setPath(images.get(0).getImgUrl());
                    folderAll.setCover(images.get(0));
                    folders.add(0, folderAll);
                }

                // Folders are reported only when the cursor had rows, while onImagesLoaded below
                // fires even for an empty cursor, with an empty list. A null cursor triggers
                // neither callback.
                if (null != callback) {
                    callback.onFoldersLoaded(folders);
                }
            }
            if (null != callback) {
                callback.onImagesLoaded(images);
            }
        }
    }

    /**
     * 从数据集合中查找某个文件夹对象
     */
    private Folder findFolder(String path) {
        // Linear search by the absolute path of the image's parent directory, run once per kept
        // row.
        for (Folder folder : folders) {
            if (TextUtils.equals(folder.getPath(), path)) {
                return folder;
            }
        }
        return null;
    }

    public boolean getBuildFolders() {
        return buildFolders;
    }

    public void setBuildFolders(boolean buildFolders) {
        this.buildFolders = buildFolders;
    }

    public void setCallback(ImageFolderCallback callback) {
        this.callback = callback;
    }

    /**
     * 回调接口
     */
    public interface ImageFolderCallback {

        void onImagesLoaded(List<PicShowBean> images);

        void onFoldersLoaded(List<Folder> folders);
    }
}
