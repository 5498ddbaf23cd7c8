package com.mm.mediasdk.filters;

import project.android.imageprocessing.filter.BasicFilter;

/**
 * Passes its input on unchanged; SegmentBlurFilter's mask source.
 */
public class PassThroughFilter extends BasicFilter {
}
