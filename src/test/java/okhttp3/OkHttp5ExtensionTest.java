package okhttp3;

/** Runs alone on okhttp-jvm 5 (pom.xml), through the bridge of its internal RealCall. */
class OkHttp5ExtensionTest extends OkHttp3ExtensionTest {
    OkHttp5ExtensionTest() {
        // Field initializers run before this body, so the name is in place before setUp.
        realCall = "okhttp3.internal.connection.RealCall";
    }
}
