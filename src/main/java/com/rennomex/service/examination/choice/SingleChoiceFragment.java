/*
 * Shows one single-choice question and lets the user pick exactly one option. initView binds the
 * views and the commit handler. initData then parses the question's option JSON into
 * ChooseQuestionBean entries, preselects the stored answer and wires the list adapter. A click
 * marks only the clicked row as selected and enables commit, and commit passes the selected key to
 * saveAnswer. initData uses views that initView binds, so initView must have run first or
 * commitButton and the other views are still null.
 */
package com.rennomex.service.examination.choice;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.boredream.bdcodehelper.adapter.OnItemClickListener;
import com.boredream.bdcodehelper.util.JsonUtils;
import com.rennomex.service.R;
import com.rennomex.service.examination.adapter.ChooseQuestionAdapter;
import com.rennomex.service.examination.bean.ChooseQuestionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Single-choice question; the options come from a JSON map of key to text, and the answer is the
 * one selected key.
 */
public class SingleChoiceFragment extends BaseQuestionFragment {

    private TextView questionNoView;
    private TextView questionNameView;
    private RecyclerView optionList;
    private Button commitButton;
    /**
     * Built in initData and shared with both listeners, so the click handler and the commit
     * handler read the same beans.
     */
    private List<ChooseQuestionBean> options;
    private ChooseQuestionAdapter adapter;

    @Override
    protected int getLayoutId() {
        // initView looks up tv_question_no, tv_question_name, recycleview and btn_commit in this
        // layout.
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
                // Saves the key of each selected option. The click handler and the unique map keys
                // allow at most one, so saveAnswer runs once, or not at all when nothing is
                // selected.
                for (ChooseQuestionBean item : options) {
                    if (item.isSelected()) {
                        saveAnswer(item.getKey());
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Runs the base class setup first; questionItem, progressText and host are read below.
        super.initData();
        options = new ArrayList<>();
        // The saved answer, or null when none is stored yet.
        String answer = getAnswer();
        Map<String, Object> map = JsonUtils.parseMap(questionItem.getItemOptions());
        for (String key : map.keySet()) {
            ChooseQuestionBean bean = new ChooseQuestionBean();
            bean.setKey(key);
            bean.setValue(String.valueOf(map.get(key)));
            // Marks the option whose key equals the saved answer. key.equals(null) is false, so
            // with no saved answer nothing starts selected.
            bean.setSelected(key.equals(answer));
            options.add(bean);
        }
        // Commit starts enabled only when the saved answer is one of this question's keys. The
        // null test comes first, so containsKey never sees null. With keys A and B, a saved "B"
        // enables commit, while "C" or null leaves it disabled.
        commitButton.setEnabled(answer != null && map.containsKey(answer));

        questionNoView.setText(progressText);
        // The label 【单选】 ("single choice") is prefixed to the question text.
        questionNameView.setText("【单选】" + questionItem.getItemContent());
        adapter = new ChooseQuestionAdapter(host, options);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clears every row and selects only the clicked position, which keeps the
                // one-choice rule.
                for (int i = 0; i < options.size(); i++) {
                    options.get(i).setSelected(i == position);
                }
                // Redraws all rows, since both the old and the new selection change.
                adapter.notifyDataSetChanged();
                // Any click leaves exactly one option selected, so commit can always be enabled
                // here.
                commitButton.setEnabled(true);
            }
        });
        optionList.setLayoutManager(new LinearLayoutManager(host));
        optionList.setAdapter(adapter);
    }

    @Override
    public void loadData() {

    }
}
