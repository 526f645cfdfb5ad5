package com.belneren.mexue.publisher.entity;

import java.util.ArrayList;

/**
 * The picture element's data: the paths of the chosen pictures.
 */
public class PicAccessary extends Accessory {

	private static final long serialVersionUID = 1L;

	private ArrayList<String> resultList = new ArrayList<String>();

	public ArrayList<String> getResultList() {
		return resultList;
	}

	/** Takes the picker's selection as the chosen pictures. */
	public void setResultList(ArrayList<String> picPath) {
		resultList = new ArrayList<String>(picPath);
	}

	/** Takes what is left after the preview removed pictures. */
	public void resetResultList(ArrayList<String> picPaths) {
		resultList.clear();
		resultList.addAll(picPaths);
	}

	@Override
	public boolean isEmpty() {
		return resultList.isEmpty();
	}
}
