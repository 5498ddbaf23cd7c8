/*
 * Prints instead of asserting: it shows which filters the manager's split filter holds after a
 * partial swipe and after settling, then sends texture 1 through a SegmentBlurFilter and prints
 * the texture that comes out.
 */
package com.mm.mediasdk.filters;

import android.graphics.Bitmap;

import com.momo.mcamera.filtermanager.MMPresetFilter;
import com.momo.mcamera.mask.StickerAdjustFilter;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import project.android.imageprocessing.input.GLTextureOutputRenderer;

/** The README's example: `mvn -B test -Dtest=FiltersExample`. */
@RunWith(RobolectricTestRunner.class)
public class FiltersExample {
    private final List<MMPresetFilter> presets = Arrays.asList(new MMPresetFilter(), new MMPresetFilter(), new MMPresetFilter());

    private void print(String step, RecorderFilterGroupManager manager) {
        System.out.println(step + ": split filter holds " + name(manager.splitFilter.first) + " and "
                + name(manager.splitFilter.second) + ", mix " + manager.splitFilter.mix);
    }

    /**
     * indexOf finds a preset's position in the list; anything else, such as the NormalFilter put
     * in after settling, prints as its class name.
     */
    private String name(Object filter) {
        int index = presets.indexOf(filter);
        return index >= 0 ? "preset " + index : filter.getClass().getSimpleName();
    }

    @Test
    public void run() {
        RecorderFilterGroupManager manager = new RecorderFilterGroupManager(
                RuntimeEnvironment.getApplication(), new StickerAdjustFilter(), presets);
        // Swiping up from index 0 at 0.4 pairs preset 0 with preset 1, and mix becomes 1 − 0.4 =
        // 0.6, as the manager test checks at 0.3.
        manager.changeFilterIndex(0, true, 0.4f);
        print("swiping up from preset 0 at 0.4", manager);
        // A fraction of 1 settles on preset 1: first becomes a NormalFilter, mix becomes 0, and
        // preset 0 is handed off to be destroyed.
        manager.changeFilterIndex(1, true, 1);
        print("settled on preset 1", manager);

        SegmentBlurFilter segmentBlur = new SegmentBlurFilter();
        segmentBlur.blendFilter.bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        segmentBlur.addTarget((texture, source, isNew) -> System.out.println("texture 1 into a segment blur gives texture " + texture));
        GLTextureOutputRenderer camera = new GLTextureOutputRenderer();
        camera.addTarget(segmentBlur);
        camera.passTextureToTargets(1);
    }
}
