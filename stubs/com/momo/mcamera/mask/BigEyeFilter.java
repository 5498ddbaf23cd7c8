// Plain stand-in for a vision-model effect: keeps its scale.
package com.momo.mcamera.mask;

import project.android.imageprocessing.filter.BasicFilter;

public class BigEyeFilter extends BasicFilter {
    public float eyeScale;

    public void setEyeScale(float eyeScale) {
        this.eyeScale = eyeScale;
    }
}
