/*
 * Shows a full-screen dialog that reads a QR code with the back camera. On each resume it either
 * starts CameraX or asks for the camera permission, and a grant starts the camera from the
 * permission result. Frames are decoded one at a time by ZXing on a background thread. The first
 * text read is posted to the UI thread, handed to the listeners and followed by a dismiss, and the
 * delivered flag holds back any later reads.
 */
package ru.telnezo.digitalcard.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.fragment.app.DialogFragment
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import ru.telnezo.digitalcard.CameraPermissionRequestCode
import ru.telnezo.digitalcard.GlobalVars
import ru.telnezo.digitalcard.R
import ru.telnezo.digitalcard.databinding.FragmentQRBinding
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Reads a QR code with the back camera and hands its text to GlobalVars.qrCodeListeners.
 */
class QRFragment : DialogFragment() {
    private var _binding: FragmentQRBinding? = null
    /**
     * A single thread means frames are decoded one after another; it is shut down with the view.
     */
    private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Set by the first delivery, so frames already queued before the dismiss cannot deliver again.
     */
    private var delivered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentQRBinding.inflate(inflater, container, false)
        _binding!!.qrBtnClose.setOnClickListener { dismiss() }
        return _binding!!.root
    }

    override fun onResume() {
        super.onResume()
        if (PermissionChecker.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED) startCamera()
        else requestPermissions(arrayOf(Manifest.permission.CAMERA), CameraPermissionRequestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // A denial starts nothing; the dialog stays open until its close button is tapped.
        if (requestCode == CameraPermissionRequestCode && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED) startCamera()
    }

    private fun startCamera() {
        val providerFuture = ProcessCameraProvider.getInstance(requireContext())
        // The listener runs on the main thread once the provider future completes.
        providerFuture.addListener({
            val preview = Preview.Builder().build()
            // If the view is already destroyed, the preview is left without a surface.
            _binding?.let { preview.setSurfaceProvider(it.qrCameraPreview.surfaceProvider) }
            // Frames that arrive while the analyser is busy are dropped, and only the newest one
            // waits.
            val analysis = ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
            analysis.setAnalyzer(cameraExecutor) { image ->
                val plane = image.planes[0]
                val bytes = ByteArray(plane.buffer.remaining())
                plane.buffer.get(bytes)
                // The row stride is passed as the width, so each row starts where the buffer's
                // padding puts it.
                val text = decode(bytes, plane.rowStride, image.height)
                // Closed before posting the result, so CameraX can deliver the next frame.
                image.close()
                // The analyser runs on the executor thread; if the fragment has no activity by
                // then, the result is dropped.
                if (text != null) activity?.runOnUiThread { onQRCode(text) }
            }
            try {
                val provider = providerFuture.get()
                // Clears earlier bindings, so a second start replaces the first instead of adding
                // cameras.
                provider.unbindAll()
                provider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
            } catch (e: Exception) {
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * The text of a QR code in a frame's luminance plane, or null where none is read.
     */
    fun decode(luminance: ByteArray, width: Int, height: Int): String? = try {
        // The whole frame is the crop, and it is not mirrored.
        val source = PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false)
        // The reader throws when no code is found or one cannot be decoded, and the catch turns
        // that into null.
        QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    } catch (e: Exception) {
        null
    }

    /**
     * Hands the text to each listener once, over a copy, because a listener may remove itself.
     */
    fun onQRCode(text: String) {
        if (delivered) return
        delivered = true
        GlobalVars.qrCodeListeners.toList().forEach { it.onQRCode(text) }
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops new frames from being accepted; a decode already running still finishes.
        cameraExecutor.shutdown()
        _binding = null
    }
}
