package com.safedk.android.utils.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotating that a certain PartialClassExtension class member should not
 * be wrapped with additional logic by the TransformTask.kt
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ExcludeFromWrapping {
}
