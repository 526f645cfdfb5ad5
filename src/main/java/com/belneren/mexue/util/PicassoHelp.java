/*
 * Thin wrappers over Picasso that fix the placeholder, error image and transformation for
 * recurring image kinds: circular avatars, square crops, top-cropped covers and rounded-corner
 * images. Callers pick a method by the look they need, and some overloads delegate to others with
 * default drawables.
 */
package com.belneren.mexue.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belneren.mexue.R;
import com.belneren.mexue.activity.drama.online.CropSquareTransformation;
import com.belneren.mexue.activity.drama.online.CropSquareTransformation2;
import com.belneren.mexue.activity.drama.online.TopTransformation;
import com.squareup.picasso.Picasso;

public class PicassoHelp {
	
	 
	/**
	 * A single CircleTransform instance is shared by every circular-avatar load.
	 */
	static CircleTransform circleTransform = new CircleTransform();
	public static void loadImage(Context context,String path,ImageView imageView){
		
		Picasso.with(context).load(path)
				 .placeholder(R.drawable.grow_up_default_avatar)
				 .error(R.drawable.grow_up_default_avatar)
				 .transform(circleTransform)
				 .into(imageView);
	}
	
	public static void loadImageWithoutPlaceHolder(Context context,String path,ImageView imageView){
		
		Picasso.with(context).load(path)
				 .error(R.drawable.grow_up_default_avatar)
				 .transform(circleTransform)
				 .into(imageView);
	}
	
	public static void updateHeader(Context context,String path,ImageView imageView){
		
		// noPlaceholder leaves the current image in place while the new avatar loads, so a header
		// refresh does not flash a default picture.
		Picasso.with(context).load(path).noPlaceholder()				 
				 .transform(circleTransform)
				 .into(imageView);
	}
	
	public  static void loadFImage3(Context context,String path,ImageView imageView){
		Picasso.with(context).load(path)
				.transform(new CropSquareTransformation2())
				 .error(R.drawable.reading_playpage_default_m)
				 .placeholder(R.drawable.reading_playpage_default_m)
		 .into(imageView);
	}


	public static void loadFImage2(Context context,String path,ImageView imageView){
		Picasso.with(context).load(path)
				.transform(new CropSquareTransformation())
				 .error(R.drawable.grow_up_default_avatar)
		 .into(imageView);
	}
	
	/**
	 * The image is transformed, resized to exactly w by h and center-cropped. default_ is used as
	 * both placeholder and error image.
	 */
	public static void loadTopImage(Context context,String path,int w ,int h,ImageView imageView,int default_){
		Picasso.with(context).load(path)
				.transform(new TopTransformation(context, 6))
				.resize(w, h)
				.centerCrop()
				 .error(default_)
				 .placeholder(default_)
		 .into(imageView);
	}
	
	public static void loadImage(Context context,String path,ImageView imageView,int default_logo){
		// A default_logo of 0 means no custom drawable was given, so the plain avatar overload
		// with its default avatar is used instead.
		if(default_logo==0){
			loadImage(context,path,imageView);
		}else{
			Picasso.with(context).load(path)
					 .placeholder(default_logo)
					 .error(default_logo)
					 .transform(circleTransform)
					 .into(imageView);
		}
	}
	
	  /**
	    * 有默认图片
	    */
	   public static void loadImageDefault(Context context,String path,ImageView imageView){
		   // Delegates with no corner transformation and the growth-headline default image.
		   loadImageDefault(context,path,imageView,null,R.drawable.item_growth_headline_default_image);
	   }
	   
	   public static void loadImageDefault(Context context,String path,ImageView imageView,RoundedCornersTransformation roundedCornersTransformation,int defaultImage){
		   // An empty path is replaced with a non-empty string, because Picasso's load(String)
		   // rejects empty paths.
		   if(TextUtils.isEmpty(path)){
			   path ="mexue";
		   }
		   if(roundedCornersTransformation!=null){
			   Picasso.with(context).load(path)
						.placeholder(defaultImage)
						.error(defaultImage)
						.transform(roundedCornersTransformation)
						.into(imageView);
			   
		   }else{
			   Picasso.with(context).load(path)
						.placeholder(defaultImage)
						.error(defaultImage)
						.into(imageView);
		   }
	   }
	   
	   public static void loadImageRoundDefault(Context context,String path,ImageView imageView,RoundedCornersTransformation roundedCornersTransformation,int defaultImage,int w,int h){
		   if(TextUtils.isEmpty(path)){
			   path ="mexue";
		   }
		   if(roundedCornersTransformation!=null){
			   Picasso
				   .with(context)
				   .load(path)
				   .transform(roundedCornersTransformation)
				   .resize(w, h)
			       .centerCrop()
				   .placeholder(defaultImage)
				   .error(defaultImage)
				   .into(imageView);
			   
		   }else{
			   // Without a transformation, w and h are ignored and the image is loaded at its
			   // natural size.
			   Picasso.with(context).load(path)
						.placeholder(defaultImage)
						.error(defaultImage)
						.into(imageView);
		   }
	   }
}
