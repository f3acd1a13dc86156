package com.hikvision.park.recharge.detail;

import android.widget.TextView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableField;

import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.datong.R;

/**
 * Observable row model for one balance transaction. Amounts are in fen.
 */
public class BargainItem {
    public ObservableField<String> bargainName = new ObservableField<>("");
    public ObservableField<String> bargainMonth = new ObservableField<>("");
    public ObservableField<String> bargainDayTime = new ObservableField<>("");
    public ObservableField<Integer> bargainAmount = new ObservableField<>(0);
    public ObservableField<String> balanceAmount = new ObservableField<>("");
    public ObservableField<Integer> monthId = new ObservableField<>(0);

    @BindingAdapter("bargainAmount")
    public static void bindBargainAmount(TextView view, Integer bargainAmount) {
        // Zero gets a "+" sign and the recharge colour, because the sign test is >= 0 and the
        // colour test is < 0. -250 is shown as "-" plus the rmb sign plus 2.50.
        view.setText((bargainAmount >= 0 ? "+" : "-")
                + view.getResources().getString(R.string.rmb_sign)
                + AmountUtils.fen2yuan((long) Math.abs(bargainAmount)));
        view.setTextColor(view.getResources().getColor(bargainAmount < 0 ? R.color.bargain_expense_amount_text_color : R.color.bargain_recharge_amount_text_color));
    }
}
