package com.talnenix.kxtxmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.alibaba.fastjson.JSONArray;
import com.talnenix.kxtxmember.logic.Config;
import com.talnenix.kxtxmember.service.ConfigService;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

public class ConfigServiceTest extends AppTestSupport {

    private final List<Integer> results = new ArrayList<>();

    private void loadConfig() {
        ConfigService.start(app(), new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                results.add(resultCode);
            }
        });
        waitUntil(() -> !results.isEmpty());
    }

    @Test
    public void loadsTheServersConfigAndAsksOnlyForNewerVersionsAfterwards() {
        loadConfig();
        assertEquals(Integer.valueOf(ConfigService.SUCCESS), results.get(0));
        Config config = Config.getInstance(app());
        assertTrue(config.isCompleted());
        assertEquals("10", config.getInterval());

        results.clear();
        loadConfig();
        JSONArray sent = StubServer.lastRequest("sysOper/config/getConfigData").data.getJSONArray("configs");
        assertEquals(4, sent.size());
        for (int i = 0; i < sent.size(); i++) {
            assertEquals("1", sent.getJSONObject(i).getString("configVersion"));
        }
    }
}
