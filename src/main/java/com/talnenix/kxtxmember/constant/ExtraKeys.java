package com.talnenix.kxtxmember.constant;

/**
 * Names of the Intent extras passed between screens.
 */
public class ExtraKeys {
	public static final String ARG = "ARG";
	public static final String CALLER = "CALLER";
	public static final String ID = "ID";
	public static final String ORDER_ID = "ORDER_ID";
	public static final String ORDER_NO = "ORDER_NO";
	public static final String YUNDAN_ID = "YUNDAN_ID";
	public static final String YUNDAN_NO = "YUNDAN_NO";
	public static final String INTENT_ORDER = "INTENT_ORDER";
	public static final String FROM_HUOZHU = "FROM_HUOZHU";
	public static final String DEFAULT_OPEN_TAB = "DEFAULT_OPEN_TAB";
	public static final String PRICE = "PRICE";
	public static final String CAR_ID = "CAR_ID";
	public static final String CAR_MODEL = "CAR_MODEL";
	public static final String CAR_OWNER_ID = "CAR_OWNER_ID";
	public static final String CAR_SERVICE_ID = "CAR_SERVICE_ID";
	public static final String MODEL_CODE = "MODEL_CODE";
	public static final String MODEL_LEN = "MODEL_LEN";
	public static final String LEN_CODE = "LEN_CODE";
	public static final String cargoName = "cargoName";
	public static final String CargoType = "CargoType";
	public static final String CargoNumber = "CargoNumber";
	public static final String CargoWeight = "CargoWeight";
	public static final String CargoVolume = "CargoVolume";
	public static final String consignerCity = "consignerCity";
	public static final String consignerArea = "consignerArea";
	public static final String consignerAddress = "consignerAddress";
	public static final String consigneeCity = "consigneeCity";
	public static final String consigneeArea = "consigneeArea";
	public static final String consigneeAddress = "consigneeAddress";
	public static final String stowageTime = "stowageTime";
	public static final String pushType = "pushType";
}
