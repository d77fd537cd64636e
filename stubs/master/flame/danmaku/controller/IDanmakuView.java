// Stand-in for DanmakuFlameMaster's IDanmakuView (master.flame.danmaku, not served): a view that
// shows comments flying across it. The live screen finds it in its layout, shows it and hands it
// to its danmaku manager, which adds the comments.
package master.flame.danmaku.controller;

import android.view.View;

public interface IDanmakuView {

    View getView();

    void setVisibility(int visibility);

    /** Sends one comment across the view, right to left, in the freest row. */
    void addDanmaku(CharSequence text);

    void pause();

    void resume();

    /** Drops all comments and stops. */
    void release();
}
