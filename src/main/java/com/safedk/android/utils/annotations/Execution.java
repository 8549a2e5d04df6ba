package com.safedk.android.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotating that a certain PartialClassExtension execution
 * should be running before the class itself, or after it.
 * Set after true if you want it to run after, default value
 * is false which means before.
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Execution {
    // False, the default, runs this execution before the class itself; true runs it after.
    boolean after() default false;
}
