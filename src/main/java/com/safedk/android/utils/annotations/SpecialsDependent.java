package com.safedk.android.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Enforcing this execution (after = true) to happen after
 * another PartialClassExtension execution.
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SpecialsDependent {
    // Method name and parameter types of the execution this one must follow.
    String methodName();
    String[] paramTypes();
}
