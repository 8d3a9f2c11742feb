/*
 * Extends SignHuoDan by overriding loadData: it posts a request with an empty foo to "fake_api"
 * and passes the FakeObj returned on success to paint.
 */
package com.talnenix.kxtxmember.driver.intra_city;

import com.talnenix.kxtxmember.clz.FakeObj;
import com.talnenix.kxtxmember.clz.FakeRequestBody;
import com.talnenix.kxtxmember.clz.FakeResponse;
import com.talnenix.kxtxmember.v35.ApiCaller;

public class Signed extends SignHuoDan {
    @Override
    protected void loadData() {
        final FakeRequestBody req = new FakeRequestBody();
        req.setFoo("");
        ApiCaller.call(this, "fake_api", req, true, true, new ApiCaller.AHandler(this, FakeResponse.class, false, null, null) {
            @Override
            protected void onOk(Object data) {
                super.onOk(data);
                FakeObj body = (FakeObj) data;
                paint(body);
            }
        });
    }

    private void paint(FakeObj body) {

    }
}
