/*
 * Routes a drawable's redraw and frame-scheduling requests to the owner this callback was built
 * for. On the painter path, an invalidation increments invalidateTick and refreshes intrinsicSize
 * from the painter's drawable, and frame runnables go through mainHandler. On the compat path,
 * each request is relayed to invalidateSelf, scheduleSelf or unscheduleSelf. target must match
 * kind, or the cast throws ClassCastException.
 */
package app.drawable

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.google.accompanist.drawablepainter.DrawablePainter

// kind 0 drives a DrawablePainter; any other kind forwards to an AnimatedVectorDrawableCompat
class DrawableCallback(
    val target: Any,
    val kind: Int
) : Drawable.Callback {
    override fun invalidateDrawable(drawable: Drawable) {
        when (kind) {
            0 -> {
                val s = target as DrawablePainter
                s.invalidateTick.value = s.invalidateTick.value + 1
                s.intrinsicSize.value = intrinsicSizeOf(s.drawable)
            }
            else -> {
                val s = target as AnimatedVectorDrawableCompat
                s.invalidateSelf()
            }
        }
    }

    override fun scheduleDrawable(drawable: Drawable, runnable: Runnable, time: Long) {
        when (kind) {
            0 -> {
                // time is an uptimeMillis instant, which postAtTime takes as is;
                // unscheduleDrawable later removes the same runnable through removeCallbacks.
                mainHandler.postAtTime(runnable, time)
            }
            else -> {
                val s = target as AnimatedVectorDrawableCompat
                s.scheduleSelf(runnable, time)
            }
        }
    }

    override fun unscheduleDrawable(drawable: Drawable, runnable: Runnable) {
        when (kind) {
            0 -> {
                mainHandler.removeCallbacks(runnable)
            }
            else -> {
                val s = target as AnimatedVectorDrawableCompat
                s.unscheduleSelf(runnable)
            }
        }
    }

}
