/*
 * Checks RecorderFilterGroupManager against the stub filters: stage order, the skin versions a
 * config picks, chains without sticker or beauty, preset swipes through the split filter, which
 * owner recycled filters go to, the beauty setters and vertical splits. Presets are anonymous
 * MMPresetFilter subclasses whose destroy only logs into destroyed, so a test can tell a preset
 * that was torn down from one only handed to an owner.
 */
package com.mm.mediasdk.filters;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.*;

import com.immomo.moment.recorder.MomoRecorder;
import com.immomo.moment.recorder.MultiRecorder;
import com.mm.mediasdk.bean.MRSDKConfig;
import com.momo.mcamera.filtermanager.MMPresetFilter;
import com.momo.mcamera.mask.*;
import com.momo.mcamera.mask.VersionType.CXSkinVersion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import project.android.imageprocessing.FastImageProcessingPipeline;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

/** RecorderFilterGroupManager. */
@RunWith(RobolectricTestRunner.class)
public class RecorderFilterGroupManagerTest {
    private final List<BasicFilter> destroyed = new ArrayList<>();
    /**
     * Declared before manager, because field initialisers run in order and manager's initialiser
     * passes these presets in.
     */
    private final MMPresetFilter p0 = preset(), p1 = preset(), p2 = preset();
    private final StickerAdjustFilter sticker = new StickerAdjustFilter();
    private final RecorderFilterGroupManager manager = new RecorderFilterGroupManager(null, sticker, asList(p0, p1, p2));
    private final List<Object> out = new ArrayList<>();

    private MMPresetFilter preset() {
        return new MMPresetFilter() {
            @Override
            public void destroy() {
                destroyed.add(this);
            }
        };
    }

    /**
     * Sends texture 7 straight into a group, as if from a new upstream renderer.
     */
    private void frame(GroupFilter root) {
        root.newTextureReady(7, new GLTextureOutputRenderer(), true);
    }

    private BasicFilter beauty(int i) {
        return manager.getFaceBeautySingleLineGroup().getFilters().get(i);
    }

    @Test
    public void buildsTheChainInRenderOrder() {
        GroupFilter[] stages = {manager.getFaceBeautySingleLineGroup(), manager.getSplitSingleLineGroup(),
                manager.getStickerSingleLineGroup(), manager.filterGroup};
        // Each stage, the whole root chain included, records itself in out when it passes a frame
        // on.
        for (GroupFilter stage : stages) stage.addTarget((texture, from, isNew) -> out.add(stage));
        frame(manager.filterGroup);
        Collections.reverse(out); // targets run depth first, so the last stage reports first
        // After the reversal the order must be beauty, split, sticker, then the root, so each
        // stage feeds the next.
        assertEquals(asList((Object[]) stages), out);

        List<Class<?>> beauty = new ArrayList<>();
        for (BasicFilter filter : manager.getFaceBeautySingleLineGroup().getFilters()) beauty.add(filter.getClass());
        assertEquals(asList(FaceWarpFilter.class, BigEyeFilter.class, BaseSkinComposeFilter.class,
                AISkinWhiteningFilter.class, FaceBlushFilter.class, BodyWarpFilter.class), beauty);
        // The manager must set blush intensity to 0, since the blush stub starts at 1; the skin
        // level must start at 0.25.
        assertEquals(0.25f, manager.getSkinLevel(), 0);
        assertEquals(0f, ((FaceBlushFilter) beauty(4)).intensity, 0);
        assertEquals(singletonList(manager.splitFilter), manager.getSplitSingleLineGroup().getFilters());
        assertEquals(singletonList(sticker), manager.getStickerSingleLineGroup().getFilters());
        assertTrue(manager.filterGroup.getFilters().get(3) instanceof NormalFilter);
        assertNotNull(manager.getRootFilterOperator());
    }

    @Test
    public void configPicksTheSkinVersions() {
        CXSkinVersion[] versions = CXSkinVersion.values();
        // Buffing type 0, 1, 2 must pick versions 1, 2, 3 by ordinal, while whitening picks the
        // second version only for type 1 and the first for types 0 and 2.
        for (int type = 0; type < 3; type++) {
            MRSDKConfig config = new MRSDKConfig.Builder(null).setBuffingType(type).setWhiteningType(type).build();
            List<BasicFilter> beauty = new RecorderFilterGroupManager(null, sticker, asList(p0), config)
                    .getFaceBeautySingleLineGroup().getFilters();
            assertEquals(versions[type], ((BaseSkinComposeFilter) beauty.get(2)).version);
            assertEquals(versions[type == 1 ? 1 : 0], ((AISkinWhiteningFilter) beauty.get(3)).version);
        }
    }

    @Test
    public void chainsWithoutStickerOrBeauty() {
        // With a null sticker and one preset, one frame must still reach the root's target as
        // texture 7, and setSkinLevel(1) must leave the level at 0.
        RecorderFilterGroupManager empty = new RecorderFilterGroupManager(null, null, asList(p0));
        empty.filterGroup.addTarget((texture, from, isNew) -> out.add(texture));
        frame(empty.filterGroup);
        assertEquals(singletonList(7), out);
        empty.setSkinLevel(1);
        assertEquals(0f, empty.getSkinLevel(), 0);

        // The one-argument constructor must build a root chain holding only the split filter, and
        // no root operator.
        RecorderFilterGroupManager splitOnly = new RecorderFilterGroupManager(asList(p0, p1));
        assertEquals(singletonList(splitOnly.splitFilter), splitOnly.filterGroup.getFilters());
        assertNull(splitOnly.getRootFilterOperator());
    }

