/*
 * Builds, in code, a full-screen guide overlay that shows a live angle inside a circle and a
 * seconds count, each with a notice, and reports through GuideListener when it closes. The
 * constructor lays out the whole view tree and fills it with an angle of 0 and the guide time
 * limit. The caller then feeds readings through setAngle and setTime, and calls finish to swap the
 * readings for a thank-you title and a start button. Dismissal ends in onDismiss, which notifies
 * the listener, and isFinished tells whether finish ran before that.
 */
package solsatro.main;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import solsatro.SolsaTroConstants;
import solsatro.util.TextUtils;
import solsatro.util.UiUtil;
import solsatro.widget.PopUp;

public class CareGuidePopUp extends PopUp implements PopupWindow.OnDismissListener {
  private static final String TAG = CareGuidePopUp.class.getSimpleName();

  private LinearLayout mMainContainer;
  private TextView mContentTxt;
  private LinearLayout mCircleContainer;
  private TextView mAngleTxt;
  private TextView mAngleNoticeTxt;
  private LinearLayout mTimeContainer;
  private TextView mTimeTxt;
  private TextView mTimeNoticeTxt;

  private GuideListener guideListener;

  /**
   * guideListener must be non-null, because onDismiss calls it without a check.
   */
  public CareGuidePopUp(View anchor, GuideListener guideListener) {
    super(anchor);
    this.guideListener = guideListener;

    Context context = getContext();
    // One margin dimension serves as both padding and margin throughout, so the close button, the
    // dialog body and the notices share one inset.
    final int INNER_PADDING = context.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);

    ScrollView scrollView = new ScrollView(context);
    scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    scrollView.setBackgroundColor(Color.parseColor("#CC000000"));
    // Fill-viewport stretches the child to at least the scroll view's height. The body can then be
    // centred on screen while it is short, and still scroll when it is taller than the screen.
    scrollView.setFillViewport(true);
    setContentView(scrollView);

    RelativeLayout rootView = new RelativeLayout(context);
    rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    ImageView closeBtn = new ImageView(context);
    // A 24dp square close icon pinned to the top-right corner, inset from both edges by the
    // margin.
    RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(UiUtil.getDpToPix(context, 24), UiUtil.getDpToPix(context, 24));
    closeParams.rightMargin = INNER_PADDING;
    closeParams.topMargin = INNER_PADDING;
    closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    closeBtn.setLayoutParams(closeParams);
    closeBtn.setImageResource(R.drawable.ic_close);
    closeBtn.setOnClickListener(closeListener());
    rootView.addView(closeBtn);

    // Integer arithmetic multiplies before it divides. On a 1080-pixel-wide screen this gives 4320
    // / 5 = 864 pixels, and the circle below is 1080 / 2 = 540 pixels square.
    final int DIALOG_WIDTH = UiUtil.getScreenWidth(context) * 4/5;
    final int CIRCLE_SIZE = UiUtil.getScreenWidth(context) / 2;

    // Centred in a RelativeLayout that the fill-viewport scroll view makes at least screen-tall,
    // so the body sits mid-screen.
    RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(DIALOG_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
    centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);

    mMainContainer = new LinearLayout(context);
    mMainContainer.setLayoutParams(centerParams);
    mMainContainer.setOrientation(LinearLayout.VERTICAL);
    mMainContainer.setPadding(INNER_PADDING, INNER_PADDING, INNER_PADDING, INNER_PADDING);
    mMainContainer.setGravity(Gravity.CENTER_HORIZONTAL);

