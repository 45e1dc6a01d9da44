/*
 * Declares the Retrofit endpoints the app calls on one mobile gateway. Every method posts to the
 * same absolute URL, which takes precedence over any base URL set on the Retrofit client. The
 * query parameter "api" picks the backend operation. Form methods send their payload as a single
 * string field "data". Methods differ only in the model that the BaseResponse envelope is parsed
 * into, so a caller must pair each api name with the method whose model matches that response.
 * Each call returns an RxJava Observable, so no request is made until something subscribes.
 */
package com.rennomex.service.api;

import com.rennomex.service.bean.CartKuCunModel;
import com.rennomex.service.bean.CartPurchaseModel;
import com.rennomex.service.bean.CenterDataModel;
import com.rennomex.service.bean.CityBean;
import com.rennomex.service.bean.ClockTimeBean;
import com.rennomex.service.bean.CountryBean;
import com.rennomex.service.bean.CourseDetail;
import com.rennomex.service.bean.CourseList;
import com.rennomex.service.bean.CourseReportBean;
import com.rennomex.service.bean.CourseReportPeopleBean;
import com.rennomex.service.bean.CourseReportShopBean;
import com.rennomex.service.bean.DiffPriceSubmitBean;
import com.rennomex.service.bean.DifferencePricePurchaseSettlementBean;
import com.rennomex.service.bean.DiqinUserInfoBean;
import com.rennomex.service.bean.ErpClockBean;
import com.rennomex.service.bean.ExamReportBean;
import com.rennomex.service.bean.ExamReportPeopleBean;
import com.rennomex.service.bean.ExamReportShopBean;
import com.rennomex.service.bean.LoginOutBean;
import com.rennomex.service.bean.ManagerBean;
import com.rennomex.service.bean.MarketShopModel;
import com.rennomex.service.bean.MerchantModel;
import com.rennomex.service.bean.MessageBean;
import com.rennomex.service.bean.MessageReadBean;
import com.rennomex.service.bean.PayUrlBean;
import com.rennomex.service.bean.ProductChaJiaDetailModel;
import com.rennomex.service.bean.ProductKuCunDetailModel;
import com.rennomex.service.bean.ProvinceBean;
import com.rennomex.service.bean.SaleOrderCheckVo;
import com.rennomex.service.bean.ScoreListModel;
import com.rennomex.service.bean.ScoreSortModel;
import com.rennomex.service.bean.ServiceTimeModel;
import com.rennomex.service.bean.SettlementAddressListBean;
import com.rennomex.service.bean.ShopDetailReportBean;
import com.rennomex.service.bean.ShopModel;
import com.rennomex.service.bean.ShopReportListBean;
import com.rennomex.service.bean.TaskDetailModel;
import com.rennomex.service.bean.TaskModel;
import com.rennomex.service.bean.TaskReportListBean;
import com.rennomex.service.bean.TownBean;
import com.rennomex.service.bean.UpdateVersionBean;
import com.rennomex.service.bean.UserBaseInfoModel;
import com.rennomex.service.bean.UserRoleMenuModel;
import com.rennomex.service.examination.bean.ExamListModel;
import com.rennomex.service.examination.bean.ExamQuestionModel;
import com.rennomex.service.examination.bean.ExamResultModel;
import com.rennomex.service.mall.bean.CommissionProductListModel;
import com.rennomex.service.mall.bean.NewProductListModel;
import com.rennomex.service.mall.bean.SaleGoodsListModel;
import com.rennomex.service.statistic.bean.ChooseShopModel;
import com.rennomex.service.statistic.bean.GoodsDataModel;
import com.rennomex.service.statistic.bean.OrderCountModel;
import com.rennomex.service.statistic.bean.OverviewModel;
import com.rennomex.service.statistic.bean.RankBrandModel;
import com.rennomex.service.statistic.bean.RankGoodsModel;
import com.rennomex.service.statistic.bean.RankShopModel;
import com.rennomex.service.statistic.bean.SaleChartModel;
import com.rennomex.service.statistic.bean.ScaleDetailsModel;
import com.rennomex.service.statistic.bean.SecondaryClassifyModel;
import com.rennomex.service.statistic.bean.StaffOrderModel;
import com.rennomex.service.statistic.bean.StaffPerformanceModel;
import com.rennomex.service.statistic.bean.StatisticPageModel;
import com.rennomex.service.statistic.bean.UnitPriceLv2Model;
import com.rennomex.service.statistic.bean.UnitPriceModel;
import com.jd.rx_net_login_lib.bean.BaseResponse;
import com.jd.rx_net_login_lib.net.BaseData;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 简单的请求接口类
 */
