/*
 * Abstract base for one row of a RecyclerView list. Each subclass creates its own ViewHolder,
 * binds itself to it and names its layout resource, which also serves as its view type. Two checks
 * compare one item with another, and the three lifecycle hooks do nothing unless a subclass
 * overrides them.
 */
package adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.view.View.OnLongClickListener;
import android.widget.CompoundButton.OnCheckedChangeListener;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool;

public abstract class ListItem {
   public abstract boolean isSameItem(@NonNull ListItem other);

   /**
    * Defaults to equals, so a subclass that overrides equals also decides this result.
    */
   public boolean isSameContent(@NonNull ListItem other) {
      return this.equals(other);
   }

   public abstract void bindViewHolder(@NonNull ViewHolder viewHolder);

   @NonNull
   public abstract ViewHolder createViewHolder(@NonNull View itemView, @NonNull RecycledViewPool recyclerView, @Nullable OnClickListener clickListener, @Nullable OnLongClickListener longClickListener, @Nullable OnCreateContextMenuListener listener, @Nullable OnCheckedChangeListener onCheckedChangeListener);

   @LayoutRes
   public abstract int getViewType();

   public void onViewAttached(@NonNull ViewHolder viewHolder) {
   }

   public void onViewRecycled(@NonNull ViewHolder viewHolder) {
   }

   public void onViewDetached(@NonNull ViewHolder viewHolder) {
   }
}
