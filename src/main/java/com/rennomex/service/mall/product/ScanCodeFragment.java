/*
 * Runs a camera barcode scanner that turns each scanned or typed code into a product search and
 * puts the match into the cart. A scan goes through handleScanResult, which pauses scanning and
 * calls searchProduct. Zero matches resume scanning, one match goes straight to addToCart, and
 * several open a result list whose taps call addToCart. The flags scanAllowed and scanSuspended,
 * set by pauseScan and cleared by delayResumeScan and resumeScan, decide when the camera starts
 * again. The cart count comes from loadCartCount and from each addToCart reply and is shown on the
 * scan view.
 */
package com.rennomex.service.mall.product;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.EditText;

import com.zallerix.ar.view.ScanView;
import com.boredream.bdcodehelper.dialog.InputDialog;
import com.boredream.bdcodehelper.dialog.ListDialog;
import com.boredream.bdcodehelper.util.KeyboardUtils;
import com.boredream.bdcodehelper.util.LogUtils;
import com.boredream.bdcodehelper.util.PermissionUtils;
import com.boredream.bdcodehelper.util.ToastUtils;
import com.rennomex.service.R;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseFragment;
import com.rennomex.service.bean.CartKuCunModel;
import com.rennomex.service.mall.CartKuCunActivity;
import com.rennomex.service.mall.adapter.SaleGoodsAdapter;
import com.rennomex.service.mall.bean.SaleGoodsListModel;
import com.rennomex.service.widget.CameraScanView;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;

import java.util.HashMap;
import java.util.Map;

public class ScanCodeFragment extends BaseFragment {

    private CameraScanView scanView;

    /**
     * 扫描的结果对话框
     */
    private Dialog resultDialog;
    /**
     * 通过该变量防止扫码多次回吊
     */
    private boolean scanAllowed = true;