public interface ApiService {

    //获取角色菜单列表
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<UserRoleMenuModel>> getUserRoleMenu(@Query("api") String method, @Field("data") String data);

    //消息列表
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<MessageBean>> getMessage(@Query("api") String method, @Field("data") String data);

    //批量标记已读
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<MessageReadBean>> markMessageRead(@Query("api") String method, @Field("data") String data);

    /**
     * 服务相关接口
     */
    //获取采访用户详情信息
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<BaseData>> getInterviewUserDetail(@Query("api") String method, @Field("data") String data);

    /**
     * 考试培训接口
     */

    //获取考试培训列表
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<ExamListModel>> getExamList(@Query("api") String method, @Field("data") String data);

    //获取试卷列表
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<ExamQuestionModel>> getExamQuestions(@Query("api") String method, @Field("data") String data);

    //提交考试记录
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<BaseData>> submitExamRecord(@Query("api") String method, @Field("data") String data);

    //提交研究目的材料
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<BaseData>> submitResearchMaterial(@Query("api") String method, @Field("data") String data);

    //试卷批改
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<ExamResultModel>> getExamResult(@Query("api") String method, @Field("data") String data);

    //获取课程列表
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<CourseList>> getCourseList(@Query("api") String method, @Field("data") String data);

    //获取课程详情信息
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<CourseDetail>> getCourseDetail(@Query("api") String method, @Field("data") String data);

    //提交课程阅读记录
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<BaseData>> submitCourseReadRecord(@Query("api") String method, @Field("data") String data);

    //获取考试总汇报信息
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<ExamReportBean>> getExamReport(@Query("api") String method, @Field("data") String data);

    //获取考试分汇报信息
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<ExamReportShopBean>> getExamReportShops(@Query("api") String method, @Field("data") String data);

    //获取考试详细汇报信息
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<ExamReportPeopleBean>> getExamReportPeople(@Query("api") String method, @Field("data") String data);

    //获取课程总汇报信息
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<CourseReportBean>> getCourseReport(@Query("api") String method, @Field("data") String data);

    //获取课程分部汇报信息
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<CourseReportShopBean>> getCourseReportShops(@Query("api") String method, @Field("data") String data);

    //获取课程详细汇报信息
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<CourseReportPeopleBean>> getCourseReportPeople(@Query("api") String method, @Field("data") String data);

    //获取数据统计首页
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<StatisticPageModel>> getStatisticPage(@Query("api") String method, @Field("data") String data);

    //获取一级分类数据概览
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<OverviewModel>> getOverview(@Query("api") String method, @Field("data") String data);

    //获取订单完成情况
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<OrderCountModel>> getOrderCount(@Query("api") String method, @Field("data") String data);

    //获取二级分类列表数据
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<SecondaryClassifyModel>> getSecondaryClassify(@Query("api") String method, @Field("data") String data);

    //获取三级分类订单完成情况汇总
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<OrderCountModel>> getOrderCountSummary(@Query("api") String method, @Field("data") String data);

    //获取规模详情页
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<ScaleDetailsModel>> getScaleDetails(@Query("api") String method, @Field("data") String data);

