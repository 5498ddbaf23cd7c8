/*
 * Feeds texture 7 into DodgeBlendFilter and SegmentBlurFilter from a bare GLTextureOutputRenderer
 * and records what their lambda targets receive in out. Private state is read by name through the
 * field helper, so renaming bitmapTexture, blurFilter, segmentFilter or outputFilter makes these
 * tests fail at run time, not at compile time.
 */
package com.mm.mediasdk.filters;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import com.core.glcore.cv.MMCVInfo;
import com.momo.mcamera.mask.CompatibleSegmentFilter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import project.android.imageprocessing.input.GLTextureOutputRenderer;

/** DodgeBlendFilter and SegmentBlurFilter. */
@RunWith(RobolectricTestRunner.class)
public class BlendFiltersTest {
    private final GLTextureOutputRenderer source = new GLTextureOutputRenderer();
    private final List<Integer> out = new ArrayList<>();

    /**
     * getDeclaredField searches only the runtime class, so a field declared in a superclass throws
     * NoSuchFieldException.
     */
    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void dodgeBlendUploadsTheBitmapOnlyWhenNeeded() throws Exception {
        DodgeBlendFilter filter = new DodgeBlendFilter();
        Bitmap bitmap = filter.bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        filter.addTarget((texture, from, isNew) -> out.add(texture));
        source.addTarget(filter);
        // Two frames with one bitmap must give a nonzero bitmapTexture and two outputs, and the
        // first output must not be the input texture 7.
        source.passTextureToTargets(7);
        source.passTextureToTargets(7);
        int uploaded = (int) field(filter, "bitmapTexture");
        assertNotEquals(0, uploaded);
        assertEquals(2, out.size());
        assertNotEquals(7, (int) out.get(0));

        // Raising bitmapChanged must force a new upload at the next frame, giving a different
        // texture id and clearing the flag.
        filter.bitmapChanged = true;
        source.passTextureToTargets(7);
        assertNotEquals(uploaded, field(filter, "bitmapTexture"));
        assertFalse(filter.bitmapChanged);

        // releaseFrameBuffer must drop bitmapTexture to 0, and the next frame must upload the
        // bitmap again and produce the fourth output.
        filter.releaseFrameBuffer();
        assertEquals(0, (int) field(filter, "bitmapTexture"));
        source.passTextureToTargets(7);
        assertNotEquals(0, field(filter, "bitmapTexture"));
        assertEquals(4, out.size());

        filter.destroy();
        assertTrue(bitmap.isRecycled());
        assertNull(filter.bitmap);
    }

    @Test
    public void dodgeBlendTakesFramesFromANewSource() {
        DodgeBlendFilter filter = new DodgeBlendFilter();
        filter.bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        filter.addTarget((texture, from, isNew) -> out.add(texture));
        source.addTarget(filter);
        source.passTextureToTargets(7);
        // Texture 8 comes from a renderer the filter was never added to, and it must still give
        // one output.
        filter.newTextureReady(8, new GLTextureOutputRenderer(), true);
        assertEquals(2, out.size());
    }

    @Test
    public void segmentBlurPassesOneFramePerFrame() throws Exception {
        SegmentBlurFilter group = new SegmentBlurFilter();
        group.blendFilter.bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // A 1000 by 500 render size must give the blur filter a blurSize of 20.
        group.setRenderSize(1000, 500);
        assertEquals(20f, field(field(group, "blurFilter"), "blurSize"));
        group.addTarget((texture, from, isNew) -> out.add(texture));
        source.addTarget(group);
        // Each input frame must give exactly one output from the group, although its output filter
        // takes three inputs.
        source.passTextureToTargets(7);
        assertEquals(1, out.size());
        source.passTextureToTargets(7);
        assertEquals(2, out.size());

        MMCVInfo info = new MMCVInfo();
        // The group must pass the same MMCVInfo object to both its segment filter and its output
        // filter.
        group.setMMCVInfo(info);
        assertSame(info, ((CompatibleSegmentFilter) field(group, "segmentFilter")).mmcvInfo);
        assertSame(info, ((MaskInfoFilter) field(group, "outputFilter")).mmcvInfo);

        // Both bitmap fields point to one bitmap here, and destroy must null each of them.
        group.maskBitmap = group.blendFilter.bitmap;
        group.destroy();
        assertNull(group.maskBitmap);
        assertNull(group.blendFilter.bitmap);
    }
}
