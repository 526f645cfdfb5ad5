/*
 * Book name and id together with a list of knowledge points. The list starts empty, and its getter
 * returns the list itself, so callers edit it in place.
 */
package com.belneren.mexue.model.math;

import java.util.ArrayList;
import java.util.List;

public class Book {
	private String book;//书名
	private String bookId;//书id
	private List<KnowledgePoint> knowledgePoints = new ArrayList<KnowledgePoint>();//知识点list
	
	
	
	public String getBook() {
		return book;
	}
	public String getBookId() {
		return bookId;
	}
	public List<KnowledgePoint> getKnowledgePoints() {
		return knowledgePoints;
	}
	

}