    //获取一级单价页面
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<UnitPriceModel>> getUnitPrice(@Query("api") String method, @Field("data") String data);

    //获取二级单价页面
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<UnitPriceLv2Model>> getUnitPriceLv2(@Query("api") String method, @Field("data") String data);

    /**
     * Posts to the same dispatch URL as the named submit methods and parses the response into the
     * shared BaseData type. Any api name whose reply needs no specific model can therefore be sent
     * through this method instead of a dedicated one.
     */
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<BaseData>> submitRequest(@Query("api") String method, @Field("data") String data);

    @Multipart
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse> uploadPart(@Query("api") String method, @Part MultipartBody.Part part);

    //获取二级分类库存
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<CartKuCunModel>> getCartKuCunSecond(@Query("api") String method, @Field("data") String data);

    //产品库存明细列表
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<ProductKuCunDetailModel>> getProductKuCunDetail(@Query("api") String method, @Field("data") String data);

    //在售商品列表
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<SaleGoodsListModel>> getSaleGoods(@Query("api") String method, @Field("data") String data);

    //在售商品数据页
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<GoodsDataModel>> getGoodsData(@Query("api") String method, @Field("data") String data);

    //选择地级市/机构
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<ChooseShopModel>> getChooseShop(@Query("api") String method, @Field("data") String data);

    //三级分类grid
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<SaleChartModel>> getSaleChart(@Query("api") String method, @Field("data") String data);

    //二级分类grid
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<SaleChartModel>> getSaleChartSecond(@Query("api") String method, @Field("data") String data);

    //获取商品数据
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<StaffOrderModel>> getStaffOrder(@Query("api") String method, @Field("data") String data);

    //一级分类grid
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<SaleChartModel>> getSaleChartThird(@Query("api") String method, @Field("data") String data);

    //员工销售数据
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<StaffPerformanceModel>> getStaffPerformance(@Query("api") String method, @Field("data") String data);

    //销售数据-售卖商品grid
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<RankGoodsModel>> getRankGoods(@Query("api") String method, @Field("data") String data);

    //销售数据-售卖门店grid
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<RankShopModel>> getRankShops(@Query("api") String method, @Field("data") String data);

    //销售数据-售卖品牌grid
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<RankBrandModel>> getRankBrands(@Query("api") String method, @Field("data") String data);

    //商品佣金数据
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<CommissionProductListModel>> getCommissionProducts(@Query("api") String method, @Field("data") String data);

    //商品佣金-提交佣金产品记录
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<BaseData>> submitCommissionProductRecord(@Query("api") String method, @Field("data") String data);

    //新品推荐列表
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<NewProductListModel>> getNewProducts(@Query("api") String method, @Field("data") String data);

    //获取差价结算列表
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<DifferencePricePurchaseSettlementBean>> getDiffPriceSettlement(@Query("api") String method, @Field("data") String data);

    //提交默认地址
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<BaseData>> submitDefaultAddress(@Query("api") String method, @Field("data") String data);

    //提交差价商品
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<DiffPriceSubmitBean>> submitDiffPrice(@Query("api") String method, @Field("data") String data);

    //支付
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<PayUrlBean>> getPayUrl(@Query("api") String method, @Field("data") String data);

    //售卖采购确认收货
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<SaleOrderCheckVo>> getSaleOrderCheck(@Query("api") String method, @Field("data") String data);

    //售卖采购确认收货第二步
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<SaleOrderCheckVo>> getSaleOrderCheckSecond(@Query("api") String method, @Field("data") String data);

    //售卖采购服务费支付
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<PayUrlBean>> getPayUrlSecond(@Query("api") String method, @Field("data") String data);

    //获取结算收货地址列表
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<SettlementAddressListBean>> getSettlementAddresses(@Query("api") String method, @Field("data") String data);

    //售卖采购-提交服务费记录
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<BaseData>> submitServiceFeeRecord(@Query("api") String method, @Field("data") String data);


