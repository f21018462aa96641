/*
 * Shows a live back-camera preview, or an image picked from the device, inside a crop window and
 * returns the framed region as the "cardPicture" fragment result. onResume calls startCamera,
 * which checks the camera permission and then calls createCameraSource; that method resets the
 * screen to live mode, wires the buttons and binds Preview and ImageCapture through CameraX. The
 * first Take Picture press freezes the frame in cvPictureView, and the second press crops and
 * pops. onTouch pans and pinch-zooms that picture, and constraintFrame keeps it covering the hole.
 * isLivePictureMode is the shared switch that decides what the buttons do and whether the
 * lifecycle callbacks start or stop the camera.
 */
package ru.telnezo.digitalcard

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.os.bundleOf
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.core.view.drawToBitmap
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.min
import kotlin.math.sqrt
import ru.telnezo.digitalcard.databinding.FragmentCameraBinding

/**
 * Also acts as the touch listener for cvPictureView, so the gesture state below lives on the
 * fragment itself.
 */
class CameraFragment : Fragment(), View.OnTouchListener {

    /**
     * Assigned in onCreateView; reading binding before that throws NullPointerException because of
     * the !! in the getter.
     */
    private var _binding: FragmentCameraBinding? = null
    private val binding get() = _binding!!
    /**
     * A new executor is created on every startCamera call and shut down in onPause, in onDestroy
     * and when switching to a still picture.
     */
    lateinit var cameraExecutor: ExecutorService
    private lateinit var cameraView: PreviewView
    /**
     * Set by bindToLifecycle and read by the torch toggle, so the toggle only works once binding
     * has succeeded.
     */
    var camera: Camera? = null
    /**
     * Tracks the torch state the toggle last requested and picks which icon the flash button
     * shows.
     */
    var isTorchOn = false
    /**
     * Chosen from the arguments in onCreate; only AvatarPicture changes the behaviour, by
     * reshaping the crop hole in onViewCreated.
     */
    var pictureType = PictureType.CardPicture
    /**
     * True while the preview is live. It becomes false once a frame is captured or the library is
     * opened, and createCameraSource sets it back to true.
     */
    var isLivePictureMode = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key keeps the CardPicture default, and any string other than
        // "cardPictureTypeAvatar" also maps to CardPicture.
        this.arguments?.let {
            it.getString("cardPictureType")?.let { type ->
                pictureType = when(type) {
                    "cardPictureTypeAvatar" -> {
                        PictureType.AvatarPicture
                    }
                    else -> {
                        PictureType.CardPicture
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCameraBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (pictureType == PictureType.AvatarPicture) {
            // The values are passed to the hole view unchanged; without this call the hole keeps
            // its own default layout.
            binding.cvCameraHole.setHoleLayout(0.65f, 1.0f, 0.15f)
        }
        // Stored for createCameraSource, whose provider listener reads cameraView.surfaceProvider;
        // it is ready because onResume runs after onViewCreated.
        cameraView = view.findViewById(R.id.cvCameraPreview)
        // Routes touches on the frozen or picked picture to onTouch for panning and zooming.
        binding.cvPictureView.setOnTouchListener(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        // CameraPermissionRequestCode is the request code startCamera passes to requestPermissions.
        // If the permission is denied, the camera is never bound.
        if (requestCode == CameraPermissionRequestCode) {
            // grantResults can be empty when the request is interrupted, and only index 0 is
            // checked because only CAMERA was requested.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                createCameraSource()
            }
        }
    }

    /**
     * Has three paths: bind straight away when the permission is held, show a rationale dialog
     * first, or request the permission directly. Both request paths finish in
     * onRequestPermissionsResult.
     */
    fun startCamera() {
        cameraExecutor = Executors.newSingleThreadExecutor()
        if (PermissionChecker.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.CAMERA
            )
            != PackageManager.PERMISSION_GRANTED
        ) {

            // The dialog cannot be dismissed by tapping outside it. OK asks for the permission
            // again, while No leaves the screen by popping the back stack.
            if (shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {
                val builder = AlertDialog.Builder(requireContext())
                builder.setTitle(getString(R.string.titleCameraPermission))
                    .setMessage(getString(R.string.messageCameraPermission))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.btnTitleOK),
                        object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            requestPermissions(
                                arrayOf(android.Manifest.permission.CAMERA),
                                CameraPermissionRequestCode
                            )
                        }
                    })
                    .setNegativeButton(getString(R.string.btnTitleNo),
                        object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            findNavController().popBackStack()
                        }
                    })
                builder.create().show()
            } else {
                requestPermissions(
                    arrayOf(android.Manifest.permission.CAMERA),
                    CameraPermissionRequestCode
                )
            }
        } else {
            createCameraSource()

        }
    }

    override fun onResume() {
        super.onResume()
        // Skipped in still mode, so returning from the picker activity does not replace the chosen
        // image with a new live preview.
        if (isLivePictureMode) startCamera()
    }

    override fun onPause() {
        super.onPause()
        // Only stops the executor; CameraX releases the camera through the lifecycle that
        // bindToLifecycle attached it to.
        if (isLivePictureMode) cameraExecutor.shutdown()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isLivePictureMode) cameraExecutor.shutdown()
    }

    /**
     * Gesture state for onTouch: mode is NONE, DRAG or ZOOM, and start is the down point.
     * storedTouches and storedRect snapshot the fingers and the view bounds when the second finger
     * lands, and oldDist is the finger spacing at that moment.
     */
    private val DRAG = 1
    private val ZOOM = 2
    private var NONE = 0
    private var mode: Int = NONE
    private val start = PointF()
    private val mid = PointF()
    private var d = 0f
    private var newRot = 0f
    private var lastEvent: FloatArray? = null
    private var storedTouches = ArrayList<PointF>()
    private var oldDist = 1f
    private var pictureSize = Size(0, 0)

    /**
     * Rewinds plane 0 and copies its full capacity into a byte array, then decodes it with
     * BitmapFactory. This works for JPEG captures, where plane 0 holds the whole compressed image.
     * It returns null when the bytes cannot be decoded.
     */
    fun getBitmap(image: ImageProxy): Bitmap? {

        var planes = image.planes
        var buffer: ByteBuffer = planes[0].buffer
        buffer.rewind()
        val bytes = ByteArray(buffer.capacity())
        buffer[bytes]
        val clonedBytes = bytes.clone()
        return BitmapFactory
            .decodeByteArray(clonedBytes, 0, clonedBytes.size)
    }

    /**
     * Returns the screen to live mode. It is called at startup, after the permission is granted,
     * from both Cancel buttons and when the picker is cancelled. It does nothing if the view is
     * gone. If the display is null it returns after wiring only the library button, so no capture
     * or binding happens.
     */
    fun createCameraSource() {
        val context = this.requireContext()
        var cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        val fragmentView = view
        if (fragmentView != null) {
            // Setting this first lets onPause and onResume manage the camera again after a Cancel.
            isLivePictureMode = true
            val resultImage = fragmentView.findViewById<ImageView>(R.id.cvPictureView)
            resultImage.visibility = View.INVISIBLE
            fragmentView.findViewById<PreviewView>(R.id.cvCameraPreview).visibility = View.VISIBLE
            fragmentView.findViewById<ImageButton>(R.id.cvButtonFlash).visibility = View.VISIBLE
            fragmentView.findViewById<Button>(R.id.cvButtonTakePicture)
                .setText(R.string.titleButtonTakePhoto)
            fragmentView.findViewById<Button>(R.id.cvButtonShowLibrary)
                .setText(R.string.titleButtonGetFromLibrary)
            // The button disables itself until the picker result callback re-enables it. It then
            // turns into Cancel, which calls createCameraSource, and Take Picture is relabelled
            // Save before the picker opens.
            fragmentView.findViewById<Button>(R.id.cvButtonShowLibrary).setOnClickListener {
                it.isClickable = false
                isLivePictureMode = false
                val newBtn = fragmentView.findViewById<Button>(R.id.cvButtonShowLibrary)
                newBtn.setText(getString(R.string.btnTitleCancel))
                newBtn.setOnClickListener {
                    createCameraSource()
                }
                fragmentView.findViewById<Button>(R.id.cvButtonTakePicture)
                    .setText(R.string.btnTitleSave)
                fragmentView.findViewById<ImageButton>(R.id.cvButtonFlash).visibility = View.INVISIBLE
                cameraExecutor.shutdown()
                showPictureLibrary()
                fragmentView.findViewById<PreviewView>(R.id.cvCameraPreview).visibility = View.INVISIBLE
            }
            val display = context.display
            if (display == null) return

            // A new capture use case is built on each call; unbindAll below removes the one from
            // the previous call. The target rotation follows the current display so that
            // rotationDegrees in the captured frame matches the screen orientation.
            val imageCapture = ImageCapture.Builder()
                .setTargetRotation(display.rotation)
                .build()
            fragmentView.findViewById<Button>(R.id.cvButtonTakePicture).setOnClickListener {
                // Re-enabled in onCaptureSuccess and onError.
                it.isClickable = false
                // The callback runs on the main executor, so it can update the views directly.
                imageCapture.takePicture(ContextCompat.getMainExecutor(
                        requireContext()
                    ), object : ImageCapture.OnImageCapturedCallback() {
                    override fun onCaptureSuccess(image: ImageProxy) {
                        val resultImage = fragmentView.findViewById<ImageView>(R.id.cvPictureView)
                        it.isClickable = true
                        // Still mode, where the button reads Save. This branch also runs for a
                        // library image, so saving still needs the bound camera to deliver a
                        // frame.
                        if (!isLivePictureMode) {
                            // Converts the hole rectangle from parent coordinates into the picture
                            // view's own coordinates by subtracting the view's offset. For
                            // example, a hole left of 100 with a view x of -50 gives a local left
                            // of 150.
                            var ovl = RectF(
                                binding.cvCameraHole.holeRectF.left
                                        - binding.cvPictureView.x,
                                binding.cvCameraHole.holeRectF.top - binding.cvPictureView.y,
                                binding.cvCameraHole.holeRectF.left
                                        - binding.cvPictureView.x + binding.cvCameraHole.holeRectF.width(),
                                binding.cvCameraHole.holeRectF.top
                                        - binding.cvPictureView.y + binding.cvCameraHole.holeRectF.height()
                            )
                            // drawToBitmap renders the view at its current on-screen size, so the
                            // crop reflects the user's pan and zoom. The view bounds are passed in
                            // parent coordinates next to the local hole rectangle.
                            var bmp =
                                binding.cvPictureView.drawToBitmap().crop(
                                    ovl,
                                    RectF(
                                        binding.cvPictureView.x,
                                        binding.cvPictureView.y,
                                        binding.cvPictureView.right.toFloat(),
                                        binding.cvPictureView.bottom.toFloat()
                                    )
                                )
                            // The caller receives the string produced by base64String(1000), or
                            // null when crop returns null.
                            setFragmentResult("cardPicture", bundleOf("cardPicture"
                                    to if (bmp != null) bmp.base64String(1000) else null))
                            // The ImageProxy must be closed to release the capture buffer before
                            // the screen is left.
                            image.close()
                            findNavController().popBackStack()

                        } else {
                            // Live mode: the first press freezes this frame. The buttons switch to
                            // Cancel and Save, and the next press takes the still-mode branch
                            // above.
                            isLivePictureMode = false

                            // Переключаем кнопки в режим отмены и сохранения снимка
                            val newBtn = fragmentView.findViewById<Button>(R.id.cvButtonShowLibrary)
                            newBtn.setText(getString(R.string.btnTitleCancel))
                            newBtn.setOnClickListener {
                                createCameraSource()
                            }
                            fragmentView.findViewById<Button>(R.id.cvButtonTakePicture)
                                .setText(R.string.btnTitleSave)
                            fragmentView.findViewById<ImageButton>(R.id.cvButtonFlash).visibility = View.INVISIBLE

                            // Rotating by rotationDegrees makes the shown bitmap upright for the
                            // target rotation set on the capture use case.
                            var bitmap = getBitmap(image)
                            val rotated =
                                if (bitmap != null) bitmap.rotate(image.imageInfo.rotationDegrees.toFloat()) else null
                            resultImage.setImageBitmap(rotated)
                            // Sizes and places the picture so that it fills the preview area; see
                            // optimalFrame.
                            val frame = optimalFrame(rotated)

                            if (frame != null) {
                                activity?.runOnUiThread {
                                    resultImage.visibility = View.VISIBLE
                                    val params = resultImage.getLayoutParams()
                                    params.width = frame.width().toInt()
                                    params.height = frame.height().toInt()
                                    resultImage.setLayoutParams(params)
                                    resultImage.x = frame.left
                                    resultImage.y = frame.top
                                }
                            }

                            image.close()
                            // Releases the frame, stops the executor and hides the preview,
                            // leaving only the frozen picture visible.
                            cameraExecutor.shutdown()
                            fragmentView.findViewById<PreviewView>(R.id.cvCameraPreview).visibility = View.INVISIBLE
                        }
                    }

                    override fun onError(exception: ImageCaptureException) {
                        // On failure the button is re-enabled and the screen stays in live mode.
                        it.isClickable = true
                    }
                }
            )
            }

            // The listener runs on the main executor once the provider future has completed, so
            // get() returns without blocking.
            cameraProviderFuture.addListener({
                val cameraProvider = cameraProviderFuture.get()
                val preview = Preview.Builder()
                    .build()
                    .also {
                        it.setSurfaceProvider(cameraView.surfaceProvider)
                    }
                val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
                try {
                    // Unbinding first prevents duplicate use cases when createCameraSource runs
                    // again after a Cancel. The camera is bound to the fragment's lifecycle.
                    cameraProvider.unbindAll()
                    camera = cameraProvider
                        .bindToLifecycle(this, cameraSelector, imageCapture, preview)

                    if (camera != null) {
                        // The flash button is shown only when the camera has a flash unit. Each
                        // tap flips isTorchOn and the torch, and the slashed bulb icon is shown
                        // while the torch is on.
                        if (camera!!.cameraInfo.hasFlashUnit()) {
                            binding.cvButtonFlash.visibility = View.VISIBLE
                            binding.cvButtonFlash.setOnClickListener {
                                if (isTorchOn) {
                                    isTorchOn = false
                                    camera?.cameraControl?.enableTorch(false)
                                    binding.cvButtonFlash.foreground =
                                        requireContext().getDrawable(R.drawable.ic_light_bulb)
                                } else {
                                    isTorchOn = true
                                    camera?.cameraControl?.enableTorch(true)
                                    binding.cvButtonFlash.foreground =
                                        requireContext().getDrawable(R.drawable.ic_light_bulb_slash)
                                }
                            }
                        } else {
                            binding.cvButtonFlash.visibility = View.GONE
                        }
                    } else binding.cvButtonFlash.visibility = View.GONE

                } catch (e: Exception) {

                }
            }, ContextCompat.getMainExecutor(requireContext()))
        }
    }

    /**
     * Scales the bitmap to fill the whole preview while keeping its aspect ratio, and centres it,
     * so the longer side overflows. Example: a 1080x1920 preview and a 3000x4000 bitmap give
     * wRatio 2.78 and hRatio 2.08, so k is 0.75 and the width is 1440, which yields left -180 and
     * right 1260. A null bitmap returns null.
     */
    fun optimalFrame(bmp: Bitmap?): RectF? {
        if (bmp != null) {
            val wRatio = bmp.width.toFloat() / binding.cvCameraPreview.width
            val hRatio = bmp.height.toFloat() / binding.cvCameraPreview.height

            var outRect = RectF(
                0f,
                0f,
                binding.cvCameraPreview.width.toFloat(),
                binding.cvCameraPreview.height.toFloat()
            )
            // The axis with the larger ratio overflows, and the other axis is kept at the preview
            // size.
            if (wRatio > hRatio) {
                val k = bmp.width.toFloat() / bmp.height
                outRect.left = (outRect.width() - (outRect.height() * k)) / 2
                outRect.right = (outRect.left + (outRect.height() * k))
            } else {
                val k = bmp.height.toFloat() / bmp.width
                outRect.top = (outRect.height() - (outRect.width() * k)) / 2
                outRect.bottom = (outRect.top + (outRect.width() * k))
            }
            return outRect
        } else {
            return null
        }
    }

    // Подгоняет рамку изображения так, чтобы она целиком покрывала окно обрезки
    fun constraintFrame(x: Float, y: Float, width: Float, height: Float): RectF {
        // Grows the size until it covers the hole, keeping the ratio k = height/width, then clamps
        // the position so that no edge of the hole is left uncovered. Example: hole
        // (100,200,500,600), x=150, y=250, 300x600 gives k=2 and a size of 400x800;
        // outX=min(150,100)=100 and outY=200, so the result is (100,200,500,1000).
        var outWidth = width
        var outHeight = height
        var overlayFrame = binding.cvCameraHole.holeRectF
        // k is taken from the input once, so both growth steps keep the original aspect ratio.
        val k = outHeight / outWidth
        if (outWidth < overlayFrame.width()) {
            outWidth = overlayFrame.width()
            outHeight = outWidth * k
        }
        if (outHeight < overlayFrame.height()) {
            outHeight = overlayFrame.height()
            outWidth = outHeight / k
        }
        // Taking min keeps the left and top edges at or before the hole's edges; the checks below
        // then pull the far edges out to the hole's far edges.
        var outX = min(x, overlayFrame.left)
        var outY = min(y, overlayFrame.top)
        if (outX + outWidth < overlayFrame.left + overlayFrame.width()) {
            outX = overlayFrame.left + overlayFrame.width() - outWidth
        }
        if (outY + outHeight < overlayFrame.top + overlayFrame.height()) {
            outY = overlayFrame.top + overlayFrame.height() - outHeight
        }
        return RectF(outX, outY, outWidth + outX, outHeight + outY)
    }

    private var storedRect = RectF(0f, 0f, 0f, 0f)
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // ACTION_MASK strips the pointer index bits, so that ACTION_POINTER_DOWN and
        // ACTION_POINTER_UP match for any finger.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {

                // The drag offset in ACTION_MOVE is measured from this down point in the view's
                // own coordinates.
                start.set(event.x, event.y)
                mode = DRAG
                lastEvent = null

            }

            MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP -> {
                // Lifting any finger ends the gesture, so moves after that do nothing until a new
                // ACTION_DOWN.
                mode = NONE
                lastEvent = null
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // Pinch mode starts only when the fingers are more than 5 px apart. This keeps
                // scale = currDist / oldDist from blowing up with a near-zero divisor.
                oldDist = spacing(event)
                if (oldDist > 5f) {
                    midPoint(mid, event)
                    mode = ZOOM
                    storedTouches.clear()
                    storedTouches.add(PointF(event.getX(0), event.getY(0)))
                    storedTouches.add(PointF(event.getX(1), event.getY(1)))
                    // The starting bounds are kept, so each move scales from the size at pinch
                    // start instead of compounding on the last move.
                    storedRect = RectF(
                        binding.cvPictureView.x,
                        binding.cvPictureView.y,
                        binding.cvPictureView.x + binding.cvPictureView.width,
                        binding.cvPictureView.y + binding.cvPictureView.height
                    )
                }
            }

            MotionEvent.ACTION_MOVE -> {
                var x = 0f
                var y = 0f
                if (mode == DRAG) {
                    // The offset from the down point is added to the view's current position.
                    // constraintFrame then stops the picture from uncovering the hole.
                    x = event.getX() - start.x
                    y = event.getY() - start.y

                    var newFrame = constraintFrame(
                        binding.cvPictureView.x + x,
                        binding.cvPictureView.y + y,
                        binding.cvPictureView.width.toFloat(),
                        binding.cvPictureView.height.toFloat()
                    )
                    // The size is applied through the layout params and the position through x and
                    // y, so the view is resized and moved together.
                    var params = binding.cvPictureView.layoutParams
                    params.width = newFrame.width().toInt()
                    params.height = newFrame.height().toInt()
                    binding.cvPictureView.setLayoutParams(params)
                    binding.cvPictureView.x = newFrame.left
                    binding.cvPictureView.y = newFrame.top

                } else if (mode == ZOOM) {
                    val currDist = spacing(event)
                    if (currDist > 5f) {
                        // Example: a pinch that starts 200 px apart and is now 300 px gives a
                        // scale of 1.5, so an 800x600 starting frame becomes 1200x900 before
                        // constraintFrame.
                        var scale = currDist / oldDist
                        // Shifts the view by the current leftmost and topmost finger position
                        // minus the starting one scaled, so the picture follows the fingers while
                        // it grows.
                        x = min(event.getX(0), event.getX(1)) -
                                min(storedTouches[0].x, storedTouches[1].x) * scale
                        y = min(event.getY(0), event.getY(1)) -
                                min(storedTouches[0].y, storedTouches[1].y) * scale
                        var newFrame = constraintFrame(
                            binding.cvPictureView.x + x,
                            binding.cvPictureView.y + y,
                            storedRect.width() * scale,
                            storedRect.height() * scale
                        )
                        var params = binding.cvPictureView.layoutParams
                        params.width = newFrame.width().toInt()
                        params.height = newFrame.height().toInt()
                        binding.cvPictureView.setLayoutParams(params)
                        binding.cvPictureView.x = newFrame.left
                        binding.cvPictureView.y = newFrame.top
                    }
                }
            }
        }
        // Returning true consumes every event, so the view keeps receiving MOVE and UP events for
        // the gesture.
        return true
    }

    /**
     * Euclidean distance between pointers 0 and 1; it needs at least two pointers in the event.
     */
    private fun spacing(event: MotionEvent): Float {
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return sqrt((x * x + y * y).toDouble()).toFloat()
    }

    /**
     * Writes the average of the first two pointers into point through PointF's set operator.
     */
    private fun midPoint(point: PointF, event: MotionEvent) {
        val x = event.getX(0) + event.getX(1)
        val y = event.getY(0) + event.getY(1)
        point[x / 2] = y / 2
    }

    /**
     * Registered in init through registerResult, because registerForActivityResult has to be
     * called before the fragment is created.
     */
    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * Opens a picker for any image type. CATEGORY_OPENABLE limits it to content that
     * openInputStream can read.
     */
    fun showPictureLibrary() {
        var intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        resultLauncher.launch(intent)
    }

    private fun registerResult() {
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { result ->
            binding.cvButtonShowLibrary.isClickable = true
            // Any result other than RESULT_OK, such as a cancelled pick, returns to live mode
            // through createCameraSource.
            if (result.resultCode == Activity.RESULT_OK) {
                val imageUri: Uri? = result.data?.data
                imageUri?.let {
                    // Two streams are opened because ExifInterface consumes the first one, so
                    // decoding needs a fresh stream from the same URI.
                    activity?.contentResolver?.openInputStream(it)?.apply {
                        val orientation = ExifInterface(this)
                            .getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_NORMAL)
                        this.close()
                        val imageStream = activity?.contentResolver?.openInputStream(it)
                        var bitmap = BitmapFactory.decodeStream(imageStream)
                        imageStream?.close()
                        // Only plain rotations and single-axis flips are corrected; any other EXIF
                        // orientation leaves the bitmap unchanged.
                        bitmap?.let {
                            var bmp: Bitmap? =
                                when (orientation) {
                                    ExifInterface.ORIENTATION_ROTATE_90 -> {
                                        it.rotate(90f)
                                    }
                                    ExifInterface.ORIENTATION_ROTATE_180 -> {
                                        it.rotate(180f)
                                    }
                                    ExifInterface.ORIENTATION_ROTATE_270 -> {
                                        it.rotate(270f)
                                    }
                                    ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                                        it.flip(true, false)
                                    }
                                    ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                                        it.flip(false, true)
                                    }
                                    else -> {
                                        it
                                    }
                                }
                            if (bmp != null) {
                                binding.cvPictureView.setImageBitmap(bmp)
                                // Uses the same fill-and-centre placement as a captured frame, so
                                // the crop step works the same way for both sources.
                                val frame = optimalFrame(bmp)
                                if (frame != null) {
                                    activity?.runOnUiThread {
                                        binding.cvPictureView.visibility = View.VISIBLE
                                        val params = binding.cvPictureView.layoutParams
                                        params.width = frame.width().toInt()
                                        params.height = frame.height().toInt()
                                        binding.cvPictureView.layoutParams = params
                                        binding.cvPictureView.x = frame.left
                                        binding.cvPictureView.y = frame.top
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                createCameraSource()
            }
        }
    }

    init {
        // Runs while the fragment is being constructed, which meets the registration timing
        // requirement.
        registerResult()
    }

    companion object {
        /**
         * Stores param1 under "cardPictureType", the key onCreate reads to choose pictureType.
         */
        @JvmStatic
        fun newInstance(param1: String) =
            CameraCaptureFragment().apply {
                arguments = Bundle().apply {
                    putString("cardPictureType", param1)
                }
            }
    }
}
