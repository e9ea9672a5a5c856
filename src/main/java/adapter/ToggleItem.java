/*
 * An expandable list row whose title can reveal a detail text built from a string resource. The
 * detail is formatted either with fixed string arguments or with argument resources that are
 * resolved on the first expanded bind, then shown as HTML with tappable links. toggleExpanded only
 * flips a flag. The row changes when bindViewHolder runs again, which reads the flag to show or
 * hide the detail views, the icon and the collapse view.
 */
package adapter;

import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.view.View.OnLongClickListener;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool;

import com.dalvivik.android.datacounter.ColorIds;
import com.dalvivik.android.datacounter.DrawableIds;
import com.dalvivik.android.datacounter.LayoutIds;
import com.dalvivik.android.datacounter.ViewIds;

public class ToggleItem extends ListItem {
   private int titleRes;
   private int detailRes;
   /**
    * Argument resources for detailRes. They are resolved into detailArgs on the first expanded
    * bind, after which detailArgs takes precedence.
    */
   private int[] detailResIds;
   private String[] detailArgs;
   /**
    * Starts false, so every new item binds collapsed.
    */
   private boolean expanded;

   public ToggleItem(@StringRes int titleRes, @StringRes int detailRes) {
      // The cast selects the String varargs constructor and leaves both argument arrays null, so
      // the detail is read with no formatting arguments.
      this(titleRes, detailRes, (String[])null);
   }

   public ToggleItem(@StringRes int titleRes, @StringRes int detailRes, @StringRes int... detailResIds) {
      this.titleRes = titleRes;
      this.detailRes = detailRes;
      this.detailResIds = detailResIds;
   }

   public ToggleItem(@StringRes int titleRes, @StringRes int detailRes, String... detailArgs) {
      this.titleRes = titleRes;
      this.detailRes = detailRes;
      this.detailArgs = detailArgs;
   }

   /**
    * Returns true for any other item, so equals then decides on the title resource alone.
    */
   public boolean isSameItem(@NonNull ListItem other) {
      return true;
   }

   public void bindViewHolder(@NonNull ViewHolder viewHolder) {
      if (viewHolder instanceof ToggleItem.ToggleViewHolder) {
         ToggleItem.ToggleViewHolder toggleViewHolder = (ToggleItem.ToggleViewHolder)viewHolder;
         toggleViewHolder.titleView.setText(this.titleRes);
         String details;
         if (this.expanded) {
            if (this.detailArgs != null) {
               // Once detailArgs is set, either by the constructor or by an earlier resolution of
               // detailResIds, this branch runs on every later expanded bind.
               details = toggleViewHolder.detailView.getResources().getString(this.detailRes, (Object[])this.detailArgs);
            } else if (this.detailResIds != null) {
               // Resolve the argument strings once and keep them for later binds.
               this.detailArgs = new String[this.detailResIds.length];

               for(int i = 0; i < this.detailResIds.length; ++i) {
                  this.detailArgs[i] = toggleViewHolder.detailView.getResources().getString(this.detailResIds[i]);
               }

               details = toggleViewHolder.detailView.getResources().getString(this.detailRes, (Object[])this.detailArgs);
            } else {
               details = toggleViewHolder.detailView.getResources().getString(this.detailRes);
            }

            // HTML parsing treats a newline as ordinary whitespace, so each one becomes a br tag
            // to keep the line break; for example a\nb becomes a<br/>b.
            String withBreaks = details.replaceAll("\n", "<br/>");
            // The two-argument fromHtml exists only from API level N, so older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
               toggleViewHolder.detailView.setText(Html.fromHtml(withBreaks, Html.FROM_HTML_MODE_COMPACT));
            } else {
               toggleViewHolder.detailView.setText(Html.fromHtml(withBreaks));
            }

            // Makes links inside the parsed HTML respond to taps.
            toggleViewHolder.detailView.setMovementMethod(LinkMovementMethod.getInstance());
            toggleViewHolder.detailView.setVisibility(View.VISIBLE);
            // expanded is true in this branch, so the title always takes the expanded colour here.
            toggleViewHolder.titleView.setTextColor(toggleViewHolder.itemView.getResources().getColor(this.expanded ? ColorIds.expandedTitle : ColorIds.collapsedTitle));
            toggleViewHolder.iconView.setImageResource(DrawableIds.expandedIcon);
            toggleViewHolder.collapseView.setVisibility(View.VISIBLE);
            toggleViewHolder.detailContainer.setVisibility(View.VISIBLE);
         } else {
            // Hides the detail views and restores the collapsed icon, so a holder reused from an
            // expanded row does not keep its detail visible.
            toggleViewHolder.detailContainer.setVisibility(View.GONE);
            toggleViewHolder.collapseView.setVisibility(View.GONE);
            toggleViewHolder.iconView.setImageResource(DrawableIds.collapsedIcon);
            toggleViewHolder.detailView.setVisibility(View.GONE);
            // expanded is false in this branch, so the title takes the collapsed colour.
            toggleViewHolder.titleView.setTextColor(toggleViewHolder.itemView.getResources().getColor(this.expanded ? ColorIds.expandedTitle : ColorIds.collapsedTitle));
         }
      }

   }

   @LayoutRes
   public int getViewType() {
      return LayoutIds.toggleItem;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ToggleItem)) {
         return false;
      } else {
         ToggleItem toggle = (ToggleItem)other;
         // Only the title resource counts, so two items with the same title are equal whatever
         // their detail arguments or expanded state.
         return this.titleRes == toggle.titleRes;
      }
   }

   public int hashCode() {
      return this.titleRes;
   }

   @NonNull
   public ToggleItem.ToggleViewHolder createViewHolder(@NonNull View itemView, @NonNull RecycledViewPool recyclerView, @Nullable OnClickListener clickListener, @Nullable OnLongClickListener longClickListener, @Nullable OnCreateContextMenuListener listener, @Nullable OnCheckedChangeListener onCheckedChangeListener) {
      // Only the click listener is passed on, and the holder sets it on the whole row view. The
      // pool and the other listeners are ignored.
      return new ToggleItem.ToggleViewHolder(itemView, clickListener);
   }

   /**
    * Changes nothing on screen by itself; the new state shows only on the next bind.
    */
   public void toggleExpanded() {
      this.expanded = !this.expanded;
   }

   private class ToggleViewHolder extends ViewHolder {
      @NonNull
      private final TextView titleView;
      @NonNull
      private final TextView detailView;
      @NonNull
      private final ImageView iconView;
      @NonNull
      private final View collapseView;
      @NonNull
      private final View detailContainer;

      public ToggleViewHolder(@NonNull View itemView, @NonNull OnClickListener clickListener) {
         super(itemView);
         itemView.setOnClickListener(clickListener);
         this.titleView = (TextView)itemView.findViewById(ViewIds.title);
         this.detailView = (TextView)itemView.findViewById(ViewIds.details);
         this.iconView = (ImageView)itemView.findViewById(ViewIds.icon);
         this.collapseView = itemView.findViewById(ViewIds.collapse);
         this.detailContainer = itemView.findViewById(ViewIds.detailContainer);
      }
   }
}
