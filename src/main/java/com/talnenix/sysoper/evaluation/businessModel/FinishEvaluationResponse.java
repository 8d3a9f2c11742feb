package com.talnenix.sysoper.evaluation.businessModel;

import java.io.Serializable;

public class FinishEvaluationResponse implements Serializable {

    private static final long serialVersionUID = 1L;

}
