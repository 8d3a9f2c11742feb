/*
 * Lets the user pick three security questions, answer them and, depending on a stored type flag,
 * enter an ID number before a pay password is set. On start, MyQuestion loads question templates
 * from the server, or falls back to four built-in questions on any error. RandomList then draws
 * three distinct slots, and setList saves the full list with in-use flags as JSON under
 * PWD_QUESTIONS_LIST. Tapping a slot stores that slot's id, index and text in mgr and opens
 * SetFindPayPwdQuestion_Sel, which writes the chosen text back to PWD_QUESTION. onResume then
 * applies that choice through re_setList and re_questions. Return_ini validates the input, stores
 * questions, answers and ID number in mgr for SetNewPayPwd, and opens SetPayPwd.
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

import com.alibaba.fastjson.JSONObject;
import com.talnenix.app.ResponseHeader;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.ui.pay.vo.GetPayPwdQuestionVo;
import com.talnenix.kxtxmember.ui.pay.vo.GetQueryPayPwdQuestion;
import com.talnenix.kxtxmember.v35.ApiCaller;
import com.talnenix.kxtxmember.v35.BaseResponse;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;

@ContentView(R.layout.set_answer_find_pwd)
public class SetFindPayPwdQuestion extends BaseActivity {
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.linear_verify_id)
    private LinearLayout linear_verify_id;
    @ViewInject(R.id.linear_question1)
    private LinearLayout linear_question1;
    @ViewInject(R.id.linear_question2)
    private LinearLayout linear_question2;
    @ViewInject(R.id.linear_question3)
    private LinearLayout linear_question3;
    @ViewInject(R.id.btn_right)
    private Button btn_right;
    @ViewInject(R.id.btn_next)
    private Button btn_next;
    @ViewInject(R.id.txt_question1)
    private TextView txt_question1;
    @ViewInject(R.id.txt_question2)
    private TextView txt_question2;
    @ViewInject(R.id.txt_question3)
    private TextView txt_question3;
    @ViewInject(R.id.txt_answer1)
    private EditText txt_answer1;
    @ViewInject(R.id.txt_answer2)
    private EditText txt_answer2;
    @ViewInject(R.id.txt_answer3)
    private EditText txt_answer3;
    @ViewInject(R.id.txt_id_no)
    private TextView txt_id_no;
    /**
     * Questions offered for the three slots; it is replaced wholesale by the server result or by
     * DefaultQuestion.
     */
    private List<GetPayPwdQuestionVo> list = new ArrayList<>();
    /**
     * One-based positions in list of the questions shown in slots 1 to 3, so 0 means no question
     * has been drawn yet.
     */
    int question1Index;
    int question2Index;
    int question3Index;

    @Override
    public void initPages() {
        // Type "0", which is also the default when nothing is stored, means questions only, so the
        // ID-number row is hidden.
        if (mgr.getString(UniqueKey.PAY_QUESTION_TYPE,"0").equals("0")) {
            title.setText("问题验证");
            linear_verify_id.setVisibility(View.GONE);
        } else {
            title.setText("问题&身份证号验证");
            linear_verify_id.setVisibility(View.VISIBLE);
        }
        // Clears any choice left over from an earlier visit, so that re_setList and re_questions
        // in onResume do nothing until the selection screen stores a new one.
        mgr.putString(UniqueKey.PWD_QUESTION,"");
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("完成");
        btn_right.setOnClickListener(this);
        back.setOnClickListener(this);
        linear_question1.setOnClickListener(this);
        linear_question2.setOnClickListener(this);
        linear_question3.setOnClickListener(this);
        MyQuestion();
    }

    @Override
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_right:
                Return_ini();
                break;
            case R.id.linear_question1:
                mgr.putString(UniqueKey.PWD_QUESTION_ID,"1");
                // Stores the zero-based index of the question now in this slot, so that re_setList
                // can clear its in-use flag when another question replaces it.
                mgr.putInt(UniqueKey.PWD_QUESTION_IDX,question1Index-1);
                // Seeds PWD_QUESTION with the current text. If the user leaves the selection
                // screen without choosing, re_setList clears and then re-sets the same entry, and
                // re_questions writes back the same label, so nothing changes.
                mgr.putString(UniqueKey.PWD_QUESTION,txt_question1.getText().toString());
                startActivity(new Intent(this,SetFindPayPwdQuestion_Sel.class));
                break;
            case R.id.linear_question2:
                mgr.putString(UniqueKey.PWD_QUESTION_ID,"2");
                mgr.putInt(UniqueKey.PWD_QUESTION_IDX,question2Index-1);
                mgr.putString(UniqueKey.PWD_QUESTION,txt_question2.getText().toString());
                startActivity(new Intent(this,SetFindPayPwdQuestion_Sel.class));
                break;
            case R.id.linear_question3:
                mgr.putString(UniqueKey.PWD_QUESTION_ID,"3");
                mgr.putInt(UniqueKey.PWD_QUESTION_IDX,question3Index-1);
                mgr.putString(UniqueKey.PWD_QUESTION,txt_question3.getText().toString());
                startActivity(new Intent(this,SetFindPayPwdQuestion_Sel.class));
                break;
            default:
                break;
        }
    }
    //加载问题列表
    private void MyQuestion() {
        GetQueryPayPwdQuestion.Request req = new GetQueryPayPwdQuestion.Request();
        // The handler parses the reply as QuestionExt, whose getData supplies the question list
        // that onOk receives.
        ApiCaller.call(mContext, "v300/wallet/password/queryPayPwdQuestionTemplate", req, false, false, new ApiCaller.AHandler(mContext, QuestionExt.class, true, null, null) {
            @Override
            protected void onOk(Object data) {
                list=(List<GetPayPwdQuestionVo>)data;
                RandomList();
            }

            @Override
            protected void onException(Exception e, String response) {
                // Each failure path substitutes the built-in questions so the three slots are
                // still filled.
                DefaultQuestion();
                RandomList();
            }

            @Override
            protected void onErr(ResponseHeader header) {
                DefaultQuestion();
                RandomList();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                DefaultQuestion();
                RandomList();
            }

        });
    }
    //默认问题列表
    private void DefaultQuestion(){
        list=new ArrayList<>();
        GetPayPwdQuestionVo question1=new GetPayPwdQuestionVo();
        question1.setQuestion("你是谁?");
        GetPayPwdQuestionVo question2=new GetPayPwdQuestionVo();
        question2.setQuestion("你是哪里人?");
        GetPayPwdQuestionVo question3=new GetPayPwdQuestionVo();
        question3.setQuestion("你现居何处?");
        GetPayPwdQuestionVo question4=new GetPayPwdQuestionVo();
        question4.setQuestion("你多大了?");
        list.add(question1);
        list.add(question2);
        list.add(question3);
        list.add(question4);
    }
    //随机问题顺序
    private void RandomList(){
        Random random= new Random();
        int size=list.size();
        // With fewer than three questions, no slot is drawn, the labels stay as laid out and
        // PWD_QUESTIONS_LIST is not written.
        if(size>=3) {
            // Indices are one-based: with four questions, nextInt(4)+1 yields 1 to 4.
            question1Index = random.nextInt(size) + 1;

            question2Index = random.nextInt(size) + 1;
            // Each later slot is redrawn while it matches an earlier one, so the three slots hold
            // different questions.
            while (question2Index == question1Index) {
                question2Index = random.nextInt(3) + 1;
            }

            question3Index = random.nextInt(size) + 1;
            while (question3Index == question1Index || question3Index == question2Index) {
                question3Index = random.nextInt(3) + 1;
            }

            txt_question1.setText(list.get(question1Index - 1).getQuestion());
            txt_question2.setText(list.get(question2Index - 1).getQuestion());
            txt_question3.setText(list.get(question3Index - 1).getQuestion());
            setList();
        }
    }
    //设置问题默认initList
    private void setList() {
        try {
            JSONArray questionArray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject jo = new JSONObject();
                jo.put("question", list.get(i).getQuestion());
                // Marks exactly the three drawn questions as in use. For example, with four
                // questions and indices 2, 4 and 1, entries 0, 1 and 3 become true and entry 2
                // false. The flag is set both in the JSON and on the list objects, so re_setList
                // can copy it later.
                if ((question1Index - 1 == i) || (question2Index - 1 == i) || (question3Index - 1 == i)) {
                    jo.put("default_question", true);
                    list.get(i).setDefault_question(true);
                } else {
                    jo.put("default_question", false);
                    list.get(i).setDefault_question(false);
                }
                questionArray.put(i, jo);
            }
            // This JSON array is what the selection screen reads to build its rows.
            mgr.putString(UniqueKey.PWD_QUESTIONS_LIST, questionArray.toString());
        } catch (Exception e) {
        }
    }
    //用户新选择问题进行刷新
    private void re_questions(){
        String s=mgr.getString(UniqueKey.PWD_QUESTION,"");
        String idx=mgr.getString(UniqueKey.PWD_QUESTION_ID,"1");
        if(!TextUtils.isEmpty(s)){
            // Any slot id other than "1" or "2" updates the third label.
            if(idx.equals("1")){
                txt_question1.setText(s);
            }else if(idx.equals("2")){
                txt_question2.setText(s);
            }else {
                txt_question3.setText(s);
            }
        }
    }
    //重设默认问题index
    private void re_setList() {
        try {
            JSONArray questionArray = new JSONArray();
            String s= mgr.getString(UniqueKey.PWD_QUESTION,"");
            int idx=mgr.getInt(UniqueKey.PWD_QUESTION_IDX,0);
            if(!TextUtils.isEmpty(s)) {
                for (int i = 0; i < list.size(); i++) {
                    JSONObject jo = new JSONObject();
                    jo.put("question", list.get(i).getQuestion());
                    jo.put("default_question", list.get(i).getDefault_question());
                    // The clearing step comes before the match test, so when the chosen text is
                    // the same question, the flag ends up true again.
                    if(idx==i){
                        jo.put("default_question", false);
                        list.get(i).setDefault_question(false);
                    }
                    if (s.equals(list.get(i).getQuestion())) {
                        list.get(i).setDefault_question(true);
                        jo.put("default_question", true);
                        String questionId=mgr.getString(UniqueKey.PWD_QUESTION_ID,"");
                        if (!TextUtils.isEmpty(questionId)) {
                            if(questionId.equals("1")){
                                question1Index=i+1;
                            }else if(questionId.equals("2")){
                                question2Index=i+1;
                            }else {
                                question3Index=i+1;
                            }
                        }
                    }
                    questionArray.put(i, jo);

                }
                mgr.putString(UniqueKey.PWD_QUESTIONS_LIST, questionArray.toString());
            }
        } catch (Exception e) {
        }
    }
    @Override
    public void onResume(){
        // Runs after the selection screen closes. With PWD_QUESTION empty, both steps below leave
        // the state unchanged.
        super.onResume();
        //初始数据标记
        re_setList();
        //问题确定
        re_questions();
    }
    // 提交人员信息
    private void Return_ini() {

        // All three answers must be non-empty. The ID number is required only when the question
        // type is not "0".
        if (!TextUtils.isEmpty(txt_answer1.getText().toString())
                && !TextUtils.isEmpty(txt_answer2.getText().toString())
                && !TextUtils.isEmpty(txt_answer3.getText().toString())) {
            //身份证号强制验证
            if(TextUtils.isEmpty(txt_id_no.getText().toString())&&!mgr.getString(UniqueKey.PAY_QUESTION_TYPE,"0").equals("0")){
                Toast.makeText(SetFindPayPwdQuestion.this, "身份证不能为空！", Toast.LENGTH_LONG).show();
            }else{
                //身份证号格式验证
                if(!TextUtils.isEmpty(txt_id_no.getText().toString())){
                    boolean isCardno=true;
                    String s=txt_id_no.getText().toString();
                    if (s.length() < 18) {
                        isCardno=false;
                    }
                    if(isCardno == true){
                        String first = s.substring(0, 17);
                        isCardno = TextUtils.isDigitsOnly(first);
                    }
                    if(isCardno == true){
                        String last = s.substring(17, 18);
                        if(!(TextUtils.isDigitsOnly(last)||last.toLowerCase().equals("x"))) {
                            isCardno=false;
                        }
                    }
                    if(!isCardno) {
                        Toast.makeText(SetFindPayPwdQuestion.this, "身份证格式错误！", Toast.LENGTH_LONG).show();
                        return ;
                    }
                }
                // These values persist in mgr, and SetNewPayPwd reads them back when it builds its
                // request.
                mgr.putString(UniqueKey.PAY_QUESTION1, txt_question1.getText().toString());
                mgr.putString(UniqueKey.PAY_QUESTION2, txt_question2.getText().toString());
                mgr.putString(UniqueKey.PAY_QUESTION3, txt_question3.getText().toString());
                mgr.putString(UniqueKey.PAY_ANSWER1, txt_answer1.getText().toString());
                mgr.putString(UniqueKey.PAY_ANSWER2, txt_answer2.getText().toString());
                mgr.putString(UniqueKey.PAY_ANSWER3, txt_answer3.getText().toString());
                // The ID number is stored under PAY_QUESTION_ID, which SetNewPayPwd sends as the
                // card number. An empty entry is stored as "".
                mgr.putString(UniqueKey.PAY_QUESTION_ID,txt_id_no.getText().toString());
                //设置密码
                Intent i = new Intent(this, SetPayPwd.class);
                // CLEAR_TOP finishes any activities above an existing SetPayPwd in the task
                // instead of stacking a new copy on top.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        } else {
            Toast.makeText(SetFindPayPwdQuestion.this, "答案不能为空！", Toast.LENGTH_LONG).show();
        }
    }
    //用于解析问题列表使用
    public static class QuestionExt extends BaseResponse {
        public GetQueryPayPwdQuestion.Response body;

        @Override
        public Object getData() {
            // Hands the question list to onOk, which casts it to List<GetPayPwdQuestionVo>.
            return body.getQuestion();
        }
    }
}
