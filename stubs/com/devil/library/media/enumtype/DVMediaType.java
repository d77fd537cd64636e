/*
 * Stand-in for DVMediaType of DVMediaSelector (com.devil.library.media, not served): which kind
 * of media a picker or the camera returns.
 */
package com.devil.library.media.enumtype;

public enum DVMediaType {
    PHOTO,
    VIDEO
}
