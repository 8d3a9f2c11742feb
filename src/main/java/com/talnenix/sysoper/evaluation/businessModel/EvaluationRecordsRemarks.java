package com.talnenix.sysoper.evaluation.businessModel;

import java.io.Serializable;

public class EvaluationRecordsRemarks implements Serializable {

    private static final long serialVersionUID = 1L;

}
