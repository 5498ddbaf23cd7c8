package com.mm.mediasdk.filters.getter;

import com.mm.mediasdk.filters.operator.IRecorderRootFilterOperator;

import project.android.imageprocessing.filter.SingleLineGroupFilterPlus;

/**
 * Hands out the recorder chain's stage groups and its root filter operator.
 */
public interface IRecorderFilterGroupGetter {
    /**
     * In the manager test, frames run through face beauty, then split, then sticker.
     */
    SingleLineGroupFilterPlus getFaceBeautySingleLineGroup();

    SingleLineGroupFilterPlus getSplitSingleLineGroup();

    SingleLineGroupFilterPlus getStickerSingleLineGroup();

    /**
     * May be null: the test's manager built from presets alone returns none.
     */
    IRecorderRootFilterOperator getRootFilterOperator();
}
