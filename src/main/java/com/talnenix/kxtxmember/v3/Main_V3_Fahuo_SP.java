/*
 * Overwrites the FUNC_BUTTONS preference of the given account with a fixed two-entry JSON array,
 * ids 0 and 1 with empty func_name and group_name, and commits it synchronously. Any exception is
 * caught and ignored; because the write comes last, a failure while building the array leaves the
 * stored value unchanged.
 */
package com.talnenix.kxtxmember.v3;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.logic.AccountMgr;

import org.json.JSONArray;

/**
 * 保存主页的内容
 *
 */
public class Main_V3_Fahuo_SP {

    /**
     * 保存主页的内容
     *
     * @param sp
     */
    public static void Save_SP(AccountMgr sp) {

        try {
            JSONArray json_list = new JSONArray();

            JSONObject jo = new JSONObject();
            jo.put("func_name", "");
            jo.put("id", 0);
            jo.put("group_name", "");
            json_list.put(0, jo);

            JSONObject jo1 = new JSONObject();
            jo1.put("func_name", "");
            jo1.put("id", 1);
            jo1.put("group_name", "");
            json_list.put(1, jo1);

            SharedPreferences.Editor e =   sp.getEditor();
            e.putString(UniqueKey.FUNC_BUTTONS.toString(), json_list.toString());
            e.commit();
        } catch (Exception e) {
        }

    }
}