    mContentTxt = new TextView(context);
    mContentTxt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    ((LinearLayout.LayoutParams)mContentTxt.getLayoutParams()).bottomMargin = UiUtil.getDpToPix(context, 32);
    mContentTxt.setGravity(Gravity.CENTER_HORIZONTAL);
    mContentTxt.setText(context.getString(R.string.guide_title));
    mContentTxt.setTextColor(context.getResources().getColor(R.color.white));
    // getDimensionPixelSize already converts to pixels, so the size is applied in pixel units;
    // using SP here would scale it a second time.
    mContentTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_large));
    mMainContainer.addView(mContentTxt);

    // A square of CIRCLE_SIZE with the circle drawable behind it, which centres the angle text
    // inside.
    mCircleContainer = new LinearLayout(context);
    mCircleContainer.setLayoutParams(new LinearLayout.LayoutParams(CIRCLE_SIZE, CIRCLE_SIZE));
    ((LinearLayout.LayoutParams)mCircleContainer.getLayoutParams()).bottomMargin = INNER_PADDING;
    mCircleContainer.setGravity(Gravity.CENTER);
    mCircleContainer.setBackgroundResource(R.drawable.circle_darkgray);

    mAngleTxt = new TextView(context);
    mAngleTxt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    mAngleTxt.setTextColor(context.getResources().getColor(R.color.colorPrimary));
    mAngleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 90);
    mAngleTxt.setGravity(Gravity.CENTER_HORIZONTAL);
    ((LinearLayout.LayoutParams)mAngleTxt.getLayoutParams()).topMargin = UiUtil.getDpToPix(context, 16);
    ((LinearLayout.LayoutParams)mAngleTxt.getLayoutParams()).bottomMargin = UiUtil.getDpToPix(context, 16);
    TextUtils.setHelveticaFont(mAngleTxt, context.getAssets());
    mCircleContainer.addView(mAngleTxt);
    mMainContainer.addView(mCircleContainer);

    mAngleNoticeTxt = new TextView(context);
    mAngleNoticeTxt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    ((LinearLayout.LayoutParams)mAngleNoticeTxt.getLayoutParams()).bottomMargin = INNER_PADDING;
    mAngleNoticeTxt.setGravity(Gravity.CENTER_HORIZONTAL);
    mAngleNoticeTxt.setTextColor(context.getResources().getColor(R.color.white));
    mAngleNoticeTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_medium));
    mMainContainer.addView(mAngleNoticeTxt);

    mTimeContainer = new LinearLayout(context);
    mTimeContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    mTimeContainer.setGravity(Gravity.CENTER_HORIZONTAL);

    mTimeTxt = new TextView(context);
    // Starts at the full limit; setTime overwrites it.
    mTimeTxt.setText(String.valueOf(SolsaTroConstants.GUIDE_TIME_LIMIT));
    mTimeTxt.setTextColor(Color.parseColor("#da6a59"));
    mTimeTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 70);
    mTimeTxt.setGravity(Gravity.CENTER_HORIZONTAL);
    TextUtils.setHelveticaFont(mTimeTxt, context.getAssets());
    mTimeContainer.addView(mTimeTxt);

    TextView secTxt = new TextView(context);
    secTxt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    ((LinearLayout.LayoutParams)secTxt.getLayoutParams()).leftMargin = UiUtil.getDpToPix(context, 10);
    secTxt.setText(context.getString(R.string.secs));
    secTxt.setTextColor(Color.parseColor("#da6a59"));
    secTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
    mTimeContainer.addView(secTxt);
    // The number and its seconds label sit side by side in one row, centred horizontally in the
    // body.
    mMainContainer.addView(mTimeContainer);

    mTimeNoticeTxt = new TextView(context);
    mTimeNoticeTxt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    mTimeNoticeTxt.setGravity(Gravity.CENTER_HORIZONTAL);
    mTimeNoticeTxt.setTextColor(context.getResources().getColor(R.color.font_black4));
    mTimeNoticeTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.font_normal));
    mMainContainer.addView(mTimeNoticeTxt);

    rootView.addView(mMainContainer);
    scrollView.addView(rootView);

    // Fills the readings and both notices before the first show.
    setAngle(0);
    setTime(SolsaTroConstants.GUIDE_TIME_LIMIT);

    // Registers this class as its own dismiss listener, which is how onDismiss reaches
    // guideListener.
    setOnDismissListener(this);
  }

  @Override
  public void show() {
    super.show();

    // Shows the content centred in the anchor's window, with no offset.
    window.showAtLocation(anchor, Gravity.CENTER, 0, 0);
  }

  /**
   * Writes the angle followed by the degree string, then picks the notice. Only an angle strictly
   * above GUIDE_ANGLE_LIMIT gets the first message, with %%1 replaced by the limit. With a limit
   * L, angle L+1 gives message one and angle L gives message two.
   */
  public void setAngle(int angle) {
    if (mAngleTxt != null) {
      mAngleTxt.setText(String.valueOf(angle) + getContext().getResources().getString(R.string.degree));
      if (angle > SolsaTroConstants.GUIDE_ANGLE_LIMIT) {
        mAngleNoticeTxt.setText(getContext().getString(R.string.guide_angle_msg1).replace("%%1", String.valueOf(SolsaTroConstants.GUIDE_ANGLE_LIMIT)));
      } else {
        mAngleNoticeTxt.setText(getContext().getString(R.string.guide_angle_msg2));
      }
    }
  }

  /**
   * Shows the time as given, but the notice always states GUIDE_TIME_LIMIT and not the time passed
   * in.
   */
  public void setTime(int time) {
    mTimeTxt.setText(String.valueOf(time));
    mTimeNoticeTxt.setText(getContext().getString(R.string.guide_time_msg).replace("%%1", String.valueOf(SolsaTroConstants.GUIDE_TIME_LIMIT)));
  }

  /**
   * Switches the overlay to its end state and marks it finished for isFinished. The popup stays
   * open until the new button or another close dismisses it.
   */
  public void finish() {
    isFinished = true;
    final int INNER_PADDING = getContext().getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);

    mContentTxt.setText(getContext().getString(R.string.guide_thankyou));

    TextView closeBtn = new TextView(getContext());
    closeBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    ((LinearLayout.LayoutParams)closeBtn.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
    closeBtn.setText(getContext().getString(R.string.guide_start));
    closeBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.font_large));
    closeBtn.setPadding(INNER_PADDING, INNER_PADDING, INNER_PADDING, INNER_PADDING);
    closeBtn.setOnClickListener(closeListener());
    closeBtn.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
    closeBtn.setBackgroundResource(R.drawable.round_stroke_mint);
    mMainContainer.addView(closeBtn);

    // INVISIBLE keeps the time row's space in the layout, while GONE drops the circle and both
    // notices entirely.
    mTimeContainer.setVisibility(View.INVISIBLE);
    mCircleContainer.setVisibility(View.GONE);
    mAngleNoticeTxt.setVisibility(View.GONE);
    mTimeNoticeTxt.setVisibility(View.GONE);
  }

  /**
   * Each call returns a new listener; the icon and the start button both use it to dismiss the
   * popup.
   */
  @NonNull
  private View.OnClickListener closeListener() {
    return new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    };
  }

  /**
   * Runs as this popup's own dismiss listener, once per dismissal, whether the close buttons, back
   * or an outside touch closed it. It calls guideListener every time it runs.
   */
  @Override
  public void onDismiss() {
    dismiss();
    guideListener.onGuideFinished();
  }

  public interface GuideListener {
    void onGuideFinished();
  }

  /**
   * Set only by finish and never cleared.
   */
  private boolean isFinished;

  public boolean isFinished() {
    return isFinished;
  }
}
