/*
 * Renders the bank list for BankChooseActivity and filters it by bank name. Each row shows the
 * bank name and is highlighted with a check icon when its code equals the current item's code. The
 * code compared is bankCode for account type 2 and iCpcnPayBankCode for any other type. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.ui.pay.vo.BankVo;

public class BankListAdapter extends BaseSearchAdapter<BankVo> {

    private int accountType;

    public BankListAdapter(BankVo currentItem, int accountType) {
        super(currentItem);
        this.accountType = accountType;
    }

    @Override
    protected void filterByKeyword(String keyword) {
        // Case-sensitive substring match appended to data, which the base class has already
        // cleared; every bankName must be non-null.
        for (BankVo bankVo : originalData) {
            if (bankVo.bankName.contains(keyword)) {
                data.add(bankVo);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.line_company_item, null);
            // Fixes row height at 45dp converted to pixels, e.g. density 2.0 gives 90px.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (45 * parent.getContext().getResources().getDisplayMetrics().density)));
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BankVo bankVo = (BankVo) getItem(position);
        viewHolder.nameTv.setText(bankVo.bankName);
        // Type 2 compares bankCode; any other type, e.g. 1, compares iCpcnPayBankCode. The row's
        // code must be non-null, while a null current code just leaves the row unhighlighted.
        String bankCode = accountType == 2 ? bankVo.bankCode : bankVo.iCpcnPayBankCode;
        String currentCode = accountType == 2 ? currentItem.bankCode : currentItem.iCpcnPayBankCode;
        if (bankCode.equals(currentCode)) {
            viewHolder.nameTv.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.color0));
            viewHolder.selectedIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.nameTv.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.color1));
            viewHolder.selectedIv.setVisibility(View.GONE);
        }
        // Hides the divider on the last row only; the else branch restores it because a recycled
        // view may still carry GONE.
        if (position == getCount() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        }else{
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Cached on the row's tag so the three lookups run once per inflated row rather than on every
     * getView call.
     */
    static class ViewHolder {
        TextView nameTv;
        ImageView selectedIv;
        View line;

        public ViewHolder(View view) {
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            selectedIv = (ImageView) view.findViewById(R.id.selected_iv);
            line = view.findViewById(R.id.line);
        }
    }

}
