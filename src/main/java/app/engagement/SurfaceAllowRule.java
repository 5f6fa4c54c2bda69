/*
 * A DeliveryDecision that carries one DisplaySurface; equals, hashCode and toString depend on it
 * alone. Surfaces are compared with ==, so equality means the same enum constant. A null surface
 * passes equals but makes hashCode throw NullPointerException.
 */
package app.engagement;

import app.retention.DisplaySurface;

public final class SurfaceAllowRule implements DeliveryDecision {
   public final DisplaySurface surface;

   public SurfaceAllowRule(DisplaySurface surface) {
      this.surface = surface;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SurfaceAllowRule)) {
         return false;
      } else {
         SurfaceAllowRule rule = (SurfaceAllowRule)other;
         return this.surface == rule.surface;
      }
   }

   @Override
   public final int hashCode() {
      return this.surface.hashCode();
   }

   @Override
   public final String toString() {
      return "Allow(surface=" + this.surface + ")";
   }
}
