/*
 * Adapts a mixed list of InvoiceOrder subclasses (park bill, book, bag and merchant coupon orders)
 * into RecyclerView rows and into month headers for StickyHeaderAdapter. Each order's concrete
 * class picks an integer view type: 5, 4, 2 or 6. That type chooses the row layout in
 * onCreateViewHolder, and the matching bind method runs in onBindViewHolder. Every bind method
 * sets text colors from isEnable, sets a checkbox background from isChoose and then isEnable, and
 * fills the row texts. Header ids come from the digits of each order's start-month text, so
 * consecutive rows with equal digits share one header. The list is held by reference, so changes
 * the caller makes appear after a notify call.
 */
package com.hikvision.park.invoice.hikinvoice.chooserecord;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.api.bean.InvoiceBagOrder;
import com.cloud.api.bean.InvoiceBookOrder;
import com.cloud.api.bean.InvoiceMerchantCouponOrder;
import com.cloud.api.bean.InvoiceOrder;
import com.cloud.api.bean.InvoiceParkBillOrder;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.StringUtils;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderAdapter;
import com.hikvision.park.datong.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RecordListStickyAdapter extends RecyclerView.Adapter<ViewHolder> implements StickyHeaderAdapter<ViewHolder> {
    /**
     * The list is assigned by reference and may be null; getItemCount treats null as an empty
     * list.
     */
    private List<InvoiceOrder> orders;
    private Context context;
    private OrderClickListener orderClickListener;

    public RecordListStickyAdapter(List<InvoiceOrder> orderList, Context context) {
        this.orders = orderList;
        this.context = context;
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolder holder, int position) {
        InvoiceOrder order = orders.get(position);
        String headerText = "";
        if (order instanceof InvoiceParkBillOrder) {
            headerText = ((InvoiceParkBillOrder) order).getParkStartMonth();
        } else if (order instanceof InvoiceBookOrder) {
            headerText = ((InvoiceBookOrder) order).getBookStartMonth();
        } else if (order instanceof InvoiceBagOrder) {
            headerText = ((InvoiceBagOrder) order).getBagStartMonth();
        } else if (order instanceof InvoiceMerchantCouponOrder) {
            headerText = ((InvoiceMerchantCouponOrder) order).getStartMonth();
        } else {
            return;
        }
        holder.setText(R.id.head_year_month_tv, headerText);
    }

    @Override
    public long getHeaderId(int position) {
        InvoiceOrder order = orders.get(position);
        String headerText;
        if (order instanceof InvoiceParkBillOrder) {
            headerText = ((InvoiceParkBillOrder) order).getParkStartMonth();
        } else if (order instanceof InvoiceBookOrder) {
            headerText = ((InvoiceBookOrder) order).getBookStartMonth();
        } else if (order instanceof InvoiceBagOrder) {
            headerText = ((InvoiceBagOrder) order).getBagStartMonth();
        } else if (order instanceof InvoiceMerchantCouponOrder) {
            headerText = ((InvoiceMerchantCouponOrder) order).getStartMonth();
        } else {
            headerText = "0";
        }
        String value = StringUtils.getDigitsFromText(headerText);
        return Integer.valueOf(value);
    }

    @Override
    public int getItemCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        InvoiceOrder order = orders.get(position);
        if (order instanceof InvoiceParkBillOrder) {
            return 5;
        } else if (order instanceof InvoiceBookOrder) {
            return 4;
        } else if (order instanceof InvoiceBagOrder) {
            return 2;
        } else if (order instanceof InvoiceMerchantCouponOrder) {
            return 6;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // 设定不同订单的item布局的点击监听事件，把当前的订单通过下面的接口传递到使用的Fragment中去
        if (orderClickListener != null) {
            // The listener is attached only if one was set before this bind. It reads
            // holder.getLayoutPosition() at click time, not the bound position, so the callback
            // gets the row's current position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    orderClickListener.onOrderClick(
                            orders.get(holder.getLayoutPosition()), holder.getLayoutPosition());
                }
            });
        }

        InvoiceOrder invoiceOrder = orders.get(position);
        if (invoiceOrder instanceof InvoiceParkBillOrder) {
            bindParkBillOrder(holder, (InvoiceParkBillOrder) invoiceOrder);
        } else if (invoiceOrder instanceof InvoiceBookOrder) {
            bindBookOrder(holder, (InvoiceBookOrder) invoiceOrder);
        } else if (invoiceOrder instanceof InvoiceBagOrder) {
            bindBagOrder(holder, (InvoiceBagOrder) invoiceOrder);
        } else if (invoiceOrder instanceof InvoiceMerchantCouponOrder) {
            bindCouponOrder(holder, (InvoiceMerchantCouponOrder) invoiceOrder);
        }
    }


    // 绑定停车账单类型订单
    private void bindParkBillOrder(ViewHolder holder, InvoiceParkBillOrder parkBillOrder) {
        int billTextColor;
        int titleTextColor;
        // Enabled rows get the normal pair of colors. Disabled rows get the greyed pair for the
        // title and for the bill details.
        if (parkBillOrder.isEnable()) {
            billTextColor = context.getResources().getColor(R.color.invoice_bill_text_color);
            titleTextColor = context.getResources().getColor(com.hikvision.common.R.color.shallow_black);
        } else {
            billTextColor = context.getResources().getColor(R.color.invoice_bill_unenable_text_color);
            titleTextColor = context.getResources().getColor(R.color.invoice_unenable_title_color);
        }

        holder.setTextColor(R.id.pay_time_tv, titleTextColor);
        holder.setTextColor(R.id.plate_no_tv, billTextColor);
        holder.setTextColor(R.id.parking_name_tv, billTextColor);
        holder.setTextColor(R.id.invoice_amount_tv, billTextColor);

        int drawableId;
        // isChoose is tested before isEnable, so a chosen row shows the selected box even if it is
        // disabled.
        if (parkBillOrder.isChoose()) {
            drawableId = R.drawable.chk_selected;           // 选中有效订单
        } else if (parkBillOrder.isEnable()) {
            drawableId = R.drawable.chk_unselected_usable;  // 未选中有效订单
        } else {
            drawableId = R.drawable.chk_unselected_unusable;// 被禁用订单
        }
        holder.setBackgroundRes(R.id.select_cb, drawableId);

        holder.setText(R.id.pay_time_tv, parkBillOrder.getPurchaseTime());
        holder.setText(R.id.plate_no_tv, parkBillOrder.getPlateNo());
        holder.setText(R.id.parking_name_tv, parkBillOrder.getParkingName());
        // The invoice amount goes through Long.valueOf and AmountUtils.fen2yuan, then into the
        // currency format string.
        holder.setText(R.id.invoice_amount_tv, context.getString(R.string.rmb_sign_format,
                AmountUtils.fen2yuan(Long.valueOf(parkBillOrder.getInvoiceAmount()))));
    }

    // 绑定预约订单
    private void bindBookOrder(ViewHolder holder, InvoiceBookOrder invoiceBookOrder) {
        int bookInfoTextColor;
        int titleColor;
        if (invoiceBookOrder.isEnable()) {
            bookInfoTextColor = context.getResources().getColor(R.color.invoice_bill_text_color);
            titleColor = context.getResources().getColor(com.hikvision.common.R.color.shallow_black);
        } else {
            bookInfoTextColor = context.getResources().getColor(R.color.invoice_bill_unenable_text_color);
            titleColor = context.getResources().getColor(R.color.invoice_unenable_title_color);
        }
        holder.setTextColor(R.id.book_effective_time_tv, titleColor);
        holder.setTextColor(R.id.plate_no_tv, bookInfoTextColor);
        holder.setTextColor(R.id.parking_name_tv, bookInfoTextColor);
        holder.setTextColor(R.id.book_pack_time_tv, bookInfoTextColor);
        holder.setTextColor(R.id.invoice_amount_tv, bookInfoTextColor);

        int drawableId;
        if (invoiceBookOrder.isChoose()) {
            drawableId = R.drawable.chk_selected;
        } else if (invoiceBookOrder.isEnable()) {
            drawableId = R.drawable.chk_unselected_usable;
        } else {
            drawableId = R.drawable.chk_unselected_unusable;
        }
        holder.setBackgroundRes(R.id.select_cb, drawableId);

        holder.setText(R.id.book_effective_time_tv, invoiceBookOrder.getStartTime());
        holder.setText(R.id.plate_no_tv, invoiceBookOrder.getPlateNo());
        holder.setText(R.id.parking_name_tv, invoiceBookOrder.getParkingName());
        // The period text is placed into the book_time format string rather than shown raw.
        holder.setText(R.id.book_pack_time_tv, context.getString(R.string.book_time, invoiceBookOrder.getPeriodTime()));
        holder.setText(R.id.invoice_amount_tv, context.getString(R.string.rmb_sign_format,
                AmountUtils.fen2yuan(Long.valueOf(invoiceBookOrder.getInvoiceAmount()))));
    }

    private void bindBagOrder(ViewHolder holder, InvoiceBagOrder invoiceBagOrder) {
        int payTimeColor;
        int infoColor;
        if (invoiceBagOrder.isEnable()) {
            infoColor = context.getResources().getColor(R.color.invoice_bill_text_color);
            payTimeColor = context.getResources().getColor(com.hikvision.common.R.color.shallow_black);
        } else {
            infoColor = context.getResources().getColor(R.color.invoice_bill_unenable_text_color);
            payTimeColor = context.getResources().getColor(R.color.invoice_unenable_title_color);
        }
        holder.setTextColor(R.id.bag_pay_time_tv, payTimeColor);
        holder.setTextColor(R.id.plate_no_tv, infoColor);
        holder.setTextColor(R.id.parking_name_tv, infoColor);
        holder.setTextColor(R.id.bag_start_end_time_tv, infoColor);
        holder.setTextColor(R.id.invoice_amount_tv, infoColor);
        // The bag hint has its own enabled and disabled colors, separate from the info colors.
        holder.setTextColor(R.id.invoice_bag_hint_tv, (invoiceBagOrder.isEnable() ?
                context.getResources().getColor(R.color.invoice_bag_hint_color) :
                context.getResources().getColor(R.color.invoice_unenable_bag_hint_color)));

        int drawableId;
        if (invoiceBagOrder.isChoose()) {  // 停车包月中选中发票项
            drawableId = R.drawable.chk_selected;
        } else if (invoiceBagOrder.isEnable()) {
            drawableId = R.drawable.chk_unselected_usable;
        } else {
            drawableId = R.drawable.chk_unselected_unusable;
        }
        holder.setBackgroundRes(R.id.select_cb, drawableId);

        holder.setText(R.id.bag_pay_time_tv, invoiceBagOrder.getPurchaseTime());
        holder.setText(R.id.plate_no_tv, invoiceBagOrder.getPlateNo());
        holder.setText(R.id.parking_name_tv, invoiceBagOrder.getParkingName());
        holder.setText(R.id.bag_start_end_time_tv, context.getString(
                R.string.use_period_format, invoiceBagOrder.getStartTime(), invoiceBagOrder.getEndTime()));
        String invoiceAmountText;
        // A null or 1 pkgType shows the formatted amount; any other value shows getBagPackageStr
        // instead. For example, pkgType 2 shows the package text. The null check comes first so
        // the Integer is never unboxed while null.
        if (invoiceBagOrder.getPkgType() == null || invoiceBagOrder.getPkgType() == 1) {
            invoiceAmountText = context.getString(R.string.rmb_sign_format,
                    AmountUtils.fen2yuan(Long.valueOf(invoiceBagOrder.getInvoiceAmount())));
        } else {
            invoiceAmountText = invoiceBagOrder.getBagPackageStr();
        }
        holder.setText(R.id.invoice_amount_tv, invoiceAmountText);

        // The hint shows only for a null or 1 pkgType with orderState exactly 1. A null orderState
        // hides it, because the null check short-circuits before the comparison.
        holder.setVisible(R.id.invoice_bag_hint_tv,
                (invoiceBagOrder.getPkgType() == null || invoiceBagOrder.getPkgType() == 1) &&
                        invoiceBagOrder.getOrderState() != null && invoiceBagOrder.getOrderState() == 1);
    }

    // 绑定商家停车券订单
    private void bindCouponOrder(ViewHolder holder, InvoiceMerchantCouponOrder merchantCouponOrder) {
        int titleTextColor;
        // Coupon rows pick resource ids with ternaries. When disabled, both the title and the info
        // texts use invoice_unenable_title_color.
        titleTextColor = context.getResources().getColor(merchantCouponOrder.isEnable() ? com.hikvision.common.R.color.shallow_black : R.color.invoice_unenable_title_color);
        holder.setTextColor(R.id.pay_time_tv, titleTextColor);

        int infoTextColor;
        infoTextColor = context.getResources().getColor(merchantCouponOrder.isEnable() ? R.color.invoice_bill_text_color : R.color.invoice_unenable_title_color);
        holder.setTextColor(R.id.coupon_bill_info_tv, infoTextColor);
        holder.setTextColor(R.id.invoice_amount_tv, infoTextColor);

        int drawableId;
        if (merchantCouponOrder.isChoose()) {
            drawableId = R.drawable.chk_selected;
        } else if (merchantCouponOrder.isEnable()) {
            drawableId = R.drawable.chk_unselected_usable;
        } else {
            drawableId = R.drawable.chk_unselected_unusable;
        }
        holder.setBackgroundRes(R.id.select_cb, drawableId);

        holder.setText(R.id.pay_time_tv, merchantCouponOrder.getPurchaseTime());
        holder.setText(R.id.coupon_bill_info_tv, merchantCouponOrder.getCouponDesc());
        holder.setText(R.id.invoice_amount_tv, context.getString(R.string.rmb_sign_format,
                AmountUtils.fen2yuan(merchantCouponOrder.getInvoiceAmount())));
    }

    // 根据不同的订单类型绑定不同的布局到recyclerview的item中
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = 0;
        // The cases mirror getItemViewType: 5 park bill, 4 book, 2 bag, 6 merchant coupon.
        switch (viewType) {
            case 5:
                layoutId = R.layout.invoice_bill_order_list_item_layout;
                break;
            case 4:
                layoutId = R.layout.invoice_book_order_list_item_layout;
                break;
            case 2:
                layoutId = R.layout.invoice_bag_order_list_item_layout;
                break;
            case 6:
                layoutId = R.layout.invoice_merchant_coupon_order_list_item_layout;
                break;
        }
        View currView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // Each holder wraps the inflated row together with the parent's context.
        return new ViewHolder(parent.getContext(), currView);
    }

    @Override
    public ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // All headers share one layout; onBindHeaderViewHolder fills its head_year_month_tv with
        // the month text.
        View headerView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.bill_record_for_invoice_list_header, parent, false);
        return new ViewHolder(parent.getContext(), headerView);
    }


    // 设置item的点击监听事件
    public void setOrderClickListener(OrderClickListener listener) {
        this.orderClickListener = listener;
    }

    // 用户选择订单后的动作接口
    public interface OrderClickListener {
        /**
         * The order is the list entry at the holder's layout position when clicked, and position
         * is that same index.
         */
        void onOrderClick(InvoiceOrder order, int position);
    }
}
