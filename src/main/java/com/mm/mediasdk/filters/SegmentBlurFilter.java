/*
 * Group filter with three initial branches: a segmentation filter followed by a Gaussian blur, a
 * DodgeBlendFilter at intensity 0.2, and a pass-through mask source. A MaskInfoFilter is the
 * terminal filter and takes the blend output at location 0, the mask source at location 1 and the
 * blur at location 2. Detection info is forwarded to both the segmentation and output filters.
 */
package com.mm.mediasdk.filters;

import android.graphics.Bitmap;

import com.core.glcore.cv.FaceDetectInterface;
import com.core.glcore.cv.MMCVInfo;
import com.momo.mcamera.mask.CompatibleSegmentFilter;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.processing.fdk.FDKGaussianBlurFilter;

public final class SegmentBlurFilter extends GroupFilter implements FaceDetectInterface {

    private CompatibleSegmentFilter segmentFilter;

    private FDKGaussianBlurFilter blurFilter;

    public DodgeBlendFilter blendFilter;

    public Bitmap maskBitmap;

    private float blendIntensity = 0.2f;

    private MaskInfoFilter outputFilter;

    public PassThroughFilter maskSource;

    public SegmentBlurFilter() {
        maskSource = new PassThroughFilter();
        segmentFilter = new CompatibleSegmentFilter();
        // Created with blur size 0; the real size is set once the render size is known.
        blurFilter = new FDKGaussianBlurFilter(0.0f);
        blendFilter = new DodgeBlendFilter();
        blendFilter.intensity = blendIntensity;
        outputFilter = new MaskInfoFilter();

        segmentFilter.addTarget(blurFilter);
        maskSource.addTarget(outputFilter);
        blurFilter.addTarget(outputFilter);
        blendFilter.addTarget(outputFilter);
        // Output of the terminal filter flows back out through this group.
        outputFilter.addTarget(this);
        outputFilter.registerFilterLocation(blendFilter, 0);
        outputFilter.registerFilterLocation(maskSource, 1);
        outputFilter.registerFilterLocation(blurFilter, 2);

        registerInitialFilter(segmentFilter);
        registerInitialFilter(blendFilter);
        registerInitialFilter(maskSource);
        registerFilter(blurFilter);

        registerTerminalFilter(outputFilter);
    }

    @Override
    public void setRenderSize(int width, int height) {
        super.setRenderSize(width, height);
        // Blur size is one fiftieth of the width, e.g. 14.4 for a 720-pixel-wide render.
        blurFilter.setBlurSize(getWidth() * 1.0f / 50);
    }

    @Override
    public void setMMCVInfo(MMCVInfo mmcvInfo) {
        if (segmentFilter != null) {
            segmentFilter.setMMCVInfo(mmcvInfo);
        }
        if (outputFilter != null) {
            outputFilter.setMMCVInfo(mmcvInfo);
        }
    }

    @Override
    public synchronized void destroy() {
        // Only this reference is dropped before the group tears down its filters.
        maskBitmap = null;
        super.destroy();
    }
}
