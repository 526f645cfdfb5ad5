package com.belneren.mexue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the phone's photo gallery (the media provider): the pictures a test has put there. */
public class GalleryStandIn extends ContentProvider {

    static final List<File> PICTURES = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        long id = 1;
        for (File picture : PICTURES) {
            List<Object> row = new ArrayList<>();
            for (String column : projection) {
                switch (column) {
                    case MediaStore.Images.Media.DATA:
                        row.add(picture.getAbsolutePath());
                        break;
                    case MediaStore.Images.Media.DISPLAY_NAME:
                        row.add(picture.getName());
                        break;
                    case MediaStore.Images.Media.DATE_ADDED:
                        row.add(picture.lastModified() / 1000);
                        break;
                    case MediaStore.Images.Media.MIME_TYPE:
                        row.add("image/jpeg");
                        break;
                    case MediaStore.Images.Media.SIZE:
                        row.add(picture.length());
                        break;
                    default:
                        row.add(id);
                }
            }
            cursor.addRow(row.toArray());
            id++;
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
