// Plain stand-in for a vision-model effect: keeps its intensity.
package com.momo.mcamera.mask;

import project.android.imageprocessing.filter.BasicFilter;

public class FaceBlushFilter extends BasicFilter {
    public float intensity = 1;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
