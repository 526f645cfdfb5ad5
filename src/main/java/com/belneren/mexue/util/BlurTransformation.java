/*
 * A Picasso transformation that blurs each loaded bitmap with RenderScript's intrinsic blur at
 * radius 25. setBitmap copies the input into a mutable ARGB_8888 bitmap and blurs it in place
 * through input and output allocations. It then frees those allocations and recycles the original.
 * Below API 17 the input is returned unchanged. key always returns "blur", so Picasso's cache
 * treats every instance as the same transformation.
 */
package com.belneren.mexue.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.squareup.picasso.Transformation;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public  class BlurTransformation implements Transformation {
	/**
	 * A single RenderScript context is created in the constructor and reused for every bitmap this
	 * instance transforms.
	 */
	RenderScript rs ;
	
	public BlurTransformation(Context context){
		super();
		
		rs=RenderScript.create(context);
		
	}

	
	@Override
	@SuppressLint("NewApi")
	public Bitmap transform(Bitmap bmp) {
		
		return setBitmap(bmp);
	}

	@Override
	public String key() {
		return "blur";
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public Bitmap setBitmap(Bitmap bitmap) {
		Bitmap rBitmap =bitmap;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
			System.out.println("BlurTransformation.transform()");
			
			// The copy is mutable so that output.copyTo can write the blurred pixels back into it.
			rBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

			// 把原始图片导入到 RenderScript
			Allocation input = Allocation.createFromBitmap(rs, rBitmap, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED);

			Allocation output = Allocation.createTyped(rs, input.getType());

			// 使用 Intrinsic Blur
			ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

			script.setInput(input); 
			script.setRadius(25.f); // 范围在1-25之间
			script.forEach(output);

			// 把结果拷贝回位图
			output.copyTo(rBitmap);
			input.destroy();
			output.destroy();
			script.destroy();

			
			// Picasso expects the source to be recycled when transform returns a different bitmap,
			// and here the copy replaces it.
			bitmap.recycle();
		}
		
		
		return rBitmap;
	}

}
