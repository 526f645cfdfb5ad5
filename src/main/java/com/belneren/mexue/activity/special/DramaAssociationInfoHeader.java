/*
 * Shows a drama association's logo, name, member count, slogan, instructor, expert and
 * introduction, and lets the user edit them in DramaActivitysEditDialog. setData stores the values
 * and fills the views; the edit button shows the dialog pre-filled with those stored values. Edits
 * submitted in the dialog reach onDramaActivitys and are passed on unchanged to this header's own
 * listener, without updating the header's views.
 */
package com.belneren.mexue.activity.special;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belneren.mexue.R;
import com.belneren.mexue.util.PicassoHelp;

public class DramaAssociationInfoHeader extends LinearLayout implements DramaActivitysEditDialog.OnDramaActivitysDialogListener{

	private Context context;
	private View view;
	
	private ImageView logo;
	private TextView associationName;
	private TextView moreBtn;
	private TextView morebrief;
	private TextView sloganView;
	private TextView instructorView;
	private TextView expertView;
	private LinearLayout contentContainer;

	private String logoUrl,name,count,slogan,instructor,expert,expertIntroduce;

	private TextView editBtn;
	private DramaActivitysEditDialog dialog;
	private OnDramaAssociationInfoListener listener;
	
	/**
	 * The context must be a FragmentActivity, because the edit button casts it to get the fragment
	 * manager.
	 */
	public DramaAssociationInfoHeader(Context context) {
		super(context);
		this.context = context;

		init();
	}
	
	
	private void init() {
		// Inflating with this as root attaches the layout to the header itself.
		view = LayoutInflater.from(context).inflate(R.layout.header_drama_association_info, this);	
		contentContainer = (LinearLayout)view.findViewById(R.id.content_container);
		logo = (ImageView)view.findViewById(R.id.logo);
		associationName = (TextView)view.findViewById(R.id.association_name);
		moreBtn = (TextView)view.findViewById(R.id.more_btn);
		morebrief = (TextView)view.findViewById(R.id.more_brief);
		sloganView = (TextView)view.findViewById(R.id.slogan);
		instructorView = (TextView)view.findViewById(R.id.instructor);
		expertView = (TextView)view.findViewById(R.id.expert);
		editBtn = (TextView)view.findViewById(R.id.edit_btn);
		
		editBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
	           	FragmentTransaction ft =((FragmentActivity)context).getSupportFragmentManager().beginTransaction();  
	           	ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE); 
	           	// The dialog is created once and reused, so its listener is set only the first
	           	// time.
	           	if (null == dialog) {
	           		dialog = new DramaActivitysEditDialog(context);
	           		dialog.setOnDramaActivitysListener(DramaAssociationInfoHeader.this);
	           	}
		    	dialog.show(ft, "editDialog");
		    	// setData runs after show. Because the transaction is committed asynchronously,
		    	// the views may not exist yet, and the dialog keeps the values for onCreateView.
		    	// The argument order differs from this class's setData: count is passed after
		    	// expert, and expertIntroduce becomes the brief.
		    	dialog.setData(logoUrl, name, slogan, instructor, expert, count,expertIntroduce);
			
			}
		});
		
	}
	
	/**
	 * Both arguments are View visibility values such as View.VISIBLE or View.GONE.
	 */
	public void setState(int contentState,int editState) {
		contentContainer.setVisibility(contentState);
		editBtn.setVisibility(editState);
	}
	
	/**
	 * 默认数据
	 */
	public void setData(String logoUrl, String name,String count, String slogan,
			String instructor, String expert, String expertIntroduce) {
		// The values are kept so the edit dialog can be pre-filled.
		this.logoUrl = logoUrl;
		this.name = name;
		this.count = count;
		this.slogan = slogan;
		this.instructor = instructor;
		this.expert = expert;
		this.expertIntroduce = expertIntroduce;
		
		PicassoHelp.loadImage(context, logoUrl, logo);
		associationName.setText(name);
		// For count "12" this shows "共有12名团员".
		moreBtn.setText("共有" + count +"名团员");
		sloganView.setText(slogan);
		instructorView.setText(instructor);
		expertView.setText(expert);
		morebrief.setText(expertIntroduce);
	}
	
	@Override
	public void onDramaActivitys(String logoId, String name, String slogan,
			String instructor, String expert, String count, String brief) {
		// Without a registered listener the edited values are dropped.
		if (null != listener) {
			listener.onDramaAssociationInfo(logoId, name, slogan, instructor, expert, count,brief);
		}
	}
	
	public void setOnDramaAssociationInfoListener(OnDramaAssociationInfoListener listener) {
		this.listener = listener;
	}
	
	public interface OnDramaAssociationInfoListener{
		void onDramaAssociationInfo(String logoId, String name, String slogan,
				String instructor, String expert, String count, String expertIntroduce);
	}

}
