/*
 * Keeps the recorder's FilterDestroyChain, given once at construction, behind the
 * IRecorderRootFilterOperator type that the filter group getter hands out.
 */
package com.mm.mediasdk.filters.operator.impl;

import com.mm.mediasdk.filters.FilterDestroyChain;
import com.mm.mediasdk.filters.operator.IRecorderRootFilterOperator;

/**
 * The root filter operator over the recorder's FilterDestroyChain.
 */
public class RootFilterOperatorImpl implements IRecorderRootFilterOperator {

    private final FilterDestroyChain rootFilter;

    public RootFilterOperatorImpl(FilterDestroyChain rootFilter) {
        this.rootFilter = rootFilter;
    }
}
