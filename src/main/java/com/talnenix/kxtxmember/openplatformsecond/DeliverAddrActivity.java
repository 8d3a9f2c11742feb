/*
 * Reuses the inherited address form to collect a contact's name, mobile number, region and detail
 * line, with the divider and address-book icon hidden, and returns the result to the caller. The
 * static launcher passes the current address and the requireDetail flag as extras. Inherited
 * fields (usedAddress, province, city, district, requireDetail) are the state shared between the
 * two click paths. Tapping the region label opens a bottom dialog whose listener writes those
 * fields. The confirm button reads them back into usedAddress, sends it with RESULT_OK and
 * finishes.
 */
package com.talnenix.kxtxmember.openplatformsecond;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.ui.openplatform.DeliverPersonAddressActivity;
import com.talnenix.kxtxmember.util.ClassPathResource;
import com.talnenix.kxtxmember.view.address.BottomDialog;
import com.talnenix.kxtxmember.view.address.City;
import com.talnenix.kxtxmember.view.address.County;
import com.talnenix.kxtxmember.view.address.OnAddressSelectedListener;
import com.talnenix.kxtxmember.view.address.Province;
import com.talnenix.kxtxmember.view.address.Street;
import com.talnenix.order.vo.UsedAddress;

public class DeliverAddrActivity extends DeliverPersonAddressActivity {
    /**
     * The result reaches the caller's onActivityResult under the given requestCode, with the
     * edited address stored under the same "address" key used here.
     */
    public static void startActivityForResult(Activity activity, int requestCode, UsedAddress address, boolean requireDetail) {
        Intent intent = new Intent(activity, DeliverAddrActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("requireDetail", requireDetail);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The inherited layout is kept; these two views are only hidden, so the address-book entry
        // cannot be tapped on this screen.
        findViewById(R.id.line).setVisibility(View.GONE);
        findViewById(R.id.address_book_iv).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in order: name, phone, region. The first failure shows a toast and breaks
            // without finishing. The detail line may be empty only when requireDetail is false.
            case R.id.sure_btn: {
                name = nameEdt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showNormalToast(nameEdt.getHint().toString());
                    break;
                }

                phone = phoneEdt.getText().toString().trim();
                if (!ClassPathResource.isMobileNO(phone)) {
                    showNormalToast("请输入正确格式的手机号");
                    break;
                }

                String address = addressTv.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    showNormalToast(addressTv.getHint().toString());
                    break;
                }

                detail = detailAddressEdt.getText().toString().trim();
                if (requireDetail && TextUtils.isEmpty(detail)) {
                    showNormalToast(addressAlert());
                    break;
                }
                Intent intent = new Intent();//返回给上一个页面的
                usedAddress.setName(name);
                usedAddress.setTel(phone);
                usedAddress.setProvince(province);
                usedAddress.setCity(city);
                usedAddress.setArea(district);
                usedAddress.setOther(detail);
                // Coordinates are blanked because the region comes from the dialog and not from a
                // location fix, so stale coordinates from an earlier address are not returned with
                // the edited one.
                usedAddress.latitude = "";
                usedAddress.longitude = "";
                intent.putExtra("address", usedAddress);
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            case R.id.address_tv: {
                final BottomDialog dialog = new BottomDialog(this);
                dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
                    @Override
                    public void onAddressSelected(Province province, City city, County county, Street street) {
                        // Only city and county are null-guarded; storing "" keeps the label
                        // readable, e.g. province "P" with no city or county gives the label "P"
                        // and not "Pnullnull".
                        DeliverAddrActivity.this.province = province.name;
                        DeliverAddrActivity.this.city = (city == null ? "" : city.name);
                        DeliverAddrActivity.this.district = (county == null ? "" : county.name);
                        addressTv.setText(DeliverAddrActivity.this.province + DeliverAddrActivity.this.city + DeliverAddrActivity.this.district);
                    }
                });
                dialog.show();

                // A previous choice is restored only when a province is already set, so the first
                // open starts with no preselection.
                if (!TextUtils.isEmpty(province)) {
                    // Posting defers initAddress until this click handler has returned and the
                    // dialog's show() has been processed on the UI thread.
                    addressTv.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.initAddress(DeliverAddrActivity.this.province, DeliverAddrActivity.this.city, DeliverAddrActivity.this.district);
                        }
                    });
                }
                break;
            }
        }
    }
}
