/*
 * Feeds a RecyclerView with rows that are either year headers or per-day usage statistics, plus a
 * placeholder row built from a PlaceholderDayUserStatistics model. getItemViewType refines the
 * base adapter's item type into one of two local types, createItemViewHolder inflates the matching
 * layout, and onBindItemViewHolder fills it from the model. The placeholder row shows a
 * description and a refresh button whose clicks go to the listener passed to the constructor.
 */
package solsatro.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.cyranor.androidpack.ViewType;
import com.github.cyranor.androidpack.adapter.EmptyRecyclerViewAdapter;

import solsatro.interfaces.RefreshClickListener;
import solsatro.local.DayUserStatistics;
import solsatro.local.ItemModel;
import solsatro.local.PhoneMode;
import solsatro.local.PlaceholderDayUserStatistics;
import solsatro.local.YearHeader;
import solsatro.main.R;
import solsatro.util.TimeUtil;

public class UserStatisticsAdapter extends EmptyRecyclerViewAdapter<ItemModel, PlaceholderDayUserStatistics> {
    private static final String TAG = UserStatisticsAdapter.class.getSimpleName();

    /**
     * These ids replace ViewType.ITEM_VIEW, so they must differ from every other type the base
     * adapter returns, which getItemViewType passes through unchanged.
     */
    private static final int YEAR_HEADER_ITEM_VIEW_TYPE = 2;
    private static final int DAY_STATISTICS_ITEM_VIEW_TYPE = 3;

    /**
     * Called only from the placeholder row's refresh button.
     */
    private RefreshClickListener refreshClickListener;

    public UserStatisticsAdapter(RefreshClickListener refreshClickListener) {
        this.refreshClickListener = refreshClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A non-item type, such as the placeholder's, is returned as is.
        int viewType = super.getItemViewType(position);

        // a regular item from the base adapter is split into year headers and day statistics
        if (viewType == ViewType.ITEM_VIEW) {
            // Anything that is not a YearHeader gets the statistics type, not just
            // DayUserStatistics.
            if (getItem(position) instanceof YearHeader)
                viewType = YEAR_HEADER_ITEM_VIEW_TYPE;
            else
                viewType = DAY_STATISTICS_ITEM_VIEW_TYPE;
        }

        return viewType;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Any type other than the year header gets a statistics row. Layouts are inflated with
        // attachToRoot false because RecyclerView attaches rows itself.
        if (viewType == YEAR_HEADER_ITEM_VIEW_TYPE)
            viewHolder = new YearHeaderViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_year_header, parent, false));
        else
            viewHolder = new StatisticsViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_day_stactistics, parent, false));

        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, ItemModel item, int position) {
        // The model class chooses the branch and the holder cast. An item that is neither type
        // leaves the row unfilled.
        if (item instanceof DayUserStatistics) {
            DayUserStatistics dayUserStatistics = (DayUserStatistics) item;
            StatisticsViewHolder statisticsViewHolder = (StatisticsViewHolder) holder;
            Context context = statisticsViewHolder.itemView.getContext();

            statisticsViewHolder.dayDateTextView.setText(
                    TimeUtil.convertMonthAndDayFormatToString(dayUserStatistics.getDate()));
            statisticsViewHolder.dayUsageTimeTextView.setText(getTimeAsString(context, dayUserStatistics.getTotalCareTime()));
            // One decimal, rounded half up, plus a percent sign: for example, 87.25 becomes
            // "87.3%". The default locale decides the decimal separator.
            statisticsViewHolder.dayGoodPostureRateTextView.setText(
                    String.format("%.1f", dayUserStatistics.getCorrectPoseRate()) + "%");
            // Good-posture time is derived rather than stored: total care time minus wrong-posture
            // time, for example 120 - 30 = 90 in the same unit.
            statisticsViewHolder.dayGoodPostureTimeTextView.setText(getTimeAsString(context,
                    dayUserStatistics.getTotalCareTime() - dayUserStatistics.getTotalWrongPostureTime()));
            statisticsViewHolder.dayBadPostureTimeTextView.setText(getTimeAsString(context, dayUserStatistics.getTotalWrongPostureTime()));
            // Per-mode figures are looked up by PhoneMode ordinal, so the enum order must match
            // the order of the stored mode statistics.
            statisticsViewHolder.verticalTimeTextView.setText(getTimeAsString(context, dayUserStatistics.getModeStatistics(PhoneMode.VERTICAL.ordinal()).getCareTime()));
            statisticsViewHolder.horizontalTimeTextView.setText(getTimeAsString(context, dayUserStatistics.getModeStatistics(PhoneMode.HORIZONTAL.ordinal()).getCareTime()));
            statisticsViewHolder.deskTimeTextView.setText(getTimeAsString(context, dayUserStatistics.getModeStatistics(PhoneMode.DESK.ordinal()).getCareTime()));
        } else if (item instanceof YearHeader) {
            YearHeader yearHeader = (YearHeader) item;
            YearHeaderViewHolder yearHeaderViewHolder = (YearHeaderViewHolder) holder;
            yearHeaderViewHolder.headerTextView.setText(yearHeader.getTitle());
        }
    }

    @Override
    protected RecyclerView.ViewHolder createPlaceholderViewHolder(ViewGroup parent) {
        return new PlaceholderViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_placeholder_statistics, parent, false));
    }

    @Override
    protected void onBindPlaceholderViewHolder(RecyclerView.ViewHolder holder, PlaceholderDayUserStatistics emptyModel) {
        PlaceholderViewHolder placeholderViewHolder = (PlaceholderViewHolder) holder;
        placeholderViewHolder.placeholderTextView.setText(emptyModel.getDescription());
        // Each bind sets a fresh listener, which replaces the previous one on a reused holder.
        placeholderViewHolder.refreshTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshClickListener.onRefreshClicked();
            }
        });
    }

    /**
     * Delegates to TimeUtil. The Spannable result keeps any styling it applies when set on a
     * TextView.
     */
    private Spannable getTimeAsString(Context context, long time) {
        return TimeUtil.getTimerFormatAsString(context, time);
    }

    class YearHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_tv) TextView headerTextView;

        YearHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The views are bound once in the constructor, so a recycled row only has its text reset in
     * onBindItemViewHolder.
     */
    class StatisticsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.day_date_tv) TextView dayDateTextView;
        @BindView(R.id.day_usage_tv) TextView dayUsageTimeTextView;
        @BindView(R.id.day_correct_pose_rate_tv) TextView dayGoodPostureRateTextView;
        @BindView(R.id.day_good_posture_tv) TextView dayGoodPostureTimeTextView;
        @BindView(R.id.day_bad_posture_tv) TextView dayBadPostureTimeTextView;
        @BindView(R.id.day_vertical_tv) TextView verticalTimeTextView;
        @BindView(R.id.day_horizontal_tv) TextView horizontalTimeTextView;
        @BindView(R.id.day_desk_tv) TextView deskTimeTextView;

        StatisticsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The refresh control is a plain TextView that receives its click listener in
     * onBindPlaceholderViewHolder.
     */
    class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.day_placeholder_txt) TextView placeholderTextView;
        @BindView(R.id.refresh_button) TextView refreshTextView;

        PlaceholderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
