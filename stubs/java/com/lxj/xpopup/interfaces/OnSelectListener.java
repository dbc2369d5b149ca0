// Replacement of XPopup (com.lxj.xpopup) for this build: told which item of a list popup was tapped.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
