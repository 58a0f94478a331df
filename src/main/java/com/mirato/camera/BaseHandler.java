package com.mirato.camera;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler with a weak reference to context.
 * 
 * @param <T> Context specific to reference
 */
public abstract class BaseHandler<T> extends Handler {

    private WeakReference<T> mWeakRef = null;

    public BaseHandler(T reference) {
        mWeakRef = new WeakReference<T>(reference);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the referent has been collected are dropped, so subclasses
        // never receive a null reference.
        T reference = mWeakRef.get();
        if (reference != null) {
            handleMessage(msg, reference);
        }
    }

    public abstract void handleMessage(Message msg, T reference);

}
