/*
 * Stand-in for ICListener of the lib_screen DLNA cast module (not served): item actions of the
 * device list. The module's ItemClickListener (in src/main/java) implements it.
 */
package com.melvinor.lib_screen.listener;

public interface ICListener {

    void onItemAction(int action, Object obj);

    void onItemLongAction(int action, Object obj);
}
