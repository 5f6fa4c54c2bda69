/*
 * Tracks one solver variable: id, type, optional fixed value and the ArrayRow objects referencing
 * it, held once each in a doubling array. setFinalValue and clearRowsFrom push an update into
 * every registered row and then empty the list; reset restores defaults.
 */
package solver;

import androidx.constraintlayout.core.ArrayRow;
import androidx.constraintlayout.core.LinearSystem;

import java.util.Arrays;

public final class SolverVariable implements Comparable {
   public boolean inUse;
   public float constantValue;
   public int id = -1;
   public int definitionIndex = -1;
   public int usageCount = 0;
   public boolean isConstant = false;
   public final float[] rowValues = new float[9];
   public final float[] scratchValues = new float[9];
   public ArrayRow[] rows = new ArrayRow[16];
   public int rowCount = 0;
   public int generation = 0;
   public int variableType;

   public SolverVariable(int variableType) {
      this.variableType = variableType;
   }

   /**
    * A linear identity scan makes a repeat add a no-op; when full, capacity doubles, so the 17th
    * distinct row grows 16 slots to 32.
    */
   public final void addRow(ArrayRow row) {
      int i = 0;

      while(true) {
         int count;
         ArrayRow[] items;
         if (i >= (count = this.rowCount)) {
            items = this.rows;
            if (count >= items.length) {
               this.rows = Arrays.copyOf(items, items.length * 2);
            }

            items = this.rows;
            count = this.rowCount;
            items[count] = row;
            this.rowCount = count + 1;
            return;
         }

         if (this.rows[i] == row) {
            return;
         }

         ++i;
      }
   }

   /**
    * Removes the first identical entry by shifting later ones down one place; a row not present
    * leaves the list unchanged.
    */
   public final void removeRow(ArrayRow row) {
      int count = this.rowCount;

      for(int i = 0; i < count; ++i) {
         if (this.rows[i] == row) {
            while(i < count - 1) {
               ArrayRow[] items = this.rows;
               items[i] = items[i + 1];
               ++i;
            }

            --this.rowCount;
            return;
         }
      }

   }

   /**
    * Nulls only the live row slots, sets variableType to 5 and zeroes scratchValues; rowValues
    * keeps its contents.
    */
   public final void reset() {
      this.variableType = 5;
      this.usageCount = 0;
      this.id = -1;
      this.definitionIndex = -1;
      this.constantValue = 0.0F;
      this.isConstant = false;
      int count = this.rowCount;

      for(int i = 0; i < count; ++i) {
         this.rows[i] = null;
      }

      this.rowCount = 0;
      this.generation = 0;
      this.inUse = false;
      Arrays.fill(this.scratchValues, 0.0F);
   }

   /**
    * Orders by ascending id via subtraction: id 3 against id 7 gives -4.
    */
   public final int compareTo(Object other) {
      return this.id - ((SolverVariable)other).id;
   }

   /**
    * The value and constant flag are set before the loop, so they are already in place when each
    * row's updateFromVariable runs; the list is emptied afterwards.
    */
   public final void setFinalValue(LinearSystem system, float value) {
      this.constantValue = value;
      this.isConstant = true;
      int count = this.rowCount;
      this.definitionIndex = -1;

      for(int i = 0; i < count; ++i) {
         this.rows[i].updateFromVariable(system, this, false);
      }

      this.rowCount = 0;
   }

   /**
    * Passes source to each registered row's updateFromRow, then empties the list without nulling
    * slots.
    */
   public final void clearRowsFrom(LinearSystem system, ArrayRow source) {
      int count = this.rowCount;

      for(int i = 0; i < count; ++i) {
         this.rows[i].updateFromRow(system, source, false);
      }

      this.rowCount = 0;
   }

   public final String toString() {
      return "" + this.id;
   }
}
