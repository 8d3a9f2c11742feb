/*
 * Lets the user build a list of trailer numbers, one inflated row per number inside llContain, and
 * checks each one against a fixed pattern. Rows come from the add button or from the GetShuaiGua
 * query page, whose result arrives in onActivityResult. btn_right's text is the page state: "编辑"
 * means rows are read-only, and "完成" means rows can be edited and deleted, with changeState
 * applying the switch to every row. Both the title-bar back button and the hardware back key run
 * the same check, save the rows space-joined under UniqueKey.TRAILERNO through mgr, and leave only
 * if every row passes.
 */
package com.talnenix.kxtxmember.ui.vehiclemanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnenix.kxtxmember.R;
import com.talnenix.kxtxmember.constant.UniqueKey;
import com.talnenix.kxtxmember.swkdriver.BaseActivity;
import com.talnenix.kxtxmember.util.StringUtils;
import com.talnenix.vehicle.businessModel.Trailer;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 车辆管理-设置甩挂号
 */
@ContentView(R.layout.setshuaigua_v35_new)
public class SetShuaiGua_v35 extends BaseActivity {

    /**
     * Sent with startActivityForResult; onActivityResult acts only when the reply carries this
     * code and result code 201.
     */
    private static final int TRAILERREQUESTCODE = 210; // 甩挂查询页的request Code
    @ViewInject(R.id.title)
    private TextView title;
    /**
     * Reused buffer for the joined trailer numbers, cleared with setLength(0) before each rebuild.
     */
    private StringBuffer s = null;
    @ViewInject(R.id.ll_contain)
    private LinearLayout llContain; // 甩挂号容器
    @ViewInject(R.id.query_travel)
    private ImageView queryTravel; // 甩挂查询
    @ViewInject(R.id.ll_add_travel)
    private RelativeLayout llAddTravel; // 添加甩挂按钮
    @ViewInject(R.id.btn_right)
    private Button btn_right; // 可变化的按钮,点击改变状态,增加删除状态,显示完成,不增加不删除的时候显示"编辑"
    @ViewInject(R.id.back)
    private ImageView back;
    @ViewInject(R.id.ll_manager)
    private LinearLayout llManager;

    /**
     * Set only in onActivityResult from the "trailer" extra.
     */
    private Trailer t;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // Hidden until a row exists; isShowRbtn shows it. The text "完成" set here means a row added
        // from the query page on a fresh page is created editable.
        btn_right.setVisibility(View.GONE);
        btn_right.setText("完成");
        title.setText("添加甩挂号");
        s = new StringBuffer();

