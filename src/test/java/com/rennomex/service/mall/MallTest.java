/*
 * Robolectric tests of the purchasing and sales screens, driven from the home menu. They cover
 * scanning codes into the stock cart, the commission and new-goods search lists with paging and QR
 * codes, and product detail. They also cover the sales cashier with coupons, points, discount and
 * saler, purchase checkout with a changed address, and the order pages. Helpers find only shown
 * views, space taps past the app's 500 ms guard, wait for lists, amounts and toasts, and read what
 * Gateway stored through Gateway.data. showCode puts a drawn barcode into a camera preview frame
 * for the scanning screen.
 */
package com.rennomex.service.mall;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jd.rx_net_login_lib.ResourceIds;
import com.jd.rx_net_login_lib.ui.ToastHud;
import com.rennomex.service.AppTestBase;
import com.rennomex.service.R;
import com.rennomex.service.bean.AppToH5Bean;
import com.rennomex.service.h5.WebViewActivity;
import com.zallerix.ar.CameraPreview;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import standin.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Purchasing and sales: goods, scanning, carts, product detail, checkout and orders, from the home's entries. */
public class MallTest extends AppTestBase {

    @Before
    public void freshData() {
        // Fresh server data for each test and no stale toast; the camera permission lets the
        // scanning screen open its camera.
        Gateway.reset();
        ToastHud.toast = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    // ---- helpers ----

    /** The first shown view of this type with this id (0: any) and text (null: any). */
    static <T extends View> T find(View root, Class<T> type, int id, String text) {
        // A view that is not shown hides its whole subtree, so the search never looks below it.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Type, id and text must all match, with 0 and null switching off the id and text tests.
        if (type.isInstance(root) && (id == 0 || root.getId() == id)
                && (text == null || root instanceof TextView && text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        // Goes depth-first through the children; the loop condition also stops at once on a view
        // that is not a group.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View shown(Activity screen, int id) {
        // Searches from the decor view so that only shown views count, unlike findViewById, which
        // also returns hidden ones.
        return find(screen.getWindow().getDecorView(), View.class, id, null);
    }

    /** A tap, after the app's guard against a second tap within 500 ms. */
    static void click(View v) {
        pause(600);
        v.performClick();
        // Runs what the tap posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View window, String text) {
        // Taps the first shown TextView under this root whose text equals the given string.
        click(find(window, TextView.class, 0, text));
    }

    /** The shown list of the screen once it holds at least min rows. */
    static RecyclerView rows(Activity screen, int id, int min) {
        // Looks the list up again on every poll, and once more after, and needs at least min
        // adapter items plus one laid-out child.
        assertTrue(waitUntil(() -> {
            RecyclerView l = (RecyclerView) shown(screen, id);
            return l != null && l.getAdapter().getItemCount() >= min && l.getChildCount() > 0;
        }, 10000));
        return (RecyclerView) shown(screen, id);
    }

    static View row(RecyclerView list, int position, int childId) {
        // Scrolling first gives the position a bound view holder, which an off-screen row lacks.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // A childId of 0 returns the whole row view.
        return childId == 0 ? item : item.findViewById(childId);
    }

    static void search(Activity screen, String text) {
        // The search box is the first child of the editcancel_view group; the editor action acts
        // as the keyboard's search key.
        EditText box = (EditText) ((ViewGroup) shown(screen, R.id.editcancel_view)).getChildAt(0);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static void pullUp(RecyclerView list) {
        // Scrolls to the last row and waits until the list can't scroll further down, so the drag
        // below starts at the list's end.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> !list.canScrollVertically(1), 2000);
        // The drag goes to the list's parent: down at y 300, a move to y 100 50 ms later, and up
        // at 100 ms, which makes a 200 px upward pull.
        View refresh = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static boolean shows(Activity screen, int id, String text) {
        // Polls for up to 10 s, since amounts change only after server replies.
        return waitUntil(() -> text.equals(text(screen, id)), 10000);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Waits for the app's toast with this message (its own toast view or a plain one). */
    static boolean toast(String message) {
        return waitUntil(() -> {
            if (ShadowToast.getLatestToast() == null) {
                return false;
            }
            View view = ShadowToast.getLatestToast().getView();
            TextView hud = view == null ? null : view.findViewById(ResourceIds.id.message);
            // startsWith lets a longer message match by its start; a toast whose view lacks the
            // HUD's message id falls back to the plain text Robolectric recorded.
            return (hud != null ? hud.getText().toString() : ShadowToast.getTextOfLatestToast()).startsWith(message);
        }, 10000);
    }

    static boolean seen(Activity screen, String text) {
        return waitUntil(() -> texts(screen).contains(text), 10000);
    }

    static JsonObject first(String key) {
        // The first record the server holds under this key, such as a stored order or visit.
        return Gateway.data(key).getAsJsonArray().get(0).getAsJsonObject();
    }

    static String payUrl(Activity from) {
        Activity web = next(from);
        assertTrue(web instanceof WebViewActivity);
        // The next screen must be the web view screen, and its AppToH5Bean extra carries the
        // address it opens.
        return ((AppToH5Bean) web.getIntent().getSerializableExtra("data")).getUrl();
    }

    /**
     * The device's part of a scan: the back camera's next preview frame (NV21, sensor landscape)
     * shows this code held upright before the phone.
     */
    static void showCode(Activity screen, BarcodeFormat format, String code) throws Exception {
        // The app's camera preview view; its private camera field is read by reflection once the
        // app has opened the camera.
        CameraPreview preview = find(screen.getWindow().getDecorView(), CameraPreview.class, 0, null);
        Field f = CameraPreview.class.getDeclaredField("camera");
        f.setAccessible(true);
        waitUntil(() -> { try { return f.get(preview) != null; } catch (Exception e) { return false; } }, 10000);
        Camera camera = (Camera) f.get(preview);
        // The preview size is in sensor landscape, so width w is the upright picture's height.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height; // the upright picture is h wide and w high
        // The code is drawn 3/4 of the upright width wide, square for a QR code and w/2 high for a
        // barcode; a 640x480 preview gives 360 px wide, and 360 high for QR or 320 for a barcode.
        BitMatrix m = new MultiFormatWriter().encode(code, format, h * 3 / 4, format == BarcodeFormat.QR_CODE ? h * 3 / 4 : w / 2);
        // The offsets centre the code: for 640x480 and a 360x320 barcode, ox = (480 - 360) / 2 =
        // 60 and oy = (640 - 320) / 2 = 160.
        int ox = (h - m.getWidth()) / 2, oy = (w - m.getHeight()) / 2;
        // An NV21 frame holds a full-size Y plane of w*h bytes followed by interleaved V and U at
        // quarter resolution, w*h/2 more; only the Y plane is written, and the rest stays 0.
        byte[] frame = new byte[w * h * 3 / 2];
        // row runs down the upright picture from 0 to w-1, and col runs across it from 0 to h-1.
        for (int row = 0; row < w; row++) {
            for (int col = 0; col < h; col++) {
                int mx = col - ox, my = row - oy;
                // Anything outside the code area counts as light, which leaves a light margin
                // around the code.
                boolean dark = mx >= 0 && my >= 0 && mx < m.getWidth() && my < m.getHeight() && m.get(mx, my);
                // Turns the upright picture into the sensor frame: upright (col, row) becomes
                // sensor x = row, y = h-1-col, stored row-major at y*w + x, with luminance 20 for
                // dark modules and 230 for light.
                frame[row + (h - 1 - col) * w] = (byte) (dark ? 20 : 230);
            }
        }
        // Hands the frame to the preview callback set on that camera, as its next preview frame.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** 销售商品 opened on its search tab (its first list: 佣金商品). */
    static Activity searchTab(String account, String password) {
        Activity sale = openMenu(signedInHome(account, password), "销售商品");
        // Waits for the order button to show before tapping the search tab, then for that tab's
        // strip to appear.
        waitUntil(() -> sale.findViewById(R.id.tv_order).getVisibility() == View.VISIBLE, 10000);
        tap(sale.findViewById(R.id.tabsview), "搜索");
        waitUntil(() -> shown(sale, R.id.ly_tabs) != null, 10000);
        return sale;
    }

    /** The 新品 list searched for one product, whose row opens its detail. */
    static Activity spotDetail(Activity sale, String keyword, String name) {
        tap(shown(sale, R.id.ly_tabs), "新品");
        // The 新品 list must have its first page of 10 rows before the search.
        RecyclerView goods = rows(sale, R.id.recycleview, 10);
        search(sale, keyword);
        // The keyword must narrow the list to exactly this one product.
        waitUntil(() -> goods.getAdapter().getItemCount() == 1, 10000);
        click(row(goods, 0, 0));
        Activity detail = next(sale);
        assertTrue(detail instanceof ProductDetailActivity);
        assertTrue(seen(detail, "[" + name + "]"));
        return detail;
    }

    /** On the cashier: the buyer's phone brings the member's coupons and points from the server. */
    static void buyer(Activity cashier, String name, String phone) {
        type(cashier, R.id.et_user_name, name);
        type(cashier, R.id.et_mobile_number, phone);
        // The coupon line reads 不使用 once the coupons for this phone have come back.
        assertTrue(waitUntil(() -> "不使用".equals(text(cashier, R.id.tv_use_coupon)), 10000));
    }

    /** Picks the entry that reads this text from the bottom sheet the view opens. */
    static void pick(Activity screen, int opener, String entry) {
        click(screen.findViewById(opener));
        // The sheet's list has the id lv_coupon for both the coupon and the saler pickers.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_coupon);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built from the adapter instead of taken from laid-out children, so an entry
            // off screen is found too.
            View item = list.getAdapter().getView(i, null, list);
            if (find(item, TextView.class, 0, entry) != null) {
                // Clicks with the built row, its position, and that position as the id.
                list.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    // ---- jobs ----

    @Test
    public void scannedAndTypedCodesFillTheStockCartWhichSettlesAtTheCashier() throws Exception {
        Activity sale = openMenu(signedInHome("zhangsan", "123456"), "销售商品");
        assertTrue(sale instanceof SaleGoodsListActivity);
        TextView badge = sale.findViewById(R.id.scan_cart_num);
        showCode(sale, BarcodeFormat.EAN_13, "6901234567892");
        // The badge counts cart lines; the scanned EAN-13 code adds the first one.
        assertTrue(waitUntil(() -> "1".equals(badge.getText().toString()), 10000));

        click(sale.findViewById(R.id.scan_input_code));
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.edt_content)).setText("SN100005A");
        // A typed serial number goes in through the input dialog's positive button and adds the
        // second line.
        tap(input.getWindow().getDecorView(), sale.getString(R.string.dialog_positive));
        assertTrue(waitUntil(() -> "2".equals(badge.getText().toString()), 10000));

        // The stock cart: both lines selected; one more tablet, then the phone left out.
        click(sale.findViewById(R.id.scan_cart));
        Activity cart = next(sale);
        assertTrue(cart instanceof CartKuCunActivity);
        RecyclerView lines = rows(cart, R.id.cart_recyclerView, 2);
        // Two lines of one each: 7598.00 = 2599.00 for the tablet + 4999.00 for the phone.
        assertTrue(shows(cart, R.id.cart_total_money_tv, "¥7598.00"));
        click(row(lines, 1, R.id.cart_item_add_count));
        // One more tablet: 7598.00 + 2599.00 = 10197.00.
        assertTrue(shows(cart, R.id.cart_total_money_tv, "¥10197.00"));
        click(row(lines, 0, R.id.cart_item_check));
        // Unchecking the phone on row 0 leaves two tablets, 2 × 2599.00 = 5198.00.
        assertTrue(shows(cart, R.id.cart_total_money_tv, "¥5198.00"));

        click(cart.findViewById(R.id.cart_jiesuan_tv));
        Activity cashier = next(cart);
        assertTrue(cashier instanceof SettlementActivity);
        assertTrue(shows(cashier, R.id.tv_pay_count, "¥5198.00"));
        // The cashier takes only the checked lines, so the phone's name doesn't appear.
        assertFalse(texts(cashier).contains("Mate 40"));
    }

    @Test
    public void searchTabListsCommissionGoodsWithPagingAndTheirQrCodeAndNewGoodsGoToTheCart() throws Exception {
        Activity sale = searchTab("zhangsan", "123456");
        RecyclerView commission = rows(sale, R.id.recycleview, 10);
        pullUp(commission);
        // The first page holds 10 rows, and the pull loads the next page, which adds one more.
        assertTrue(waitUntil(() -> commission.getAdapter().getItemCount() == 11, 10000));

        click(row(commission, 0, R.id.imv_code));
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals("星河手机 Mate 40 黑色", ((TextView) qr.findViewById(R.id.tv_qr_name)).getText().toString());
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.imv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // The shown bitmap is a bare code, hence the PURE_BARCODE hint; it decodes to the
        // product's share link carrying the signed-in ERP account.
        assertEquals("https://app.company.example/h5/share/300001?erp=zhangsan", new QRCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
        qr.dismiss();
        click(row(commission, 1, 0)); // the product's page, the visit recorded
        assertEquals("https://app.company.example/h5/item/300002.html", payUrl(sale));
        // Opening a product records the visit on the server, and the stored relation names the
        // product opened.
        assertEquals("300002", first("skuRelations").get("skuId").getAsString());

        // 新品: the goods on sale, searched by name; the add button puts one in the cart.
        tap(shown(sale, R.id.ly_tabs), "新品");
        RecyclerView goods = rows(sale, R.id.recycleview, 10);
        search(sale, "耳机");
        // Searching for 耳机 leaves two goods.
        assertTrue(waitUntil(() -> goods.getAdapter().getItemCount() == 2, 10000));
        click(row(goods, 1, R.id.btn_add_cart));
        // The cart badge is looked up among shown views until it reads 1.
        assertTrue(waitUntil(() -> "1".equals(((TextView) shown(sale, R.id.tv_cart_num)).getText().toString()), 10000));
    }

    @Test
    public void aCommissionSearchPagesOnWithinItsWord() {
        Activity sale = searchTab("zhangsan", "123456");
        RecyclerView commission = rows(sale, R.id.recycleview, 10);
        search(sale, "手机");
        assertTrue(waitUntil(() -> commission.getAdapter().getItemCount() == 2, 10000));
        pullUp(commission);
        // This wait is meant to time out: a pull inside a searched list must bring no rows from
        // outside the search.
        waitUntil(() -> commission.getAdapter().getItemCount() != 2, 3000);
        assertEquals(2, commission.getAdapter().getItemCount());
    }

    @Test
    public void aNewGoodsRowOpensItsDetailWhereBuyNowGoesToTheCashierWithSalerCouponAndPoints() {
        Activity detail = spotDetail(searchTab("wangwu", "wang123"), "平板", "平板电脑 11英寸 灰色");
        assertTrue(texts(detail).contains("[¥2599.00]"));
        // One increase makes the quantity 2, so the cashier starts at 2 × 2599.00 = 5198.00.
        click(detail.findViewById(R.id.product_num_increase_iv));
        click(detail.findViewById(R.id.tv_buy_now));

        Activity cashier = next(detail);
        assertTrue(shows(cashier, R.id.tv_total_price, "¥5198.00"));
        buyer(cashier, "陈顾客", "13900000001");
        assertEquals("5000", text(cashier, R.id.et_point)); // all the member's points can be used
        pick(cashier, R.id.tv_use_coupon, "满500减50");
        assertTrue(shows(cashier, R.id.tv_coupon_price, "¥50.00"));
        // All 5000 points are worth ¥50.00 here, so 100 points make ¥1.
        assertEquals("¥50.00", text(cashier, R.id.tv_ponit_price));
        // 5198.00 - 50.00 coupon - 50.00 points = 5098.00.
        assertEquals("¥5098.00", text(cashier, R.id.tv_pay_count));
        pick(cashier, R.id.iv_saler_arrow, "赵店员"); // a shop manager (user type 3) names the saler
        // The chosen saler's name becomes the hint of the salesperson field.
        assertTrue(waitUntil(() -> "赵店员".equals(((EditText) cashier.findViewById(R.id.et_salesperson)).getHint().toString()), 10000));

        click(cashier.findViewById(R.id.tv_send_order));
        assertTrue(payUrl(cashier).startsWith("https://app.company.example/h5/pay.html?type=sale&orderId="));
        JsonObject order = first("saleOrders");
        // The stored order keeps the amount paid, the chosen saler's id and the quantity 2.
        assertEquals("5098.00", order.get("realPayFee").getAsString());
        assertEquals(302, order.get("salerId").getAsInt());
        assertEquals(2, order.getAsJsonArray("goodsInfoList").get(0).getAsJsonObject().get("skuNum").getAsInt());
    }

    @Test
    public void purchaseGoodsGoThroughTheCartToCheckoutAtAnotherAddressAndThePayPage() {
        Activity pur = openMenu(signedInHome("zhangsan", "123456"), "采购商品");
        assertTrue(pur instanceof PurGoodsListActivity);
        RecyclerView goods = rows(pur, R.id.recycleview, 5);
        click(row(goods, 0, R.id.btn_add_cart));
        // The first row's add button puts one item in the purchase cart.
        assertTrue(shows(pur, R.id.tv_cart_num, "1"));
        click(row(goods, 4, 0));
        Activity detail = next(pur);
        assertTrue(detail instanceof ProductDetailActivity);
        assertTrue(seen(detail, "[手机保护壳 透明 进货]"));
        click(detail.findViewById(R.id.tv_add_cart));
        // The detail's add button adds the fifth product, and success shows this toast.
        assertTrue(toast("已加入采购车"));

        click(pur.findViewById(R.id.tv_cart));
        Activity cart = next(pur);
        assertTrue(cart instanceof CartPurchaseActivity);
        RecyclerView lines = rows(cart, R.id.cart_recyclerView, 2);
        // The two lines total ¥4515.00; one more of the second line adds 15.00, giving ¥4530.00.
        assertTrue(shows(cart, R.id.cart_total_money_tv, "¥4515.00"));
        click(row(lines, 1, R.id.cart_item_add_count));
        assertTrue(shows(cart, R.id.cart_total_money_tv, "¥4530.00"));

        click(cart.findViewById(R.id.cart_jiesuan_tv));
        Activity checkout = next(cart);
        assertTrue(shows(checkout, R.id.tv_pay_count, "¥4530.00"));
        // Freight is zero here, and the default address shows first.
        assertEquals("¥0.00", text(checkout, R.id.tv_purchase_freight));
        assertTrue(texts(checkout).contains("建国路88号1层101"));

        click(checkout.findViewById(R.id.address_card));
        Activity addresses = next(checkout);
        ListView list = addresses.findViewById(R.id.lv_address);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000);
        // Picks the second address, with the view for the click built from the adapter.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(waitUntil(addresses::isFinishing, 10000));
        // The address screen's result is handed to checkout by hand, with the result code and
        // intent it set before finishing.
        shadowOf(checkout).receiveResult(addresses.getIntent(), shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertTrue(seen(checkout, "中关村大街1号B座"));

        // Offline payment, which the pay URL reports as paymentId=1.
        click(checkout.findViewById(R.id.offline_pay));
        click(checkout.findViewById(R.id.tv_send_order));
        assertTrue(payUrl(checkout).matches("https://app.company.example/h5/pay.html\\?type=purchase&orderId=\\d+&paymentId=1"));
        JsonObject order = first("purchaseOrders");
        // The stored order carries the picked address, id 602.
        assertEquals(602, order.getAsJsonObject("address").get("id").getAsInt());
    }

    @Test
    public void purchaseAndSaleOrdersShowTheirMenusAsWebTabs() {
        Activity main = signedInHome("zhangsan", "123456");
        Activity purchases = openMenu(main, "采购订单");
        assertTrue(purchases instanceof PurchaseOrderActivity);
        // The purchase orders page shows 全部 and 待收货 among its tabs.
        assertTrue(seen(purchases, "[全部]") && texts(purchases).contains("[待收货]"));

        // Spaces this tap more than 500 ms past the previous one.
        pause(600);
        Activity sale = openMenu(main, "销售商品"); // its order button, granted by the menu
        assertTrue(waitUntil(() -> sale.findViewById(R.id.tv_order).getVisibility() == View.VISIBLE, 10000));
        click(sale.findViewById(R.id.tv_order));
        Activity sales = next(sale);
        assertTrue(sales instanceof SaleOrderActivity);
        ViewPager pages = sales.findViewById(R.id.viewpager);
        assertTrue(waitUntil(() -> pages.getAdapter() != null, 10000));
        assertEquals(1, pages.getAdapter().getCount()); // one tab: the strip hides
        assertEquals("全部", pages.getAdapter().getPageTitle(0));
    }

    // ---- rules and refusals ----

    @Test
    public void scansThatFindNothingOrASoldOutProductAddNothing() throws Exception {
        Activity sale = openMenu(signedInHome("zhangsan", "123456"), "销售商品");
        // A serial code that matches no product is refused with a toast.
        showCode(sale, BarcodeFormat.CODE_128, "SN999999X");
        assertTrue(toast("没有相关商品信息"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the scanner rests a second
        showCode(sale, BarcodeFormat.EAN_13, "6901234567922"); // the charger, out of stock
        assertTrue(toast("库存不足"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // A QR code is refused: the scanner takes barcodes and serial codes only.
        showCode(sale, BarcodeFormat.QR_CODE, "https://app.company.example/h5/share/300001");
        assertTrue(toast("无法识别，请扫条形码或串码"));
        // Nothing was added, so the cart badge stays hidden.
        assertEquals(View.GONE, sale.findViewById(R.id.scan_cart_num).getVisibility());
    }

    @Test
    public void cashierRefusesAnEmptyBuyerPhoneATooLargeDiscountAndTooManyPoints() {
        Activity detail = spotDetail(searchTab("zhangsan", "123456"), "Pro", "蓝牙耳机 Pro 白色");
        click(detail.findViewById(R.id.tv_buy_now));
        Activity cashier = next(detail);
        assertTrue(shows(cashier, R.id.tv_pay_count, "¥899.00"));
        // Ordering without a buyer phone is refused, and the cashier stays open.
        click(cashier.findViewById(R.id.tv_send_order));
        assertTrue(toast("请填写顾客手机号"));
        assertFalse(cashier.isFinishing());

        buyer(cashier, "陈顾客", "13900000001");
        // A discount of 900 exceeds the 899.00 due, so picking a coupon is refused and the total
        // stays at 899.00.
        type(cashier, R.id.et_discount, "900");
        pick(cashier, R.id.tv_use_coupon, "满100减10");
        assertTrue(toast("折扣金额不能超过应付金额"));
        assertEquals("¥899.00", text(cashier, R.id.tv_pay_count));

        // More points than the member may use here: the cashier drops them and asks again.
        type(cashier, R.id.et_discount, "9.9");
        type(cashier, R.id.et_point, "6000");
        pick(cashier, R.id.tv_use_coupon, "满500减50");
        assertTrue(toast("可用积分不足"));
        // 899.00 - 50.00 coupon - 9.90 discount - 0 points = 839.10.
        assertTrue(shows(cashier, R.id.tv_pay_count, "¥839.10"));
        assertEquals("0", text(cashier, R.id.et_point));
        assertEquals("¥9.90", text(cashier, R.id.tv_discount_price));
    }

    @Test
    public void purchaseBuyNowOrdersTheChosenQuantity() {
        Activity pur = openMenu(signedInHome("zhangsan", "123456"), "采购商品");
        click(row(rows(pur, R.id.recycleview, 5), 1, 0));
        Activity detail = next(pur);
        assertTrue(seen(detail, "[蓝牙耳机 Pro 进货]"));
        // Two increases make the quantity 3, and checkout shows 3 × 780.00 = 2340.00.
        detail.findViewById(R.id.product_num_increase_iv).performClick();
        detail.findViewById(R.id.product_num_increase_iv).performClick();
        click(detail.findViewById(R.id.tv_buy_now));

        Activity checkout = next(detail);
        assertTrue(shows(checkout, R.id.tv_pay_count, "¥2340.00"));
        click(checkout.findViewById(R.id.tv_send_order));
        payUrl(checkout);
        JsonObject order = first("purchaseOrders");
        assertEquals("2340.00", order.get("totalPrice").getAsString());
        // The order line stores the chosen quantity of 3.
        assertEquals(3, order.getAsJsonArray("lines").get(0).getAsJsonObject().get("skuNum").getAsInt());
    }
}
