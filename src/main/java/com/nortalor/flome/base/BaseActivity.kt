package com.nortalor.flome.base

import android.os.Bundle
import com.nortalor.flome.utils.ScreenAdapter

@Deprecated(
    message = "优先使用ViewBinding",
    replaceWith =
        ReplaceWith(
            expression = "com.nortalor.flome.base.BaseViewBindingActivity",
            imports = [],
        ),
)
abstract class BaseActivity : OriginActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen is adapted before the layout is inflated, so its views take the adapted sizes.
        ScreenAdapter.adaptScreen(this, application)
        // The content view is set before handleIntent and doBusiness, so both can already find
        // views.
        setContentView(getLayoutId())
        val intent = intent
        handleIntent(intent)
        doBusiness()
    }
}
