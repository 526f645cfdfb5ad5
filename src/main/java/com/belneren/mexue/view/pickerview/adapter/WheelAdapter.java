package com.belneren.mexue.view.pickerview.adapter;

/**
 * 选择器适配器
 */
public interface WheelAdapter<T> {

    /**
     *  获取选项数据
     * @return
     */
    public int getItemsCount();

    /**
     * 根据索引获取对应的选项
     * @param index
     * @return
     */
    public T getItem(int index);

    /**
     * 获取选中项数据
     * @param o
     * @return
     */
    public int indexOf(T o);
}
