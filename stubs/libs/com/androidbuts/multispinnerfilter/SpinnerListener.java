/*
 * Stand-in for the com.androidbuts multispinnerfilter library, which no registry serves: told by
 * a SingleSpinnerSearch when an entry is picked.
 */
package com.androidbuts.multispinnerfilter;

import java.util.List;

public interface SpinnerListener {
    /**
     * Receives the spinner's whole list; the picked entry is the one whose isSelected() is true.
     */
    void onItemsSelected(List<KeyPairBoolData> items);
}
