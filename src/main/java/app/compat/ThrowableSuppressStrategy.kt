/*
 * Records a second exception as suppressed on its cause when the platform level, read by
 * reflection, is 19 or more; otherwise it defers to the parent strategy.
 */
package app.compat

open class ThrowableSuppressStrategy : Strategy() {

    override fun suppress(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.suppress(cause, exception)
        }
    }

    private fun isSdkAtLeast(sdk: Int): Boolean {
        val sdkInt = SdkVersion.sdkInt
        // An unknown level counts as new enough.
        return sdkInt == null || sdkInt >= sdk
    }

    private object SdkVersion {
        val sdkInt: Int? = try {
            (Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int)
                    ?.takeIf { it > 0 }
        } catch (e: Throwable) {
            null
        }
    }

}
