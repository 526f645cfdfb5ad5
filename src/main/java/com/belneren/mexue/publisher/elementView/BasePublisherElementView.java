package com.belneren.mexue.publisher.elementView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belneren.mexue.publisher.element.BasePublisherElement;
import com.belneren.mexue.publisher.element.PublisherElement;
import com.belneren.mexue.publisher.listener.ElementEventListener;
import com.belneren.mexue.publisher.listener.ElementViewEventListener;

/**
 * What the element views share: the element a view shows, the element's data events passed to
 * onElementEvent, and the screen's listener for what the user asks of the view.
 */
public abstract class BasePublisherElementView<E extends PublisherElement> extends LinearLayout
		implements PublishElementView {

	protected E mPublishElement;
	protected ElementViewEventListener mElementViewEventListener;

	public BasePublisherElementView(Context context) {
		super(context);
	}

	public BasePublisherElementView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addElementViewEventListener(ElementViewEventListener listener) {
		this.mElementViewEventListener = listener;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void bindElement(PublisherElement element) {
		mPublishElement = (E) element;
		element.addElementEventListener(getContext(), new ElementEventListener() {
			@Override
			public void onEvent(int eventId) {
				onElementEvent(eventId);
			}
		});
		init();
	}

	@Override
	public int getType() {
		return mPublishElement instanceof BasePublisherElement
				? ((BasePublisherElement<?>) mPublishElement).getType() : 0;
	}

	/** Shows the bound element's data; called once the element is bound. */
	protected abstract void init();

	/** The bound element's data changed. */
	protected void onElementEvent(int eventId) {
	}
}
