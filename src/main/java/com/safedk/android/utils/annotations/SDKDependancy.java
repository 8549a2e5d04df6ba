package com.safedk.android.utils.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Used in SDKs to enforce a dependency on another sdk
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SDKDependancy {
    /**
     * Retained at runtime so the required package name can be read by reflection.
     */
    String packageName();
}
