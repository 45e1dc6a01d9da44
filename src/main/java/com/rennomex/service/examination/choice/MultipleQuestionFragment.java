/*
 * Shows a multiple-choice question whose options are parsed from the item's JSON option map into
 * ChooseQuestionBean rows. Tapping a row flips its selection and refreshes both the list and the
 * submit button, which is enabled only while some option is selected. Submitting joins the
 * selected keys with '|' and passes them to saveAnswer. An earlier answer preselects options when
 * the fragment loads.
 */
package com.rennomex.service.examination.choice;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.boredream.bdcodehelper.adapter.OnItemClickListener;
import com.boredream.bdcodehelper.util.JsonUtils;
import com.boredream.bdcodehelper.util.ToastUtils;
import com.rennomex.service.R;
import com.rennomex.service.examination.adapter.ChooseQuestionAdapter;
import com.rennomex.service.examination.bean.ChooseQuestionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultipleQuestionFragment extends BaseQuestionFragment {

    private TextView questionNoView;
    private TextView questionNameView;
    private RecyclerView optionList;
    private Button commitButton;
    private List<ChooseQuestionBean> options;
    private ChooseQuestionAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_mul;
    }

    @Override
    protected void initView() {
        questionNoView = rootView.findViewById(R.id.tv_question_no);
        questionNameView = rootView.findViewById(R.id.tv_question_name);
        optionList = rootView.findViewById(R.id.recycleview);
        commitButton = (Button) rootView.findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSelection();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        options = new ArrayList<>();
        String answer = getAnswer();
        // Rows follow the key order of the parsed map, which sets both the order on screen and the
        // order of keys in the submitted answer.
        Map<String, Object> map = JsonUtils.parseMap(questionItem.getItemOptions());
        for (String key : map.keySet()) {
            ChooseQuestionBean bean = new ChooseQuestionBean();
            bean.setKey(key);
            bean.setValue(String.valueOf(map.get(key)));
            // An option counts as chosen when its key appears anywhere in the stored answer; e.g.
            // the answer "A|C" preselects keys A and C.
            if (!TextUtils.isEmpty(answer) && answer.contains(key)) {
                //表示已经选择
                bean.setSelected(true);
            } else {
                bean.setSelected(false);
            }

            options.add(bean);
        }
        // This runs after the loop, so a restored answer with a selection enables submit at once.
        commitButton.setEnabled(hasSelection());


        questionNoView.setText(progressText);
        questionNameView.setText(
                "【多选】"
                        + questionItem.getItemContent());
        adapter = new ChooseQuestionAdapter(host, options);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The toggle edits the bean inside options, the list the adapter was given, and
                // notifyDataSetChanged then redraws it.
                options.get(position).setSelected(!options.get(position).isSelected());
                adapter.notifyDataSetChanged();
                commitButton.setEnabled(hasSelection());
            }
        });
        optionList.setLayoutManager(new LinearLayoutManager(host));
        optionList.setAdapter(adapter);
    }

    @Override
    public void loadData() {

    }

    private boolean hasSelection() {
        boolean hasSelect = false;
        for (ChooseQuestionBean item : options) {
            if (item.isSelected()) {
                hasSelect = true;
                break;
            }
        }
        return hasSelect;
    }

    private void submitSelection() {
        String answer = "";
        for (ChooseQuestionBean item : options) {
            if (item.isSelected()) {
                // Keys follow list order, e.g. selected A and C build "A|C|" before the trailing
                // bar is cut below.
                answer += item.getKey() + "|";
            }
        }
        // hasSelection keeps submit disabled while nothing is chosen, so this toast is only a
        // fallback.
        if (TextUtils.isEmpty(answer)) {
            ToastUtils.showLongToast(host, "请选择一个选项");
        } else {
            answer = answer.endsWith("|") ? answer.substring(0, answer.length() - 1) : answer;
            saveAnswer(answer);
        }
    }

}
