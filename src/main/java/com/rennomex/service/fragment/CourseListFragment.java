/*
 * Shows a paged list of courses for the studyStatus passed in the arguments, requesting pages of
 * 10 through CourseListPresenter and drawing results in the showCourseList or showCourseListError
 * callbacks. initView must run before initData, because initData attaches the adapter to listView.
 * pageNum and the loading flag are shared by pull refresh, load more and both callbacks. loading
 * blocks overlapping requests and is cleared only by one of the two callbacks. Tapping a row opens
 * CourseDetailActivity with that course's id.
 */
package com.rennomex.service.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.boredream.bdcodehelper.util.ClickUtils;
import com.rennomex.service.R;
import com.rennomex.service.adapter.CourseListAdapter;
import com.rennomex.service.activity.CourseDetailActivity;
import com.rennomex.service.base.BaseFragment;
import com.rennomex.service.bean.CourseList;
import com.rennomex.service.business.CourseListPresenter;
import com.rennomex.service.view.CourseListContract;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;

public class CourseListFragment extends BaseFragment implements
    CourseListContract.CourseListView {

  private CourseListPresenter presenter;
  private CourseListAdapter adapter;
  private ListView listView;
  private TwinklingRefreshLayout refreshLayout;

  private int pageNum = 1;
  /**
   * True from the moment a request is sent until showCourseList or showCourseListError runs.
   */
  private boolean loading = false;
  private int studyStatus = 0;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_learning_course;
  }

  @Override
  protected void initView() {
    refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refresh);
    refreshLayout.setEnableRefresh(true);
    refreshLayout.setOverScrollBottomShow(false);
    refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override
      public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        // While a request is in flight, pageNum is left alone and loadCourseList below does
        // nothing, because loading is still true.
        if (!loading) {
          pageNum = 1;
        }
        loadCourseList();
      }

      @Override
      public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        // Load more calls the presenter directly rather than loadCourseList, so it does not turn
        // load more back on. Example: after page 1, pageNum becomes 2 and page 2 is requested.
        if (!loading) {
          loading = true;
          pageNum++;
          presenter.loadCourseList(studyStatus, pageNum, 10);
        }
      }
    });

    listView = (ListView) rootView.findViewById(R.id.lv_course_list);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ClickUtils.isFastClick()) {
          return;
        }

        CourseList.CourseListPageBean.CourseListBean item = adapter.getCourse(position);
        if (item != null) {
          CourseDetailActivity.start(host, item.getId());
        }
      }
    });
  }

  @Override
  protected void initData() {
    // Arguments must be set. A missing "studyStatus" key gives 0.
    studyStatus = getArguments().getInt("studyStatus", 0);
    presenter = new CourseListPresenter(host, this, this);
    ArrayList<CourseList.CourseListPageBean.CourseListBean> data = new ArrayList<>();
    adapter = new CourseListAdapter(getActivity(), data, studyStatus);
    listView.setAdapter(adapter);
  }

  @Override
  public void loadData() {
    // adapter is null until initData runs, so a loadData call before that is ignored.
    if (adapter != null) {
      pageNum = 1;
      loadCourseList();
    }
  }

  private void loadCourseList() {
    if (!loading) {
      loading = true;
      // Turns load more back on, in case showCourseList turned it off when the previous list was
      // complete.
      refreshLayout.setEnableLoadmore(true);
      presenter.loadCourseList(studyStatus, pageNum, 10);
    }
  }

  @Override
  public void showCourseList(CourseList.CourseListPageBean courseListPageBean) {
    loading = false;
    // The page number reported by the response, not pageNum, decides between replacing the list
    // (page 1) and appending to it.
    if (courseListPageBean.getPage() == 1) {
      adapter.replaceData(courseListPageBean.getCourseList());
    } else {
      adapter.appendData(courseListPageBean.getCourseList());
    }
    // Example: with 23 courses in total, pages of 10, 10 and 3 bring the adapter to 23, and load
    // more is turned off.
    if (courseListPageBean.getTotalCounts() == adapter.getCount()) {
      refreshLayout.setEnableLoadmore(false);
    }
    refreshLayout.f();
    refreshLayout.g();

    if (adapter == null || adapter.getCount() < 1) {
      showNoData();
    } else {
      showContent();
    }
  }

  @Override
  public void showCourseListError() {
    loading = false;
    // Rolls back the page that failed, so the next load more asks for it again. Example: page 3
    // fails, pageNum goes back to 2, and the next load more requests 3 again.
    if (pageNum > 1) {
      pageNum--;
    }
    refreshLayout.f();
    refreshLayout.g();

    if (adapter == null || adapter.getCount() < 1) {
      showNoData();
    } else {
      showContent();
    }
  }
}
