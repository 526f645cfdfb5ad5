/*
 * Lets a view receive the presenter that will drive it.
 */
package com.belneren.mexue.activity.setting.presenter;

/**
 * 泛型的View
 */
public interface IView<T extends IPresenter> {

    void setPresenter(T presenter);

}
