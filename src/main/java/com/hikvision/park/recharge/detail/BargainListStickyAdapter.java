/*
 * Binds balance items to RecyclerView rows through data binding and supplies the sticky header
 * rows, grouped by monthId. Rows and headers use the same binding variable id but separate
 * layouts. The list is held by reference, so the owner's changes appear after a notify call.
 */
package com.hikvision.park.recharge.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.common.base.RecyclerViewAdapter;
import com.hikvision.common.base.RecyclerViewHolder;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderAdapter;

import java.util.List;

public class BargainListStickyAdapter extends RecyclerView.Adapter<RecyclerViewHolder>
        implements StickyHeaderAdapter<RecyclerViewHolder> {
    protected RecyclerViewAdapter.OnItemClickListener itemClickListener;
    private List<BargainItem> items;
    private int itemLayoutId;
    private int variableId;
    private int headerLayoutId;

    public BargainListStickyAdapter(List<BargainItem> items, int itemLayoutId, int headerLayoutId, int variableId) {
        this.items = items;
        this.itemLayoutId = itemLayoutId;
        this.variableId = variableId;
        this.headerLayoutId = headerLayoutId;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        // Executing the binding at once fills the row now rather than on the next frame, so a
        // recycled row does not briefly show old values.
        holder.getBinding().setVariable(this.variableId, this.items.get(position));
        // Click handlers are attached only when a listener has been set; they read the holder's
        // layout position at click time, not the position bound here.
        if (this.itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BargainListStickyAdapter.this.itemClickListener.onItemClick(holder.getBinding(), holder.getLayoutPosition());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    BargainListStickyAdapter.this.itemClickListener.onLongItemClick(holder.getBinding(), holder.getLayoutPosition());
                    return true;
                }
            });
        }
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), this.itemLayoutId, parent, false);
        // DataBindingUtil returns null when the layout is not a data binding layout; that is
        // reported as an error rather than creating a holder without a binding.
        if (binding == null) {
            throw new RuntimeException("Data binding inflate return null!");
        } else {
            RecyclerViewHolder holder = new RecyclerViewHolder(binding.getRoot());
            holder.setBinding(binding);
            return holder;
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerViewHolder holder, int position) {
        // A header shows the fields of the item at the given position, so its month text comes
        // from that item.
        holder.getBinding().setVariable(this.variableId, this.items.get(position));
        holder.getBinding().executePendingBindings();
    }

    @Override
    public RecyclerViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), this.headerLayoutId, parent, false);
        if (binding == null) {
            throw new RuntimeException("Data binding inflate return null!");
        } else {
            RecyclerViewHolder holder = new RecyclerViewHolder(binding.getRoot());
            holder.setBinding(binding);
            return holder;
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with equal monthId share a header id, which the sticky decoration uses to group
        // them.
        return items.get(position).monthId.get();
    }
}