    @Test
    public void swipesBetweenPresets() {
        // filterIntensity must reach only the incoming preset; the outgoing preset stays at 1.
        manager.filterIntensity = 0.8f;
        manager.filterGroup.addTarget((texture, from, isNew) -> out.add(texture));
        // Swiping up from 0 at fraction 0.3 must pair p0 with the next preset p1 and set mix to 1
        // − 0.3 = 0.7.
        manager.changeFilterIndex(0, true, 0.3f);
        assertSame(p0, manager.splitFilter.first);
        assertSame(p1, manager.splitFilter.second);
        assertEquals(0.7f, manager.splitFilter.mix, 1e-6);
        assertEquals(0.8f, p1.getIntensity(), 0);
        assertEquals(1f, p0.getIntensity(), 0);
        frame(manager.filterGroup);

        // Fraction 1 settles on p1: p0 leaves the pair, first becomes a NormalFilter, mix becomes
        // 0, and with no recorder or pipeline set, p0 must be destroyed by the next frame through
        // the root chain.
        manager.changeFilterIndex(1, true, 1);
        assertTrue(manager.splitFilter.first instanceof NormalFilter);
        assertSame(p1, manager.splitFilter.second);
        assertEquals(0f, manager.splitFilter.mix, 0);
        frame(manager.filterGroup);
        assertEquals(2, out.size());
        assertEquals(singletonList(p0), destroyed);

        manager.changeFilterIndex(1, true, 0); // settling again on the same index: normal intensity
        assertEquals(1f, p1.getIntensity(), 0);

        // Swiping down from 0 must wrap to the last preset, so the pair is p2 then p0.
        manager.changeFilterIndex(0, false, 0.5f);
        assertSame(p2, manager.splitFilter.first);
        assertSame(p0, manager.splitFilter.second);
    }

    @Test
    public void recyclesThroughTheFirstOwnerSet() {
        // recycleFilter must hand each filter to the first owner that is set, in the order
        // MomoRecorder, MultiRecorder, pipeline, dodgeFilter; each step clears one owner so the
        // next one takes over.
        MomoRecorder recorder = manager.momoRecorder = new MomoRecorder();
        MultiRecorder multi = manager.multiRecorder = new MultiRecorder();
        FastImageProcessingPipeline pipeline = manager.pipeline = new FastImageProcessingPipeline();
        manager.dodgeFilter = new DodgeBlendFilter();
        manager.recycleFilter(p0);
        manager.momoRecorder = null;
        manager.recycleFilter(p1);
        manager.multiRecorder = null;
        manager.recycleFilter(p2);
        manager.pipeline = null;
        manager.recycleFilter(p0);
        assertEquals(singletonList(p0), recorder.filtersToDestroy);
        assertEquals(singletonList(p1), multi.filtersToDestroy);
        assertEquals(singletonList(p2), pipeline.filtersToDestroy);
        // p0's last recycle went to dodgeFilter, so the root chain has nothing to destroy on this
        // frame.
        frame(manager.filterGroup);
        assertTrue(destroyed.isEmpty());

        // Only with every owner cleared does the filter go to the root chain, and even then
        // destroy runs at the next frame, not at once.
        manager.dodgeFilter = null;
        manager.recycleFilter(p1);
        assertTrue(destroyed.isEmpty());
        frame(manager.filterGroup);
        assertEquals(singletonList(p1), destroyed);
    }

    @Test
    public void setsBeautyLevels() {
        manager.setSkinLevel(0.6f);
        assertEquals(0.6f, manager.getSkinLevel(), 0);
        manager.setEyeScale(0.4f);
        assertEquals(0.4f, ((BigEyeFilter) beauty(1)).eyeScale, 0);
        // A light level of 1 must reach the whitening filter as 0.3.
        manager.setSkinLightLevel(1);
        assertEquals(0.3f, ((AISkinWhiteningFilter) beauty(3)).skinLightLevel, 1e-6);
        manager.changeFilterIndex(0, true, 0.3f);
        // The intensity must go to p1, the incoming preset of the current swipe.
        manager.setCurrentFilterIntensity(0.5f);
        assertEquals(0.5f, p1.getIntensity(), 0);
    }

    @Test
    public void splitsVerticallyInReversedOrder() {
        // With a vertical split the pair must be reversed: swiping up from 0 puts p1 first and p0
        // second.
        manager.setVSplit(true);
        manager.changeFilterIndex(0, true, 0.3f);
        assertTrue(manager.splitFilter.vSplit);
        assertSame(p1, manager.splitFilter.first);
        assertSame(p0, manager.splitFilter.second);
    }

    @Test
    public void unstashRecyclesTheHeldFilters() {
        manager.changeFilterIndex(0, true, 0.3f);
        manager.pipeline = new FastImageProcessingPipeline();
        // Unstashing must pass both held presets, p0 then p1, to the pipeline for destruction.
        manager.unstashFilters();
        assertEquals(asList(p0, p1), manager.pipeline.filtersToDestroy);
    }
}
