/*
 * Shows a quiz question from an RtmMessageData in an inflated layout with a question area, an
 * answer area that holds the type label and option row, and a feedback area. Callers pass a
 * question to showQuestion, which builds the option buttons. onClick tracks single or multiple
 * picks and, on submit, grades locally, shows the result and posts the answer as JSON; onTimeOut
 * does the same with an empty selection. The server reply can swap the local result for a
 * gold-coin reward, and a five-second ValueAnimator closes the result. The selection list, timing
 * fields, resultState and closeButton are shared across these steps.
 */
package com.garsalix.threescreen.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.R;
import com.garsalix.bean.question.AnswerBean;
import com.garsalix.bean.question.AnswerRespondBean;
import com.garsalix.bean.rtm.RtmMessageData;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.util.MediaPlayerHelper;
import com.garsalix.common.util.StringUtils;
import com.garsalix.eventbus.question.QuestionSubmitEvent;
import com.garsalix.eventbus.question.QuestionTimeOutEvent;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.threescreen.widget.award.GoldCoinView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 答题相关View
 */

public class QuestionView extends LinearLayout implements View.OnClickListener {

  /**
   * Answer-scene value accepted by showQuestion through the AnswerScene IntDef and sent as
   * answerScene in the request body.
   */
  public static final int ANSWER_FREE = 0;
  public static final int ANSWER_AFTER_CLASS = 1;

  /**
   * Outer area; hide() sets it GONE and both panels set it VISIBLE.
   */
  private RelativeLayout questionLayout;
  /**
   * Holds the question-type label and the option row; it is rebuilt for each question and emptied
   * once the result shows, so its isShown() state tells onTimeOut whether the question is still
   * open.
   */
  private MovableView answerLayout;
  private RelativeLayout feedbackLayout;
  /**
   * Row of option buttons plus a trailing submit button; each child carries its option letter
   * under tag key -2, which onClick reads back.
   */
  private LinearLayout optionLayout;
  /**
   * Created anew in every showResult call, including the correct case, because showCorrect and the
   * reward path in submitAnswer later attach this same instance to the feedback area.
   */
  private TextView closeButton;
  private GoldCoinView goldCoinView;
  private Context context;

  /**
   * Letters the student has picked, in click order; getRequestBody still reads it after grading,
   * so it is only cleared later by the close button, the countdown end or the timeout.
   */
  private List<String> selectedAnswers;
  /**
   * Taken from the question in addOptions; onTimeOut shows these as the right answer.
   */
  private List<String> correctAnswers;
  private RtmMessageData problem;

  /**
   * Wall-clock milliseconds truncated to int; only the difference endTime minus startTime is used,
   * for the duration in getRequestBody.
   */
  private int startTime;
  private int endTime;
  /**
   * 0 single choice, 1 multiple choice, 2 true/false, 3 a choice type graded like multiple choice;
   * copied from the question in showProblem.
   */
  private int problemType = 0;
  private long studentId;
  private String liveRoomId;
  /**
   * Local grading outcome set by showResult: 1 correct, 2 wrong, 3 timed out. The server callbacks
   * fall back on it when the reply does not confirm a reward.
   */
  private int resultState;
  /**
   * Kept so a new submission can cancel a request that has not finished yet.
   */
  private NetRequest pendingRequest;
  /**
   * True from showQuestion until the answer is submitted, times out or the question is closed.
   */
  private boolean answerable;
  private int answerScene;

  private LinearLayout resultLayout;
  /**
   * True while a countdown tick has run and the countdown has not reached zero or been cancelled;
   * showQuestion checks it to see if a result is still on screen.
   */
  private boolean countingDown;
  /**
   * Set by showQuestion when a new question arrives during a countdown; the next animator tick
   * sees it, stops the countdown and clears the feedback instead of updating the label.
   */
  private boolean countdownCancelled;
  private boolean onlyMainScreen;
  /**
   * Target view handed to the gold-coin animation as where the coins fly to.
   */
  private ChatGoldContainView curveEndView;

  //加上一个倒计时的时间关闭
  private ValueAnimator countdownAnimator;

