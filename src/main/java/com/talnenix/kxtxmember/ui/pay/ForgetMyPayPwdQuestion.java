/*
 * Loads the user's security questions and ID-card requirement from the wallet service, shows
 * whichever checks apply, and checks the user's input on "完成" before sending it to the server for
 * verification. initPages starts the query. Its callback fills the question texts and stores the
 * expected answers, the card number and the whole payPwdQuestionVo, and hides the question or ID
 * section when the server returns none. Return_ini and validatePswQuestion read that shared state.
 * Before the query returns, both local checks are skipped and submission stops at the null check.
 * A successful verification opens ForgetNewPwdQuestion with the returned token.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.ui.pay.vo.PayPwdQuestionVo;
import com.talnenix.kxtxmember.ui.pay.vo.QueryPayPwdQuestion;
import com.talnenix.kxtxmember.util.DialogUtil;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.talnenix.wallet.appModel.Password;
import com.talnenix.wallet.businessModel.AppPayResponeVailResultVo;
import com.talnenix.wallet.businessModel.PayPasswordVo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 找回支付密码
 *         find_answer_pwd
 */
@ContentView(R.layout.find_answer_pwd)
public class ForgetMyPayPwdQuestion extends BaseActivity{

    @ViewInject(R.id.btn_right)
    private Button btn_right;
    @ViewInject(R.id.btn_next)
    private Button btn_next;
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.txt_question1)
    private TextView txt_question1;// 问题1
    @ViewInject(R.id.txt_question2)
    private TextView txt_question2;// 问题2
    @ViewInject(R.id.txt_question3)
    private TextView txt_question3;// 问题3
    @ViewInject(R.id.txt_answer1)
    private EditText txt_answer1;// 答1
    @ViewInject(R.id.txt_answer2)
    private EditText txt_answer2;// 答2
    @ViewInject(R.id.txt_answer3)
    private EditText txt_answer3;// 答3
    @ViewInject(R.id.txt_id_no)
    private TextView txt_id_no;
    @ViewInject(R.id.linear_verify_id)
    private LinearLayout linear_verify_id;
    @ViewInject(R.id.linear_verify_question)
    private LinearLayout linear_verify_question;

    /**
     * These hold the answers returned by the query. Return_ini only tests whether answer1 is
     * empty, and uses that to decide whether all three answer fields are required.
     */
    String answer1 = "";
    String answer2 = "";
    String answer3 = "";
    /**
     * Holds the card number from the query. When it is non-empty, Return_ini requires a plausible
     * ID number in txt_id_no.
     */
    String ID = "";
    /**
     * Holds the full query result. It stays null until the query succeeds, and validatePswQuestion
     * refuses to submit while it is null.
     */
    private PayPwdQuestionVo payPwdQuestionVo;


    private void MyQuestion() {
        final QueryPayPwdQuestion.Request req = new QueryPayPwdQuestion.Request();
        // Uses the stored ORG_ID when it is non-empty and otherwise APP_USER_ID. For example, if
        // ORG_ID is "" and APP_USER_ID is "u1", the request carries "u1".
        req.setUserId(mgr.getVal(UniqueKey.ORG_ID,"").equals("")?
                mgr.getVal(UniqueKey.APP_USER_ID,""):mgr.getVal(UniqueKey.ORG_ID,""));
        ApiCaller.call(mContext, "v300/wallet/password/queryPayPwdQuestion", req, true, false,
                new ApiCaller.AHandler(mContext, QuestionExt.class, true, null,null) {
                    @Override
                    protected void onOk(Object data) {
                        PayPwdQuestionVo v = (PayPwdQuestionVo) data;
                        payPwdQuestionVo = v;
                        // Only question1 decides whether the question section is shown; questions
                        // 2 and 3 are copied without their own check.
                        if (!TextUtils.isEmpty(v.getQuestion1())){
                            txt_question1.setText(v.getQuestion1());
                            txt_question2.setText(v.getQuestion2());
                            txt_question3.setText(v.getQuestion3());
                            answer1 = v.getAnswer1();
                            answer2 = v.getAnswer2();
                            answer3 = v.getAnswer3();
                        } else{
                            linear_verify_question.setVisibility(View.GONE);
                        }
                        if(!TextUtils.isEmpty(v.getCardNo())){
                            ID = v.getCardNo();
                        }
                        // The ID section is shown only when the server returned a card number,
                        // matching the condition that set ID just above.
                        linear_verify_id.setVisibility(TextUtils.isEmpty(v.getCardNo())?
                                View.GONE:View.VISIBLE);
                    }
                });

    }

    @Override
    public void initPages() {
        title.setText("找回支付密码");
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("完成");
        btn_right.setOnClickListener(this);
        back.setOnClickListener(this);
        /*********  获取我的密保问题  **************/
        MyQuestion();

    }

    @Override
    public void onClickListener(View view) {
        switch (view.getId()){
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_right://完成
                Return_ini();
                break;
            default :
                break;
        }
    }

    /**
     * Runs the local checks in order (answers, then ID length) and stops at the first failure with
     * a toast. Only when both pass does it call validatePswQuestion.
     */
    private void Return_ini(){
        if (!TextUtils.isEmpty(answer1)){
            if(TextUtils.isEmpty(txt_answer1.getText().toString()) ||
                    TextUtils.isEmpty(txt_answer2.getText().toString()) ||
                    TextUtils.isEmpty(txt_answer3.getText().toString())
                    ){
                Toast.makeText(this,"答案不能为空！",Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (!TextUtils.isEmpty(ID)){
            String idNo = txt_id_no.getText().toString().trim();
            // Only the length is checked. For example, a 17-character entry is rejected, while any
            // 15- or 18-character text passes whatever its characters.
            if(idNo.length() != 15 && idNo.length() != 18){
                Toast.makeText(this,"请输入正确的身份证号",Toast.LENGTH_LONG).show();
                return;
            }
        }
        validatePswQuestion();
    }



    /**
     * Builds a verification request from the user's trimmed answers and ID text, plus the
     * questions and user id from the stored query result, and posts it to the server.
     */
    private void validatePswQuestion() {
        if (payPwdQuestionVo == null) {
            Toast.makeText(this,"未获取到密保信息，请稍后重试",Toast.LENGTH_LONG).show();
            return;
        }

        final Password.Request req = new Password.Request();
        com.talnenix.wallet.businessModel.PayPwdQuestionVo vo = new com.talnenix.wallet.businessModel.PayPwdQuestionVo();
        vo.setUserId(payPwdQuestionVo.getUserId());
        vo.setAnswer1(txt_answer1.getText().toString().trim());
        vo.setAnswer2(txt_answer2.getText().toString().trim());
        vo.setAnswer3(txt_answer3.getText().toString().trim());
        vo.setQuestion1(payPwdQuestionVo.getQuestion1());
        vo.setQuestion2(payPwdQuestionVo.getQuestion2());
        vo.setQuestion3(payPwdQuestionVo.getQuestion3());
        // The card number is taken from the field whether or not the ID section is visible.
        vo.setCardNo(txt_id_no.getText().toString().trim());
        req.setPayPwdQuestionVo(vo);

        PayPasswordVo payPasswordVo = new PayPasswordVo();
        payPasswordVo.setUserId(payPwdQuestionVo.getUserId());
        // 3: 密保问题+身份证, 1: 仅密保问题, 2: 仅身份证
        String valiType = "";
        // A worked case: if question1 is "X" and cardNo is "", valiType becomes "1"; if both are
        // empty it falls through to "2".
        if (!TextUtils.isEmpty(payPwdQuestionVo.getQuestion1())
                && !TextUtils.isEmpty(payPwdQuestionVo.getCardNo())){
            valiType = "3";
        } else {
            if (!TextUtils.isEmpty(payPwdQuestionVo.getQuestion1())){
                valiType = "1";
            }else {
                valiType = "2";
            }
        }
        payPasswordVo.setValiType(valiType);
        req.setPayPasswordVo(payPasswordVo);

        ApiCaller.call(mContext, "v300/wallet/password/validatePayPasswordQuestion", req, true, false,
                new ApiCaller.AHandler(mContext, ValidateQuestionExt.class, true, null,null) {
                    @Override
                    protected void onOk(Object data) {
                        AppPayResponeVailResultVo vo =
                                (AppPayResponeVailResultVo) data;
                        // Only the code "20" moves on; any other code shows the server's message
                        // in a dialog, and the user stays on this screen to retry.
                        if ("20".equals(vo.getCode())) {
                            Intent it = new Intent(ForgetMyPayPwdQuestion.this, ForgetNewPwdQuestion.class);
                            // ForgetNewPwdQuestion sends this token along with the new password,
                            // so the reset depends on it being passed here.
                            it.putExtra("tokenCode",vo.getTokenCode());
                            startActivity(it);
                        }else{
                            DialogUtil.inform(this.ctx,vo.getMsg());
                        }
                    }
                });
    }

    /**
     * Response 验证密保问题
     */
    public static class ValidateQuestionExt extends BaseResponse{
        public AppPayResponeVailResultVo body;
        @Override
        public Object getData() {
            return body;
        }
    }
    /**
     * Response 查询密保问题
     */
    public static class QuestionExt extends BaseResponse{
        public QueryPayPwdQuestion.Response body;
        @Override
        public Object getData() {
            // Returns only the nested question object, so body must be non-null for onOk to
            // receive data.
            return body.getQuestion();
        }
    }

}
