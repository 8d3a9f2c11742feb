/*
 * Holds app configuration as a lazily created singleton loaded from the kxtx_config shared
 * preferences. refresh parses the stored JSON into a map of parameter items keyed by paraCode, a
 * list of ad items and a list of GPConfig, and keeps the city JSON as raw text. Getters look up
 * fixed codes in the map and fall back to defaults when a code is missing, while the AD getters
 * filter the ad list by status and type on each call. getCurrentArea walks the city JSON, or a
 * bundled city.json, to find a city's province and areas. The only write back to preferences is
 * resetVersion clearing the version key.
 */
package com.talnenix.kxtxmember.logic;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.util.FileUtils;
import com.talnenix.order.gp.model.businessModel.GPConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Config {
    /**
     * Keyed by paraCode, so when two parsed items share a paraCode the later one wins; refresh
     * never clears it, so keys from an earlier load stay until they are overwritten.
     */
    private HashMap<String, Item> map = new HashMap<>();
    /**
     * Starts empty so the AD getters and getAdListSize work even when refresh parsed nothing.
     */
    private List<ItemAD> listAD = new ArrayList<>();
    private List<GPConfig> gpConfigs = new ArrayList<>();
    /**
     * Raw city JSON read by refresh, returned unchanged by getParas2 and parsed by getCurrentArea.
     */
    private String cityData;

    /**
     * Created once by getInstance with the first caller's context; later contexts are ignored and
     * only refresh reloads the data.
     */
    private static Config instance;
    /**
     * Returned by every ...Msg getter when its key is missing from the map.
     */
    private String configErr;

    @Keep
    public static class Item {
        public String paraCode;
        public String paraName;
        public String paraValue;
        public String message;
        public String remark;

        /**
         * Starts message and remark as empty strings, so the Msg and Remark getters return ""
         * rather than null when the JSON omits those fields.
         */
        public Item() {
            message = "";
            remark = "";
        }
    }

    @Keep
    public static class ItemAD {
        public String id;
        public String url;
        public String type;
        public String jumpUrl;
        public String status;
    }


    private Config() {
        configErr = "配置项错误";
    }

    private Config(Context context) {
        configErr = "配置项错误";

        refresh(context);
    }


    /**
     * Reads all four stored strings from kxtx_config. Nothing is parsed when the CONFIG string is
     * null, so the previous lists and map stay as they were.
     */
    public void refresh(Context context) {
        PrefMgr prefMgr = new ConfigPrefMgr(context);
        String json = prefMgr.getString(UniqueKey.CONFIG);
        cityData = prefMgr.getString(UniqueKey.CONFIG2, "");

        String jsonAd = prefMgr.getString(UniqueKey.CONFIG3);
        String jsonGp = prefMgr.getString(UniqueKey.CONFIG4);
        if (json != null) {
            // Any parse failure is swallowed; because the AD and GP lists are assigned first, a
            // failure while parsing the item list can leave new lists beside an old map.
            try {
                listAD = JSON.parseArray(jsonAd, ItemAD.class);
                gpConfigs = JSON.parseArray(jsonGp, GPConfig.class);
                if (cityData == null) {
                    cityData = prefMgr.getString(UniqueKey.CONFIG2, "");//尝试重新获取
                }
                // A null parse result is replaced with an empty list, so the getters can iterate
                // without a null check.
                if (listAD == null) {
                    listAD = new ArrayList<>();
                }
                if (gpConfigs == null) {
                    gpConfigs = new ArrayList<>();
                }
                List<Item> list = JSON.parseArray(json, Item.class);
                for (Item item : list) {
                    map.put(item.paraCode, item);
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * The first call builds the instance, and its constructor runs refresh once; call refresh
     * again after new config is stored.
     */
    public static Config getInstance(Context context) {
        if (instance == null) {
            instance = new Config(context);
        }
        return instance;
    }

    public int getMapSize() {
        return map.size();
    }

    public int getAdListSize() {
        return listAD.size();
    }

    /**
     * Each is...Loaded method builds the matching filtered list and checks that it is non-empty.
     */
    public boolean isGuestADLoaded() {
        return getGuestAD().size() > 0;
    }

    public boolean isOwnerADLoaded() {
        return getOwnerAD().size() > 0;
    }

    public boolean isCarOwnerADLoaded() {
        return getCarOwnerAD().size() > 0;
    }

    public boolean isDriverADLoaded() {
        return getDriverAD().size() > 0;
    }

    public boolean isMemberADLoaded() {
        return getMemberAD().size() > 0;
    }

    public boolean isFeitianADLoaded() {
        return getFeitianAD().size() > 0;
    }

    public String getParas2() {
        return cityData;
    }


    /**
     * Returns the held list itself, not a copy, so changes made by a caller affect the singleton.
     */
    public ArrayList<GPConfig> getGpConfig() {
        return (ArrayList<GPConfig>) gpConfigs;
    }

    /**
     * Builds a new list on each call from items whose status is "1" and whose type is "4" or "3".
     * Type "3" items appear in each of these lists except getFeitianAD's.
     */
    public ArrayList<ItemAD> getGuestAD() {
        ArrayList<ItemAD> l = new ArrayList<>();
        for (ItemAD item : listAD) {
            if (item.status.equals("1") && (item.type.equals("4") || item.type.equals("3"))) {
                l.add(item);
            }
        }
        return l;
    }

    public ArrayList<ItemAD> getOwnerAD() {
        ArrayList<ItemAD> l = new ArrayList<>();
        for (ItemAD item : listAD) {
            if (item.status.equals("1") && (item.type.equals("5") || item.type.equals("3"))) {
                l.add(item);
            }
        }
        return l;
    }

    public ArrayList<ItemAD> getCarOwnerAD() {
        ArrayList<ItemAD> l = new ArrayList<>();
        for (ItemAD item : listAD) {
            if (item.status.equals("1") && (item.type.equals("6") || item.type.equals("3"))) {
                l.add(item);
            }
        }
        return l;
    }

    public ArrayList<ItemAD> getDriverAD() {
        ArrayList<ItemAD> l = new ArrayList<>();
        for (ItemAD item : listAD) {
            if (item.status.equals("1") && (item.type.equals("7") || item.type.equals("3"))) {
                l.add(item);
            }
        }
        return l;
    }

    public ArrayList<ItemAD> getMemberAD() {
        ArrayList<ItemAD> l = new ArrayList<>();
        for (ItemAD item : listAD) {
            if (item.status.equals("1") && (item.type.equals("8") || item.type.equals("3"))) {
                l.add(item);
            }
        }
        return l;
    }

    /**
     * Unlike the other AD getters, this one takes only type "9" and not the shared type "3".
     */
    public ArrayList<ItemAD> getFeitianAD() {
        ArrayList<ItemAD> l = new ArrayList<>();
        for (ItemAD item : listAD) {
            if (item.status.equals("1") && item.type.equals("9")) {
                l.add(item);
            }
        }
        return l;
    }

    /**
     * Rate, info and flag getters return the item's paraValue, or a fixed default such as "0",
     * "10" or "" when the key is absent.
     */
    public String getWXPayRate() {
        Item item = map.get("0001");
        return item == null ? "0" : item.paraValue;
    }

    public String getWXPayRemark() {
        Item item = map.get("0001");
        return item == null ? "" : item.remark;
    }

    public String getYLPayRate() {
        Item item = map.get("0003");
        return item == null ? "0" : item.paraValue;
    }

    public String getYLPayRemark() {
        Item item = map.get("0003");
        return item == null ? "" : item.remark;
    }

    public String getZHPayRate() {
        Item item = map.get("0004");
        return item == null ? "0" : item.paraValue;
    }

    public String getZHPayRemark() {
        Item item = map.get("0004");
        return item == null ? "" : item.remark;
    }

    public String getKJPayRate() {
        Item item = map.get("0005");
        return item == null ? "0" : item.paraValue;
    }

    public String getInterval() {
        Item item = map.get("0006");
        return item == null ? "10" : item.paraValue;
    }

    public String getWXInfo() {
        Item item = map.get("0007");
        return item == null ? "" : item.paraValue;
    }

    public String getTelInfo() {
        Item item = map.get("0008");
        return item == null ? "" : item.paraValue;
    }

    public String getOnlineInfo() {
        Item item = map.get("0009");
        return item == null ? "" : item.paraValue;
    }

    public String getEmailInfo() {
        Item item = map.get("0010");
        return item == null ? "" : item.paraValue;
    }

    /**
     * Each boolean switch is true only when its item exists and paraValue is exactly "1". For
     * example, key "0011" with paraValue "1" gives true, while "0", "true" or a missing key give
     * false.
     */
    public boolean recharge() {
        Item item = map.get("0011");
        return item == null ? false : item.paraValue.equals("1");
    }

    /**
     * Paired with recharge: yields the item's message, or configErr when key "0011" is absent.
     */
    public String rechargeMsg() {
        Item item = map.get("0011");
        return item == null ? configErr : item.message;
    }

    public boolean memberDaiRecharge() {
        Item item = map.get("0012");
        return item == null ? false : item.paraValue.equals("1");
    }

    public String memberDaiRechargeMsg() {
        Item item = map.get("0012");
        return item == null ? configErr : item.message;
    }

    public boolean kxMemberDaiRecharge() {
        Item item = map.get("0013");
        return item == null ? false : item.paraValue.equals("1");
    }

    public String kxMemberDaiRechargeMsg() {
        Item item = map.get("0013");
        return item == null ? configErr : item.message;
    }

    public boolean memberTixian() {
        Item item = map.get("0014");
        return item == null ? false : item.paraValue.equals("1");
    }

    public String memberTixianMsg() {
        Item item = map.get("0014");
        return item == null ? configErr : item.message;
    }

    public boolean kxMemberTixian() {
        Item item = map.get("0015");
        return item == null ? false : item.paraValue.equals("1");
    }

    public String kxMemberTixianMsg() {
        Item item = map.get("0015");
        return item == null ? configErr : item.message;
    }

    public boolean memberTransfer() {
        Item item = map.get("0016");
        return item == null ? false : item.paraValue.equals("1");
    }

    public String memberTransferMsg() {
        Item item = map.get("0016");
        return item == null ? configErr : item.message;
    }

    public boolean kxMemberTransfer() {
        Item item = map.get("0017");
        return item == null ? false : item.paraValue.equals("1");
    }

    public String kxMemberTransferMsg() {
        Item item = map.get("0017");
        return item == null ? configErr : item.message;
    }

    public boolean bankCard() {
        Item item = map.get("0018");
        return item == null ? false : item.paraValue.equals("1");
    }

    public String bankCardMsg() {
        Item item = map.get("0018");
        return item == null ? configErr : item.message;
    }

    public boolean myFreight() {
        Item item = map.get("0019");
        return item == null ? false : item.paraValue.equals("1");
    }

    public String myFreightMsg() {
        Item item = map.get("0019");
        return item == null ? configErr : item.message;
    }

    public boolean billSheet() {
        Item item = map.get("0020");
        return item == null ? false : item.paraValue.equals("1");
    }

    public String billSheetMsg() {
        Item item = map.get("0020");
        return item == null ? configErr : item.message;
    }

    public boolean totalAsset() {
        Item item = map.get("0021");
        return item == null ? false : item.paraValue.equals("1");
    }

    public String totalAssetMsg() {
        Item item = map.get("0021");
        return item == null ? configErr : item.message;
    }

    public boolean totalDebt() {
        Item item = map.get("0022");
        return item == null ? false : item.paraValue.equals("1");
    }

    public String totalDebtMsg() {
        Item item = map.get("0022");
        return item == null ? configErr : item.message;
    }

    public boolean bossReport() {
        Item item = map.get("0023");
        return item == null ? false : item.paraValue.equals("1");
    }

    public String bossReportMsg() {
        Item item = map.get("0023");
        return item == null ? configErr : item.message;
    }

    public String getWXAppId() {
        Item item = map.get("0025");
        return item == null ? "WX_APP_ID_PLACEHOLDER" : item.paraValue;
    }

    public String getTips() {
        Item item = map.get("0028");
        return item == null ? "温馨提示：加盟卡行享有优惠价格" : item.paraValue;
    }

    public String getQuickPayFlag() {
        Item item = map.get("0029");
        return item == null ? "0" : item.paraValue;
    }

    public String getAlipayFlag() {
        Item item = map.get("0030");
        return item == null ? "0" : item.paraValue;
    }

    public String getStoreUrl() {
        Item item = map.get("0031");
        return item == null ? "0" : item.paraValue;
    }

    /**
     * Static, so it runs without the singleton; it stores null under CONFIG_VERSION in the same
     * kxtx_config file that refresh reads.
     */
    public static void resetVersion(Context context) {
        PrefMgr prefMgr = new ConfigPrefMgr(context);
        prefMgr.putString(UniqueKey.CONFIG_VERSION, null);
    }

    /**
     * True only when the "0018" switch is "1", at least one AD item was parsed and the GP list is
     * non-empty, which ties it to three of the four stored strings.
     */
    public boolean isCompleted() {
        return bankCard() && getAdListSize() != 0 && !getGpConfig().isEmpty();
    }

    /**
     * Returns a single-entry map from a province name to the area names of currentCity, or an
     * empty map when no city matches. It uses the stored city data, or the bundled city.json when
     * that data is empty.
     */
    public Map<String, ArrayList<String>> getCurrentArea(Context context, String currentCity) {
        String City_Local;
        JSONObject root_ob, city_ob = null, area_ob = null;
        List<String> pro_lists = new ArrayList<>();
        String pro_id = null, first_pro_id = null, city_id = null, first_city_id = null, key = "";
        Map<String, ArrayList<String>> areaCity = new HashMap<>();
        ArrayList<String> values = new ArrayList<>();
        if (TextUtils.isEmpty(cityData)) {
            City_Local = FileUtils.readTestJson(context, "city.json");
        } else {
            City_Local = cityData;
        }
        root_ob = JSON.parseObject(City_Local);
        // Province names are the root object's keys.
        for (String str : root_ob.keySet()) {
            pro_lists.add(str);
        }
        for (int i = 0; i < pro_lists.size(); i++) {
            // Each province value is turned back into text and reparsed to reach its "city"
            // object.
            city_ob = JSON.parseObject(root_ob.get(pro_lists.get(i)).toString()).getJSONObject("city");
            for (String str : city_ob.keySet()) {
                // A city key matches when it equals currentCity after every "市" is removed from a
                // key that ends in "市", so "杭州市" matches "杭州". The break leaves only this inner
                // loop, so a match in a later province replaces an earlier one.
                if (currentCity.equals(str.endsWith("市") ? str.replace("市", "") : str)) {
                    area_ob = JSON.parseObject(city_ob.get(str).toString()).getJSONObject("area");
                    city_id = JSON.parseObject(city_ob.get(str).toString()).getString("id");
                    first_city_id = city_id.substring(0, 2);
                    break;
                }
            }
        }
        // No matching city gives an empty map rather than null.
        if (area_ob == null) {
            return areaCity;
        }
        // the province is found by the first two digits of the city id
        for (int i = 0; i < pro_lists.size(); i++) {
            pro_id = JSON.parseObject(root_ob.get(pro_lists.get(i)).toString()).getString("id");
            first_pro_id = pro_id.substring(0, 2);
            // The first province whose id starts with the same two characters wins; for example, a
            // city id beginning "33" selects the first province id that also begins "33". If none
            // match, key keeps its initial value.
            if (first_city_id.equals(first_pro_id)) {
                key = pro_lists.get(i);
                break;
            }
        }

        // Area names are the keys of the matched city's "area" object.
        for (String str : area_ob.keySet()) {
            values.add(str);
        }
        areaCity.put(key, values);
        return areaCity;
    }
}
