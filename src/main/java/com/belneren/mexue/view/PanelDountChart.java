/*
 * Draws a donut chart whose size and position come from the screen dimensions, not the view's
 * bounds. setData stores the total text plus a colour list and a percentage list that line up by
 * index. onDraw turns each percentage into a sector sweep starting at 270 degrees. It then covers
 * the centre with a white circle, writes the title and the total with its unit, and outlines an
 * inner grey ring. With no percentages it draws a full light-grey disc and the "暂无数据" label
 * instead.
 */
package com.belneren.mexue.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.belneren.mexue.R;
import com.belneren.mexue.util.XChartCalc;

import java.util.ArrayList;
import java.util.List;

public class PanelDountChart extends View {
	private int ScrHeight; //得到屏幕高
	private int ScrWidth;//得到屏幕宽
	private int i = 0;
	/**
	 * Values are percentages from 0 to 100. Entry i is drawn with colour arrColor.get(i).
	 */
	private List<Float> arrPer= new ArrayList<Float>(); //圆现实百分比
	private List<String>arrColor= new ArrayList<String>(); //圆现实的颜色
	private String title;
	private String unit;
	private String allTime;
	public PanelDountChart(Context context, AttributeSet attrs) { 
		super(context, attrs);	
		//获取XML中相应属性值
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.PanelDountChart);
        // Attribute indexes 0 and 1 of the PanelDountChart styleable give the title and the unit.
        this.title = a.getString(0);
        this.unit = a.getString(1);
        a.recycle();
        init();
} 
	
private void init(){
		DisplayMetrics dm = getResources().getDisplayMetrics();
		ScrHeight = dm.heightPixels;
		ScrWidth = dm.widthPixels;
		
	}
	
public void setTitle(String title){
	this.title = title;
}
public void setUnit(String nuit){
	this.unit = nuit;
}
	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		
		// With a 1080x1920 screen, the centre is (540, 548.57), the radius is 270, and ScrWidth/32
		// is 33 by integer division. The title baseline is therefore 515.57 and the total baseline
		// is 581.57.
		float cirX = ScrWidth/2;//圆弧 中心
		float textX = ScrWidth/2;//图形文字X中心
		float cirY = (float) (ScrHeight/3.5);//圆弧 中心
		float textY = cirY - ScrWidth/32;//显示文字
		float text2Y = cirY + ScrWidth/32;//单位文字
		float hartWidth = ScrWidth/4;//圆弧半径
		
		//待画图形 外部最大圆 的外切矩形位置
		float cirleLeft = cirX - hartWidth;
		float cirleTop = cirY - hartWidth;
		float cirleRight = cirX + hartWidth;
		float cirleBottom = cirY + hartWidth;
		
		RectF arcRF0 = new RectF(cirleLeft, cirleTop, cirleRight,cirleBottom);
		
		//注释 圆弧颜色 - 范围
		Paint PaintArc = new Paint();
		PaintArc.setAntiAlias(true);
		//注释 圆弧颜色 - 范围
		//注释 空白共用区画笔 - 范围
		Paint PaintGray = new Paint();
		PaintGray.setAntiAlias(true);
		//注释 空白共用区画笔 - 范围
		
		//注释 文字标签画笔  - 范围
		Paint PaintLabel = new Paint();
		PaintLabel.setAntiAlias(true);
		// With textX=540 the label size is 45px.
		PaintLabel.setTextSize(textX/12);
		PaintLabel.setTextAlign(Paint.Align.CENTER);
		//注释 文字标签画笔  - 范围
		
		XChartCalc xcalc = new XChartCalc();		
		float CurrPer = 270f;//起点度数
		float Percentage = 360f; //待输出的弧长（度）
		// For an empty list the loop below is skipped, so only this grey disc sits under the
		// centre circle.
		if(arrPer.size()==0){
            PaintArc.setARGB(255, 219, 219, 219);
            canvas.drawArc(arcRF0, 0f, 360f, true, PaintArc);//画出圆弧
            canvas.drawText("暂无数据", cirX, (float) (textX/1.4)+cirY, PaintLabel);
		}
		for(i=0;i<arrPer.size();i++){
			Percentage = arrPer.get(i);//第1个取得待绘图形比例
			// Converts a percentage to degrees and rounds to two decimals. For example, 33.333
			// becomes 119.9988, which rounds to 120.0, and 25 becomes 90.
			Percentage = 360f * (Percentage/100); //图形度数
			Percentage = (float) (Math.round(Percentage*100))/100;
			// arrColor must have at least as many entries as arrPer. Color.parseColor throws
			// IllegalArgumentException for text it cannot parse.
			PaintArc.setColor(Color.parseColor(arrColor.get(i).trim())); //颜色
			canvas.drawArc(arcRF0, CurrPer, Percentage, true, PaintArc);//画出圆弧
			xcalc.CalcArcEndPointXY(cirX,cirY, hartWidth-(hartWidth/2)/2,  Percentage/2 + CurrPer);//标签文字位置
			// Each sector starts where the previous one ended, so the sweeps follow each other
			// around from the top.
			CurrPer += Percentage;//起点度数累加
		}
		PaintArc.setColor(Color.WHITE);//白色的圆--与背景颜色融为一体(空白）
		PaintGray.setColor(Color.GRAY);//灰色的圆--
		PaintGray.setStyle(Paint.Style.STROKE); 
		// The white circle has radius hartWidth/1.6, which is 168.75 for a 270 radius. This leaves
		// a coloured ring about 101px wide.
		canvas.drawCircle(cirX, cirY,(float) (hartWidth/1.6),PaintArc );
		PaintGray.setTextSize(textX/17);
		PaintGray.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(title, textX, textY, PaintGray);
		PaintGray.setColor(Color.BLACK);
		PaintGray.setTextSize((float) (textX/9.6));
		// With no total set, "0" followed by the unit is shown.
		if(allTime!=null){
			canvas.drawText(""+allTime+unit, textX, text2Y, PaintGray);
		}else{
			canvas.drawText(""+0+unit, textX, text2Y, PaintGray);
		
		}
		// The grey outline has radius hartWidth/2 and sits inside the white centre.
		canvas.drawCircle(cirX, cirY,hartWidth/2,PaintGray );
	}
	//加入数据的绘制
	public void setData(String alltime ,List<String>arrColor,List<Float> arrPer){
		this.allTime = alltime;
		
		this.arrPer = arrPer;
		this.arrColor = arrColor;
		
	}
}
