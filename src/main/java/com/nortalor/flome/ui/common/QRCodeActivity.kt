/*
 * Scans QR codes with the back camera and opens any http or https result as a web page. doBusiness
 * starts the reader at once if camera permission is granted, or asks for it through
 * PermissionFlowHelper and starts the reader on success. Scanning results arrive through
 * onQRCodeRead. The camera follows the activity lifecycle: it starts in onResume and stops in
 * onPause.
 */
package com.nortalor.flome.ui.common

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PointF
import androidx.core.content.ContextCompat
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.QrCodeActivityBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.utils.PermissionFlowHelper

class QRCodeActivity : BaseViewBindingActivity<QrCodeActivityBinding>(),
    QRCodeReaderView.OnQRCodeReadListener {

    companion object Launcher {
        fun start(context: Context?) {
            context ?: return
            context.startActivity(Intent(context, QRCodeActivity::class.java))
        }
    }

    /**
     * The reader keeps decoding frames and may report the same code many times. This flag makes
     * sure only the first accepted URL opens a page.
     */
    private var resultHandled = false

    override fun doBusiness() {
        binding.titleBar.titleText.text = "扫描二维码"
        binding.titleBar.backIcon.setOnClick { finish() }

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startCamera()
        } else {
            requestCameraPermission()
        }
    }

    private fun startCamera() {
        val readerView = binding.qrCodeReader
        readerView.setQRDecodingEnabled(true)
        // Refocuses every 2000 ms, which is two seconds.
        readerView.setAutofocusInterval(2000L)
        readerView.setBackCamera()
        readerView.setOnQRCodeReadListener(this)
        readerView.startCamera()
    }

    private fun requestCameraPermission() {
        PermissionFlowHelper.requestPermission(
            this,
            Manifest.permission.CAMERA,
            PermissionFlowHelper.cameraTips
        ) {
            startCamera()
        }
    }

    override fun onQRCodeRead(text: String?, points: Array<PointF>?) {
        if (resultHandled || text.isNullOrEmpty()) return
        if (text.startsWith("http://") || text.startsWith("https://")) {
            resultHandled = true
            CommonActivity.Launcher.openWebPage(this, text)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.qrCodeReader.startCamera()
    }

    override fun onPause() {
        super.onPause()
        binding.qrCodeReader.stopCamera()
    }
}
