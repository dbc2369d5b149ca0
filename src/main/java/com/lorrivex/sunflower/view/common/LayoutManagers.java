/*
 * Layout-manager recipes applied per list: each create call builds a new manager, since one
 * manager serves only one RecyclerView.
 */
package com.lorrivex.sunflower.view.common;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Factories of the lists' layout managers: a vertical list, or a grid of a given span.
 */
public final class LayoutManagers {
    private LayoutManagers() {
    }

    public interface LayoutManagerFactory {
        RecyclerView.LayoutManager create(Context context);
    }

    public static LayoutManagerFactory linear() {
        return new LayoutManagerFactory() {
            @Override
            public RecyclerView.LayoutManager create(Context context) {
                return new LinearLayoutManager(context);
            }
        };
    }

    /**
     * spanCount is captured and used for every grid made; GridLayoutManager extends
     * LinearLayoutManager, so WrapperRecyclerView gives grids its paging listener too.
     */
    public static LayoutManagerFactory grid(final int spanCount) {
        return new LayoutManagerFactory() {
            @Override
            public RecyclerView.LayoutManager create(Context context) {
                return new GridLayoutManager(context, spanCount);
            }
        };
    }
}
