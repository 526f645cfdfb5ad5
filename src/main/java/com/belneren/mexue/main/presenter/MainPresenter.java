/*
 * Stores a MainContractView from its constructor and issues no requests of its own.
 */
package com.belneren.mexue.main.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.view.MainContractView;

public class MainPresenter extends BasePresenter {

    private MainContractView view;

    public MainPresenter(MainContractView view) {
        this.view = view;
    }

}
