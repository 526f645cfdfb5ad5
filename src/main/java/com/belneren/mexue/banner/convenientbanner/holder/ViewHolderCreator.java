package com.belneren.mexue.banner.convenientbanner.holder;

/**
 * @desc 生成holder的创造机
 */
public interface ViewHolderCreator<Holder> {

    /**
     * 创建Holder
     */
    Holder createHolder();
}
