/*
 * Contract for element views: getType reports the handled element type, and bindElement attaches a
 * PublisherElement.
 */
package com.belneren.mexue.publisher.elementView;

import com.belneren.mexue.publisher.element.PublisherElement;

/**
 * 发布元素控件。用于给指定类型的元素显示，信息交互提供接口
 *
 */
public interface PublishElementView {
	 public int getType();
	 
	 public void bindElement(PublisherElement element);
}
