// Plain stand-in for person segmentation: keeps the result, passes frames on.
package com.momo.mcamera.mask;

import com.core.glcore.cv.FaceDetectInterface;
import com.core.glcore.cv.MMCVInfo;

import project.android.imageprocessing.filter.BasicFilter;

public class CompatibleSegmentFilter extends BasicFilter implements FaceDetectInterface {
    public MMCVInfo mmcvInfo;

    @Override
    public void setMMCVInfo(MMCVInfo mmcvInfo) {
        this.mmcvInfo = mmcvInfo;
    }
}
