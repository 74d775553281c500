package app.binding.dialog;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Holds the statistics page: the weekly bar chart with its week arrows and date range, the range
 * selector and its title, the pie chart with its legend, the totals and the upcoming tasks.
 */
public final class ChartFragmentBinding {

    public final ScrollView root;

    public final BarChart barChart;

    public final AppCompatImageView btnNext;

    public final AppCompatImageView btnPrevious;

    public final LinearLayout btnRangeSelector;

    public final LinearLayout legendLayout;

    public final PieChart pieChart;

    public final RecyclerView recyclerView;

    public final TextView completedText;

    public final TextView tvDateRange;

    public final TextView pendingText;

    public final TextView tvStatsTitle;

    /** The range title again, under the name the range popup anchors to. */
    public final TextView txDay;

    /**
     * The four text views come in id order: completed total, date range, pending total, range
     * title.
     */
    public ChartFragmentBinding(ScrollView scrollView, BarChart barChart, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, LinearLayout linearLayout, LinearLayout linearLayout2, PieChart pieChart, RecyclerView recyclerView, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.root = scrollView;
        this.barChart = barChart;
        this.btnNext = appCompatImageView;
        this.btnPrevious = appCompatImageView2;
        this.btnRangeSelector = linearLayout;
        this.legendLayout = linearLayout2;
        this.pieChart = pieChart;
        this.recyclerView = recyclerView;
        this.completedText = textView;
        this.tvDateRange = textView2;
        this.pendingText = textView3;
        this.tvStatsTitle = textView4;
        this.txDay = textView4;
    }
}
