/*
 * Shows teachers in a RecyclerView. Each row has a round avatar, a name/subject label and an edit
 * button. One rule drives both the button and the avatar click: a teacher whose photo URL starts
 * with "http" and whose edit flag is off gets a hidden button, and avatar clicks are ignored. In
 * every other case the button is visible and an avatar click reaches the listener with the
 * position and bean.
 */
package com.belneren.mexue.web.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belneren.mexue.R;
import com.belneren.mexue.base.BaseAdapter2;
import com.belneren.mexue.util.GlideImageUtils;
import com.belneren.mexue.web.bean.TeacherBean;

public class TeacherViewAdapter extends BaseAdapter2 {

    /**
     * May be null; avatar clicks do nothing until a listener is set.
     */
    TeacherViewAdapter.OnAvatarClickListener avatarClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onInitView(BaseViewHolder holder, Object item, int position) {
        // Every item in the list is assumed to be a TeacherBean.
        final TeacherBean teacherBean = (TeacherBean) item;
        bindItem(holder, teacherBean, position);
    }

    public interface OnAvatarClickListener{
         void onAvatarClick(int position, TeacherBean bean);
    }

    public void setOnAvatarClickListener(OnAvatarClickListener listener){
        avatarClickListener = listener;
    }

    public TeacherViewAdapter(Context context){
        super(context);
    }

    public void bindItem(BaseViewHolder holder, final TeacherBean bean, final int position){
        // A null bean leaves the row showing whatever it was last bound with.
        if (bean == null) {
            return ;
        }
        // Only holders made by inflateViewHolder are bound.
        if (holder instanceof ViewHolder) {
            bindHolder((ViewHolder)holder, bean, position);
        }
    }

    private void bindHolder(ViewHolder holder, final TeacherBean bean, final int position){
        // The avatar is loaded circle-cropped, using the img_teacherwomen drawable as placeholder.
        GlideImageUtils.loadCircle(bean.getTeacherUrl(), holder.imageView, R.drawable.img_teacherwomen, new GlideImageUtils.CircleCropTransformation());

        String teacherName = bean.getTeacherName();
        String teacherSubject = bean.getSubject();
        // Text is built as "name/subject". Either part may be empty, giving for example "/Math".
        // When both are empty, the name view is cleared.
        if(!TextUtils.isEmpty(teacherName) || !TextUtils.isEmpty(teacherSubject)){
            StringBuffer buffer = new StringBuffer();
            if(!TextUtils.isEmpty(teacherName)){
                buffer.append(teacherName);
            } else {
                buffer.append("");
            }
            buffer.append("/");
            if(!TextUtils.isEmpty(teacherSubject)){
                buffer.append(teacherSubject);
            } else {
                buffer.append("");
            }
            SpannableString ss = new SpannableString(buffer.toString());
            if(!TextUtils.isEmpty(teacherName)) {
                // The second argument makes the size 8dp, so only the name is drawn at 8dp and the
                // slash and subject keep the view's own text size.
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(8, true);
                ss.setSpan(ass, 0, teacherName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.name.setText(ss);
        } else {
            holder.name.setText("");
        }
        // The button is hidden only for a URL starting with "http" when the edit flag is off; for
        // example, a URL beginning "https" without edit hides it, while a local path or edit set
        // to true shows it.
        if(bean.getTeacherUrl().startsWith("http") && !bean.isEdit()){
            holder.editBtn.setVisibility(View.GONE);
        }else{
            holder.editBtn.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind and captures this bean and position, so a recycled
        // row reports its current teacher.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(avatarClickListener != null){
                    // This is the inverse of the button test above, so clicks are passed on
                    // exactly when the edit button is visible.
                    if(!bean.getTeacherUrl().startsWith("http") || bean.isEdit()){
                        avatarClickListener.onAvatarClick(position, bean);
                    }
                }
            }
        });
    }

    public BaseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without being attached, so RecyclerView can add
        // it itself.
        return new ViewHolder(mInflater.inflate(R.layout.growth_teacher_view_page_item, parent, false));
    }

    /**
     * Its fields are filled by TeacherViewAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.logo)
        ImageView imageView;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.edit_btn)
        ImageView editBtn;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
