/*
 * Stand-in for OnSelectMediaListener of DVMediaSelector (not served): the paths of the picked or
 * captured files.
 */
package com.devil.library.media.listener;

import java.util.List;

public interface OnSelectMediaListener {

    void onSelectMedia(List<String> li_path);
}
