/*
 * Around-closure whose run feeds the context, bean, boxed index and join point that
 * startBeanLogged stored in state[0] to state[3] into startBeanImpl. The index is unboxed with
 * Conversions.intValue.
 */
package com.zaltetra.kmusicstudies.ui.activity;

import android.content.Context;

import com.zaltetra.kmusicstudies.http.response.album.AlbumPhotoAllotosBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ImageCollectionActivity$StartBeanLogClosure extends AroundClosure {
    public ImageCollectionActivity$StartBeanLogClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ImageCollectionActivity.startBeanImpl((Context)state[0], (AlbumPhotoAllotosBean)state[1], Conversions.intValue(state[2]), (JoinPoint)state[3]);
        return null;
    }
}
