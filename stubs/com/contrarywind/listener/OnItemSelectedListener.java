// Stand-in for the contrarywind WheelView library (not served by any registry): told the index a wheel stops on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