    /**
     * Set by pauseScan and cleared by the next resumeScan. The first resumeScan after a pause
     * therefore only uses up this flag, and the camera restarts on a later call once scanAllowed
     * is true again.
     */
    private boolean scanSuspended = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scan_code;
    }

    @Override
    protected void initView() {
        scanView = (CameraScanView) rootView.findViewById(R.id.camera_view);
        scanView.setZoom(0);
        scanView.setOnCartClickListner(new ScanView.OnCartClickListener() {
            @Override
            public void onCartClick() {
                CartKuCunActivity.start(host);
            }
        });
        scanView.setInputCodeListner(new ScanView.OnInputCodeListener() {
            @Override
            public void onInputCode() {
                showManualInputDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The camera view is released after the base class has finished its own teardown.
        scanView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Calls the view directly instead of pauseScan, so the two flags and the one-second timer
        // are not touched.
        scanView.pauseScanning();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so a permission revoked while away shows the dialog again
        // instead of starting the scanner.
        boolean hasPermission = PermissionUtils.hasPermission(host, Manifest.permission.CAMERA);
        if (!hasPermission) {
            PermissionUtils.showDialogIfNotGranted(host, Manifest.permission.CAMERA);
        } else {
            startScan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array ends here; otherwise only the first entry is read, as the only
        // permission involved is the camera.
        if (grantResults.length == 0) return;
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            PermissionUtils.showDialogIfNotGranted(host, Manifest.permission.CAMERA);
        }
    }

    /**
     * 开始
     */
    private void startScan() {
        // Each call binds a fresh callback, and every decoded string from it goes to
        // handleScanResult.
        scanView.bindCallback(new CameraScanView.ScanCallback() {
            @Override
            public void onScanned(String s) {
                handleScanResult(s);
            }
        });
    }

    /**
     * 停止
     */
    private void pauseScan() {
        // Blocks restarts for one second and marks a pending pause. The camera then restarts on
        // whichever comes second: the delayed resume or the flow's own resumeScan call.
        scanAllowed = false;
        scanSuspended = true;
        //延时1秒后继续扫码
        delayResumeScan();

        scanView.pauseScanning();
    }

    private void resumeScan() {
        // Example: a scan at 0 ms with no match found at 400 ms. That call sees scanAllowed false
        // and only clears scanSuspended, then at 1000 ms the timer sets scanAllowed and this check
        // passes. If a result list is still open at 1000 ms, the timer's call only clears
        // scanSuspended, and closing the list restarts the camera.
        if (scanAllowed && !scanSuspended) {
            scanView.start();
        }
        scanSuspended = false;
    }


    @Override
    protected void initData() {
        // Only the cart count is loaded up front; scanning starts from onResume.
        loadCartCount();

    }

    @Override
    public void loadData() {
        loadCartCount();
    }

    /**
     * 输入商品条形码对话框
     */
    private void showManualInputDialog(){
        InputDialog.Builder builder = new InputDialog.Builder(host);
        builder.setTitle("请输入商品条形码或串码");
        builder.setHint("请输入条形码");
        builder.setPositiveButton(host.getString(R.string.dialog_positive), new InputDialog.OnInputConfirmListener() {

            @Override
            public void onConfirm(Dialog dialog, String content) {

                // An empty entry shows a toast and the dialog stays open; any non-empty text is
                // searched as it stands.
                if(TextUtils.isEmpty(content)) {
                    ToastUtils.showShortToast(host, "请输入商品条形码或串码");
                }else{
                    searchProduct(content);
                    dialog.dismiss();
                }

            }
        });
        builder.setNegativeButton(host.getString(R.string.dialog_negative), null);
        // Final so the show listener can reach the dialog's own input field.
        final InputDialog inputDialog = builder.create();
        inputDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                KeyboardUtils.showSoftInput((EditText) inputDialog.findViewById(R.id.edt_content));
            }


        });
        // Runs for cancel and for a confirmed entry alike, so closing the dialog always hides the
        // keyboard and calls resumeScan.
        inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                KeyboardUtils.hideSoftInput(host);
                resumeScan();
            }
        });

        inputDialog.show();
        // The pause comes after show(), so the camera stops while the dialog is open and the
        // one-second timer starts now.
        pauseScan();

    }

    /**
     * 加载购物车数量
     */
    private void loadCartCount() {
        ApiService service = ApiClient.createService(ApiService.class);

        Map<String, Object> params = new HashMap<String, Object>();
        // Sends no filters; only the cart part of the reply is read.
        service.getCartKuCun("oa.listCart", ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(host))
                .subscribe(new ProgressSubscriber<CartKuCunModel>(host,this,false,true) {
                    @Override
                    public void onSuccess(CartKuCunModel model) {
                        try {
                            if (null != model && null != model.getCart()) {
                                // Any exception while reading the total or updating the view is
                                // printed and the shown count stays as it was.
                                scanView.setCarNum(model.getCart().getSkutotalNum());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }
    /**
     * 查询扫码结果
     *
     * @param code
     */
    private void searchProduct(final String code) {

        // Each branch below hides this progress itself, except the single-match branch, where
        // addToCart's onComplete hides it.
        showProgress();

        ApiService service = ApiClient.createService(ApiService.class);

        Map<String, String> params = new HashMap<String, String>();
        // Only the first page of up to 10 matches is fetched; the branch is chosen by totalCount,
        // not by the size of the returned list.
        params.put("page", "1");
        params.put("pageSize", "10");
        params.put("searchKey", code);


        service.getSaleGoods("oa.querySpotProductList", ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(host, true))
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<SaleGoodsListModel>(host,this,false,true) {
                    @Override
                    public void onSuccess(SaleGoodsListModel listModel) {
                        if (null != listModel) {
                            // No match: the scanner is resumed so the user can try another code.
                            if (listModel.getTotalCount() == 0) {
                                ToastUtils.showShortToast(host, "没有相关商品信息");
                                hideProgress();
                                resumeScan();
                            } else if (listModel.getTotalCount() == 1) {
                                // Exactly one match is added at once, without asking the user to
                                // choose.
                                addToCart(listModel.getList().get(0));
                            } else {
                                hideProgress();
                                // With two or more matches the user picks one from a list; closing
                                // that list resumes scanning.
                                showResultList(listModel);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                        // On failure the progress is hidden and scanning resumed, the same as for
                        // no match.
                        hideProgress();
                        resumeScan();
                    }
                });
    }

    private void addToCart(SaleGoodsListModel.ListBean model) {

        ApiService service = ApiClient.createService(ApiService.class);

        Map<String, String> params = new HashMap<String, String>();

        params.put("skuId", model.getSkuId());
        params.put("serialCode", model.getSerialCode());
        // Adds one unit of the chosen item, identified by SKU id and serial code.
        params.put("count", "1");

        service.getCartKuCunSecond("oa.addCart", ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(host, true))
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<CartKuCunModel>(host,this,false,true) {
                    @Override
                    public void onSuccess(CartKuCunModel model) {
                        // A non-null reply updates the count on the scan view and closes any open
                        // result list, whose dismiss listener also calls resumeScan.
                        if (null != model) {
                            scanView.setCarNum(model.getCart().getSkutotalNum());
                            if (resultDialog != null && resultDialog.isShowing()) {
                                resultDialog.dismiss();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        // Hides the progress and resumes scanning at the end of the request, so
                        // the one-match path from searchProduct is closed here.
                        super.onComplete();
                        hideProgress();
                        resumeScan();


                    }
                });
    }


    private void handleScanResult(String resultData) {
        LogUtils.log("ScanCodeFragment", "sca-result:" + resultData);
        // Codes that begin with "http" (which includes "https") or "ftp" are turned away with a
        // toast; scanning is not paused for them.
        if (resultData.startsWith("http") || resultData.startsWith("ftp")|| resultData.startsWith("https")) {
            ToastUtils.showShortToast(host,"无法识别，请扫条形码或串码");
        } else {
            // Pausing first stops further scans from starting more searches while this one runs.
            pauseScan();
            searchProduct(resultData);

        }

    }

    /**
     * 取消扫码结果显示框
     */
    public boolean dismissResultDialog() {
        // Returns true only when a showing list was closed by this call, and false when there was
        // none or it was already hidden.
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * 显示扫码结果
     */
    private void showResultList(final SaleGoodsListModel listModel) {
        if (resultDialog != null) {
            resultDialog = null;
        }

        // Taps in the list index into the same list given to the adapter, so a position always
        // maps to the item that was shown.
        final SaleGoodsAdapter adapter = new SaleGoodsAdapter(host, listModel.getList());
        adapter.setImagePrefix(listModel.getPreUrl());
        adapter.notifyDataSetChanged();
        adapter.setOnSkuClickListener(new SaleGoodsAdapter.OnSkuClickListener() {
            @Override
            public void onSkuClick(int position, String serialCode) {
                addToCart(listModel.getList().get(position));
            }
        });

        ListDialog.Builder builder = new ListDialog.Builder(host);
        builder.setAdapter(adapter);
        builder.setTitle("扫码结果列表");
        resultDialog = builder.create();

        // Closing the list by a pick or by the user resumes scanning.
        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {


            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                resumeScan();
            }
        });
        resultDialog.show();
    }
    /**
     * 一秒钟后能再扫码
     */
    private void delayResumeScan() {
        // Runs on the main thread's Handler after 1000 ms, re-allowing scans and trying
        // resumeScan; if a pause is still pending, that try only clears scanSuspended.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scanAllowed = true;
                resumeScan();
            }
        }, 1000);
    }
}
