/*
 * Gives each presenter the shared scheduler provider and one CompositeDisposable collecting its
 * subscriptions, so dispose cancels them together.
 */
package com.belneren.mexue.base;

import com.belneren.mexue.network.schedulers.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter {

    public SchedulerProvider schedulerProvider;

    public CompositeDisposable compositeDisposable;


    public BasePresenter() {
        schedulerProvider = SchedulerProvider.getInstance();
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * dispose all the collected disposables.
     */
    public void dispose() {
        // A disposed CompositeDisposable disposes anything added later at once.
        compositeDisposable.dispose();
    }

}
