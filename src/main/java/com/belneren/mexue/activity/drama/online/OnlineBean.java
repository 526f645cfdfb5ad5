/*
 * Holds a parsed reply for the online-learning list: the response status comes from BaseResponse,
 * and rows carries one entry per item. Gson fills the fields by matching JSON keys to field names,
 * so renaming a field changes which key it reads.
 */
package com.belneren.mexue.activity.drama.online;

import com.belneren.sdk.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 在线学习/线下活动
 * */
public class OnlineBean extends BaseResponse{

	private List<Rows> rows;
	public void setRows(List<Rows> rows) {
		this.rows = rows;
	}
	public List<Rows> getRows() {
		return rows;
	}
	public class Rows implements Serializable{
		/**
		 * The fragment opens this address in a web view when the row is tapped.
		 */
		private String jumpUrl;//跳转连接
		private String id;//id
		private String title;//标题
		private int readNum;//观看的人数
		private int commentNum;//点赞的人数
		private String viewImg;//图片
		private String duration;//时间
		/**
		 * id and activityId have no accessors, but Gson still sets them by reflection.
		 */
		private String activityId;//活动ID
		public String getJumpUrl() {
			return jumpUrl;
		}
		public void setJumpUrl(String jumpUrl) {
			this.jumpUrl = jumpUrl;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getTitle() {
			return title;
		}

		public void setReadNum(int readNum) {
			this.readNum = readNum;
		}
		public int getReadNum() {
			return readNum;
		}

		public void setCommentNum(int commentNum) {
			this.commentNum = commentNum;
		}
		public int getCommentNum() {
			return commentNum;
		}

		public void setViewImg(String viewImg) {
			this.viewImg = viewImg;
		}
		public String getViewImg() {
			return viewImg;
		}

		public void setDuration(String duration) {
			this.duration = duration;
		}
		public String getDuration() {
			return duration;
		}
	}
}