    //查询售卖采购列表
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<CartPurchaseModel>> getCartPurchase(@Query("api") String method, @Field("data") String data);

    //佣金流向-删除佣金产品记录
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<BaseData>> deleteCommissionProductRecord(@Query("api") String method, @Field("data") String data);

    //产品差价列表详情页
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<ProductChaJiaDetailModel>> getProductChaJiaDetail(@Query("api") String method, @Field("data") String data);

    //查询库存占比列表
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<CartKuCunModel>> getCartKuCun(@Query("api") String method, @Field("data") String data);

    //通过地级市(市场营养主管)获取门店列表
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<ShopModel>> getShop(@Query("api") String method, @Field("data") String data);

    //获取下级门店
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<MarketShopModel>> getMarketShop(@Query("api") String method, @Field("data") String data);

    //提交结算地址
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<BaseData>> submitSettlementAddress(@Query("api") String method, @Field("data") String data);

    //当前门店/下级门店营养主管
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<MerchantModel>> getMerchant(@Query("api") String method, @Field("data") String data);

    //获取下级门店
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<ShopModel>> getShopSecond(@Query("api") String method, @Field("data") String data);

    //获取营养主管门店
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<ManagerBean>> getManager(@Query("api") String method, @Field("data") String data);

    //退出登录
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<LoginOutBean>> logout(@Query("api") String method, @Field("data") String data);

    //打卡上下班
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<ErpClockBean>> getErpClock(@Query("api") String method, @Field("data") String data);

    //获取乡镇/街道列表
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<TownBean>> getTowns(@Query("api") String method, @Field("data") String data);

    //获取区县列表
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<CountryBean>> getCountries(@Query("api") String method, @Field("data") String data);

    //获取地级市/机构/门店列表
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<CityBean>> getCities(@Query("api") String method, @Field("data") String data);

    //获取省会列表
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<ProvinceBean>> getProvinces(@Query("api") String method, @Field("data") String data);

    //获取服务时间
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<ServiceTimeModel>> getServiceTime(@Query("api") String method, @Field("data") String data);

    //服务打卡(开始、结束)
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<ClockTimeBean>> getClockTime(@Query("api") String method, @Field("data") String data);

    //获取工作台数据
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<CenterDataModel>> getCenterData(@Query("api") String method, @Field("data") String data);

    //获取以领取任务列表
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<TaskModel>> getTasks(@Query("api") String method, @Field("data") String data);

    /**
     * Uses the same URL and arguments as getScoreSort just below but parses into ScoreListModel
     * instead of ScoreSortModel. Which score data comes back depends only on the api string passed
     * in.
     */
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<ScoreListModel>> getScoreList(@Query("api") String method, @Field("data") String data);

    //获取积分列表
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<ScoreSortModel>> getScoreSort(@Query("api") String method, @Field("data") String data);

    //获取任务汇报列表
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<TaskReportListBean>> getTaskReportList(@Query("api") String method, @Field("data") String data);

    //获取门店汇报列表
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<ShopReportListBean>> getShopReportList(@Query("api") String method, @Field("data") String data);

    //获取门店\采访人详情
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<ShopDetailReportBean>> getShopDetailReport(@Query("api") String method, @Field("data") String data);

    //判断app版本
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<UpdateVersionBean>> getUpdateVersion(@Query("api") String method, @Field("data") String data);

    //获取任务详情口子
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<TaskDetailModel>> getTaskDetail(@Query("api") String method, @Field("data") String data);

    //定位任务获取用户信息地区
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<DiqinUserInfoBean>> getDiqinUserInfo(@Query("api") String method, @Field("data") String data);

    //获取用户基本信息
    @FormUrlEncoded
    @POST("https://gateway.example/mwp/mobileDispatch")
    Observable<BaseResponse<UserBaseInfoModel>> getUserBaseInfo(@Query("api") String method, @Field("data") String data);

}