        // Rows are pre-filled only when both the "tag" and "trailer" extras are non-empty. A saved
        // value in mgr takes precedence over the intent's "trailer" extra.
        if (!StringUtils.IsEmptyOrNullString(getIntent().getStringExtra("tag")) && !StringUtils.IsEmptyOrNullString(getIntent().getStringExtra("trailer"))) {

            if (!TextUtils.isEmpty(mgr.getString(UniqueKey.TRAILERNO))) {

                // Uses the same single-space format the back handlers write, so a saved "X Y"
                // becomes two read-only rows with hidden delete icons and the button set to "编辑".
                String[] split = mgr.getString(UniqueKey.TRAILERNO).split(" ");

                for (String string : split) {
                    addView(string, false, false, true, "编辑", false);
                }
                // The add row is hidden because the rows start read-only; changeState("edit")
                // shows it again.
                llAddTravel.setVisibility(View.GONE);
            } else {
                String trailernos = getIntent().getStringExtra("trailer");

                if (!StringUtils.IsEmptyOrNullString(trailernos)) {
                    String[] split = trailernos.split(" ");

                    for (String string : split) {
                        addView(string, false, false, true, "编辑", false);
                    }
                    llAddTravel.setVisibility(View.GONE);
                }

            }

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 判断甩挂号准确性
     *
     * @param trailerValue 甩挂号
     * @return 准确性;
     */
    public boolean checkIsOk(EditText trailerValue) {
        // The pattern requires one CJK character in U+4E00–U+9FA5, one Latin letter, 4 or 5
        // letters, digits or underscores, then 挂, so a valid number is 7 or 8 characters long.
        // matches() tests the whole text, which is not trimmed here, so a trailing space fails.
        String regex = "[\u4e00-\u9fa5]{1}[A-Za-z]{1}[A-Z_a-z_0-9]{4,5}挂"; // 正则

        Pattern p = Pattern.compile(regex); // 正则初始化
        Matcher m = p.matcher(trailerValue.getText().toString()); // 匹配
        boolean b = m.matches(); // 正则匹配boolean值
        return b;
    }

    @OnClick({R.id.back, R.id.query_travel, R.id.btn_right, R.id.ll_add_travel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: // 返回键
                boolean checkShuaiguahaoIsOk = true; // 甩挂号校验成功与不成功的判断,默认为正确,只有里面判断甩挂号为空的时候
                // 或者是格式不对的时候才返回false
                if (llContain.getChildCount() > 0) { // 如果甩挂的控件大于0
                    // Rebuilt from scratch so numbers from an earlier failed attempt are not
                    // carried over.
                    s.setLength(0);
                    for (int i = 0; i < llContain.getChildCount(); i++) {
                        View findViewById = llContain.getChildAt(i).findViewById(R.id.trailer_value);
                        EditText trailer = (EditText) findViewById;

                        // An empty row stops the loop and clears the flag, so nothing is saved and
                        // the page stays open.
                        if (StringUtils.IsEmptyOrNullString(trailer.getText().toString().trim())) {// 甩挂号竟然为空啊
                            checkShuaiguahaoIsOk = false;
                            toast("请先填写正确格式的甩挂号后再返回");
                            break;
                        }
                        if (checkIsOk(trailer)) { // 判断甩挂号是正确
                            // Spaces go between numbers only: rows "X" and "Y" give "X Y", with no
                            // trailing space for the split in onCreate to read.
                            if (i == llContain.getChildCount() - 1) {
                                s.append(trailer.getText().toString().trim());
                            } else {
                                s.append(trailer.getText().toString().trim() + " ");
                            }
                            continue;

                        } else {
                            checkShuaiguahaoIsOk = false;
                            toast("请先填写正确格式的甩挂号后再返回");
                            break;
                        }

                    }
                    // With zero rows this block is skipped, so nothing is written and any earlier
                    // saved value stays while the page still closes.
                    if (checkShuaiguahaoIsOk) { // 确保格式校验成功后,存到sp,并返回上一页
                        mgr.putString(UniqueKey.TRAILERNO, s.toString());
                    }
                }
                if (checkShuaiguahaoIsOk) {
                    onBackPressed();
                }
                break;
            case R.id.btn_right: // 右边的按钮,涉及切换状态,添加了删除图标,与编辑框不可编辑不可修改的状态来显示这里的按钮
                // The button's own text decides the current state, so any text other than "编辑" is
                // treated as "完成".
                if ("编辑".equals(btn_right.getText().toString().trim())) { // 如果是编辑,则改成完成
                    btn_right.setText("完成");
                    changeState("edit");
                } else { // 完成,不可编辑,去掉删除的按钮
                    // 确保添加完甩挂号后,填写的甩挂号格式合法
                    for (int i = 0; i < llContain.getChildCount(); i++) {
                        LinearLayout ll = (LinearLayout) llContain.getChildAt(i);
                        EditText trailer = (EditText) ll.findViewById(R.id.trailer_value);
                        if (TextUtils.isEmpty(trailer.getText())) {// 甩挂号竟然为空啊
                            toast("甩挂号不能为空");
                            return;
                        }
                        if (checkIsOk(trailer)) {
                            continue;
                        } else {
                            toast("请先填写正确格式的甩挂号");
                            return;
                        }
                    }

                    btn_right.setText("编辑");
                    changeState("complete");
                }
                break;
            case R.id.ll_add_travel: // 添加甩挂
                // Only the last row is checked, because each earlier row had to pass this same
                // check before the next one was added.
                if (llContain.getChildCount() > 0) {// 如果添加的甩挂控件大于0,则先判断最后一个甩挂格式是否正确,不正确则先填写正确再添加
                    LinearLayout ll = (LinearLayout) llContain.getChildAt(llContain.getChildCount() - 1);
                    EditText trailerValue = (EditText) ll.findViewById(R.id.trailer_value);
                    if (TextUtils.isEmpty(trailerValue.getText().toString().trim())) {
                        toast("请先填写正确的甩挂号后再添加");
                        return;
                    }

                    if (checkIsOk(trailerValue)) {

                    } else {
                        toast("请先填写正确格式的甩挂号后再添加");
                        // Leaves the switch without adding a row, the same effect as the return
                        // above.
                        break;
                    }

                }
                // 增加一个
                if (llContain.getChildCount() > 0) {
                    // The new row is empty and editable with its delete icon shown, and isShowRbtn
                    // then sets the button to "完成".
                    addView(null, true, true, true, "完成", false);
                } else {
                    addView(null, true, true, true, "完成", false);
                }

                break;
            case R.id.query_travel: // 甩挂查询的甩挂控件
                // The same last-row check gates opening the query page; a failing row keeps the
                // page from opening.
                if (llContain.getChildCount() > 0) {// 如果添加的甩挂控件大于0,则先判断最后一个甩挂格式是否正确,不正确则先填写正确再添加
                    LinearLayout ll = (LinearLayout) llContain.getChildAt(llContain.getChildCount() - 1);
                    EditText trailerValue = (EditText) ll.findViewById(R.id.trailer_value);
                    if (TextUtils.isEmpty(trailerValue.getText().toString().trim())) {
                        toast("请先填写正确的甩挂号后再添加");
                        break;
                    }

                    if (checkIsOk(trailerValue)) {

                    } else {
                        toast("请先填写正确格式的甩挂号后再添加");
                        break;
                    }

                }
                // The chosen number returns through onActivityResult.
                Intent queryTravel = new Intent(this, GetShuaiGua.class);
                startActivityForResult(queryTravel, TRAILERREQUESTCODE);
                break;

        }

    }

    /**
     * 删除时,可编辑不可编辑的状态切换,完成增加删除图片
     *
     * @param state
     */
    private void changeState(String state) {
        // "edit" shows each row's delete icon and enables its field; any other value hides the
        // icons and disables the fields.
        for (int i = 0; i < llContain.getChildCount(); i++) {
            LinearLayout ll = (LinearLayout) llContain.getChildAt(i);
            ImageView del = (ImageView) ll.findViewById(R.id.del);
            if ("edit".equals(state)) {// 如果是编辑
                del.setVisibility(View.VISIBLE);
                EditText trailer = (EditText) ll.findViewById(R.id.trailer_value);
                trailer.setEnabled(true);
                llContain.invalidate();
            } else {
                del.setVisibility(View.GONE);
                EditText trailer = (EditText) ll.findViewById(R.id.trailer_value);
                trailer.setEnabled(false);
                llContain.invalidate();

            }

        }
        // The add row is offered only in edit mode.
        if ("edit".equals(state)) {
            llAddTravel.setVisibility(View.VISIBLE);
        } else {
            llAddTravel.setVisibility(View.GONE);
        }

    }

    /**
     * 添加甩挂控件
     *
     * @param goOrVisibility   删除按钮显示与隐藏;
     * @param isEdited         甩挂号是否可以编辑
     * @param isShowRbtn       是否完成按钮
     * @param rbtnShowWhat     完成按钮显示什么,完成还是编辑
     * @param onactivtyresult  从查询页面回来的标志
     */
    private void addView(String trailerNo, final boolean goOrVisibility, boolean isEdited, final boolean isShowRbtn, String rbtnShowWhat, final boolean onactivtyresult) {
        // Inflated with no parent, then appended after the existing rows, so rows keep the order
        // in which they were added.
        final LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.shuaigua_item_v35_new, null);
        final EditText trailer = (EditText) ll.findViewById(R.id.trailer_value);
        trailer.setEnabled(isEdited);

        if (!StringUtils.IsEmptyOrNullString(trailerNo)) {
            trailer.setText(trailerNo);
        }

        ImageView del = (ImageView) ll.findViewById(R.id.del);
        del.setVisibility(goOrVisibility ? View.VISIBLE : View.GONE);
        del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Walks up from the edit field and removes the view two levels above the field's
                // parent from that view's own parent, so it relies on the nesting depth of the
                // item layout.
                LinearLayout external2Layout = (LinearLayout) trailer.getParent();
                LinearLayout externalLayout = (LinearLayout) external2Layout.getParent().getParent();
                externalLayout.removeView((LinearLayout) external2Layout.getParent());
                // Empty text makes isShowRbtn set "完成" while rows remain and hide the button once
                // the last row is gone.
                isShowRbtn(llContain, isShowRbtn, "", false);

            }
        });

        llContain.addView(ll, llContain.getChildCount());
        isShowRbtn(llContain, isShowRbtn, rbtnShowWhat, onactivtyresult); // 添加若干个的时候,判断是否显示右边的完成按钮

    }

    /**
     * 判断是否显示右边的完成按钮
     *
     * @param contain      容器
     * @param isShowRbtn   是否显示
     * @param rbtnShowWhat 显示什么
     * @param onactivityresult 是否从查询页面回来的标识
     */
    public void isShowRbtn(LinearLayout contain, boolean isShowRbtn, String rbtnShowWhat, boolean onactivityresult) {
        // Branches in order: rows present and coming from the query page shows the button and
        // keeps its text; otherwise the given text is used, an empty text becomes "完成", and zero
        // rows hides the button. With rows present, isShowRbtn false and not from the query page,
        // the button is left unchanged.
        if (contain.getChildCount() > 0 && onactivityresult) {
            // 大于0,且从查询页面回来
            btn_right.setVisibility(View.VISIBLE);
        } else if (contain.getChildCount() > 0 && isShowRbtn && !TextUtils.isEmpty(rbtnShowWhat)) {
            // 大于0,且点击了完成或编辑,默认逻辑
            btn_right.setVisibility(View.VISIBLE);
            btn_right.setText(rbtnShowWhat);
        } else if ((contain.getChildCount() > 0) && isShowRbtn && TextUtils.isEmpty(rbtnShowWhat)) {
            // 否则,至少是添加到个数大于0了,则对按钮显示完成呗
            btn_right.setVisibility(View.VISIBLE);
            btn_right.setText("完成");

        } else if (contain.getChildCount() == 0) {
            // 为空时
            btn_right.setVisibility(View.GONE);
        }
    }

    /**
     * 查询甩挂的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the query page's reply with result code 201 is handled; other results are ignored.
        if (requestCode == TRAILERREQUESTCODE && resultCode == 201) {
            // 传递回来的是甩挂号,赋值进去
            if (StringUtils.IsEmptyOrNullString(data
                    .getStringExtra("trailerno"))) {
                // An empty trailer number adds no row.
                return;
            } else {
                // The new row follows the current mode: unless the button reads "编辑", the row is
                // editable with its delete icon shown. On a fresh page the text is still "完成", so
                // the row starts editable.
                t = (Trailer) data.getSerializableExtra("trailer");
                // 获取数据后,添加view;
                addView(data.getStringExtra("trailerno"), !"编辑".equals(btn_right.getText()),
                        !"编辑".equals(btn_right.getText().toString().trim()) ? true
                                : false, true, "编辑", true);

            }

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeats the back-button check and save; it returns true even when the check fails, so
        // the key is consumed and the page stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean checkShuaiguahaoIsOk = true; // 甩挂号校验成功与不成功的判断,默认为正确,只有里面判断甩挂号为空的时候
            // 或者是格式不对的时候才返回false
            if (llContain.getChildCount() > 0) { // 如果甩挂的控件大于0
                s.setLength(0);
                for (int i = 0; i < llContain.getChildCount(); i++) {
                    View findViewById = llContain.getChildAt(i).findViewById(R.id.trailer_value);
                    EditText trailer = (EditText) findViewById;

                    if (StringUtils.IsEmptyOrNullString(trailer.getText().toString().trim())) {// 甩挂号竟然为空啊
                        checkShuaiguahaoIsOk = false;
                        toast("请先填写正确格式的甩挂号后再返回");
                        break;
                    }
                    if (checkIsOk(trailer)) { // 判断甩挂号是正确
                        if (i == llContain.getChildCount() - 1) {
                            s.append(trailer.getText().toString().trim());
                        } else {
                            s.append(trailer.getText().toString().trim() + " ");
                        }
                        continue;

                    } else {
                        checkShuaiguahaoIsOk = false;
                        toast("请先填写正确格式的甩挂号后再返回");
                        break;
                    }

                }
                if (checkShuaiguahaoIsOk) { // 确保格式校验成功后,存到sp,并返回上一页
                    mgr.putString(UniqueKey.TRAILERNO, s.toString());
                }
            }
            if (checkShuaiguahaoIsOk) {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
