/*
 * Feeds the city picker list, binding one CityItem per row through data binding and giving a
 * sticky letter header to each run of items that share a header id. Both rows and headers are
 * inflated with DataBindingUtil, and the same item object is set on the same binding variable in
 * each. The fragment looks up a row's position through findPositionOfLetter for the letter index.
 * Click and long-click go to one listener set from outside. The list is taken as given: it must
 * already be sorted so that equal header ids are adjacent.
 */
package com.hikvision.park.search;

import android.text.TextUtils;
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

public class CityListStickyAdapter extends RecyclerView.Adapter<RecyclerViewHolder>
        implements StickyHeaderAdapter<RecyclerViewHolder> {

    /**
     * Item list in display order; positions here are the positions the click listener and
     * findPositionOfLetter report.
     */
    private List<CityItem> items;
    private int headerLayoutId;
    private int itemLayoutId;
    private int bindingVariableId;
    protected RecyclerViewAdapter.OnItemClickListener itemClickListener;

    public CityListStickyAdapter(List<CityItem> items, int layoutId, int headerLayoutId,
                                 int bindingVariableId) {
        this.items = items;
        this.itemLayoutId = layoutId;
        this.bindingVariableId = bindingVariableId;
        this.headerLayoutId = headerLayoutId;
    }

    /**
     * find the first {@link CityItem} whose first letter equals the sectionChar,
     * and return its adapter position
     */
    public int findPositionOfLetter(String sectionChar) {
        // A linear scan that returns the first match, which is the start of that letter's section
        // only because the list is sorted by first letter; a letter with no cities gives -1.
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).firstLetter.get(), sectionChar)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerViewHolder viewholder, int position) {
        viewholder.getBinding().setVariable(bindingVariableId, items.get(position));
        viewholder.getBinding().executePendingBindings();
    }

    @Override
    public RecyclerViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Headers use their own layout but the same binding variable as rows, so the header layout
        // reads its letter from the first item of the section.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                headerLayoutId, parent, false);
        if (binding == null) throw new RuntimeException("Data binding inflate return null!");
        RecyclerViewHolder holder = new RecyclerViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with equal ids share one sticky header; the presenter sets the id to the character
        // code of the first letter, so all cities starting with 'B' get 66.
        return items.get(position).headerId.get();
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows, so no bind call reaches the list in that case.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        holder.getBinding().setVariable(bindingVariableId, items.get(position));
        // Listeners are attached only if a listener is set when the row is bound; rows bound
        // before setItemClickListener stay without them until rebound.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so a recycled holder reports
                    // its current row, not the one it had at bind time.
                    itemClickListener.onItemClick(holder.getBinding(), holder.getLayoutPosition());
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    itemClickListener.onLongItemClick(holder.getBinding(), holder.getLayoutPosition());

                    // Returning true consumes the long press so a plain click does not also fire.
                    return true;
                }
            });
        }
        // Forces the binding to apply now, so a reused row does not briefly show the previous
        // city.
        holder.getBinding().executePendingBindings();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                itemLayoutId, parent, false);
        // DataBindingUtil yields null when the layout is not a data binding layout; failing here
        // avoids a null binding later in onBindViewHolder.
        if (binding == null) throw new RuntimeException("Data binding inflate return null!");
        RecyclerViewHolder holder = new RecyclerViewHolder(binding.getRoot());
        holder.setBinding(binding);
        return holder;
    }

    public void setItemClickListener(RecyclerViewAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
