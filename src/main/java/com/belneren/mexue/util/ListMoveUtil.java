/*
 * Swaps two list items in place with Collections.swap. A null list or any index outside 0..size-1
 * is ignored instead of throwing.
 */
package com.belneren.mexue.util;

import java.util.Collections;
import java.util.List;

/**
 * 列表项位置调整
 */
public class ListMoveUtil {

    /** 交换 from 与 to 两项; 下标越界时不变 */
    public static <T> void moveItemBySwap(List<T> list, int from, int to) {
        if (list == null || from < 0 || to < 0 || from >= list.size() || to >= list.size()) {
            return;
        }
        Collections.swap(list, from, to);
    }
}
