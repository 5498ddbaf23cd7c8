/*
 * Owns the recorder's filter chain and the switching between preset filters. The full constructor
 * builds a face-beauty group, a split group around a SplitChangeFilter, a sticker group and a
 * trailing NormalFilter, then wraps them in a FilterDestroyChain exposed through the getter
 * interface. changeFilterIndex turns swipe progress into a pair of presets that the split filter
 * mixes, and every filter the split filter drops goes through recycleFilter. The beauty setters
 * forward to filters built at construction and do nothing when those were not built.
 */
package com.mm.mediasdk.filters;

import android.content.Context;

import com.cosmos.mdlog.MDLog;
import com.immomo.moment.recorder.MomoRecorder;
import com.immomo.moment.recorder.MultiRecorder;
import com.mm.mediasdk.bean.MRSDKConfig;
import com.mm.mediasdk.filters.getter.IRecorderFilterGroupGetter;
import com.mm.mediasdk.filters.operator.IRecorderRootFilterOperator;
import com.mm.mediasdk.filters.operator.impl.RootFilterOperatorImpl;
import com.mm.mediasdk.utils.FilterUtils;
import com.momo.mcamera.filtermanager.MMPresetFilter;
import com.momo.mcamera.filtermanager.SplitChangeFilter;
import com.momo.mcamera.mask.AISkinWhiteningFilter;
import com.momo.mcamera.mask.BaseSkinComposeFilter;
import com.momo.mcamera.mask.BigEyeFilter;
import com.momo.mcamera.mask.BodyWarpFilter;
import com.momo.mcamera.mask.CXSkinBeautyManger;
import com.momo.mcamera.mask.FaceBlushFilter;
import com.momo.mcamera.mask.FaceWarpFilter;
import com.momo.mcamera.mask.NormalFilter;
import com.momo.mcamera.mask.StickerAdjustFilter;
import com.momo.mcamera.mask.VersionType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import project.android.imageprocessing.FastImageProcessingPipeline;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.SingleLineGroupFilter;
import project.android.imageprocessing.filter.SingleLineGroupFilterPlus;

public final class RecorderFilterGroupManager implements IRecorderFilterGroupGetter {
    public MomoRecorder momoRecorder;

    public MultiRecorder multiRecorder;
    private IRecorderRootFilterOperator rootFilterOperator;

    public FastImageProcessingPipeline pipeline;

    private boolean skinWhiteningEnabled = false;

    private boolean faceBlushEnabled = true;

    private boolean vSplit = false;
    private AISkinWhiteningFilter skinWhiteningFilter;

    private BigEyeFilter bigEyeFilter;
    private BaseSkinComposeFilter skinBeautyFilter;

    private CXSkinBeautyManger skinBeautyManager;

    private FaceBlushFilter faceBlushFilter;

    private FaceWarpFilter faceWarpFilter;

    private BodyWarpFilter bodyWarpFilter;

    public SplitChangeFilter splitFilter;

    /**
     * Preset index that updateFilterPair builds the pair around.
     */
    private int currentIndex = 0;

    private StickerAdjustFilter stickerFilter;

    public DodgeBlendFilter dodgeFilter;

    /**
     * During a swipe, the preset at currentIndex gets normalIntensity and its neighbour gets
     * filterIntensity. On settling, a newly reached index gets filterIntensity and a repeated one
     * gets normalIntensity.
     */
    private float normalIntensity = 1;
    public float filterIntensity = 1;

    /**
     * Index of the last settled selection, -1 before any; it tells a new selection from a repeat.
     */
    private int lastIndex = -1;

    public boolean pending = false;
    private MRSDKConfig config;

    /**
     * shouldCreateNew makes a swipe in one direction build its pair only on its first intermediate
     * ratio. lastIsUp holds the previous call's direction; a change of direction rebuilds the pair
     * at once.
     */
    private boolean shouldCreateNew = true;
    private boolean lastIsUp = false;

    public interface Callback {

    }

    public BasicFilter previousFilter, currentFilter;

    private List<MMPresetFilter> presetFilters;

