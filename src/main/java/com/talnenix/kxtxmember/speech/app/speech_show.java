package com.talnenix.kxtxmember.speech.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.RootActivity;

import java.util.ArrayList;

/**
 * 语音录入: the speak button hands the microphone to the device's speech recognizer and appends
 * what it heard to the text box, where it can be corrected by hand. A device without a recognizer
 * says so.
 */
public class speech_show extends RootActivity implements View.OnClickListener {

    private static final int REQUEST_SPEECH = 1;
    private EditText et_speech_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speech_show);
        setTitle("语音录入");
        setOnBackClickListener();
        et_speech_text = (EditText) findViewById(R.id.et_speech_text);
        findViewById(R.id.btn_speak).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_speak) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
            try {
                startActivityForResult(intent, REQUEST_SPEECH);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "本机不支持语音识别", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SPEECH && resultCode == RESULT_OK && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                et_speech_text.append(results.get(0));
            }
        }
    }
}
