package com.mm.mediasdk.filters.operator;

/**
 * Operates on the recorder's root filter chain.
 */
public interface IRecorderRootFilterOperator {
}
