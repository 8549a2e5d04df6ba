package com.safedk.android.utils.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Warning: For internal use only by the module.
 *
 * Set any original method call with this class name and method name but instead of calling the original function call the given call method
 * Work in parallel to an sSBridge annotation
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SafeDKMethodWriter {

    /**
     * Class whose calls to methodName are redirected; used together with a SafeDKBridge annotation
     * on the same method.
     */
    String className();

    String methodName();

    /**
     * Method called in place of the original call.
     */
    String callMethod();

    /**
     * Generic method return type will appear here as Object
     */
    String returnType();
}
