/*
 * Decodes, transforms and saves bitmaps through static helpers: blur, stretching one image over
 * another, EXIF-based rotation, scaling, re-encoding to a path and snapshotting a view.
 * readExifRotation feeds compressRotated and scaleAndSave. Both decode the whole file, rotate
 * before scaling, compress into memory and then write the bytes out. saveBitmapDefault and
 * saveBitmapTo lead into saveBitmap with JPEG at quality 100. Write failures are printed, not
 * thrown, so callers still get a path back.
 */
package com.syneno.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import com.quexin.pickmedialib.t;
import com.valsavex.chauoisjdmva.App;

import f.c.a.a.j.f_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    private static final String TAG = "b";

    /**
     * Blurs with radius 25, the largest ScriptIntrinsicBlur accepts, and returns a new bitmap; a
     * null input gives null. The RenderScript context and both allocations are created and
     * destroyed on every call, so nothing carries over between calls.
     */
    public static Bitmap blur(Context context, Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(bmp);
        RenderScript rs = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(rs, bmp);
        Allocation output = Allocation.createFromBitmap(rs, out);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blur.setRadius(25f);
        blur.setInput(input);
        blur.forEach(output);
        // forEach fills only the output allocation, so copyTo must move the pixels into out before
        // the allocation is destroyed.
        output.copyTo(out);
        blur.destroy();
        input.destroy();
        output.destroy();
        rs.destroy();
        return out;
    }

    /**
     * Each axis of overlay is stretched on its own to match src. A 100×50 overlay on a 400×400 src
     * scales by 4 across and 8 down, then is drawn over src on a new ARGB_8888 bitmap. A null
     * overlay returns src itself, not a copy.
     */
    public static Bitmap overlay(Bitmap src, Bitmap overlay) {
        if (src == null) {
            return null;
        }
        if (overlay == null) {
            return src;
        }
        int width = src.getWidth();
        int height = src.getHeight();

        int overlayWidth = overlay.getWidth();
        int overlayHeight = overlay.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale((float) width / overlayWidth, (float) height / overlayHeight);
        Bitmap adjustedOverlay = Bitmap.createBitmap(overlay, 0, 0, overlay.getWidth(), overlay.getHeight(), matrix, true);

        Bitmap mutableBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        canvas.drawBitmap(src, 0, 0, null);
        canvas.drawBitmap(adjustedOverlay, 0, 0, null);
        canvas.save();
        canvas.restore();
        return mutableBitmap;
    }

    /**
     * Rotation is posted before scaling, so scale applies to the upright image: 0.5 on a 4000×3000
     * photo tagged 90° gives 1500×2000. destPath is returned even when the write fails.
     */
    public static String compressRotated(String src, float scale, Bitmap.CompressFormat format, int quality,
                                         String destPath) {
        Bitmap bmp = BitmapFactory.decodeFile(src);
        Matrix matrix = new Matrix();
        int exifRotation = readExifRotation(src);
        matrix.postRotate(exifRotation);
        matrix.postScale(scale, scale);
        bmp = Bitmap.createBitmap(
                bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bmp.compress(format, quality, byteArrayOutputStream);
        File file = new File(destPath);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(byteArrayOutputStream.toByteArray());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return destPath;
    }

    /**
     * The scale factors come from the upright (EXIF-rotated) width and height. Each axis scales on its
     * own, so the aspect ratio is not kept. Quality is fixed at 90.
     */
    public static void scaleAndSave(String src, float maxWidth, float maxHeight, Bitmap.CompressFormat format, String
            destPath) {
        Bitmap bmp = BitmapFactory.decodeFile(src);
        Matrix matrix = new Matrix();
        int exifRotation = readExifRotation(src);
        matrix.postRotate(exifRotation);
        // For a 4000×3000 file tagged 90°, the upright size is 3000×4000. A maxWidth of 1080 and a
        // maxHeight of 1440 give factors 1080/3000 = 0.36 and 1440/4000 = 0.36, so the saved image
        // is 1080×1440.
        matrix.postScale(maxWidth / (exifRotation % 180 == 0 ? bmp.getWidth() : bmp.getHeight()), maxHeight / (exifRotation % 180 == 0 ? bmp.getHeight() : bmp.getWidth()));
        bmp = Bitmap.createBitmap(
                bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bmp.compress(format, 90, byteArrayOutputStream);
        File file = new File(destPath);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(byteArrayOutputStream.toByteArray());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The name always starts with IMG_ and ends in .jpg.
     */
    public static String newImageFileName() {
        return "IMG_" + t.c() + ".jpg";
    }

    /**
     * Needs a view that has been laid out, since createBitmap throws for a zero width or height.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Joins the parts with no separator; a null or empty array logs an empty line.
     */
    private static void log(String... msg) {
        StringBuilder sb = new StringBuilder();
        if (null != msg && msg.length > 0) {
            for (String s : msg) {
                sb.append(s);
            }
        }
        Log.d(TAG, sb.toString());
    }

    /**
     * Flipped and transposed orientations, a missing tag and a failed read all give 0, so such
     * images are left unrotated.
     */
    public static int readExifRotation(String path) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // EXIF orientation values: 6 = 90°, 3 = 180°, 8 = 270°
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * For right angles the sides swap, so 100×50 turned 90 becomes 50×100; other angles grow the
     * bitmap to the rotated bounds. A null bitmap gives null.
     */
    public static Bitmap rotate(Bitmap bmp, int rotation) {
        if (bmp == null) {
            return null;
        }
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);

        return Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight, matrix, true);
    }

    /**
     * The directory must already exist, because FileOutputStream does not create it. After the
     * write, failed or not, the absolute path is passed to f_2.n, logged and returned.
     */
    public static String saveBitmap(Context context, Bitmap bitmap,
                                    Bitmap.CompressFormat format, String path, String fileName, int quality) {
        File file = new File(path, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(format, quality, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String absolutePath = file.getAbsolutePath();
        f_2.n(context, absolutePath);
        log("saveBitmap(): ", absolutePath);
        return absolutePath;
    }

    public static String saveBitmapDefault(Context context, Bitmap bitmap) {
        return saveBitmapTo(context, bitmap, App.getInstance().getSavePath());
    }

    public static String saveBitmapTo(Context context, Bitmap bitmap, String path) {
        return saveBitmap(context, bitmap, Bitmap.CompressFormat.JPEG, path, newImageFileName(), 100);
    }

}
