/*
 * A plain, non-serializable bean carrying the rate source, business id and rater id for a
 * dimension query.
 */
package com.talnenix.sysoper.evaluation.businessModel;

public class EvaluationDimensionRequest {
    /**
     * rateSource is a String here, while EvaluationRecordsResponse stores it as an int, so values
     * must be converted between the two.
     */
    private String rateSource;
    private String businessId;
    private String raterId;

    public String getRateSource() {
        return rateSource;
    }

    public void setRateSource(String rateSource) {
        this.rateSource = rateSource;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getRaterId() {
        return raterId;
    }

    public void setRaterId(String raterId) {
        this.raterId = raterId;
    }
}
