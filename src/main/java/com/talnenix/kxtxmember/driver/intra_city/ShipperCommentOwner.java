/*
 * Runs the inherited comment screen setup, then replaces the txt_pf label with a shipper-rating
 * caption.
 */
package com.talnenix.kxtxmember.driver.intra_city;

import com.talnenix.kxtxmember.huozhu.intra_city.OrderComment;

public class ShipperCommentOwner extends OrderComment {
    @Override
    protected void setup() {
        super.setup();
        txt_pf.setText("给货主评价");
    }
}
