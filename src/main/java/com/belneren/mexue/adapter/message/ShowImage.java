/*
 * Backs a grid of picture cells for composing a message. Local files and web URLs are loaded with
 * Picasso into square cells, each with an optional delete button, and while fewer than picMaxCount
 * pictures are shown a trailing add cell calls the PictCamerable. Builder holds the cell size,
 * limits and callbacks, and build() computes the size from the screen width and hands itself to a
 * new adapter. getCount recounts the pictures into imageCount, which getItemViewType and the
 * add-cell test then read, so the count must be refreshed before views are asked for.
 */
package com.belneren.mexue.adapter.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belneren.mexue.R;
import com.belneren.mexue.util.Resolution;
import com.belneren.sdk.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发送消息显示图片的gridview 适配器
 *
 * 显示添加图片按钮和查看图片（SD 网络）
 *
 */
public class ShowImage extends BaseAdapter {

	private Builder builder;

    private static final int ITEM_VIEW_TYPE_IMAGE = 0;
    private static final int ITEM_VIEW_TYPE_ADD = 1;
    private static final int ITEM_VIEW_TYPE_COUNT = 2;

	private List<String> imagePaths = new ArrayList<String>();
	private LayoutInflater inflater;
	private Activity activity;
    /**
     * Picture count as last seen by getCount; it keeps its old value when the path list is null.
     */
    private int imageCount;
	
	/**
	 * Whether the pictures show their delete buttons: they do until a caller turns them off.
	 */
	public boolean showDelectImage = true;

	/**
	 * Instances come from Builder.build(), or from the constructor below.
	 */
	private ShowImage(){}

	/**
	 * A grid of the given pictures with no add cell, as the older send screens use it: a delete
	 * removes the picture from the given list itself.
	 */
	public ShowImage(Activity activity, List<String> paths) {
		// A maximum of 0 means the count never exceeds imageCount, so no add cell appears.
		Builder builder = new Builder().setPicMaxCount(0);
		// build() sizes the cells for this activity; the adapter it returns is not needed here.
		builder.build(activity, 0);
		create(builder);
		// Keeps the caller's list object itself, unlike setDate, which copies it.
		imagePaths = paths;
	}

	public boolean isVisible() {
		return showDelectImage;
	}

	private void create(Builder builder) {
		this.builder = builder;
        this.inflater = LayoutInflater.from(builder.activity);
        this.activity = builder.activity;
    }
	
	/**
	 * 初始化适配器的属性
	 * 
	 */
	public static class Builder{
		private Activity activity;
		/**
		 * Drawable shown in the add cell.
		 */
		private int defaultCameraId;
		private PictCamerable pictCamerable;
		private ImageClickListener clickListener;
		/**
		 * Square cell size set by build(); getView applies it to every image and resizes pictures
		 * to its width.
		 */
		private RelativeLayout.LayoutParams layoutParams;
		private int picMaxCount = 9;//最大的图片个数，默认是9
        private int addedPictureId;
		private int column = 4;//列数，默认4
		private ImageDeleteListener deleteListener;
		
		public Builder setClickListener(ImageClickListener clickListener) {
			this.clickListener = clickListener;
			return this;
		}
		
		public Builder setPictCamerable(PictCamerable pictCamerable) {
			this.pictCamerable = pictCamerable;
			return this;
		}

		public  Builder setColumn(int column){
			this.column = column;
			return this;
		}

        public Builder setAddedPictureId(int addedPictureId){
            this.addedPictureId = addedPictureId;
            return this;
        }
		
		public Builder setPicMaxCount(int picMaxCount) {
			this.picMaxCount = picMaxCount;
			return this;
		}
		
		public Builder setDeleteListener(ImageDeleteListener deleteListener) {
			this.deleteListener = deleteListener;
			return this;
		}
		
		public ShowImage build(Activity activity, int defaultCameraId) {
			this.activity = activity;
			this.defaultCameraId = defaultCameraId;
			// Cell side is screen width divided by column, minus a margin that grows with the
			// width. For example, 720 px wide with 4 columns gives 720/4 - 27 = 153. A width of 0
			// or less leaves the side at 0.
			int screenWidth = Resolution.getWidth(activity);//按屏幕宽度计算图片边长
            int width=0;
            if (screenWidth > 0 && screenWidth < 400) {
				width = screenWidth/column -15;
			}else if (screenWidth >=400 && screenWidth < 600){
				width = screenWidth/column -18;
			}else if (screenWidth >=600 && screenWidth < 900){
				width = screenWidth/column -27;
			}else if (screenWidth >=900 && screenWidth < 1400){
				width = screenWidth/column -38;
			}else if (screenWidth >=1400){
				width = screenWidth/column -48;
			}
			this.layoutParams = new RelativeLayout.LayoutParams(width,width);
			ShowImage showImage = new ShowImage();
			showImage.create(this);
			return showImage;
		}
	}
	
