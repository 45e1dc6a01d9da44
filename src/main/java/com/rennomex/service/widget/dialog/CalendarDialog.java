/*
 * Shows a bottom dialog for picking a day, week, month or season. A radio group switches a
 * four-page pager, and each page reports its selections back through a change listener. The dialog
 * keeps the last descriptor reported for each period type, writes a Chinese-formatted title for
 * the active type, and forwards selections made by the user to an OnDateChangeListener that
 * defaults to a no-op. The constructor builds every view before the window exists, onCreate only
 * attaches and sizes it, and showWithDate can reopen the dialog on the tab and day of a given
 * descriptor.
 */
package com.rennomex.service.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.widget.calendar.custome.CalendarDayPickerPickerView;
import com.rennomex.service.widget.calendar.custome.CalendarPickerView;
import com.rennomex.service.widget.calendar.custome.MonthView;
import com.rennomex.service.widget.calendar.custome.SeasonView;
import com.rennomex.service.widget.calendar.custome.ViewPagerFixed;
import com.rennomex.service.widget.calendar.custome.WeekView;
import com.rennomex.service.widget.calendar.custome.bean.DateDescripter;
import com.rennomex.service.widget.calendar.custome.bean.DayDescripter;
import com.rennomex.service.widget.calendar.custome.bean.MonthDescriper;
import com.rennomex.service.widget.calendar.custome.bean.SeasonDescriper;
import com.rennomex.service.widget.calendar.custome.bean.WeekDescriptor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class CalendarDialog extends Dialog implements
        View.OnClickListener,
		RadioGroup.OnCheckedChangeListener,
		CalendarDayPickerPickerView.OnDayChangeListener,
		MonthView.OnMonthChangeListener,
		SeasonView.OnSeasonChangeListener,
		WeekView.OnWeekChangeListener
{

    private final Context context;
    private TextView titleView;
    private ViewPagerFixed pager;
    private RadioGroup radioGroup;
    private View contentView;
    private RadioButton todayRadio;
	private RadioButton dayRadio;
	private RadioButton weekRadio;
	private RadioButton monthRadio;
	private RadioButton seasonRadio;
	private CalendarDayPickerPickerView dayView;
	private MonthView monthView;
	private WeekView weekView;
	private SeasonView seasonView;
	
	/**
	 * Current day for the day page and the title. It starts at now and is replaced by day picks
	 * and the today button.
	 */
	private Date date = new Date();
	/**
	 * The patterns match the strings built with %04d and %02d in applyDescripter and
	 * onDaySelected, so those strings parse back to dates.
	 */
	private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy年MM月dd日");
	private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");
	
	/**
	 * Last selection each page reported, kept so the title can be redrawn when that tab is checked
	 * again.
	 */
	private MonthDescriper monthDescripter;
	private WeekDescriptor weekDescripter;
	private SeasonDescriper seasonDescripter;
	/**
	 * Last day selection. onCheckedChanged replays it when the day tab is checked.
	 */
	private DateDescripter selectedDescripter;
	
	public interface OnDateChangeListener {
        /**
		 * 自定义类型的监听
		 * @param descripter
		 */

		void onDateChanged(CalendarDialog dialog, DateDescripter descripter);
    }

    /**
     * A no-op default, so the notify calls need no null check unless setDateListener replaces it
     * with null.
     */
    private OnDateChangeListener dateListener = new OnDateChangeListener() {
        @Override
        public void onDateChanged(CalendarDialog dialog, DateDescripter descripter) {
            // Empty listener impl
        }
    };

    public CalendarDialog(Context context) {
        super(context, R.style.calendar_dialog);
        this.context = context;
        // The views exist from construction on, so hideTypes and setDateListener already work
        // before show().
        initViews();
    }
    
    public CalendarDialog setDateListener(OnDateChangeListener listener) {
        dateListener = listener;
        return this;
    }

    /**
     * Field initializers run before the constructor body, so these values are set by the time
     * initViews styles the pages.
     */
    private int textColor = Color.parseColor("#333333");
	private int lineColor = Color.parseColor("#cbcbcb");
    private int selectedTextColor = Color.parseColor("#333333");
	private int cellColor = Color.parseColor("#ffffff");
    private int selectedDrawable = R.drawable.shape_calendar_cell_item_select;
	private int currentDrawable = R.drawable.shape_calendar_cell_item_current;

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_choice_calendar, null);
        titleView = (TextView) contentView.findViewById(R.id.calendarTitle);

        contentView.findViewById(R.id.calendarBackLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        pager = (ViewPagerFixed) contentView.findViewById(R.id.calendarViewPager);
        // The pages must exist before setDate at the end of this method, which touches dayView,
        // weekView, monthView and seasonView.
        final List<View> views = createPages();
        
        // Keeping all four pages alive means the adapter, which hands out the same view objects,
        // never has to re-add a destroyed page.
        pager.setOffscreenPageLimit(views.size());
        pager.setAdapter(new CalendarPagerAdapter(context, views));
		
        radioGroup = (RadioGroup) contentView.findViewById(R.id.calendarRadioGroup);
        // The tab is checked before the change listener is registered, so this initial check does
        // not run onCheckedChanged.
        radioGroup.check(R.id.calendarRadioButtonDay);
        todayRadio = (RadioButton) contentView.findViewById(R.id.calendarRadioButtonToday);
        todayRadio.setOnClickListener(this);
		dayRadio = (RadioButton) contentView.findViewById(R.id.calendarRadioButtonDay);
		weekRadio = (RadioButton) contentView.findViewById(R.id.calendarRadioButtonWeek);
		monthRadio = (RadioButton) contentView.findViewById(R.id.calendarRadioButtonMonth);
		seasonRadio = (RadioButton) contentView.findViewById(R.id.calendarRadioButtonSeason);
		
        radioGroup.setOnCheckedChangeListener(this);
		setDate(new Date());
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        Resources res = getContext().getResources();
        // Height is the helper's value minus the system status bar height, which is looked up by
        // resource name.
        int statusBarHeight = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = com.boredream.bdcodehelper.c.d.a(getContext()) - statusBarHeight;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void show() {
        // A null descriptor leaves the current tab and date as they are.
        showWithDate(null);
    }
	
    
	public CalendarDialog showWithDate(DateDescripter descripter) {
    	super.show();
		// Applied after super.show(), once onCreate has attached the content view.
		applyDescripter(descripter);
		return this;
	}

	void applyDescripter(DateDescripter descripter) {
		// Pager index for each type: day 0, week 1, month 2, season 3, in the order of
		// createPages. A descriptor of any other type keeps index 0, so the pager moves to the day
		// page without the radio check changing.
		int index = 0;
		if (descripter != null) {
			int type = descripter.getType();
			if (type == DateDescripter.TYPE_DAY) {
				// Checking a radio fires onCheckedChanged, which for the day page applies
				// selectedDescripter; it runs first, so the day given here is the one kept.
				radioGroup.check(R.id.calendarRadioButtonDay);
				try {
					// The year is padded to four digits and the month and day to two, the layout
					// dayFormat expects. Any parse error is swallowed, leaving date and the today
					// radio unchanged.
					String string1 = String.format(Locale.getDefault(), "%04d年%02d月%02d日", descripter.getYear(), descripter.getMonth(), descripter.getDay());
					Date date1 = dayFormat.parse(string1);
					if (date1 != null)
						date = date1;
					// The today radio mirrors whether the helper call returns true for the parsed
					// day and the current time.
					if (!com.boredream.bdcodehelper.c.c.a(date1, new Date())) {
						todayRadio.setChecked(false);
					} else {
						todayRadio.setChecked(true);
					}
				} catch (Exception ex) {
				}
				index = 0;
			} else if (type == DateDescripter.TYPE_WEEK) {
				todayRadio.setChecked(false);
				radioGroup.check(R.id.calendarRadioButtonWeek);
				index = 1;
			} else if (type == DateDescripter.TYPE_MONTH) {
				todayRadio.setChecked(false);
				radioGroup.check(R.id.calendarRadioButtonMonth);
				index = 2;
			} else if (type == DateDescripter.TYPE_SEASION) {
				todayRadio.setChecked(false);
				radioGroup.check(R.id.calendarRadioButtonSeason);
				index = 3;
			}
			
			pager.setCurrentItem(index);
		}
	}
	
	private void setDate(Date date) {
		this.date = date;
		refreshViews(this.date);
		// refreshViews has already updated the title and the other three pages. The day page is
		// set separately through setCurrentDate.
		dayView.setCurrentDate(date);
	}
	
	private List<View> createPages() {
		// This order fixes the page indices that applyDescripter and onCheckedChanged rely on.
		List<View> views = new ArrayList<>(4);
		views.add(createDayView());
		views.add(createWeekView());
		views.add(createMonthView());
		views.add(createSeasonView());
		return views;
	}
	
	/**
	 * Only CalendarPickerView instances are styled; any other view passes through unchanged.
	 */
	void styleView(View view) {
		if (view instanceof CalendarPickerView) {
			CalendarPickerView cpv = (CalendarPickerView) view;
			cpv.setSelectedTextColor(selectedTextColor);
			cpv.setTextColor(textColor);
			cpv.setCellColor(cellColor);
			cpv.setLineColor(lineColor);
			cpv.setCurrentBackground(currentDrawable);
			cpv.setSelectedBackground(selectedDrawable);
		}
	}
	
	private View createSeasonView() {
		seasonView = new SeasonView(context);
		styleView(monthView);
		seasonView.setDate(date);
		seasonView.setListener(this);
		styleView(seasonView);
		return seasonView;
	}
	
	private View createMonthView() {
		monthView = new MonthView(context);
		styleView(monthView);
		monthView.setDate(date);
		monthView.setListener(this);
		return monthView;
	}
	
	private View createWeekView() {
		weekView = new WeekView(context);
		styleView(weekView);
		weekView.setDate(date);
		weekView.setListener(this);
		return weekView;
	}
	
	@NonNull
	private View createDayView() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_calendar_dialog_day, null, false);
		dayView = (CalendarDayPickerPickerView) view.findViewById(R.id.dialogCalendarDayView);
		styleView(dayView);
		dayView.setCurrentDate(date);
		dayView.setListener(this);
		return view;
	}
	
    /**
     * Serves a fixed list of prebuilt views. instantiateItem returns the view itself, and
     * isViewFromObject compares against it by identity.
     */
    public static class CalendarPagerAdapter extends PagerAdapter {
        private List<View> pages;
		private final Context context;
		
        public CalendarPagerAdapter(Context context, List<View> pages){
            this.pages = pages;
			this.context = context;
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager.
            return pages == null ? 0 : pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        
        @Override
		public Object instantiateItem(ViewGroup container, int position) {
        	View page = pages.get(position);
            container.addView(page);
			return page;
		}
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        	container.removeView((View)object);
        }
    }
	
	/**
	 * 隐藏选项
	 * @param types 日历选项，包括：1、Today；2、Day；3、Week；4、Month；5、Season；6、Year
	 */
	public void hideTypes(List<Integer> types) {
		// A null list hides nothing. Hiding a radio does not remove its page from the pager.
		if (types != null) {
			if (types.contains(1)) {
				todayRadio.setVisibility(View.GONE);
			}
			if (types.contains(2)) {
				dayRadio.setVisibility(View.GONE);
			}
			if (types.contains(3)) {
				weekRadio.setVisibility(View.GONE);
			}
			if (types.contains(4)) {
				monthRadio.setVisibility(View.GONE);
			}
			if (types.contains(5)) {
				seasonRadio.setVisibility(View.GONE);
			}
			
			if (types.contains(6)) {
			}
		}
	}
	
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        // Each case redraws that tab's title from its stored descriptor and moves the pager. An
        // unknown id leaves index 0.
        int index = 0;
		switch(checkedId){
		case R.id.calendarRadioButtonDay:
			setTitleDate(date);
			// Replays the last day pick so the day tab shows it again. Before any pick,
			// selectedDescripter is null and nothing is replayed.
			applyDescripter(selectedDescripter);
			index = 0;
			break;
		case R.id.calendarRadioButtonMonth:
			updateMonthTitle();
			monthView.refresh();
            // The today radio is cleared on the week, month and season tabs.
            todayRadio.setChecked(false);
			index = 2;
			break;
		case R.id.calendarRadioButtonWeek:
			updateWeekTitle();
			weekView.refresh();
            todayRadio.setChecked(false);
			index = 1;
			break;
		case R.id.calendarRadioButtonSeason:
			updateSeasonTitle();
			seasonView.refresh();
            todayRadio.setChecked(false);
			index = 3;
			break;
		default:
		}
    	pager.setCurrentItem(index);
    }
	
	void updateMonthTitle(){
		// The title stays unchanged until the month page has reported a selection.
		if(monthDescripter != null)
			titleView.setText(monthDescripter.getYear() + "年" + monthDescripter.getMont() + "月");
	}
	
	void updateWeekTitle(){
		if(weekDescripter != null)
			titleView.setText(weekDescripter.getYear() + "年" + weekDescripter.getWeek() + "周");
	}
	
	void updateSeasonTitle(){
		if(seasonDescripter != null)
			titleView.setText(seasonDescripter.getYear() + "年" + seasonDescripter.getMont() + "季度");
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.calendarRadioButtonToday:
                // The checked state is read before date changes and written back afterwards, so
                // the radio ends in the state the click left it.
                boolean isChecked = todayRadio.isChecked();
                date = new Date();
                todayRadio.setChecked(isChecked);
                dayView.selectDate(date);
                setTitleDate(date);
                // This descriptor carries only the date, with no type set, unlike the month and
                // year cases.
                dateListener.onDateChanged(this, new DateDescripter().setData(date));
                break;
            case R.id.btn_month:
                dateListener.onDateChanged(this, new DateDescripter().setData(new Date()).setType(DateDescripter.TYPE_MONTH));
                break;
            case R.id.btn_year:
                dateListener.onDateChanged(this, new DateDescripter().setData(new Date()).setType(DateDescripter.TYPE_YEAR));
                break;
            default:
                break;
        }
    }

	private void refreshViews(Date date) {
		setTitleDate(date);
		monthView.setDate(date);
		weekView.setDate(date);
		seasonView.setDate(date);
	}
	
	
	@Override
    public void onWeekSelected(WeekDescriptor weekDescriptor, boolean fromUser) {
		// The descriptor is stored even for changes not made by the user, so a later tab switch
		// shows it. Only user picks update the title now and notify the listener.
		weekDescripter = weekDescriptor;
		if(fromUser){
			updateWeekTitle();
            notifyListener(new DateDescripter().setType(DateDescripter.TYPE_WEEK).setYear(weekDescriptor.getYear()).setWeek(weekDescriptor.getWeek()));
		}
    }
	
	@Override
    public void onMonthSelected(MonthDescriper monthDescriper, boolean fromUser) {
		monthDescripter = monthDescriper;
		if(fromUser){
			updateMonthTitle();
			// The listener gets a new DateDescripter with the type, year and month copied from the
			// page's descriptor.
			notifyListener(new DateDescripter().setType(DateDescripter.TYPE_MONTH).setYear(monthDescriper.getYear()).setMonth(monthDescriper.getMont()));
		}
    }

	@Override
    public void onSeasonSelected(SeasonDescriper seasonDescriper, boolean fromUser) {
		seasonDescripter = seasonDescriper;
		if(fromUser){
			updateSeasonTitle();
            // The season number travels in setSeason.
            notifyListener(new DateDescripter().setType(DateDescripter.TYPE_SEASION).setYear(seasonDescriper.getYear()).setSeason(seasonDescriper.getMont()));
		}
    }
	
	@Override
	public void onDaySelected(DayDescripter dayDescripter, boolean fromUser) {
		try {
			// Same zero-padded form as in applyDescripter, so dayFormat can parse it. A failure
			// skips the date and today-radio update but still reaches the title below.
			String string1 = String.format(Locale.getDefault(), "%04d年%02d月%02d日", dayDescripter.getYear(), dayDescripter.getMonth(), dayDescripter.getDay());
			Date date1 = dayFormat.parse(string1);
			if(date1 != null)
				date = date1;
			if(!com.boredream.bdcodehelper.c.c.a(date1, new Date())){
				todayRadio.setChecked(false);
			} else {
				todayRadio.setChecked(true);
			}
		} catch (Exception ex) {}
		// The title is not padded, so month 3 shows as 3月, unlike the parse string.
		setTitleText(dayDescripter.getYear() + "年" + dayDescripter.getMonth() + "月" + dayDescripter.getDay() + "日");
		// Built on every day report, including ones not made by the user, so onCheckedChanged can
		// replay it. The listener only hears user picks.
		selectedDescripter = new DateDescripter().setType(DateDescripter.TYPE_DAY).setYear(dayDescripter.getYear()).setMonth(dayDescripter.getMonth()).setDay(dayDescripter.getDay()).setData(date);
		if (fromUser) {
			notifyListener(selectedDescripter);
		}
	}

	void notifyListener(DateDescripter descripter) {
		dateListener.onDateChanged(this, descripter);
	}
	
    public void setTitleText(String title) {
        titleView.setText(title);
    }
	
	public void setTitleDate(Date date) {
		// Year, month and day come from a DateDescripter filled from the given Date.
		DateDescripter descripter = new DateDescripter().setData(date);
		titleView.setText(descripter.getYear() + "年" + descripter.getMonth() + "月" + descripter.getDay() + "日");
	}

}
