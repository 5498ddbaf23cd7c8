// Plain stand-in for a vision-model effect: passes frames on.
package com.momo.mcamera.mask;

import project.android.imageprocessing.filter.BasicFilter;

public class FaceWarpFilter extends BasicFilter {
}
