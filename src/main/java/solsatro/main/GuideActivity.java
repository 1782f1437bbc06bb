/*
 * Runs the swipe walkthrough: a pager of guide pages over a stack of background images, with a dot
 * indicator and a start button. Page scroll events drive the image switcher with the pixel offset,
 * and page selection moves the indicator. Tapping start clears the new-user setting, so the splash
 * screen routes to MainActivity from then on, and opens MainActivity in place of this screen.
 */
package solsatro.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import solsatro.SolsaTroApplication;
import solsatro.local.ServiceTrackingEvent;
import solsatro.main.adapter.GuidePagerAdapter;
import solsatro.manager.AnalyticsManager;
import solsatro.repository.UserSettingRepository;
import solsatro.util.UiUtil;
import solsatro.widget.CircleFlowIndicator;
import solsatro.widget.FadeImageSwitcher;

public class GuideActivity extends AppCompatActivity {

  @BindView(R.id.guide_viewpager)
  ViewPager mViewPager;
  @BindView(R.id.guide_bg_pan)
  FrameLayout backgroundLayout;
  @BindView(R.id.guide_indicator_pan)
  LinearLayout indicatorLayout;
  @BindView(R.id.guide_gradient_img)
  ImageView gradientImg;

  private static final String TAG = GuideActivity.class.getSimpleName();
  private CircleFlowIndicator mCircleFlowIndicator;
  /**
   * One background image per entry, stacked in this order in the background frame.
   */
  private final int[] bgRes = new int[]{R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4};
  private FadeImageSwitcher mFadeImageSwitcher;
  private Unbinder unbinder;
  private UserSettingRepository userSettingRepository;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    userSettingRepository = SolsaTroApplication.getUserSettingRepository();

    // Zero resources for both animations disable the transition into this screen.
    overridePendingTransition(0, 0);
    setContentView(R.layout.activity_guide);
    // Binding must follow setContentView, because the annotated views are looked up in the
    // inflated layout.
    unbinder = ButterKnife.bind(this);

    ImageView[] mBgImgs = new ImageView[bgRes.length];
    // Each image fills the width and is cropped to keep its aspect ratio; in the FrameLayout,
    // later images sit on top of earlier ones.
    for (int i = 0, limit = mBgImgs.length; i < limit; i++) {
      mBgImgs[i] = new ImageView(this);
      mBgImgs[i].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      mBgImgs[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
      mBgImgs[i].setImageResource(bgRes[i]);
      backgroundLayout.addView(mBgImgs[i]);
    }
    mFadeImageSwitcher = new FadeImageSwitcher(this, mBgImgs);
    // A top-to-bottom linear gradient from transparent to the second colour, laid over the
    // backgrounds.
    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.TRANSPARENT, Color.parseColor("#AA000000")});
    gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    gradientDrawable.setGradientCenter(0f, 0.05f);
    gradientImg.setImageDrawable(gradientDrawable);

    // Keeps up to four pages on each side of the current one built while swiping.
    mViewPager.setOffscreenPageLimit(4);
    mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Passes the pixel offset, not the fractional one, to the fade switcher.
        mFadeImageSwitcher.onPageScrolled(position, positionOffsetPixels);
      }

      @Override
      public void onPageSelected(int position) {
        mCircleFlowIndicator.onSwitched(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    mViewPager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager()));
    // Built after the adapter from four fresh ImageViews in the indicator pan, with selected and
    // normal drawables and two 8dp dimensions.
    mCircleFlowIndicator = new CircleFlowIndicator(this, getIndicators(this, indicatorLayout, 4),
        R.drawable.indicator_gray_sel, R.drawable.indicator_gray_nor, UiUtil.getDpToPix(this,8), UiUtil.getDpToPix(this,8));
  }

  @Override
  protected void onResume() {
    super.onResume();
    AnalyticsManager.getInstance().trackScreen(ServiceTrackingEvent.TITLE_NAME.SWIPE_GUIDE.getName());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }

  @OnClick(R.id.guide_start_btn)
  public void onStartClicked() {
    // Clearing the flag before leaving makes the splash screen's next check send the user to
    // MainActivity.
    userSettingRepository.setNewUser(false);

    Intent intent = new Intent(this, MainActivity.class);
    startActivity(intent);
    // Finishing removes the guide from the back stack, so pressing back in MainActivity does not
    // return here.
    finish();
  }

  /**
   * Adds pageNum blank ImageViews to indicatorsPan in order and returns them. With a pageNum of 0
   * it adds nothing and returns an empty array.
   */
  private ImageView[] getIndicators(Context context, LinearLayout indicatorsPan, int pageNum) {
    ImageView[] indicators = new ImageView[pageNum];
    for (int i = 0; i < pageNum; i++) {
      indicators[i] = new ImageView(context);
      indicatorsPan.addView(indicators[i]);
    }
    return indicators;
  }
}
