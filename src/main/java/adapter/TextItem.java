/*
 * A list row that shows one fixed string resource in a TextView. Equality and hash code both come
 * from that resource id, so two items built from the same string count as equal.
 */
package adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.view.View.OnLongClickListener;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool;

import com.dalvivik.android.datacounter.LayoutIds;
import com.dalvivik.android.datacounter.ViewIds;

public class TextItem extends ListItem {
   private int textRes;

   public TextItem(@StringRes int textRes) {
      this.textRes = textRes;
   }

   /**
    * Returns true for any other item, whatever its type, so only the content check through equals
    * tells items apart.
    */
   public boolean isSameItem(@NonNull ListItem other) {
      return true;
   }

   public void bindViewHolder(@NonNull ViewHolder viewHolder) {
      // A holder of another type is left untouched, and no error is raised.
      if (viewHolder instanceof TextItem.TextViewHolder) {
         ((TextItem.TextViewHolder)viewHolder).textView.setText(this.textRes);
      }

   }

   @NonNull
   public ViewHolder createViewHolder(@NonNull View itemView, @NonNull RecycledViewPool recyclerView, @Nullable OnClickListener clickListener, @Nullable OnLongClickListener longClickListener, @Nullable OnCreateContextMenuListener listener, @Nullable OnCheckedChangeListener onCheckedChangeListener) {
      // The pool and all four listeners are ignored, so this row has no click handling.
      return (ViewHolder)(new TextItem.TextViewHolder(itemView));
   }

   @LayoutRes
   public int getViewType() {
      return LayoutIds.textItem;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TextItem)) {
         return false;
      } else {
         TextItem text = (TextItem)other;
         return this.textRes == text.textRes;
      }
   }

   public int hashCode() {
      // The resource id itself is the hash, which stays consistent with equals because equals
      // compares only that id.
      return this.textRes;
   }

   private class TextViewHolder extends ViewHolder {
      @NonNull
      private final TextView textView;

      public TextViewHolder(@NonNull View itemView) {
         super(itemView);
         // Looks up the title view once per holder, so each bind only has to set the text.
         this.textView = (TextView)itemView.findViewById(ViewIds.title);
      }
   }
}
