/*
 * Static helpers that start the publish screen, a multi-image picker or a preview screen, each
 * followed by the same right-to-left slide transition. Most variants do nothing when the activity,
 * fragment or target class is null. The Bundle-taking picker helpers read the current selection
 * from "pic_selection_list" and either open the picker with the room left or show a toast once the
 * limit is reached.
 */
package com.belneren.mexue.publisher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belneren.mexue.R;
import com.belneren.mexue.growth.activity.MultiImageSelectorActivity;
import com.belneren.mexue.growth.bean.MultiImageSelectorBean;
import com.belneren.mexue.publisher.activity.PublishActivity;
import com.belneren.mexue.util.StaticClass;

import java.util.ArrayList;

public class PublisherLanuchUtils {
    /**
     * Starts PublishActivity directly with the chosen paths under "select_result" and asks for no
     * result.
     */
    public static void lanuchPublisher(int publisherType, Activity activity, ArrayList<String> imageList){
        if(activity!=null){
            Intent intent;
            intent = new Intent(activity,PublishActivity.class);
            intent.putExtra("type","ordinary");
            intent.putExtra("select_result", imageList);
            intent.putExtra("publisher_type", publisherType);
            activity.startActivity(intent);


            // Must come right after startActivity to apply to that transition.
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }

    }

    public static void lanuchPublisher(int publisherType, Activity activity, Class<?> cla){
        if(activity!=null && cla!=null){
            Intent intent;
            intent = new Intent(activity,cla);
            intent.putExtra("type","ordinary");
            intent.putExtra("publisher_type", publisherType);
            // 32769 is the request code, so the caller's onActivityResult has to check for 32769.
            activity.startActivityForResult(intent, 32769);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    /**
     * Same as the Activity version, but the result is delivered to the fragment; the fragment must
     * be attached, since its activity builds the intent and runs the transition.
     */
    public static void lanuchPublisher(int publisherType, Fragment fragment, Class<?> cla){
        if(fragment!=null && cla!=null){
            Intent intent = new Intent(fragment.getActivity(), cla);
            intent.putExtra("type","ordinary");
            intent.putExtra("publisher_type", publisherType);
            fragment.startActivityForResult(intent, 32769);
            fragment.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }
    /**
     * Opens the picker with room for 9 images and no preselected images.
     */
    public static void lanuchPhotoAlbum(Activity activity,String action){
        if(activity!=null){
            MultiImageSelectorBean bean = new MultiImageSelectorBean();
            bean.setMaxSelectedCount(9);
            // The picks go on to the publish screen rather than back to this activity.
            bean.setGoBack(false);
            activity.startActivity(MultiImageSelectorActivity.createIntent(activity, bean));
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    public static void lanuchPhotoAlbum(int imageSize, ArrayList<String> imagePaths, Activity activity,Class<?> cla) {
        if (activity != null && cla != null) {
            Intent intent = new Intent(activity, cla);
            // The remaining allowance is 9 minus the images already chosen. For example, 3 chosen
            // lets the user add up to 6 more. The existing paths go in as the default selection.
            // The result arrives under request code 28673.
            MultiImageSelectorBean bean = new MultiImageSelectorBean();
            bean.setMaxSelectedCount(9 - imageSize);
            bean.setDefaultSelectedPics(imagePaths);
            // The picker's extras are copied onto an intent for cla, so the bean settings reach
            // whatever class is given.
            intent.putExtras(MultiImageSelectorActivity.createIntent(activity, bean));
            activity.startActivityForResult(intent, 28673);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    public static void lanuchPhotoAlbum(Bundle bundle, Activity activity){
        // The bundle must be non-null; without the list nothing happens. With 4 paths the picker
        // allows 5 more, and 9 or more paths show the limit toast.
        ArrayList<String> imagePaths = bundle.getStringArrayList("pic_selection_list");
        if( imagePaths != null){
            int imageSize = imagePaths.size();
            if(imageSize<9){
                lanuchPhotoAlbum(imageSize,imagePaths,activity,MultiImageSelectorActivity.class);
            }else{
                StaticClass.showToast2(activity, activity.getString(R.string.up_picture_max_nine));
            }
        }
    }

    // TYPE_BUMBER caps the total number of images that may be selected
    public static void lanuchPhotoAlbum(Bundle bundle, Activity activity,int TYPE_BUMBER){
        ArrayList<String> imagePaths = bundle.getStringArrayList("pic_selection_list");
        if( imagePaths != null){
            int imageSize = imagePaths.size();
            if(imageSize<TYPE_BUMBER){
                // Passing 9-TYPE_BUMBER+imageSize makes the picker's 9 minus that equal
                // TYPE_BUMBER-imageSize; for example, a cap of 6 with 2 chosen passes 5 and allows
                // 4 more.
                lanuchPhotoAlbum(9-TYPE_BUMBER+imageSize, imagePaths, activity, MultiImageSelectorActivity.class);
            }else{
                StaticClass.showToast2(activity, activity.getString(R.string.up_picture_max_nine));
            }
        }
    }

    public static void lanuchPreviewPicture(Bundle bundle,Activity activity,Class<?> cla ){
        if(activity!=null && cla !=null){
            // Forwards the caller's bundle unchanged as extras; the result comes back under
            // request code 28674.
            Intent intent = new Intent();
            intent.setClass(activity, cla);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 28674);
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }
}
