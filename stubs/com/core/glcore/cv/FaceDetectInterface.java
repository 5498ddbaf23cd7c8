// Stand-in for the camera core: takes vision results.
package com.core.glcore.cv;

public interface FaceDetectInterface {
    void setMMCVInfo(MMCVInfo mmcvInfo);
}
