/*
 * Checks that the extension annotations survive to run time, where a host reads them by
 * reflection: both extension classes name the partial "Network", and the retrofit clone bridge
 * names the constructor of retrofit2.OkHttpCall it stands in for, its parameter types and the
 * extra instance parameter.
 */
package com.safedk.android.utils.annotations;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.Arrays;
import okhttp3.OkHttp3Extension;
import org.junit.jupiter.api.Test;
import retrofit2.RetrofitExtension;

class AnnotationsTest {
    @Test
    void theHostReadsTheExtensionsAnnotationsAtRunTime() {
        assertEquals("Network", OkHttp3Extension.class.getAnnotation(PartialClassExtension.class).partialName());
        assertEquals("Network", RetrofitExtension.class.getAnnotation(PartialClassExtension.class).partialName());

        // getMethods lists only public methods, so the bridge must be public to be found, and
        // get() throws if no method has this name.
        Method clone = Arrays.stream(RetrofitExtension.class.getMethods())
                .filter(m -> m.getName().equals("retrofitOkHttpCall_clone")).findFirst().get();
        SafeDKBridge bridge = clone.getAnnotation(SafeDKBridge.class);
        assertEquals("retrofit2.OkHttpCall", bridge.className());
        assertEquals("<init>", bridge.methodName());
        // Parameter types are written as dotted class names, with [] marking an array.
        assertArrayEquals(new String[] {"retrofit2.ServiceMethod", "java.lang.Object[]"}, bridge.paramTypes());
        assertTrue(clone.isAnnotationPresent(AddThisInstanceAsParameter.class));
    }
}
