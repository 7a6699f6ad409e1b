/*
 * Checks that a database copy from the assets that breaks partway is not kept: openDatabase
 * returns null, and a later query copies the file again and gets rows. A Robolectric shadow
 * replaces AssetInputStream.read, and the static reads counter shared with the test switches
 * failures on and off. While the counter is off, the Reads reflector calls the platform read
 * directly, so the copy streams the real asset.
 */
package com.valsavex.chauoisjdmva;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.AssetManager;

import com.valsavex.chauoisjdmva.data.DatabaseQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;

/** data.db's copy from the assets. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Test
    @Config(shadows = FailingAsset.class)
    public void aCopyThatFailsPartwayIsMadeAgainOnTheNextCall() {
        // Arms the shadow, so the first read passes and every later one throws, breaking the copy
        // after one buffer.
        FailingAsset.reads = 0;
        assertNull(DatabaseQuery.openDatabase(App.getContext()));
        // -1 disarms the shadow, so getAllCats only returns rows if it redoes the copy.
        FailingAsset.reads = -1;
        assertFalse(DatabaseQuery.getAllCats().isEmpty());
    }

    /** An asset stream whose reads fail from the second on while reads is 0 or more. */
    @Implements(AssetManager.AssetInputStream.class)
    public static class FailingAsset {
        static int reads = -1;
        @RealObject
        AssetManager.AssetInputStream real;

        @Implementation
        public int read(byte[] b) throws IOException {
            // With reads at 0, the first call tests 0 > 0, which is false, and bumps the counter
            // to 1; the second call tests 1 > 0 and throws.
            if (reads >= 0 && reads++ > 0) {
                throw new IOException("read error");
            }
            return reflector(Reads.class, real).read(b);
        }
    }

    @ForType(AssetManager.AssetInputStream.class)
    interface Reads {
        @Direct
        int read(byte[] b);
    }
}
