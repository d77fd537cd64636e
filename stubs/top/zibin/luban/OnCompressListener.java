// Stand-in for Luban's OnCompressListener (top.zibin.luban, not served); called on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    /** The compressed file, or the original when it was small enough or filtered out. */
    void onSuccess(File file);

    void onError(Throwable e);
}
