/*
 * A process-wide event bus: post pushes any object to one shared processor. Subscribers from
 * toObservable or asObservable get only the events posted after they subscribe, since a
 * PublishProcessor keeps no history.
 */
package com.belneren.mexue.util;

import io.reactivex.processors.PublishProcessor;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.Flowable;

public class RxBus {

	private static class SingletonHolder {
		private static final RxBus INSTANCE = new RxBus();
	}

	public static RxBus getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private RxBus() {

	}

	/**
	 * toSerialized lets post be called from several threads at once, while subscribers still
	 * receive events one at a time.
	 */
	private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();

	/**
	 * 发送一个新的事件
	 */
	public void post(Object o) {
		bus.onNext(o);
	}

	/**
	 * 根据传递的 eventType 类型返回特定类型(eventType)的 被观察者
	 */
	public <T> Flowable<T> toObservable(Class<T> eventType) {
		return bus.ofType(eventType);
	}

	/**
	 * 返回 Observerable (被观察者)
	 */
	public Flowable<Object> asObservable() {
		return bus;
	}

	/**
	 * 是否有订阅者
	 */
	public boolean hasObservers() {
		return bus.hasSubscribers();
	}


}
