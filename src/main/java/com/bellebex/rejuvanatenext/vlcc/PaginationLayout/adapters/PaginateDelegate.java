/*
 * Holds private pagination flags and offset/limit counters; the class declares no methods or
 * constructors.
 */
package com.bellebex.rejuvanatenext.vlcc.PaginationLayout.adapters;

public class PaginateDelegate {

    private boolean isLoading = false;
    private boolean hasLoadedAllItems = false;
    private int offset;
    private int limit;
    private boolean isNetwokrError = false;
}
