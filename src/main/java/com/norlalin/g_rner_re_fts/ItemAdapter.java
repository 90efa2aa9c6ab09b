/*
 * Binds a list of ModItem entries to RecyclerView rows, and each row shows the title and a
 * Glide-loaded image from the item's photo URL. Taps go to ItemClickListener, which receives this
 * adapter and the row position and reads the item back from the same list.
 */
package com.norlalin.g_rner_re_fts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter {
    /**
     * The list is held by reference from the list activity, which fills it after the network
     * response and then calls notifyDataSetChanged.
     */
    public final List<ModItem> items;
    public final Context context;

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;

        public ItemViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.xnameItems);
            this.imageView = view.findViewById(R.id.loImages);
        }
    }

    public ItemAdapter(List<ModItem> list, Context context) {
        this.items = list;
        this.context = context;
    }

    @Override 
    public int getItemCount() {
        return this.items.size();
    }

    @Override 
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(this.context).inflate(R.layout.inoadaptitemsnad, viewGroup, false));
    }

    @Override 
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        itemViewHolder.titleView.setText(this.items.get(i).title);
        Glide.with(this.context).load(this.items.get(i).photoUrl).into(itemViewHolder.imageView);
        // A new listener is created on every bind, and it captures the position as of that bind.
        itemViewHolder.itemView.setOnClickListener(new ItemClickListener(this, i));
    }
}
