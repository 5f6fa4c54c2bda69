/*
 * Computes positions, thresholds and margins for a side sheet on one of two edges: edge 0 uses
 * left-side values, and any other edge uses the mirrored right-side ones. Each method switches on
 * edge and reads the behavior's fields at call time, so results follow the behavior's current
 * values. getLastState and getSwipeDirection feed getSettleState, isViewDismissed and
 * getScaledOffset. setMarginRange writes only to the passed layout params; every other method only
 * reads.
 */
package app.ui.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.db.util.AppUtils;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetOffsetCalculator extends AppUtils {
    public final int edge;
    public final SideSheetBehavior sheetBehavior;

    public SideSheetOffsetCalculator(SideSheetBehavior behavior, int edge) {
        super();
        this.edge = edge;
        this.sheetBehavior = behavior;
    }

    @Override
    public final int getAnchorOffset(CoordinatorLayout layout) {
        switch (this.edge) {
            case 0:
                return layout.getLeft();
            default:
                return layout.getRight();
        }
    }

    @Override
    public final int getDragThreshold() {
        SideSheetBehavior behavior;
        switch (this.edge) {
            case 0:
                behavior = this.sheetBehavior;
                return behavior.o;
            default:
                behavior = this.sheetBehavior;
                return behavior.m;
        }
    }

    @Override
    public final int getFlingState() {
        switch (this.edge) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Clamped at 0: on the other edge, m=1080, l=300 and o=16 give 764, and l=1200 would give 0
     * instead of -136.
     */
    @Override
    public final int getLastState() {
        int offset;
        SideSheetBehavior behavior;
        switch (this.edge) {
            case 0:
                behavior = this.sheetBehavior;
                offset = behavior.n + behavior.o;
                break;
            default:
                behavior = this.sheetBehavior;
                offset = behavior.m - behavior.l - behavior.o;
        }

        return Math.max(0, offset);
    }

    @Override
    public final int getMarginStart(ViewGroup.MarginLayoutParams params) {
        switch (this.edge) {
            case 0:
                return params.leftMargin;
            default:
                return params.rightMargin;
        }
    }

    @Override
    public final int getSettleState() {
        SideSheetBehavior behavior;
        switch (this.edge) {
            case 0:
                behavior = this.sheetBehavior;
                return -behavior.l;
            default:
                return this.getLastState();
        }
    }

    @Override
    public final int getSwipeDirection() {
        SideSheetBehavior behavior;
        switch (this.edge) {
            case 0:
                behavior = this.sheetBehavior;
                return -behavior.l - behavior.o;
            default:
                behavior = this.sheetBehavior;
                return behavior.m;
        }
    }

    @Override
    public final int getViewOffset(View view) {
        switch (this.edge) {
            case 0:
                return view.getRight() + this.sheetBehavior.o;
            default:
                return view.getLeft() - this.sheetBehavior.o;
        }
    }

    /**
     * Edge 0 accepts only positive velocity and the other edge only negative, so zero is never
     * draggable.
     */
    @Override
    public final boolean isDraggable(float velocity) {
        switch (this.edge) {
            case 0:
                return velocity > 0.0F;
            default:
                return velocity < 0.0F;
        }
    }

    @Override
    public final boolean isViewDismissed(View view) {
        // Edge 0 is dismissed when the right side is left of (getLastState - getSwipeDirection) /
        // 2; with n=0, o=16 and l=300 that is (16 + 316) / 2 = 166. The other edge is dismissed
        // when the left side is past the midpoint of getLastState and m, for example (764 + 1080)
        // / 2 = 922.
        switch (this.edge) {
            case 0:
                return view.getRight() < (this.getLastState() - this.getSwipeDirection()) / 2;
            default:
                return view.getLeft() > (this.getLastState() + this.sheetBehavior.m) / 2;
        }
    }

    @Override
    public final void setMarginRange(ViewGroup.MarginLayoutParams params, int offset, int margin) {
        // Only edge 0 uses the margin argument. The other edge sets rightMargin to m minus offset
        // (1080 - 764 = 316, say). Neither edge changes anything when offset exceeds m.
        SideSheetBehavior behavior;
        switch (this.edge) {
            case 0:
                if (offset <= this.sheetBehavior.m) {
                    params.leftMargin = margin;
                    return;
                }
                break;
            default:
                behavior = this.sheetBehavior;
                if (offset <= behavior.m) {
                    params.rightMargin = behavior.m - offset;
                }
        }

    }

    @Override
    public final boolean isFlingAccepted(float velocityX, float velocityY) {
        switch (this.edge) {
            case 0:
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    float speed = Math.abs(velocityX);
                    // getClass here only throws NullPointerException if sheetBehavior is null.
                    // Both edges then apply the same rule: the fling must be mostly horizontal and
                    // faster than 500 in x.
                    this.sheetBehavior.getClass();
                    if (speed > 500) {
                        return true;
                    }
                }

                return false;
            default:
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    float speed = Math.abs(velocityX);
                    this.sheetBehavior.getClass();
                    if (speed > 500) {
                        return true;
                    }
                }

                return false;
        }
    }

    @Override
    public final boolean canSwipeView(View view, float velocity) {
        switch (this.edge) {
            case 0:
                float left = (float)view.getLeft();
                SideSheetBehavior leftBehavior = this.sheetBehavior;
                // Projects from the view's left side by velocity times k, while the other edge
                // uses the right side; both need an absolute result above 0.5.
                float leftDistance = Math.abs(velocity * leftBehavior.k + left);
                leftBehavior.getClass();
                if (leftDistance > 0.5F) {
                    return true;
                }

                return false;
            default:
                float right = (float)view.getRight();
                SideSheetBehavior rightBehavior = this.sheetBehavior;
                float rightDistance = Math.abs(velocity * rightBehavior.k + right);
                rightBehavior.getClass();
                return rightDistance > 0.5F;
        }
    }

    @Override
    public final float getScaledOffset(int offset) {
        switch (this.edge) {
            case 0:
                float start = (float)this.getSwipeDirection();
                return ((float)offset - start) / ((float)this.getLastState() - start);
            default:
                float hidden = (float)this.sheetBehavior.m;
                return (hidden - (float)offset) / (hidden - (float)this.getLastState());
        }
    }
}
