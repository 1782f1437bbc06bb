/*
 * Builds one walkthrough page in code: a 150dp image centred in the space above a line of white
 * text. newInstance stores the page index in the fragment's arguments and onCreate reads it back.
 * onCreateView lays out the views, and onViewCreated fills them from two parallel resource tables
 * picked by that index.
 */
package solsatro.main;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import solsatro.util.UiUtil;

public class GuideImageFragment extends Fragment {
  /**
   * The key under which newInstance stores the page index and onCreate reads it.
   */
  private static String ARG_POSITION = "position";

  /**
   * Parallel to TEXT_RESOURCES: the same index picks a page's image and its message. Valid
   * positions are therefore 0 to 3, and the two arrays must keep the same order and length.
   */
  private static final int[] IMAGE_RESOURCES = {
      R.drawable.guide_img1,
      R.drawable.guide_img2,
      R.drawable.guide_img3,
      R.drawable.guide_img4};
  private static final int[] TEXT_RESOURCES = {
      R.string.walkthrough_flow_msg1,
      R.string.walkthrough_flow_msg2,
      R.string.walkthrough_flow_msg3,
      R.string.walkthrough_flow_msg4
  };

  private int position;
  private ImageView mMainImg;
  private TextView mContentTxt;

  public static GuideImageFragment newInstance(int position) {
    GuideImageFragment fragment = new GuideImageFragment();
    // Keeping the index in the arguments rather than a field lets it survive when the system
    // recreates the fragment from saved state.
    Bundle bundle = new Bundle();
    bundle.putInt(ARG_POSITION, position);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Falls back to page 0 if the key is absent.
    this.position = getArguments().getInt(ARG_POSITION, 0);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    LinearLayout rootView = new LinearLayout(getActivity());
    rootView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    rootView.setOrientation(LinearLayout.VERTICAL);
    rootView.setGravity(Gravity.CENTER);

    LinearLayout imageContainer = new LinearLayout(getActivity());
    // Zero height with weight 1 gives this container all the height the text leaves over, and the
    // image is centred within it.
    imageContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    imageContainer.setGravity(Gravity.CENTER);

    mMainImg = new ImageView(getActivity());
    mMainImg.setLayoutParams(new LinearLayout.LayoutParams(UiUtil.getDpToPix(getActivity(), 150), UiUtil.getDpToPix(getActivity(), 150)));
    imageContainer.addView(mMainImg);
    rootView.addView(imageContainer);

    mContentTxt = new TextView(getActivity());
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.bottomMargin = UiUtil.getDpToPix(getActivity(), 24);
    params.rightMargin = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
    params.leftMargin = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
    mContentTxt.setLayoutParams(params);
    mContentTxt.setTextColor(getResources().getColor(R.color.white));
    // The dimension is already in pixels, so it is applied in pixel units.
    mContentTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_medium));
    mContentTxt.setGravity(Gravity.CENTER_HORIZONTAL);
    rootView.addView(mContentTxt);

    return rootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    BitmapFactory.Options options = new BitmapFactory.Options();
    // A sample size of 2 decodes at half the width and half the height, a quarter of the pixels: a
    // 600 by 600 source becomes a 300 by 300 bitmap.
    options.inSampleSize = 2;
    mMainImg.setImageBitmap(BitmapFactory.decodeResource(getResources(), IMAGE_RESOURCES[position], options));
    // An index outside 0 to 3 throws ArrayIndexOutOfBoundsException at the image lookup above.
    mContentTxt.setText(getString(TEXT_RESOURCES[position]));
  }
}
