/*
 * Shows a true-or-false question with two buttons, each saving the text of the right or wrong
 * string resource as the answer. On load it compares the stored answer with those same strings and
 * marks the matching button selected. Both buttons stay unselected when there is no answer or the
 * answer is some other value.
 */
package com.rennomex.service.examination.choice;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rennomex.service.R;

public class JudgeQuestionFragment extends BaseQuestionFragment {
    private TextView questionNoView;
    private TextView questionNameView;
    private Button rightButton;
    private Button wrongButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_judge;
    }

    @Override
    protected void initView() {
        questionNoView = rootView.findViewById(R.id.tv_question_no);
        questionNameView = rootView.findViewById(R.id.tv_question_name);
        rightButton = rootView.findViewById(R.id.btn_right);
        wrongButton = rootView.findViewById(R.id.btn_wrong);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The saved answer is the resource text, so the comparison in initData works only
                // while both places use the same strings.
                saveAnswer(getResources().getString(R.string.right));
            }
        });
        wrongButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAnswer(getResources().getString(R.string.wrong));
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // The views used here come from initView, so initView must have run before initData.
        questionNoView.setText(progressText);
        questionNameView.setText(
                "【判断】"
                        + questionItem.getItemContent());

        String rightValue = getResources().getString(R.string.right);
        String wrongValue = getResources().getString(R.string.wrong);
        String answer = getAnswer();
        if (rightValue.equals(answer)) {
            //正确
            rightButton.setSelected(true);
            wrongButton.setSelected(false);
        } else if (wrongValue.equals(answer)) {
            //错误
            rightButton.setSelected(false);
            wrongButton.setSelected(true);
        } else {
            rightButton.setSelected(false);
            wrongButton.setSelected(false);
        }
    }

    @Override
    public void loadData() {

    }
}
