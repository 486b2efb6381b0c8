// Stand-in for the ads SDK (Google Mobile Ads): the object wrapper handed to the settings service.
package com.google.android.gms.dynamic;

public class ObjectWrapper<T> {
    public final T wrapped;

    public ObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
    }
}
