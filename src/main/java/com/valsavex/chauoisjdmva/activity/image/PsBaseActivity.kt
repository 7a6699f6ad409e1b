package com.valsavex.chauoisjdmva.activity.image

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.syneno.util.BitmapUtils
import com.valsavex.chauoisjdmva.ad.BaseActivity

/**
 * Base of the picture editors: the "Picture" extra, decoding it, the result intent, the save
 * launcher that opens PsSaveActivity, and onConfirmed, which each editor's ad-gated save or confirm
 * ends in (the trigger calls showAdThen with it; no lifecycle callback runs it).
 */
abstract class PsBaseActivity : BaseActivity() {

    /** The picture this screen edits, from the "Picture" extra (the hub moves it on to each edit). */
    lateinit var picturePath: String
        protected set

    /**
     * Opens PsSaveActivity; when it reports done (RESULT_OK), this screen finishes too and hands the
     * saved picture on to its caller (the hub then shows it).
     */
    lateinit var saveLauncher: ActivityResultLauncher<Intent>
        private set

    /** Reads the "Picture" extra; when it is missing or empty the screen finishes and true is returned. */
    protected fun readPictureOrFinish(): Boolean {
        val picture = intent.getStringExtra("Picture")
        if (picture.isNullOrEmpty()) {
            finish()
            return true
        }
        picturePath = picture
        return false
    }

    /**
     * Decodes the picture (at most 2048 px on its longer side, turned upright by its EXIF
     * orientation) and hands it to onSuccess; onFailure when it can't be read.
     */
    protected fun loadBitmap(onSuccess: (Bitmap) -> Unit, onFailure: () -> Unit) {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(picturePath, options)
        var sample = 1
        while (maxOf(options.outWidth, options.outHeight) / sample > 2048) sample *= 2
        val bitmap = BitmapFactory.decodeFile(picturePath, BitmapFactory.Options().apply { inSampleSize = sample })
        if (bitmap == null) {
            onFailure()
            return
        }
        val rotation = BitmapUtils.readExifRotation(picturePath)
        onSuccess(if (rotation == 0) bitmap else BitmapUtils.rotate(bitmap, rotation))
    }

    /** The result an editor returns to its caller: the new picture under "Picture". */
    fun createResultIntent(picture: String): Intent = Intent().putExtra("Picture", picture)

    /** Must run during setup (before the screen is started). */
    protected fun registerSaveLauncher() {
        saveLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, it.data)
                finish()
            }
        }
    }

    // The hook the editors' save or confirm buttons end in (see showAdThen).
    protected open fun onConfirmed() {}

    /** Back press; PsStickerActivity first closes its sticker panel. */
    protected open fun onBack() {
        super.doOnBackPressed()
    }

    override fun doOnBackPressed() {
        onBack()
    }
}
