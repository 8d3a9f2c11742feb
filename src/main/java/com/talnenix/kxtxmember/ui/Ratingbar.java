/*
 * An activity that collects three star ratings and a written opinion, then posts an evaluation to
 * the app server. Each rating bar's listener writes the current value as text into its own label.
 * The submit handler reads those labels back, rather than the bars, and sums them. If the opinion
 * box has text, it encrypts a JSON payload and posts it asynchronously while a progress dialog is
 * shown. The decrypted reply is parsed into Res, and on success the activity finishes with
 * RESULT_OK.
 */
package com.talnenix.kxtxmember.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.bean.Res;
import com.talnenix.kxtxmember.constant.HttpConstant;
import com.talnenix.kxtxmember.http.AsyncHttpClient;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.util.EncryptionUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class Ratingbar extends Activity{
    Button submit_evaluation;
    RatingBar ratingBar1;
    RatingBar ratingBar2;
    RatingBar ratingBar3;
    TextView ratingbar_num_text1;
    TextView ratingbar_num_text2;
    TextView ratingbar_num_text3;
    EditText opinion_text;
    ImageView back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ratingbar);
        ratingBar1 = (RatingBar)findViewById(R.id.ratingbar1);
        // Each bar has its own listener class, so each rating lands in a different label, and the
        // submit handler depends on that pairing.
        ratingBar1.setOnRatingBarChangeListener(new RatingBarChangeListenerImpl());
        ratingBar2=(RatingBar)findViewById(R.id.ratingbar2);
        ratingBar2.setOnRatingBarChangeListener(new RatingBarChangeListenerImpl2());
        ratingBar3 = (RatingBar)findViewById(R.id.ratingbar3);
        ratingBar3.setOnRatingBarChangeListener(new RatingBarChangeListenerImpl3());
        submit_evaluation = (Button)findViewById(R.id.submit_evaluation);
        submit_evaluation.setOnClickListener(new submitEvaluationClickListenet());

        back();
    }

    private void back() {
        back = (ImageView)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default back handling finishes without calling setResult, so the caller sees
                // RESULT_CANCELED.
                onBackPressed();
            }
        });
    }

    class RatingBarChangeListenerImpl implements RatingBar.OnRatingBarChangeListener {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // Concatenation uses Float.toString, so a rating of 4 becomes "4.0" and 3.5 becomes
            // "3.5", which Float.parseFloat in the submit handler reads back exactly.
            String str = ""+rating ;
            // The label is looked up on every change, and the field keeps the latest lookup.
            ratingbar_num_text1  = (TextView)findViewById(R.id.ratingbar_num_text);
            ratingbar_num_text1.setText(str);

        }
    }

    class RatingBarChangeListenerImpl2 implements RatingBar.OnRatingBarChangeListener {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            String str = ""+rating ;
            // Same pattern as the first listener, but it writes to the second label.
            ratingbar_num_text2  = (TextView)findViewById(R.id.ratingbar_num_text2);
            ratingbar_num_text2.setText(str);
        }
    }

    class RatingBarChangeListenerImpl3 implements RatingBar.OnRatingBarChangeListener {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            String str = ""+rating ;
            // Same pattern again, but it writes to the third label.
            ratingbar_num_text3  = (TextView)findViewById(R.id.ratingbar_num_text3);
            ratingbar_num_text3.setText(str);
        }
    }
    class submitEvaluationClickListenet implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            final float num ;
            float num1 ;
            float num2 ;
            float num3 ;
           // The ratings are taken from the label texts that the listeners wrote, so the labels
           // act as the shared store between the listeners and this handler.
           ratingbar_num_text1  = (TextView)findViewById(R.id.ratingbar_num_text);
            ratingbar_num_text2  = (TextView)findViewById(R.id.ratingbar_num_text2);
            ratingbar_num_text3  = (TextView)findViewById(R.id.ratingbar_num_text3);
            String ratingbarStr1 = ratingbar_num_text1.getText().toString();
            String ratingbarStr2 = ratingbar_num_text2.getText().toString();
            String ratingbarStr3 = ratingbar_num_text3.getText().toString();
            num1 = Float.parseFloat(ratingbarStr1);
            num2 = Float.parseFloat(ratingbarStr2);
            num3 = Float.parseFloat(ratingbarStr3);
            // Adding label values 4.0, 3.5 and 5.0 gives 12.5, which becomes "12.5" below.
            num  = num1+num2+num3;
            String str = ""+num;
            opinion_text = (EditText)findViewById(R.id.opinion_text);
            // An empty opinion shows a prompt and stops; otherwise the request below is sent.
            if(opinion_text.getText().toString().equals(""))  {
                Toast.makeText(getApplicationContext(),"请填写您的评价",Toast.LENGTH_SHORT).show();
                return;
            }else{
                String opinuonStr =opinion_text.getText().toString();
                // The toast shows the sum joined directly to the opinion, so a sum of 12.5 and the
                // opinion "Good" show as "12.5Good".
                Toast.makeText(getApplicationContext(),str+opinuonStr,Toast.LENGTH_SHORT).show();
            }
                // The object is serialized, encrypted and sent as the single "data" form field.
                final JSONObject jo = new JSONObject();

                RequestParams params = new RequestParams();
                try {
                    params.put("data", EncryptionUtil.encrypt(jo.toJSONString()));
                } catch (Exception e) {
                    // Returning here happens before the progress dialog is created, so nothing is
                    // left on screen to dismiss.
                    return;
                }
                AsyncHttpClient httpClient = new AsyncHttpClient();
                // The endpoint is the configured app server address with the evaluation insert
                // path appended.
                String url = new HttpConstant().getAppSvrAddr() + "/evalrecord/insertEvalData";
                // The dialog is shown before posting and dismissed in both onSuccess and
                // onFailure, so it closes however the request ends.
                final ProgressDialog dlg = ProgressDialog.show(Ratingbar.this, "", "稍等...");
                httpClient.post(url, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The body is decoded with the platform default charset before decryption.
                        String content = new String(responseBody);
                        if (dlg != null) {
                            dlg.dismiss();
                        }

                        try {
                            // The server reply is encrypted the same way as the request, so it is
                            // decrypted before it is parsed as Res.
                            content = EncryptionUtil.descrypt(content);
                            final Res r = JSON.parseObject(content, Res.class);
                            // On success a fixed message is shown; otherwise the server's msg is
                            // shown.
                            String info = r.ok() ? "成功" : r.msg;
                            DialogUtil.inform(Ratingbar.this, info, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only an ok reply sets RESULT_OK and closes the screen;
                                    // otherwise the dialog just closes and the user stays here to
                                    // retry.
                                    if (r.ok()) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }
                            });

                        } catch (Exception e) {
                            // A reply that fails to decrypt or parse is logged and reported to the
                            // user.
                            e.printStackTrace();
                            DialogUtil.inform(Ratingbar.this, "提交失败，请重试", null);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        if (dlg != null) {
                            dlg.dismiss();
                        }
                        // the body is null when the request never reached the server
                        DialogUtil.inform(Ratingbar.this, responseBody == null ? "" : new String(responseBody), null);
                    }
                });
            }
         }
}
