/*
 * Holds the request and response envelopes for a price-total query, each wrapping one object from
 * the order-management value types. Both start with a null payload until their setter is called.
 */
package com.talnenix.order.api.price;

import com.talnenix.oms.vo.QueryPriceRequest;
import com.talnenix.oms.vo.QueryPriceResponse;

public class GetPriceTotal {

    /**
     * Carries the price query as a single nested object rather than flattened fields.
     */
    public static class Request{
        private QueryPriceRequest queryPriceRequest;

        public QueryPriceRequest getQueryPriceRequest() {
            return queryPriceRequest;
        }

        public void setQueryPriceRequest(QueryPriceRequest queryPriceRequest) {
            this.queryPriceRequest = queryPriceRequest;
        }
    }
    /**
     * Carries the matching price result.
     */
    public static class Response{
        private QueryPriceResponse queryPriceResponse;

        public QueryPriceResponse getQueryPriceResponse() {
            return queryPriceResponse;
        }

        public void setQueryPriceResponse(QueryPriceResponse queryPriceResponse) {
            this.queryPriceResponse = queryPriceResponse;
        }
    }
}
