/*
 * Wraps a product list reply. getData returns body, and Body exposes its inherited ProductData
 * list through IObjWithList.
 */
package com.talnenix.kxtxmember.openplatformsecond.managepro;

import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.kxtxmember.v35.IObjWithList;

import java.util.List;

public class ProductListResponse extends BaseResponse{
    public class Body extends
            ProductData implements IObjWithList<ProductItemBean>{
        @Override
        public List<ProductItemBean> getList() {
            // Resolves to ProductData's inherited getData, not to the outer response's getData,
            // which returns body.
            return getData();
        }
    }

    public Body body;

    @Override
    public Object getData() {
        return body;
    }
}