    public FilterDestroyChain filterGroup;

    private SingleLineGroupFilterPlus faceBeautyGroup;
    private SingleLineGroupFilterPlus splitGroup;
    private SingleLineGroupFilterPlus stickerGroup;

    private List<BasicFilter> filterList;

    public RecorderFilterGroupManager(Context context, StickerAdjustFilter stickerFilter, List<MMPresetFilter> presetFilters) {
        this(context, stickerFilter, presetFilters, new MRSDKConfig.Builder(null).build());
    }

    /**
     * Minimal setup: the chain holds only a split filter with mix 0. No beauty filters, sticker
     * group or root operator are created, so the group getters and getRootFilterOperator return
     * null.
     */
    public RecorderFilterGroupManager(List<MMPresetFilter> filters){
        this.presetFilters = filters;
        this.currentIndex = 0;
        this.filterList = new CopyOnWriteArrayList<>();
        splitFilter = new SplitChangeFilter(new NormalFilter(), new NormalFilter());
        splitFilter.changeMix(0);

        filterList.add(splitFilter);

        filterGroup = new FilterDestroyChain(filterList);
    }

    public RecorderFilterGroupManager(Context context, StickerAdjustFilter stickerFilter, List<MMPresetFilter> presetFilters, MRSDKConfig config) {
        this.config = config;
        this.stickerFilter = stickerFilter;
        this.skinWhiteningEnabled = true;
        this.presetFilters = presetFilters;
        this.currentIndex = 0;
        this.filterList = new CopyOnWriteArrayList<>();
        // Without a sticker filter the chain stays empty and none of the beauty, split or sticker
        // groups exist.
        if (this.stickerFilter != null) {
            List<BasicFilter> basicFilters= new CopyOnWriteArrayList<>();

            faceWarpFilter = new FaceWarpFilter();
            basicFilters.add(faceWarpFilter);
            bigEyeFilter = new BigEyeFilter();
            basicFilters.add(bigEyeFilter);

            // Buffing type 0 selects VersionType1, 1 selects VersionType2 and any other value
            // selects VersionType3.
            skinBeautyManager = new CXSkinBeautyManger(context, config.getBuffingType() == 0 ? VersionType.CXSkinVersion.VersionType1 : config.getBuffingType() == 1 ? VersionType.CXSkinVersion.VersionType2 : VersionType.CXSkinVersion.VersionType3);
            skinBeautyFilter = skinBeautyManager.getSkinBeautyFilter();
            // Starting smoothing level until setSkinLevel changes it.
            skinBeautyManager.setSkinLevel(0.25f);
            basicFilters.add(skinBeautyFilter);
            // skinWhiteningEnabled was set to true above, so this constructor adds the whitening
            // filter. Whitening type 1 picks VersionType2, and any other value picks VersionType1.
            if (this.skinWhiteningEnabled) {
                skinWhiteningFilter = new AISkinWhiteningFilter();
                basicFilters.add(skinWhiteningFilter.getSkinWhiteningFilter(context, config.getWhiteningType() == 1 ? VersionType.CXSkinVersion.VersionType2 : VersionType.CXSkinVersion.VersionType1));
            }

            if (this.faceBlushEnabled) {
                this.faceBlushFilter = new FaceBlushFilter();
                // Blush starts invisible at intensity 0.
                this.faceBlushFilter.setIntensity(0.0F);
                basicFilters.add(this.faceBlushFilter);
            }

            bodyWarpFilter = new BodyWarpFilter();
            basicFilters.add(bodyWarpFilter);

            faceBeautyGroup = new FilterListGroup(basicFilters);

            filterList.add(faceBeautyGroup);

            splitFilter = new SplitChangeFilter(new NormalFilter(), new NormalFilter());
            splitFilter.changeMix(0);

            List<BasicFilter> splitFilters = new CopyOnWriteArrayList<>();
            splitFilters.add(splitFilter);

            splitGroup = new FilterListGroup(splitFilters);

            filterList.add(splitGroup);

            List<BasicFilter> stickerFilters = new CopyOnWriteArrayList<>();
            stickerFilters.add(stickerFilter);
            stickerGroup = new FilterListGroup(stickerFilters);
            filterList.add(stickerGroup);

            // Chain order is face beauty, split, sticker, then a plain NormalFilter last.
            filterList.add(new NormalFilter());
        }

        filterGroup = new FilterDestroyChain(filterList);

        rootFilterOperator = new RootFilterOperatorImpl(filterGroup);
    }

