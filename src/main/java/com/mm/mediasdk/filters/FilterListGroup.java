package com.mm.mediasdk.filters;

import java.util.List;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.SingleLineGroupFilterPlus;

/**
 * One stage of the recorder chain: its filters run in list order.
 */
public class FilterListGroup extends SingleLineGroupFilterPlus {
    /**
     * The list order is the render order of this stage.
     */
    public FilterListGroup(List<BasicFilter> filters) {
        super(filters);
    }
}
