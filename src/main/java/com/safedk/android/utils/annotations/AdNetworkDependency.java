package com.safedk.android.utils.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Used in modules of ad networks to verify the existence and inclusion of ad networks cores
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AdNetworkDependency {
    /**
     * Retained at runtime, so the class name can be read by reflection while the app runs.
     */
    String className();
}
