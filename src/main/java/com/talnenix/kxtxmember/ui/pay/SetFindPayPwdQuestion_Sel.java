/*
 * Shows the question list saved under PWD_QUESTIONS_LIST as tappable rows, with questions already
 * in use coloured and marked. Tapping a question that is not in use stores its text under
 * PWD_QUESTION and closes the screen. SetFindPayPwdQuestion then applies that choice in its
 * onResume.
 */
package com.talnenix.kxtxmember.ui.pay;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.base.BaseActivity;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.ui.pay.vo.GetPayPwdQuestionVo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

@ContentView(R.layout.set_answer_find_pwd_detail)
public class SetFindPayPwdQuestion_Sel extends BaseActivity {
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.linear_lines)
    private LinearLayout linear_lines;
    private List<GetPayPwdQuestionVo> list=new ArrayList<>();
    @Override
    public void initPages() {
        back.setOnClickListener(this);
        try{
            String json=mgr.getString(UniqueKey.PWD_QUESTIONS_LIST,"");
            // If nothing is stored, the empty string makes JSONArray throw, so no rows are added
            // and the title is not set.
            JSONArray questionArray=new JSONArray(json);
            ColorStateList color=this.getBaseContext().getResources().getColorStateList(R.color.color2);
            for(int i=0;i<questionArray.length();i++){
                String s=questionArray.getString(i);
                // Each array element is read back as a string and parsed with fastjson into the
                // same VO type the first screen used.
                GetPayPwdQuestionVo question= JSON.parseObject(s, GetPayPwdQuestionVo.class);
                if(question!=null){
                    LinearLayout v=(LinearLayout) getLayoutInflater().inflate(R.layout.set_answer_find_pwd_detail_item,null);
                    LinearLayout linear_item=(LinearLayout) v.findViewById(R.id.linear_item);
                    // The listener sits on linear_item, so onClickListener receives that view and
                    // looks up txt_item and txt_yes inside it.
                    linear_item.setOnClickListener(this);
                    linear_lines.addView(v);
                    TextView txt=(TextView) v.findViewById(R.id.txt_item);
                    if(question.getDefault_question()==true){
                        txt.setTextColor(color);
                        TextView txt_yes=(TextView) v.findViewById(R.id.txt_yes);
                        txt_yes.setVisibility(View.VISIBLE);
                    }
                    txt.setText(question.getQuestion());
                    // The tag carries the VO, so the click handler can read its text and in-use
                    // flag without reparsing.
                    txt.setTag(question);
                }
            }
            title.setText("选择问题");
        }catch (Exception e){
        }

    }

    @Override
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.linear_item:
                TextView txt=(TextView) view.findViewById(R.id.txt_item);
                TextView txt_yes=(TextView) view.findViewById(R.id.txt_yes);
                GetPayPwdQuestionVo r=(GetPayPwdQuestionVo) txt.getTag();
                // Taps on in-use questions are ignored, which keeps the same question out of two
                // slots.
                if(r.getDefault_question()==false){
                    mgr.putString(UniqueKey.PWD_QUESTION,r.getQuestion());
                    txt_yes.setVisibility(View.VISIBLE);
                    onBackPressed();
                }
                break;
            default:
                break;
        }
    }
}