    public final void changeFilterIndex(int index, boolean isUp, float ratio) {
        MDLog.d("media", "index is " + index + " up is " + isUp + " current ratio " + ratio + " lastIsUp " + this.lastIsUp + " shouldCreateNew " + this.shouldCreateNew);
        // Negative indices are ignored, leaving the filters and the mix as they were.
        if (index < 0) {

        } else {
            this.currentIndex = index;
            if (this.lastIsUp == isUp) {
                // A ratio strictly between 0 and 1 means a swipe is in progress; 0 or 1 means it
                // has settled on index.
                if (ratio != 0 && ratio != 1) {
                    if (this.shouldCreateNew) {
                        this.shouldCreateNew = false;
                        this.updateFilterPair(isUp);
                    }
                } else {
                    // Settled: pair the preset at index with a fresh NormalFilter, and force ratio
                    // to 1 so changeMix below receives 0. Resetting shouldCreateNew lets the next
                    // swipe build its own pair.
                    this.shouldCreateNew = true;
                    this.currentFilter = FilterUtils.getFilterGroupByIndex(index, this.presetFilters);
                    this.previousFilter = new NormalFilter();
                    ratio = 1;
                    if (this.currentFilter != null && this.currentFilter instanceof SingleLineGroupFilter && this.lastIndex != index) {
                        ((SingleLineGroupFilter) this.currentFilter).setIntensity(this.filterIntensity);
                    } else if (this.currentFilter != null && this.currentFilter instanceof SingleLineGroupFilter) {
                        ((SingleLineGroupFilter) this.currentFilter).setIntensity(this.normalIntensity);
                    }

                    this.lastIndex = index;
                }
            } else {
                // Direction changed: remember it and rebuild the pair now. shouldCreateNew stays
                // false, so later calls of this swipe reuse the pair.
                this.lastIsUp = isUp;
                this.shouldCreateNew = false;
                this.updateFilterPair(isUp);
            }

            ArrayList<BasicFilter> recycles;
            if (this.splitFilter != null) {
                // vSplit swaps which side of the split gets the current filter and which gets the
                // previous one.
                if (this.vSplit) {
                    recycles = this.splitFilter.changeFilter(this.currentFilter, this.previousFilter);
                } else {
                    recycles = this.splitFilter.changeFilter(this.previousFilter, this.currentFilter);
                }

                // For example, ratio 0.3 gives mix 0.7, and a settled call gives mix 0.
                this.splitFilter.changeMix(1 - ratio);
                // Filters the split filter replaced are handed off for destruction.
                Iterator<BasicFilter> iterator = recycles.iterator();

                while (iterator.hasNext()) {
                    BasicFilter recycle = iterator.next();
                    this.recycleFilter(recycle);
                }
            }

        }
    }

    /**
     * Up: previous is the preset at currentIndex and current is the next one. Down: current is the
     * preset at currentIndex and previous is the one before it, wrapping to the last preset at
     * index 0. For example, with 5 presets, index 0 going down pairs with index 4.
     */
    private void updateFilterPair(boolean isUp) {
        if (isUp) {
            this.currentFilter = FilterUtils.getFilterGroupByIndex(this.currentIndex + 1, this.presetFilters);
            this.previousFilter = FilterUtils.getFilterGroupByIndex(this.currentIndex, this.presetFilters);
            if (this.currentFilter != null && this.currentFilter instanceof SingleLineGroupFilter) {
                ((SingleLineGroupFilter) this.currentFilter).setIntensity(this.filterIntensity);
            }

            if (this.previousFilter != null && this.previousFilter instanceof SingleLineGroupFilter) {
                ((SingleLineGroupFilter) this.previousFilter).setIntensity(this.normalIntensity);
            }
        } else {
            this.currentFilter = FilterUtils.getFilterGroupByIndex(this.currentIndex, this.presetFilters);
            if (this.currentIndex == 0) {
                this.previousFilter = FilterUtils.getFilterGroupByIndex(this.presetFilters.size() - 1, this.presetFilters);
            } else {
                this.previousFilter = FilterUtils.getFilterGroupByIndex(this.currentIndex - 1, this.presetFilters);
            }

            if (this.currentFilter != null && this.currentFilter instanceof SingleLineGroupFilter) {
                ((SingleLineGroupFilter) this.currentFilter).setIntensity(this.normalIntensity);
            }

            if (this.previousFilter != null && this.previousFilter instanceof SingleLineGroupFilter) {
                ((SingleLineGroupFilter) this.previousFilter).setIntensity(this.filterIntensity);
            }
        }

    }