	/**
	 * 设置数据源
	 * 
	 */
	public void setDate(List<String> paths) {
		// Copies into a fresh list, so deleting from the grid leaves the caller's list as it was;
		// a null list gives an empty grid.
		imagePaths = new ArrayList<String>();
		if (paths != null) {
			imagePaths.addAll(paths);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 是否显示添加Button；当没有达到最大值的时候，显示
	 * （先显示照片，添加item在最后）
	 * 
	 */
	private boolean isShowAddButton() {
		return imageCount < builder.picMaxCount;
	}

    @Override
    public int getItemViewType(int position) {
        // The add cell sits just past the last picture: with 3 pictures and the default limit of
        // 9, it is position 3.
        return isShowAddButton()&&position==imageCount ? ITEM_VIEW_TYPE_ADD : ITEM_VIEW_TYPE_IMAGE ;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_VIEW_TYPE_COUNT;
    }

    @Override
	public int getCount() {
		if (imagePaths != null) {
			// Also refreshes imageCount, which the view type and add-cell tests depend on.
			imageCount = imagePaths.size();
		}
        int count;
        // One extra cell for the add button until the limit is reached; at 9 of 9 the count is
        // just 9.
        if (imageCount < builder.picMaxCount) {//未满最大图片数量 需要加一
            count = imageCount + 1;
        } else {
            count = imageCount;
        }
		return count;
	}
	
	@Override
	public String getItem(int position) {
		String path = null;
		// The add cell has no picture, so its position returns null.
		if (position<imagePaths.size()) {
			path = imagePaths.get(position);
		}
		return path;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("ViewHolder")
    @Override
	public View getView(final int position, View convertView,ViewGroup parent) {
        // A new row is inflated for every position and convertView is ignored, so the two cell
        // types never share a recycled view.
        ViewHold viewHold = new ViewHold();

        convertView = inflater.inflate(R.layout.select_pic_shows_item, parent, false);
        viewHold.image = (ImageView) convertView.findViewById(R.id.select_pic_shows_item_image);
        viewHold.image.setLayoutParams(builder.layoutParams);
        viewHold.delect_image = (ImageButton) convertView.findViewById(R.id.select_pic_shows_item_delect_image);

        if (getItemViewType(position) == ITEM_VIEW_TYPE_ADD) {
            viewHold.delect_image.setVisibility(View.GONE);
            viewHold.image.setImageResource(builder.defaultCameraId);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(builder.pictCamerable!=null){
                        builder.pictCamerable.takenPhone();
                    }
                }
            });
        //如果有图片的话
        }else {
            viewHold.delect_image.setVisibility(showDelectImage ? View.VISIBLE : View.GONE);

            viewHold.delect_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imagePaths != null) {
                        // Removes by the position captured at bind time, then reports that same
                        // index, which now belongs to the next picture or to none.
                        imagePaths.remove(position);
                        if (builder.deleteListener != null) {
                            builder.deleteListener.onDeleted(position);
                        }
                    }
                    notifyDataSetChanged();
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(builder.clickListener!=null){
                        builder.clickListener.onClick(v, position);
                    }
                }
            });
            // 本地图片或网络图片
            String path = imagePaths.get(position);

            // A non-URL path is read as a local file. Only network loads show the default image
            // while waiting; both kinds show it on error. RGB_565 uses two bytes per pixel instead
            // of four.
            if (!StringUtils.isUrl(path)){
                Picasso.with(activity).load(new File(path))
                        .config(Bitmap.Config.RGB_565)
                        .noPlaceholder().error(R.drawable.select_default_image)
                        .resize(builder.layoutParams.width, builder.layoutParams.width)
                        .into(viewHold.image);
            }else {
                Picasso.with(activity).load(path)
                        .config(Bitmap.Config.RGB_565)
                        .placeholder(R.drawable.select_default_image)
                        .error(R.drawable.select_default_image)
                        .resize(builder.layoutParams.width, builder.layoutParams.width)
                        .into(viewHold.image);
            }
        }


		return convertView;
	}
	
	/**
	 * 拍照事件回调接口
	 * 
	 */
	public interface PictCamerable {
		/**
		 * Called when the add cell is tapped.
		 */
		void takenPhone();
	}
	
	/**
	 * 图片点击事件回调接口
	 * 
	 */
	public interface ImageClickListener{
		void onClick(View v, int position);
	}
	
	/**
	 * 图片删除事件回调接口
	 * 
	 */
	public interface ImageDeleteListener{
		/**
		 * Receives the index the picture had before removal.
		 */
		void onDeleted(int position);
	}
	
	private class ViewHold {
		private ImageView image;
		private ImageButton delect_image;
	}
}
