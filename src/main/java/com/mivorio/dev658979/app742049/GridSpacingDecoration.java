/*
 * Item decoration that gives every grid cell the same inset on all four sides. Two neighbouring
 * cells each give half, so they end up a full spacing apart.
 */
package com.mivorio.dev658979.app742049;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Leaves the given spacing between neighbouring grid cells, half on each side of a cell.
 */
final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    GridSpacingDecoration(Context context, float spacingDp) {
        // Example: 8 dp at density 2.0 is 16 px, halved to 8 px per side. The cast truncates, so 3
        // dp at density 1.5 (4.5 px) gives 2 px per side.
        halfSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The outer cells get the half spacing on their outer sides too, so the grid also has a
        // half-width border.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
