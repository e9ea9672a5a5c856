/*
 * A screen with a title, plus nested groups of setters that each extend Screen and can be mixed
 * into one interface. ScreenBinder and ScreenRenderer add no methods of their own, only their
 * combination of groups.
 */
package timeinput;

import org.jetbrains.annotations.NotNull;

public interface Screen {
   void setTitle(@NotNull String title);

   /**
    * Sets the formatter, decorator and leading and trailing spacing, on top of the alignment
    * setters.
    */
   public interface ScreenFormatterBinder extends Screen.ScreenAlignment {
      void setDecorator(@NotNull DecoratorRule rule);

      void setFormatter(@NotNull Formatter formatter);

      void setLeadingSpacing(@NotNull Spacing spacing);

      void setTrailingSpacing(@NotNull Spacing spacing);
   }

   public interface ScreenBinder extends Screen.ScreenFormatterBinder, Screen.ScreenLayout {
   }

   public interface ScreenRenderer extends Screen.ScreenBinder, Screen.ScreenInsets {
   }

   /**
    * Layout setters for a formatter override, start, middle and end spacing, and a range given by
    * two ints.
    */
   public interface ScreenLayout extends Screen {
      void setFormatterOverride(@NotNull Formatter formatter);

      void setEndSpacing(@NotNull Spacing spacing);

      void setMiddleSpacing(@NotNull Spacing spacing);

      void setRange(int start, int end);

      void setStartSpacing(@NotNull Spacing spacing);
   }

   public interface ScreenInsets extends Screen {
      void setBottomSpacing(@NotNull Spacing spacing);

      void setInnerSpacing(@NotNull Spacing spacing);

      void setTopSpacing(@NotNull Spacing spacing);
   }

   public interface ScreenAlignment extends Screen {
      void setAlignment(@NotNull Alignment alignment);

      void setOuterSpacing(@NotNull Spacing spacing);

      void setPadding(@NotNull Spacing spacing);
   }
}