    public final void setSkinLevel(float level) {
        if (this.skinBeautyFilter != null && skinBeautyManager != null) {
            skinBeautyManager.setSkinLevel(level);
        }

    }

    public final void setEyeScale(float scale) {
        if (this.bigEyeFilter != null) {
            this.bigEyeFilter.setEyeScale(scale);
        }

    }

    public final void setSkinLightLevel(float level) {
        if (this.skinWhiteningFilter != null) {
            // Level is scaled by 0.3, so 1.0 becomes 0.3.
            this.skinWhiteningFilter.setSkinLightLevel(level * 0.3F);
        }

    }

    public final void setCurrentFilterIntensity(float intensity) {
        if (this.currentFilter != null && this.currentFilter instanceof SingleLineGroupFilter) {
            ((SingleLineGroupFilter) this.currentFilter).setIntensity(intensity);
            // Stored only when the current filter takes an intensity; it is reused for the settled
            // preset in later switches.
            this.normalIntensity = intensity;
        }

    }

    public final float getSkinLevel() {
        // Returns 0 when the beauty manager was not built.
        return this.skinBeautyManager != null ? this.skinBeautyManager.getSkinLevel() : 0.0F;
    }

    public final void setVSplit(boolean vSplit) {
        // Without a split filter the flag is not stored either.
        if (this.splitFilter != null) {
            this.vSplit = vSplit;
            this.splitFilter.setVSplit(vSplit);
        }

    }

    /**
     * Passes the filter to the first set owner in this order: momoRecorder, multiRecorder,
     * pipeline. It goes to filterGroup only when none of those and no dodgeFilter is set. Null
     * filters are ignored.
     */
    public final void recycleFilter(BasicFilter filter) {
        if (filter != null) {
            if (this.momoRecorder != null) {
                this.momoRecorder.addFilterToDestory(filter);
            } else if (this.multiRecorder != null) {
                this.multiRecorder.addFilterToDestroy(filter);
            } else if (this.pipeline != null) {
                this.pipeline.addFilterToDestroy(filter);
            } else if (this.dodgeFilter != null) {
            } else if (filterGroup != null) {
                filterGroup.addFilterToDestroy(filter);
            }
        }

    }

    public final void unstashFilters() {
        // Drains the filters the split filter stashed and sends each one through recycleFilter.
        List<BasicFilter> stashed = this.splitFilter.unStash();
        Iterator<BasicFilter> iterator = stashed.iterator();

        while (iterator.hasNext() ) {
            BasicFilter filter = iterator.next();
            this.recycleFilter(filter);
        }
    }

    /**
     * These getters return null when the list-only constructor was used or no sticker filter was
     * given.
     */
    @Override
    public SingleLineGroupFilterPlus getFaceBeautySingleLineGroup() {
        return faceBeautyGroup;
    }

    @Override
    public SingleLineGroupFilterPlus getSplitSingleLineGroup() {
        return splitGroup;
    }

    @Override
    public SingleLineGroupFilterPlus getStickerSingleLineGroup() {
        return stickerGroup;
    }

    @Override
    public IRecorderRootFilterOperator getRootFilterOperator() {
        return rootFilterOperator;
    }
}