  /**
   * Notified only when the server confirms a correct answer that earns coins.
   */
  private OnAnswerCompleteListener answerCompleteListener;

  /**
   * All three constructors keep the context for creating child views and inflate the same layout.
   */
  public QuestionView(Context context) {
    super(context);
    this.context = context;
    initViews();
  }

  public QuestionView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initViews();
  }

  public QuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initViews();
  }

  private void initViews() {
    // Inflating with this view as the root attaches the layout's children directly to this
    // LinearLayout.
    View view = LayoutInflater.from(getContext()).inflate(R.layout.view_question, this);
    questionLayout = (RelativeLayout) view.findViewById(R.id.questionRL);
    answerLayout = (MovableView) view.findViewById(R.id.answerLL);
    feedbackLayout = (RelativeLayout) view.findViewById(R.id.feedbackLL);
    selectedAnswers = new ArrayList<>();
  }

  /**
   * 显示问题
   */
  private void showProblem(RtmMessageData problem) {
    // A null question leaves the views and problemType unchanged.
    if (null == problem) {
      return;
    }

    // Clears the previous question's label and option row before building new ones.
    if (answerLayout.getChildCount() > 0) {
      answerLayout.removeAllViews();
    }
    questionLayout.setVisibility(VISIBLE);
    answerLayout.setVisibility(VISIBLE);

    showQuestionPanel();

    RelativeLayout.LayoutParams typeParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    TextView questionType = new TextView(context);
    questionType
        .setBackground(getResources().getDrawable(R.drawable.answer_white_trapezoid_bg));
    questionType.setLayoutParams(typeParams);
    questionType.setGravity(Gravity.CENTER);

    // An unknown type shows the single-choice label and keeps the problemType of the previous
    // question, so grading then follows that older type.
    String questionTypeStr = "单选题";
    switch (problem.problemType) {
      case 0:
        questionTypeStr = "单选题";
        problemType = 0;
        break;
      case 1:
        questionTypeStr = "多选题";
        problemType = 1;
        break;
      case 2:
        questionTypeStr = "判断题";
        problemType = 2;
        break;
      case 3:
        questionTypeStr = "选择题";
        problemType = 3;
        break;
      default:
        break;
    }
    questionType.setText(questionTypeStr);
    answerLayout.addView(questionType);

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // The option row gets a negative top margin of two pixels.
    params.setMargins(0, -2, 0, 0);
    optionLayout = new LinearLayout(context);
    optionLayout.setBackground(getResources().getDrawable(R.drawable.answer_white_bg));
    optionLayout.setOrientation(LinearLayout.HORIZONTAL);
    optionLayout.setGravity(Gravity.CENTER);
    optionLayout.setLayoutParams(params);
    answerLayout.addView(optionLayout);

    // Option buttons are built last, once optionLayout is attached; addOptions also records the
    // correct answers.
    addOptions(problem, optionLayout);
  }

  /**
   * 添加问题选项
   */
  private void addOptions(RtmMessageData problem, LinearLayout optionLayout) {
    if (null != problem) {
      if (optionLayout.getChildCount() > 0) {
        optionLayout.removeAllViews();
      }
      // One extra slot for the submit button: with options A to D, children 0 to 3 are options and
      // child 4 is submit.
      int optionCount = problem.options.size() + 1;
      correctAnswers = problem.correct;
      int margin = (int) getResources().getDimension(R.dimen.x15);
      for (int i = 0; i <= optionCount - 1; i++) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            (int) getResources().getDimension(R.dimen.x72),
            (int) getResources().getDimension(R.dimen.x72));

        TextView checkBox = new TextView(context);
        // The first option has no left margin and the submit button no right margin, so the row's
        // outer edges sit flush while inner gaps are doubled.
        if (i == 0) {
          params.setMargins(0, margin, margin, margin);
          // True/false options get no text; the background alone shows the choice, the right-mark
          // drawable for "T" and the wrong-mark drawable for any other value.
          if (problem.problemType != 2) {
            checkBox.setText(problem.options.get(i));
            checkBox.setBackground(
                getResources().getDrawable(R.drawable.answer_bg_selecter));

          } else {
            checkBox.setBackground(
                problem.options.get(i).equals("T") ? getResources().
                    getDrawable(R.drawable.answer_bg_right_selecter)
                    : getResources().getDrawable(R.drawable.answer_bg_error_selecter));
          }
          // onClick recovers which option was pressed from this tag, not from the visible text,
          // which is empty for true/false buttons.
          checkBox.setTag(-2, problem.options.get(i));
          checkBox.setTextColor(getResources().getColor(R.color.cl_0099ff));
        } else if (i == optionCount - 1) {
          params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.x114),
              (int) getResources().getDimension(R.dimen.x72));
          params.setMargins(margin, margin, 0, margin);
          // The submit button starts enabled but not selected; onClick only submits when it is
          // both, which happens once at least one option is picked.
          checkBox.setText("提交");
          checkBox.setTag(-2, "提交");
          checkBox.setBackground(getResources().
              getDrawable(R.drawable.answer_commit_bg_selecter));
          checkBox.setTextColor(getResources().getColor(R.color.white));
        } else {
          params.setMargins(margin, margin, margin, margin);
          if (problem.problemType != 2) {
            checkBox.setText(problem.options.get(i));
            checkBox.setBackground(
                getResources().getDrawable(R.drawable.answer_bg_selecter));

          } else {
            checkBox.setBackground(
                problem.options.get(i).equals("T") ? getResources().
                    getDrawable(R.drawable.answer_bg_right_selecter)
                    : getResources().getDrawable(R.drawable.answer_bg_error_selecter));
          }
          checkBox.setTag(-2, problem.options.get(i));
          checkBox.setTextColor(getResources().getColor(R.color.cl_0099ff));

        }
        checkBox.setTextSize(16f);
        checkBox.setGravity(Gravity.CENTER);
        checkBox.setLayoutParams(params);
        optionLayout.addView(checkBox);
        checkBox.setOnClickListener(this);
      }
    }
  }

  @Override
  public void onClick(View v) {
    // Clicks are ignored once the option row is hidden, for example after submitting or after a
    // timeout.
    if (null != this.optionLayout && optionLayout.getChildCount() > 0
        && optionLayout.isShown()) {
      String selectedOption = "";
      // Finds the clicked child by identity; the loop does not break after a match, but only one
      // child can match.
      for (int i = 0; i < this.optionLayout.getChildCount(); i++) {
        if (v == this.optionLayout.getChildAt(i)) {
          String key = ((TextView) optionLayout.getChildAt(i))
              .getTag(-2).toString();
          // Only the tags listed here are recognised; any other tag leaves selectedOption empty,
          // and an empty string is then added as a selection.
          switch (key) {
            case "提交":
              selectedOption = "提交";
              break;
            case "T":
              selectedOption = "T";
              break;
            case "A":
              selectedOption = "A";
              break;
            case "B":
              selectedOption = "B";
              break;
            case "C":
              selectedOption = "C";
              break;
            case "D":
              selectedOption = "D";
              break;
            case "E":
              selectedOption = "E";
              break;
            case "F":
              selectedOption = "F";
              break;
            case "G":
              selectedOption = "G";
              break;
            case "H":
              selectedOption = "H";
              break;
            default:
              break;
          }
          if (key.equals("提交")) {
            // Submit only acts when at least one option is selected, since that is what enables
            // and selects this button.
            if (optionLayout.getChildAt(i).isEnabled()
                && optionLayout.getChildAt(i).isSelected()) {
              // Order matters: hide clears the option row, getAnswerResult fills the feedback area
              // and builds closeButton and resultState, and submitAnswer then reads the
              // still-filled selection and relies on those for its callbacks.
              endTime = (int) new Date().getTime();
              hide();
              //显示答题结果
              getAnswerResult();
              //提交答案
              submitAnswer();
              answerable = false;
              // 事件通知
              EventBus.getDefault().post(QuestionSubmitEvent.build());
            }
            return;
          } else {
            // Single choice and true/false keep exactly one pick: clearing first means clicking B
            // after A leaves only B.
            if (problemType == 0
                || problemType == 2) {
              clearSelections();
              selectedAnswers.add(selectedOption);
              optionLayout.getChildAt(i).setSelected(true); //选中
              ((TextView) optionLayout.getChildAt(i)).
                  setTextColor(getResources().getColor(R.color.white));
            } else if (problemType == 1
                || problemType == 3) {
              // Multiple choice toggles: clicking A, C, then A again leaves only C selected.
              if (selectedAnswers.contains(selectedOption)) {
                selectedAnswers.remove(selectedOption);
                optionLayout.getChildAt(i).setSelected(false);
                ((TextView) optionLayout.getChildAt(i))
                    .setTextColor(getResources().getColor(R.color.cl_0099ff));
              } else {
                selectedAnswers.add(selectedOption);
                optionLayout.getChildAt(i).setSelected(true);
                ((TextView) optionLayout.getChildAt(i))
                    .setTextColor(getResources().getColor(R.color.white));
              }
            }
            // The last child is always the submit button, so it is switched on or off here to
            // match whether anything is picked.
            if (null != selectedAnswers && selectedAnswers.size() > 0) {
              //使“提交”可用
              optionLayout.getChildAt(optionLayout.getChildCount() - 1).setEnabled(true);
              optionLayout.getChildAt(optionLayout.getChildCount() - 1).setSelected(true);
            } else {
              //使“提交”不可用
              optionLayout.getChildAt(optionLayout.getChildCount() - 1).setEnabled(false);
              optionLayout.getChildAt(optionLayout.getChildCount() - 1).setSelected(false);
            }
          }
        }
      }
    }
  }

  /**
   * 获取答题结果 并显示
   */
  private void getAnswerResult() {
    // Switches to the feedback area and empties the answer area before a result is drawn.
    showResultPanel();
    if (this.problemType == 0
        || problemType == 2) {
      // Single answer types compare only the first pick with the first correct answer; e.g. pick
      // "B" against correct ["B"] gives state 1.
      String choice = selectedAnswers.get(0);
      if (choice.equals(problem.correct.get(0))) {
        //回答正确
        showResult(1, problem.correct);
      } else {
        showResult(2, problem.correct);
      }
    } else {
      // Multiple answers are right only when the counts match and every pick is among the correct
      // ones; correct [A, C] with picks [C, A] is right, picks [A, B] fail on B, and picks [A]
      // fail on the count.
      if (selectedAnswers.size() == problem.correct.size()) {
        boolean isCorrect = true;
        Iterator<String> iterator = selectedAnswers.iterator();
        while (iterator.hasNext()) {
          String selectedOption = iterator.next();
          if (!problem.correct.contains(selectedOption)) {
            showResult(2, problem.correct);
            isCorrect = false;
            break;
          }
        }
        if (isCorrect) {
          showResult(1, problem.correct);
        }
      } else {
        showResult(2, problem.correct);
      }
    }
  }

  /**
   * 清空选中项
   */
  private void clearSelections() {
    // Stops before the last child so the submit button keeps its own state and text colour.
    selectedAnswers.clear();
    for (int i = 0; i < optionLayout.getChildCount() - 1; i++) {
      optionLayout.getChildAt(i).setSelected(false);
      ((TextView) optionLayout.getChildAt(i))
          .setTextColor(getResources().getColor(R.color.cl_0099ff));
    }
  }

  /**
   * 显示答题结果
   */
  private void showResult(final int state, List<String> answers) {
    // Old content is removed and the area shown only when it has children; an empty area keeps its
    // current visibility until the state branch below.
    if (null != feedbackLayout && feedbackLayout.getChildCount() > 0) {
      feedbackLayout.removeAllViews();
      feedbackLayout.setVisibility(VISIBLE);
    }
    resultState = state;
    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
        (int) getResources().getDimension(R.dimen.x300),
        (int) getResources().getDimension(R.dimen.x300));

    // A correct answer shows nothing yet: the feedback area is hidden and the icon comes later
    // from showCorrect or the reward animation in submitAnswer.
    if (state == 1) {
      feedbackLayout.setVisibility(GONE);
    } else if (state == 2) {
      //答题错误
      resultLayout = new LinearLayout(getContext());
      resultLayout.setOrientation(LinearLayout.VERTICAL);
      resultLayout.setGravity(Gravity.CENTER);

      ImageView resultImage = new ImageView(context);
      resultImage.setLayoutParams(iconParams);

      resultLayout.addView(resultImage);
      resultImage.setBackground((getResources().getDrawable(R.drawable.answer_stop)));

      LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


      TextView textView = new TextView(context);
      // Turns the list into plain text, e.g. [A, C] becomes "A, C"; for true/false, [T] becomes
      // "√" and [F] becomes "×".
      String correctText = answers.toString().replace("[", "").replace("]", "");
      if (correctText.contains("T")) {
        correctText = correctText.replace("T", "√");
      }
      // "F" is also an option letter, so it is only turned into a cross for true/false questions.
      if (correctText.contains("F") && problem.problemType == 2) {
        correctText = correctText.replace("F", "×");
      }
      correctText = "正确答案：" + correctText;
      textView.setText(correctText);
      textView.setTextColor(getResources().getColor(R.color.white));
      textView.setTextSize(14.0f);
      textView.setLayoutParams(textParams);
      resultLayout.addView(textView);

      MediaPlayerHelper.getInstance().start(getContext(), R.raw.answer_error);
    } else if (state == 3) {
      // The timeout branch builds the same layout as the wrong branch but with a different icon
      // and sound.
      resultLayout = new LinearLayout(getContext());
      resultLayout.setOrientation(LinearLayout.VERTICAL);
      resultLayout.setGravity(Gravity.CENTER);

      ImageView resultImage = new ImageView(context);
      resultImage.setLayoutParams(iconParams);

      resultLayout.addView(resultImage);
      resultImage.setBackground((getResources().getDrawable(R.drawable.answer_error)));

      LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


      TextView textView = new TextView(context);
      String correctText = answers.toString().replace("[", "").replace("]", "");
      if (correctText.contains("T")) {
        correctText = correctText.replace("T", "√");
      }
      if (correctText.contains("F") && problem.problemType == 2) {
        correctText = correctText.replace("F", "×");
      }
      correctText = "正确答案：" + correctText;
      textView.setText(correctText);
      textView.setTextColor(getResources().getColor(R.color.white));
      textView.setTextSize(14.0f);
      textView.setLayoutParams(textParams);
      resultLayout.addView(textView);

      MediaPlayerHelper.getInstance().start(getContext(), R.raw.not_answer);
    }

    // 关闭按钮初始化
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Built on every call so later steps always find a fresh, unattached button.
    closeButton = new TextView(context);
    closeButton.setTextColor(getResources().getColor(R.color.white));
    closeButton.setTextSize(14.0f);
    params.setMargins(0, 30, 0, 0);
    Drawable drawable = getResources().getDrawable(R.drawable.answer_commit_bg_selecter);
    closeButton.setBackground(drawable);
    closeButton.setPadding(40, 20, 40, 20);
    closeButton.setGravity(Gravity.CENTER);
    closeButton.setEnabled(true);
    closeButton.setSelected(true);
    closeButton.setLayoutParams(params);
    // Closing by hand hides everything and drops the selection; a countdown still running keeps
    // ticking its label.
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        hide();
        selectedAnswers.clear();
      }
    });
    //状态为正确是容器和关闭按钮为空。
    if (state == 2 || state == 3) {
      RelativeLayout.LayoutParams calloutParams = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      calloutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

      resultLayout.addView(closeButton);
      feedbackLayout.addView(resultLayout, calloutParams);
      startCountdown(true);
    }
  }

  /**
   * 启动倒计时关闭
   */
  private void startCountdown(final boolean colseAnsser) {
    // Stops any earlier countdown so two animators never drive the same button.
    cancelCountdown();
    // Counts 5 down to 0 over 5000 ms with a linear interpolator, so the label steps roughly once
    // a second: "关闭 (5S)" through "关闭 (0S)".
    countdownAnimator = ValueAnimator.ofInt(5, 0);
    countdownAnimator.setInterpolator(new LinearInterpolator());
    countdownAnimator.setDuration(5 * 1000);
    countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        // Each tick either updates the label or, if showQuestion flagged a new question, tears the
        // countdown down.
        if (!countdownCancelled) {
          countingDown = true;
          closeButton.setText("关闭" + " (" + value + "S)");
          // At zero, colseAnsser true hides the whole view; false hides just the button and leaves
          // the reward animation to close itself through its gone listener.
          if (value == 0) {
            if (colseAnsser) {
              hide();
            } else {
              closeButton.setVisibility(INVISIBLE);
            }

            selectedAnswers.clear();
            countingDown = false;
          }
        } else {
          if (goldCoinView != null) {
            goldCoinView.stopAnimation();
          }
          // Cancels from inside its own update callback and clears the flag, so the next countdown
          // starts clean.
          countdownAnimator.cancel();
          feedbackLayout.setVisibility(GONE);
          selectedAnswers.clear();
          countdownCancelled = false;
          countingDown = false;
        }
      }
    });
    countdownAnimator.start();
  }

  /**
   * 显示问题面板
   */
  private void showQuestionPanel() {
    questionLayout.setVisibility(VISIBLE);
    answerLayout.setVisibility(VISIBLE);
    feedbackLayout.setVisibility(GONE);
  }

  /**
   * 显示答案结果面板
   */
  private void showResultPanel() {
    // The question area stays visible because the feedback area is shown inside it.
    questionLayout.setVisibility(VISIBLE);
    answerLayout.setVisibility(GONE);
    feedbackLayout.setVisibility(VISIBLE);
    if (answerLayout != null && answerLayout.getChildCount() > 0) {
      answerLayout.removeAllViews();
    }
  }

  /**
   * 隐藏答题相关View
   */
  public void hide() {
    // Hides all three areas and removes built children; answerable and selectedAnswers are left
    // for the caller to reset.
    questionLayout.setVisibility(GONE);
    answerLayout.setVisibility(GONE);
    feedbackLayout.setVisibility(GONE);
    if (null != answerLayout && answerLayout.getChildCount() > 0) {
      answerLayout.removeAllViews();
    }
    if (null != feedbackLayout && feedbackLayout.getChildCount() > 0) {
      feedbackLayout.removeAllViews();
    }
  }

  /**
   * 显示题目
   */
  public void showQuestion(RtmMessageData problem, @AnswerScene int answerScene) {
    this.problem = problem;
    this.answerScene = answerScene;
    // Start of the answer timer; the submit click or the timeout sets endTime.
    this.startTime = (int) new Date().getTime();
    //收到新题启动关闭
    if (countingDown) {
      hide();
      countdownCancelled = true;
    } else {
      countdownCancelled = false;
    }
    selectedAnswers.clear();
    // The answer state is reset before the new options are built, so leftover picks never carry
    // over.
    showProblem(this.problem);
    answerable = true;
  }

  /**
   * 答题超时
   */
  public void onTimeOut() {
    endTime = (int) new Date().getTime();

    // Acts only while the option area is on screen; after a submit the area is already hidden, so
    // a late timeout does nothing.
    if (this.answerLayout.isShown()) {
      showResultPanel();
      countdownCancelled = false;
      // Shows the answers saved by addOptions, as selectedAnswers is about to be cleared.
      showResult(3, correctAnswers);
      //更新答题状态
      EventBus.getDefault().post(QuestionTimeOutEvent.build());
      if (null != selectedAnswers) {
        // Clearing before submitAnswer makes the request send "0" as the selection.
        selectedAnswers.clear();
      }
      //提交答案
      submitAnswer();
      answerable = false;
    }
  }

  /**
   * 提交答案到服务器
   */
  private void submitAnswer() {
    // Cancelling the earlier request avoids two callbacks drawing into the feedback area.
    if (pendingRequest != null) {
      pendingRequest.cancel();
    }
    String body = getRequestBody();
    pendingRequest = new SignedMapClassRequest(ApiEndpoints.answerProblemUrl, AnswerRespondBean.class)
        .setTag(this).setBody(body).execute(new ApiResponseCallback() {
          @Override
          public void onSuccess(Object object) {
            AnswerRespondBean bean = (AnswerRespondBean) object;
            // The server reply wins over local grading: a confirmed result of 1 shows a correct
            // answer even if local grading set another state.
            if (bean != null && bean.isSuccess()
                && bean.getData() != null && bean.getData().getResult() == 1) {
              // With coins, a full-size coin animation fills the feedback area and the close
              // button sits at its bottom; the countdown then only hides the button, and the
              // animation's gone listener hides the view.
              if (bean.getData().getAcquireCoin() > 0) {
                feedbackLayout.setVisibility(VISIBLE);
                goldCoinView = new GoldCoinView(context);
                goldCoinView.setBackgroundColor(
                    QuestionView.this.getResources().getColor(R.color.transparent));
                goldCoinView.setOnGoldCoinGoneListener(new GoldCoinView.GoldCoinListener() {
                  @Override
                  public void onGoldCoinGone(View v) {
                    hide();
                  }
                });
                feedbackLayout.addView(goldCoinView,
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.setMargins(0, 0, 0,
                    (int) getResources().getDimension(R.dimen.y130));
                feedbackLayout.addView(closeButton, params);

                String info = "答对了！奖励+" + bean.getData().getAcquireCoin() + "金币";
                Spannable span = new SpannableString(info);
                // Colours the reward part of the message: the prefix is seven characters, so index
                // 6 is "+"; for 5 coins "+5金币" spans 6 to 10, and with a true isBothDigits check
                // the end moves to 11, as for "+20金币".
                span.setSpan(new ForegroundColorSpan(
                        getResources().getColor(R.color.cl_FFC41F)), 6,
                    StringUtils.isBothDigits(bean.getData().getAcquireCoin()) ? 11 : 10,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                goldCoinView.showCoinAnimation(false, false, true, 4500L,
                    span, curveEndView, onlyMainScreen);
                //启动倒计时关闭
                startCountdown(false);
                MediaPlayerHelper.getInstance().start(getContext(), R.raw.answer_correct);
                if (answerCompleteListener != null) {
                  answerCompleteListener.onComplete();
                }
              } else {
                // Confirmed correct but no coins: shows the plain correct screen.
                showCorrect();
              }
            } else {
              //本地判定回答正确时，仍展示答题正确信息
              if (resultState == 1) {
                showCorrect();
              }
            }
          }

          @Override
          public void onFailure(Object object) {
            //本地判定回答正确时，仍展示答题正确信息
            if (resultState == 1) {
              showCorrect();
            }
          }
        });
  }

  /**
   * 显示回答正确结果
   */
  private void showCorrect() {
    feedbackLayout.setVisibility(VISIBLE);
    // Reuses the closeButton built in showResult, which is unattached because the correct branch
    // there does not add it.
    resultLayout = new LinearLayout(getContext());
    resultLayout.setOrientation(LinearLayout.VERTICAL);
    resultLayout.setGravity(Gravity.CENTER);

    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
        (int) getResources().getDimension(R.dimen.x300),
        (int) getResources().getDimension(R.dimen.x300));
    ImageView resultImage = new ImageView(getContext());
    resultImage.setBackgroundResource(R.drawable.answer_correct);
    resultLayout.addView(resultImage, iconParams);
    resultLayout.addView(closeButton);
    feedbackLayout.addView(resultLayout);
    //启动倒计时关闭
    startCountdown(true);
    MediaPlayerHelper.getInstance().start(getContext(), R.raw.answer_correct);
  }

  /**
   * 获取提交通过API提交答案到服务器的RequestBody
   */
  private String getRequestBody() {
    AnswerBean answerBean = new AnswerBean();
    answerBean.setAnswerScene(answerScene);
    // Fixed value written into every request body.
    answerBean.setBstp(8193);
    // Whole seconds, truncated: 12,500 ms between startTime and endTime gives 12.
    answerBean.setDuration((endTime - startTime) / 1000);
    answerBean.setProblemId(problem.problemId);
    answerBean.setStudentId(studentId);
    answerBean.setLiveRoomId(liveRoomId);
    // With no picks, as after a timeout, the selection is sent as "0".
    String selectStr = "0";
    if (selectedAnswers != null && selectedAnswers.size() > 0) {
      // Letters are replaced inside the list's text form, e.g. [A, C] becomes "[1, 3]" and then
      // "1, 3" once the brackets go.
      selectStr = selectedAnswers.toString();
      for (String option : selectedAnswers) {
        switch (option) {
          case "T":
            selectStr = selectStr.replace(option, String.valueOf(1));
            break;
          case "F":
            // "F" maps to 2 in true/false questions (T being 1) and to 6 as the sixth option
            // letter otherwise.
            selectStr = selectStr.replace(option, String.valueOf(
                problemType == 2 ? 2 : 6));
            break;
          case "A":
            selectStr = selectStr.replace(option, String.valueOf(1));
            break;
          case "B":
            selectStr = selectStr.replace(option, String.valueOf(2));
            break;
          case "C":
            selectStr = selectStr.replace(option, String.valueOf(3));
            break;
          case "D":
            selectStr = selectStr.replace(option, String.valueOf(4));
            break;
          case "E":
            selectStr = selectStr.replace(option, String.valueOf(5));
            break;
          case "G":
            selectStr = selectStr.replace(option, String.valueOf(7));
            break;
          case "H":
            selectStr = selectStr.replace(option, String.valueOf(8));
            break;
          default:
            break;
        }
      }
      selectStr = selectStr.replace("[", "").replace("]", "");
    }
    answerBean.setSelect(selectStr);
    Gson gson = new Gson();
    return gson.toJson(answerBean);
  }

  /**
   * 获取是否可以答题
   */
  public boolean isAnswerable() {
    // Set by showQuestion and cleared by submit, timeout, hideQuestion or dismissQuestion.
    return answerable;
  }

  /**
   * 设置当前学生ID
   */
  public void setCurrentStudentId(String studentId) {
    // Ignores empty or non-numeric input, leaving the previous ID, or 0 if none was set.
    if (!TextUtils.isEmpty(studentId) && TextUtils.isDigitsOnly(studentId)) {
      this.studentId = Long.parseLong(studentId);
    }
  }

  /**
   * 设置直播间ID
   */
  public void setLiveRoomId(String liveRoomId) {
    // An empty room ID is ignored and the previous one kept.
    if (!TextUtils.isEmpty(liveRoomId)) {
      this.liveRoomId = liveRoomId;
    }
  }

  /**
   * 设置奖励终点View
   */
  public void setCurveEndView(ChatGoldContainView curveEndView) {
    this.curveEndView = curveEndView;
  }

  /**
   * 设置是否仅显示主屏
   */
  public void setIsOnlyMainScreen(boolean onlyMainScreen) {
    this.onlyMainScreen = onlyMainScreen;
  }

  /**
   * Restricts the answerScene argument of showQuestion to the two constants declared above.
   */
  @IntDef({ANSWER_FREE, ANSWER_AFTER_CLASS})
  @interface AnswerScene {
  }

  public void setOnAnswerCompleteListener(OnAnswerCompleteListener answerCompleteListener) {
    this.answerCompleteListener = answerCompleteListener;
  }

  /**
   * Called after a confirmed, coin-earning correct answer has started its reward animation.
   */
  public interface OnAnswerCompleteListener {
    void onComplete();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops the countdown so its update listener no longer touches views of a detached layout, and
    // releases the shared media player used for result sounds.
    cancelCountdown();
    MediaPlayerHelper.getInstance().release();
  }

  /**
   * 停止倒计时
   */
  private void cancelCountdown() {
    if (countdownAnimator != null) {
      countdownAnimator.cancel();
    }
  }

  public void hideQuestion() {
    // Same effect as dismissQuestion: hides the view and ends answering, so a later timeout finds
    // the option row hidden and does nothing.
    hide();
    answerable = false;
  }

  public void dismissQuestion() {
    hide();
    answerable = false;
  }

  /** Whether a question is open for an answer now. */
  public boolean isAnswering() {
    // Same value as isAnswerable.
    return isAnswerable();
  }
}
