/*
 * Callbacks that report success or failure of an image save, with no further details.
 */
package com.zaltetra.base;

public interface Save_Local_Interface {
    void OnSaveImageSuccess();

    void OnSaveImageError();
}
