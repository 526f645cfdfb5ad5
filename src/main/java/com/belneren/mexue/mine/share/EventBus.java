/*
 * A single process-wide bus that sends each posted object to its current subscribers through a
 * serialized PublishSubject, so posts from several threads are delivered one at a time.
 * Subscribers see only objects posted after they subscribe.
 */
package com.belneren.mexue.mine.share;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class EventBus {
	private final Subject<Object> subject = PublishSubject.create().toSerialized();

	private EventBus() {	}
	
	public static EventBus getInstance() {
		return SingletonHolder.INSTANCE;
	}
	
	public void post(@NonNull Object obj) {
		subject.onNext(obj);
	}
	
	/**
	 * ofType passes only events that are instances of eventClass, subclasses included.
	 */
	public <T> Observable<T> toObservable(Class<T> eventClass) {
		return subject.ofType(eventClass);
	}

	/**
	 * Gets the Observable to receive Subscription to the EventBus
	 * @return Observable<Object> that events can be received on
	 */
	public Observable<Object> asObservable() {
		return subject;
	}
	
	/**
	 * Completing the subject ends the shared singleton for good, and later posts reach no one.
	 */
	public void complete() {
		subject.onComplete();
	}
	
	public boolean hasObservers() {
		return subject.hasObservers();
	}
	
	
	private static class SingletonHolder {
		/**
		 * Created on the first getInstance call through the holder-class idiom.
		 */
		private static EventBus INSTANCE = new EventBus();
	}
}
