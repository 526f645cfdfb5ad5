/*
 * Carries a score-chart result: a success string, a message, one RanderListBean list named
 * section, and four RanderBean lists named avg, score, gradeAvg and classAvg. Every list starts as
 * an empty ArrayList, so its getter returns a non-null list until a setter replaces it. The
 * setters store the passed list itself rather than copying it. success and msg start null.
 * toString prints all seven fields in declaration order.
 */
package com.belneren.mexue.model.settiing;

import java.util.ArrayList;
import java.util.List;

public class StudentRanderbean {
	private String success;
	private String msg;
	private List<RanderListBean> section = new ArrayList<RanderListBean>();
	private List<RanderBean> avg = new ArrayList<RanderBean>();
	private List<RanderBean> score = new ArrayList<RanderBean>();
	private List<RanderBean> gradeAvg = new ArrayList<RanderBean>();
	private List<RanderBean> classAvg = new ArrayList<RanderBean>();
	public String getSuccess() {
		return success;
	}
	public void setSuccess(String success) {
		this.success = success;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public List<RanderListBean> getSection() {
		return section;
	}
	public void setSection(List<RanderListBean> section) {
		this.section = section;
	}
	public List<RanderBean> getAvg() {
		return avg;
	}
	public void setAvg(List<RanderBean> avg) {
		this.avg = avg;
	}
	public List<RanderBean> getScore() {
		return score;
	}
	public void setScore(List<RanderBean> score) {
		this.score = score;
	}
	public List<RanderBean> getGradeAvg() {
		return gradeAvg;
	}
	public void setGradeAvg(List<RanderBean> gradeAvg) {
		this.gradeAvg = gradeAvg;
	}
	public List<RanderBean> getClassAvg() {
		return classAvg;
	}
	public void setClassAvg(List<RanderBean> classAvg) {
		this.classAvg = classAvg;
	}
	@Override
	public String toString() {
		return "StudentRanderbean [success=" + success + ", msg=" + msg + ", section=" + section + ", avg=" + avg
				+ ", score=" + score + ", gradeAvg=" + gradeAvg + ", classAvg=" + classAvg + "]";
	}
	
	
}
