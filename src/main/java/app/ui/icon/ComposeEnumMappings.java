/*
 * Builds four int tables, one per enum, that turn a constant's ordinal into a 1-based case number
 * for switch statements elsewhere; a slot left at 0 matches no case. Each entry is written inside
 * its own try, so a constant that does not resolve at run time raises NoSuchFieldError and only
 * its slot stays 0 while the others still fill. The tables are built once in the static
 * initializer and only read afterwards.
 */
package app.ui.icon;

import app.model.display.DisplayMode;
import app.model.option.OptionEntry;
import app.model.option.OptionMode;
import app.model.phase.DayPhase;
import app.model.phase.PhaseStep;

// Lookup tables that map enum ordinals to switch case indices.
public abstract class ComposeEnumMappings {
   /**
    * Table 0 is for OptionMode, 1 for DisplayMode, 2 for DayPhase and 3 for PhaseStep; each
    * array's length is that enum's values() length.
    */
   public static final int[] $EnumSwitchMapping$0;
   public static final int[] $EnumSwitchMapping$1;
   public static final int[] $EnumSwitchMapping$2;
   public static final int[] $EnumSwitchMapping$3;

   static {
      // Ordinals 0, 1 and 2 map to cases 1, 2 and 3; the enum needs at least three constants,
      // because only NoSuchFieldError is caught.
      int[] optionMapping = new int[OptionMode.values().length];
      try {
         // The field read is the step that can raise NoSuchFieldError; the slot written is a fixed
         // index, not derived from the value read.
         OptionEntry entry = OptionMode.entry;
         optionMapping[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         OptionEntry entry = OptionMode.entry;
         optionMapping[1] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         OptionEntry entry = OptionMode.entry;
         optionMapping[2] = 3;
      } catch (NoSuchFieldError e) {
      }
      $EnumSwitchMapping$0 = optionMapping;
      // Same scheme over seven slots: ordinal n maps to case n + 1, so ordinal 4 maps to case 5.
      int[] displayMapping = new int[DisplayMode.values().length];
      try {
         DisplayMode displayMode = DisplayMode.IMMERSIVE;
         displayMapping[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         DisplayMode displayMode = DisplayMode.IMMERSIVE;
         displayMapping[1] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         DisplayMode displayMode = DisplayMode.IMMERSIVE;
         displayMapping[2] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         DisplayMode displayMode = DisplayMode.IMMERSIVE;
         displayMapping[3] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         DisplayMode displayMode = DisplayMode.IMMERSIVE;
         displayMapping[4] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         DisplayMode displayMode = DisplayMode.IMMERSIVE;
         displayMapping[5] = 6;
      } catch (NoSuchFieldError e) {
      }
      try {
         DisplayMode displayMode = DisplayMode.IMMERSIVE;
         displayMapping[6] = 7;
      } catch (NoSuchFieldError e) {
      }
      $EnumSwitchMapping$1 = displayMapping;
      int[] phaseMapping = new int[DayPhase.values().length];
      try {
         // Here each slot comes from the constant's own ordinal; if DAWN_ACTIVATION were the third
         // constant, index 2 would get 1.
         phaseMapping[DayPhase.DAWN_ACTIVATION.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         phaseMapping[DayPhase.MORNING_FOCUS.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         phaseMapping[DayPhase.MIDDAY_RESET.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         phaseMapping[DayPhase.EVENING_INTEGRATION.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         phaseMapping[DayPhase.NIGHT_EMERGENCE.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      $EnumSwitchMapping$2 = phaseMapping;
      int[] stepMapping = new int[PhaseStep.values().length];
      try {
         // Reading $VALUES is the guard here; slots 0 to 4 receive cases 1 to 5.
         PhaseStep[] steps = PhaseStep.$VALUES;
         stepMapping[0] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         PhaseStep[] steps = PhaseStep.$VALUES;
         stepMapping[1] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         PhaseStep[] steps = PhaseStep.$VALUES;
         stepMapping[2] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         PhaseStep[] steps = PhaseStep.$VALUES;
         stepMapping[3] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         PhaseStep[] steps = PhaseStep.$VALUES;
         stepMapping[4] = 5;
      } catch (NoSuchFieldError e) {
      }
      $EnumSwitchMapping$3 = stepMapping;
   }
}
