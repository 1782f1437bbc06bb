/*
 * Lists every stored day's statistics in a pull-to-refresh list, with a year header before each
 * run of days from the same year. The list is built in onCreate and given to the adapter once the
 * view exists. It is rebuilt from the repository on a swipe, or when the adapter reports a refresh
 * click through RefreshClickListener.
 */
package solsatro.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import solsatro.SolsaTroApplication;
import solsatro.interfaces.RefreshClickListener;
import solsatro.local.DayUserStatistics;
import solsatro.local.ItemModel;
import solsatro.local.PlaceholderDayUserStatistics;
import solsatro.local.YearHeader;
import solsatro.main.adapter.UserStatisticsAdapter;

public class UserStatisticsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener , RefreshClickListener {
    private static final String TAG = "StatisticsFragment";

    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    private Unbinder unbinder;
    private UserStatisticsAdapter adapter;
    /**
     * A mixed list of YearHeader and DayUserStatistics entries in repository order. A refresh
     * replaces it rather than changing it in place.
     */
    private List<ItemModel> items;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        items = insertHeaderForYear(SolsaTroApplication.getUserStatisticsRepository().getAllUserStatistics());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics, null);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment is passed in as the RefreshClickListener, which routes refresh clicks to
        // onRefreshClicked.
        adapter = new UserStatisticsAdapter(this);
        adapter.setItems(items);
        adapter.setPlaceholder(new PlaceholderDayUserStatistics(getString(R.string.statistics_placeholder)));

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.mint);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        items = insertHeaderForYear(SolsaTroApplication.getUserStatisticsRepository().getAllUserStatistics());
        adapter.setItems(items);
        // The rebuild runs synchronously, so the spinner is hidden as soon as the new items are
        // set.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefreshClicked() {
        // Shows the spinner for a refresh started from the list, then reuses onRefresh, which
        // hides it again.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * Reads only the year from each day's date string, so headers group consecutive days and not
     * all days of a year. Unsorted input with years A, B, A gets three headers. A date that fails
     * to parse falls back to the current year. An empty input returns an empty list.
     */
    private List<ItemModel> insertHeaderForYear(List<DayUserStatistics> dayUserStatisticsList) {
        List<ItemModel> items = new ArrayList<>();
        DateFormat dateFormat = new SimpleDateFormat("yyyy");
        Calendar calendar = Calendar.getInstance();
        int prevYear = 0;

        for (DayUserStatistics dayUserStatistic : dayUserStatisticsList) {
            Date curDate;

            try {
                curDate = dateFormat.parse(dayUserStatistic.getDate());
            } catch (ParseException e) {
                curDate = new Date();
            }

            calendar.setTime(curDate);
            int year = calendar.get(Calendar.YEAR);

            if (year > 0) {
                //If year is different with previous one, then insert year header into list
                if (prevYear <= 0 || prevYear != year) {
                    prevYear = year;
                    items.add(new YearHeader(String.valueOf(year)));
                }
            }
            items.add(dayUserStatistic);
        }

        return items;
    }
}
