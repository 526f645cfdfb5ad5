/*
 * Drives a check-on-work screen with five requests: attendance settings, attendance records,
 * sign-in stats, sign-in and sign-out. Each request reports to one CheckOnWorkView through its own
 * success and error pair. Identifiers are not passed in but read at call time: schoolId and
 * childId come from the UserInformation singleton, and userId comes from shared preferences.
 * Numeric arguments are turned into strings before they reach SchoolApi. Every error handler casts
 * to ApiException and gives the view only its code.
 */
package com.belneren.mexue.main.presenter;

import com.belneren.mexue.base.BasePresenter;
import com.belneren.mexue.main.api.SchoolApi;
import com.belneren.mexue.main.view.CheckOnWorkView;
import com.belneren.mexue.network.NetWorkManager;
import com.belneren.mexue.network.exception.ApiException;
import com.belneren.mexue.network.response.Response;
import com.belneren.mexue.network.response.ResponseTransformer;
import com.belneren.mexue.sharepreferences.SharedPreferenceUtil;
import com.belneren.mexue.sharepreferences.UserInformation;

public class ChildPresenter extends BasePresenter {

    /**
     * Target of every success and error callback; it is set once by the constructor and never
     * reassigned here.
     */
    CheckOnWorkView view;

    public ChildPresenter(CheckOnWorkView view) {
        this.view = view;
    }

    /**
     * 获取班级考勤时间设置信息
     */
    public void loadSchoolInfo() {
        // Read on each call rather than cached, so the value current in UserInformation at call
        // time is sent. The second argument is always the literal "STUDENT".
        String schoolId = UserInformation.getInstance().getSchoolId();
        compositeDisposable.add(NetWorkManager.getInstance()
                .getRestAPI(SchoolApi.class)
                .fetchCheckOnWorkSetting(schoolId, "STUDENT")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::handleSchoolResponse, this::handleSchoolError));
    }

    private void handleSchoolResponse(Response response) throws Exception {
        view.onSettingLoaded(response);
    }

    private void handleSchoolError(Throwable e) throws Exception {
        ApiException apiException = (ApiException) e;
        view.onSettingError(apiException.getCode());
    }

    /**
     * 获取孩子考勤记录
     *
     * @param pageIndex
     * @param pageSize
     */
    public void loadChildRecords(int pageIndex, int pageSize) {
        // Page values go over as decimal strings, so pageIndex 3 with pageSize 20 sends "3" and
        // "20". No range check is made, so zero or negative values are sent unchanged.
        String childId = UserInformation.getInstance().getChildId();
        compositeDisposable.add(NetWorkManager.getInstance()
                .getRestAPI(SchoolApi.class)
                .fetchCheckOnWork(childId, String.valueOf(pageIndex), String.valueOf(pageSize))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::handleChildRecordsResponse, this::handleChildRecordsError));
    }

    private void handleChildRecordsResponse(Response response) throws Exception {
        view.onCheckOnWorkLoaded(response);
    }

    private void handleChildRecordsError(Throwable e) throws Exception {
        ApiException apiException = (ApiException) e;
        view.onCheckOnWorkError(apiException.getCode());
    }

    /**
     * 获取孩子统计
     *
     * @param year
     * @param month
     * @param pageSize
     */
    public void loadChildStats(int year, int month, int pageSize) {
        // year, month and pageSize are converted the same way. String.valueOf adds no padding, so
        // month 9 is sent as "9" rather than "09".
        String childId = UserInformation.getInstance().getChildId();
        compositeDisposable.add(NetWorkManager.getInstance()
                .getRestAPI(SchoolApi.class)
                .fetchSignInState(childId, String.valueOf(year), String.valueOf(month), String.valueOf(pageSize))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::handleChildStatsResponse, this::handleChildStatsError));
    }

    private void handleChildStatsResponse(Response response) throws Exception {
        view.onSignInStateLoaded(response);
    }

    private void handleChildStatsError(Throwable e) throws Exception {
        ApiException apiException = (ApiException) e;
        view.onSignInStateError(apiException.getCode());
    }

    /**
     * 孩子签到
     *
     * @param dateTime
     * @param address
     */
    public void loadChildAttendance(String dateTime, String address) {
        // If no user id is stored, the default "" is sent as the user id; the method does not stop
        // early.
        String userId = SharedPreferenceUtil.getString(SharedPreferenceUtil.USERID, "");
        compositeDisposable.add(NetWorkManager.getInstance()
                .getRestAPI(SchoolApi.class)
                .signIn(userId, dateTime, address)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::handleAttendanceResponse, this::handleAttendanceError));
    }

    private void handleAttendanceResponse(Response response) throws Exception {
        view.onCheckInSubmitted(response);
    }

    private void handleAttendanceError(Throwable e) throws Exception {
        ApiException apiException = (ApiException) e;
        view.onCheckInSubmitError(apiException.getCode());
    }

    /**
     * 孩子签退
     *
     * @param dateTime
     * @param address
     */
    public void loadChildSchedule(String dateTime, String address) {
        // Uses the same user id lookup as sign-in, but the request is signOut. Its results go to
        // onLeaveSubmitted and onLeaveSubmitError.
        String userId = SharedPreferenceUtil.getString(SharedPreferenceUtil.USERID, "");
        compositeDisposable.add(NetWorkManager.getInstance()
                .getRestAPI(SchoolApi.class)
                .signOut(userId, dateTime, address)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(this::handleChildScheduleResponse, this::handleChildScheduleError));
    }

    private void handleChildScheduleResponse(Response response) throws Exception {
        view.onLeaveSubmitted(response);
    }

    private void handleChildScheduleError(Throwable e) throws Exception {
        ApiException apiException = (ApiException) e;
        view.onLeaveSubmitError(apiException.getCode());
    }
}
