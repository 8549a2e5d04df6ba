package com.safedk.android.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Used by ad networks so that SafeDK of their core packages (if exists) and modules 
 * can verify the existence and inclusion of same ad network core packages and modules
 * and that their versions match
 * This is only used in the specific object of core packages 
 *
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface AdNetworkIdentifier {
    // Retained at runtime and allowed only on types.
    String packageName();
    // Defaults to an empty string when a module has no matching core package.
    String corePackageName() default ""; // only needed for modules which has a corresponding core package
}
