/*
 * Subclasses must handle item actions, while long item actions do nothing unless overridden.
 */
package com.melvinor.lib_screen.listener;

public abstract class ItemClickListener implements ICListener {

    @Override
    abstract public void onItemAction(int action, Object obj);

    @Override
    public void onItemLongAction(int action, Object obj) {
    }
}
