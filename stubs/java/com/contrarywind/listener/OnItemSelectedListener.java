// Stand-in for the contrarywind OnItemSelectedListener: told the index a WheelView settled on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
