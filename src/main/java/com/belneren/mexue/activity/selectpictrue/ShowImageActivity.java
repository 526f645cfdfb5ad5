/*
 * Runs the picture picker. onCreate clears the shared picks, builds the grid, then reads
 * media-store paths on a worker thread and fills the shared cell list on the UI thread.
 * ChildAdapter reports counts through TextCallback, which relabels the finish button, and picked
 * paths through ListCallback, which keeps selectList in pick order. The title's back button and
 * finishWithPictures both clear Bimp.mHashMap, so the next picker opened after them starts empty.
 */
package com.belneren.mexue.activity.selectpictrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.BaseActivity;
import com.belneren.mexue.adapter.TsApplication;
import com.belneren.mexue.util.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 选择图片: the phone's pictures, newest first, led by a camera tile. At most 9 - Bimp.drr.size()
 * can be picked. 完成 (or a camera shot) hands the picks, in the order they were picked, to
 * TsApplication.setPicPath and returns RESULT_OK.
 */
public class ShowImageActivity extends BaseActivity {

	private static final int TAKE_PICTURE = 1;
	private TextView back;
	private TextView title_name;
	private TextView finishBtn;
	private GridView mGridView;
	private ChildAdapter adapter;
	/**
	 * The cells: "" (the camera tile) first, then the picture paths.
	 */
	private LinkedList<String> list = new LinkedList<String>();
	/**
	 * Keeps the pick order, which the HashMap in Bimp cannot.
	 */
	private List<String> selectList = new ArrayList<String>();
	private File cameraFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_image_activity);
		Bimp.mHashMap.clear();
		initView();
		loadImages();
	}

	private void initView() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText("选择照片");
		back = (TextView) findViewById(R.id.title_return);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		finishBtn = (TextView) findViewById(R.id.title_right_tv);
		finishBtn.setVisibility(View.VISIBLE);
		finishBtn.setText("完成");
		finishBtn.setOnClickListener(this);
		mGridView = (GridView) findViewById(R.id.child_grid);
		adapter = new ChildAdapter(this, list, mGridView);
		adapter.setTextCallback(new ChildAdapter.TextCallback() {
			@Override
			public void onListen(int count) {
				// For example, 3 picks show 完成(3) and 0 shows plain 完成.
				finishBtn.setText(count > 0 ? "完成(" + count + ")" : "完成");
			}
		});
		adapter.setListCallback(new ChildAdapter.ListCallback() {
			@Override
			public void onListener(List<String> pathList, String path) {
				// A non-empty pathList is appended as is; with an empty one, path is removed from
				// selectList only if mHashMap no longer holds it.
				if (!pathList.isEmpty()) {
					selectList.addAll(pathList);
				} else if (!Bimp.mHashMap.containsKey(path)) {
					selectList.remove(path);
				}
			}
		});
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the camera tile at the front acts here; other cells get no action from this
				// listener.
				if ("".equals(list.get(position))) {
					openCamera();
				}
			}
		});
	}

	/**
	 * Reads the pictures of the phone's media store off the main thread, newest first (ImageSort).
	 */
	private void loadImages() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<ImageSort> images = new ArrayList<ImageSort>();
				// Only the DATA column is asked for, so it is index 0 below.
				Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[]{MediaStore.Images.Media.DATA}, null, null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						String path = cursor.getString(0);
						// Rows with a null path or with a file that no longer exists are skipped.
						File file = path == null ? null : new File(path);
						if (file != null && file.exists()) {
							ImageSort image = new ImageSort();
							image.path = path;
							image.lastModified = file.lastModified();
							images.add(image);
						}
					}
					cursor.close();
				}
				Collections.sort(images, new ImageSort());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The list is refilled in place on the UI thread because this same object
						// was given to ChildAdapter; the camera tile is put back first each time.
						list.clear();
						list.add("");
						for (ImageSort image : images) {
							list.add(image.path);
						}
						adapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}

	private void openCamera() {
		// The camera counts as one more pick: with 3 paths in Bimp.drr the cap is 6, and at 6
		// picks the toast says 6 and the camera does not open.
		if (Bimp.mHashMap.size() >= 9 - Bimp.drr.size()) {
			Toast.makeText(this, "您最多只能选择" + (9 - Bimp.drr.size()) + "张", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (intent.resolveActivity(getPackageManager()) == null) {
			Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
			return;
		}
		// The shot is written to this file; it is kept in a field so onActivityResult can add its
		// path.
		cameraFile = FileHelper.getImageFile(this);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		startActivityForResult(intent, TAKE_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled shot or another request code leaves the picker open with its picks
		// unchanged.
		if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK && cameraFile != null) {
			selectList.add(cameraFile.getAbsolutePath());
			finishWithPictures();
		}
	}

	private void finishWithPictures() {
		((TsApplication) getApplication()).setPicPath(new ArrayList<String>(selectList));
		Bimp.mHashMap.clear();
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_return:
			// Leaves without calling setResult, so the caller gets RESULT_CANCELED and the picks
			// are dropped.
			Bimp.mHashMap.clear();
			finish();
			break;
		case R.id.title_right_tv:
			finishWithPictures();
			break;
		default:
			break;
		}
	}
}
