/*
 * A full-screen dialog that shows a back-camera preview, takes one still image when the shot
 * button is tapped, and shows that image in place of the preview. Each onResume runs startCamera,
 * which creates a fresh single-thread executor, checks the CAMERA permission and, once it is held,
 * calls createCameraSource. A grant that arrives later reaches the same method through
 * onRequestPermissionsResult. createCameraSource builds one ImageCapture, wires it to the shot
 * button and, when the provider future completes, binds it with a Preview to this fragment's
 * lifecycle. getBitmap decodes the captured frame, and the executor is shut down on capture,
 * onPause and onDestroy.
 */
package ru.telnezo.digitalcard

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.fragment.app.DialogFragment
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraCaptureFragment : DialogFragment() {
    /**
     * Holds the Camera returned by bindToLifecycle; it is null until a binding in
     * createCameraSource succeeds and is replaced on every rebind.
     */
    var camera: Camera? = null

    /**
     * Вью камеры
     */
    private lateinit var cameraView: PreviewView

    /**
     * Экзекьютор камеры
     */
    lateinit var cameraExecutor: ExecutorService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sets FullScreenDialogStyle as the dialog theme; this has to happen in onCreate, before
        // the dialog itself is created.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    = inflater.inflate(R.layout.fragment_camera_capture, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // cameraView must be assigned here because the provider listener in createCameraSource
        // reads its surfaceProvider; onViewCreated runs before onResume, so that order holds.
        cameraView = view.findViewById(R.id.camCameraPreview)
        var btnClose = view.findViewById<ImageButton>(R.id.camBtnClose)
        btnClose.setOnClickListener{
            dismiss()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // CameraPermissionRequestCode matches the request code passed to requestPermissions below.
        // Only the first result is checked because CAMERA is the only permission requested.
        if (requestCode == CameraPermissionRequestCode && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            createCameraSource()
        }
    }

    fun startCamera() {

        // A new executor is created on every resume because onPause shuts down the previous one,
        // and an executor that has been shut down cannot be reused.
        cameraExecutor = Executors.newSingleThreadExecutor()
        if (PermissionChecker.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) == true) {
                //This is called if user has denied the permission before
                //In this case I am just asking the permission again
                val builder = AlertDialog.Builder(requireContext())
                builder.setTitle(getString(R.string.titleCameraPermission))
                    .setMessage(getString(R.string.messageCameraPermission))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.btnTitleOK)) { dialog, which ->
                        requestPermissions(arrayOf(Manifest.permission.CAMERA), CameraPermissionRequestCode)
                    }
                    .setNegativeButton(getString(R.string.btnTitleNo)) { dialog, which ->
                        activity?.supportFragmentManager?.popBackStack()
                    }
                builder.create().show()
            } else {
                // The answer arrives later through onRequestPermissionsResult, which calls
                // createCameraSource only when CAMERA was granted.
                requestPermissions(arrayOf(Manifest.permission.CAMERA), CameraPermissionRequestCode)
            }

        } else {
            createCameraSource()
        }
    }

    override fun onResume() {
        super.onResume()
        // Because this runs from onResume, the permission check and camera binding repeat every
        // time the dialog comes back to the foreground.
        startCamera()
    }

    override fun onPause() {
        super.onPause()
        // Shutdown stops the executor from accepting tasks; startCamera replaces it on the next
        // resume.
        cameraExecutor.shutdown()
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }

    /**
     * Builds a Bitmap by copying every byte of the first plane and passing them to BitmapFactory,
     * which relies on in-memory ImageCapture delivering encoded JPEG data in that single plane.
     */
    fun getBitmap(image: ImageProxy): Bitmap {
        val buffer = image.planes[0].buffer
        // Rewinding sets the position back to zero, so get() copies from the start even if the
        // buffer was read before.
        buffer.rewind()
        // Sizing by capacity makes the array cover the whole buffer rather than only the bytes
        // left after the current position.
        val bytes = ByteArray(buffer.capacity())
        buffer.get(bytes)
        val clonedBytes = bytes.clone()
        return BitmapFactory.decodeByteArray(clonedBytes, 0, clonedBytes.size)
    }

    fun createCameraSource() {

        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

        val fragmentView = this@CameraCaptureFragment.view
        if (fragmentView != null){
            // The display rotation becomes the captured image's target rotation; if the view or
            // the display is null, nothing is bound and the shot button gets no listener.
            val rotation = requireContext().display?.rotation
            if (rotation != null) {
                val imageCapture = ImageCapture.Builder().setTargetRotation(rotation).build()

                var btnShot = fragmentView.findViewById<Button>(R.id.camBtnShot)
                // The same imageCapture is triggered here and bound below, so a tap yields an
                // image only after the provider listener has bound it.
                btnShot.setOnClickListener{
                    imageCapture.takePicture(
                        ContextCompat.getMainExecutor(requireContext()),
                        object : ImageCapture.OnImageCapturedCallback() {
                            override fun onError(error: ImageCaptureException) {
                            }
                            // Runs on the main executor passed above, so the views can be changed
                            // directly from here.
                            override fun onCaptureSuccess(image: ImageProxy) {
                                val cropView = fragmentView.findViewById<ImageView>(R.id.camCropImageView)
                                cropView.setImageBitmap(getBitmap(image))
                                // Closing the ImageProxy after decoding returns the frame to
                                // CameraX; the decoded Bitmap already holds its own copy of the
                                // bytes.
                                image.close()
                                cameraExecutor.shutdown()

                                // Swapping visibility shows the still image in place of the live
                                // preview; INVISIBLE keeps the preview's layout space.
                                cropView.visibility = View.VISIBLE
                                fragmentView.findViewById<PreviewView>(R.id.camCameraPreview).visibility = View.INVISIBLE
                            }
                        }
                    )
                }

                // The listener runs on the main thread once the provider future has completed, so
                // get() inside it returns without blocking.
                cameraProviderFuture.addListener({
                    // Used to bind the lifecycle of cameras to the lifecycle owner
                    val cameraProvider = cameraProviderFuture.get()

                    // Preview
                    val preview = Preview.Builder()
                        .build()
                        .also {
                            it.setSurfaceProvider(cameraView.surfaceProvider)
                        }

                    // Select back camera as a default
                    val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

                    // Unbinding first lets each resume bind the use cases again without clashing
                    // with the previous binding; bindToLifecycle ties the camera to this
                    // fragment's lifecycle, so it starts and stops with it.
                    try {
                        // Unbind use cases before rebinding
                        cameraProvider.unbindAll()

                        // Bind use cases to camera
                        camera = cameraProvider.bindToLifecycle(
                            this, cameraSelector, imageCapture, preview)
                        } catch(exc: Exception) {
                        }

                }, ContextCompat.getMainExecutor(requireContext()))
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            CameraCaptureFragment().apply {
                // Attaches an empty arguments bundle to the new fragment.
                arguments = Bundle().apply {
                }
            }
    }
}
