/*
 * Robolectric tests of a seller publishing, editing, relisting and reviewing goods, and of
 * managing the specs offered while publishing. Screens are driven one by one, and each child's
 * result goes back to its parent through next and back. Both pass intents through a Parcel, so
 * extras must survive the same copy Android makes between screens. The system property shop.review
 * is set before a publish to choose the review's outcome ("approve" or "reject:" plus a note) and
 * cleared after each test. Checks read the server store's goods rows and what customers see in
 * search and on the product page.
 */
package com.dallafen.shopping.ui.seller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dallafen.shopping.AppTestBase;
import com.dallafen.shopping.R;
import com.dallafen.shopping.ui.client.activity.GoodInfoActivity;
import com.dallafen.shopping.ui.client.activity.GoodListActivity;
import com.dallafen.shopping.ui.client.activity.MainActivity;
import com.dallafen.shopping.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A seller publishing goods, signed in as the seed's seller, on a screen tall enough for
 * each list to show all its rows, and with real bitmaps for the picked pictures.
 */
@Config(qualifiers = "h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SellerGoodsTest extends AppTestBase {

    /**
     * Writes the seller's user id and type before every test.
     */
    @Before
    public void signInAsSeller() {
        SpUtils.put("user_id", "3");
        SpUtils.put("type", 1);
    }

    /**
     * Runs after every test, so a decision set by one test cannot carry into the next, even when
     * that test fails before clearing it.
     */
    @After
    public void clearReview() {
        System.clearProperty("shop.review");
    }

    /** A copy of the intent made the way Android passes it between screens, through a parcel. */
    private static Intent parcelled(Intent intent) {
        // A child that finished without result data gives null, which is passed on as null.
        if (intent == null) {
            return null;
        }
        // Writing leaves the parcel's position at the end, so it is rewound to 0 before reading.
        // recycle() hands the parcel back once the copy is made.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** The screen the parent started last, checked to be of the class given. */
    private static Intent next(Activity parent, Class<?> screen) {
        // Fails at once if a different screen was started, then returns a parcelled copy rather
        // than the recorded intent.
        Intent intent = shadowOf(parent).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return parcelled(intent);
    }

    /** Hands the finished child's result back to the parent that started it with request. */
    private static void back(Activity parent, Intent request, Activity child) {
        // Only a finishing child has a result to hand back. receiveResult delivers the child's
        // code and its copied data to the parent's result callback, using the request code the
        // parent started the child with.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(),
                parcelled(shadowOf(child).getResultIntent()));
    }

    /** The list's rows once it shows count of them. */
    private static RecyclerView rows(Activity activity, int id, int count) {
        RecyclerView list = activity.findViewById(id);
        // Both counts must match. The adapter may already hold the rows before the RecyclerView
        // has laid them out as children, and getChildAt is used on the list afterwards.
        waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    /** The first view under root showing the text. */
    private static View withText(View root, String text) {
        // Searches depth first in child order, so the first match in tree order wins. Views that
        // are neither a TextView with this text nor a ViewGroup end the search on that branch.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Focus is requested first so listeners that watch focus see the edit; unlike enter in the
     * other test, focus is not cleared.
     */
    private static void setText(TextView field, String text) {
        field.requestFocus();
        field.setText(text);
    }

    @Test
    public void aGoodIsPublishedWithItsSpecsAndGoesUnderReview() throws IOException {
        publishAksuApples();
        Map<String, Object> good = server.store.find("goods", "name", "阿克苏苹果");
        // audit "0" is the under-review state, the same value the copy test checks.
        assertEquals("0", good.get("audit"));
        assertEquals("111", good.get("cat_id"));
        assertEquals("1", good.get("shop_cat_id"));
        assertEquals("[{attr_key=产地, attr_value=新疆阿克苏}]", good.get("attr_list").toString());
        assertEquals(1, ((List<?>) good.get("desc_image_list")).size());
        List<Map<String, Object>> skus = (List<Map<String, Object>>) good.get("sku_list");
        assertEquals("[{name=重量, value=500g}]", skus.get(0).get("value_list").toString());
        assertEquals("[{name=重量, value=1kg}]", skus.get(1).get("value_list").toString());
        // The second SKU, the 1kg one picked from the spinner, takes the batch setup's sell price
        // of 29.90.
        assertEquals("29.90", skus.get(1).get("sell_price"));

        // the shop's home counts it among the shop's goods
        SpUtils.put("charact_type", 2);
        MainActivity main = start(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.ll_mine));
        waitFor(() -> "9".equals(text(main, R.id.tv_all_goods_num)));
    }

    @Test
    public void aPublishedGoodThatPassesIsSoldToCustomersUntilTakenOffSale() throws IOException {
        // The decision is set only for the publish and cleared right after, so nothing later in
        // this test is decided by it.
        System.setProperty("shop.review", "approve");
        publishAksuApples();
        System.clearProperty("shop.review");
        Map<String, Object> good = server.store.find("goods", "name", "阿克苏苹果");
        String id = String.valueOf(good.get("id"));

        // a customer's search finds it, and it opens its own product page with its price
        RecyclerView found = search("阿克苏苹果", 1);
        tap(found.getChildAt(0));
        // The result list's context is the GoodListActivity, which is the activity that recorded
        // the started page.
        Intent page = shadowOf((Activity) found.getContext()).getNextStartedActivity();
        assertEquals(id, page.getStringExtra("goodId"));
        GoodInfoActivity info = start(GoodInfoActivity.class, page);
        waitFor(() -> withText(info.getWindow().getDecorView(), "¥29.90") != null);
        assertTrue(withText(info.getWindow().getDecorView(), "阿克苏苹果") != null);

        // 预览 from the seller's on-sale list (the seed's six goods, then this one) opens it too
        SellerSellGoodActivity selling = start(SellerSellGoodActivity.class, new Intent());
        // The seed's six goods come first and the new one is last, at index 6.
        View row = rows(selling, R.id.recycler, 7).getChildAt(6);
        tap(row.findViewById(R.id.ll_review));
        GoodInfoActivity preview = start(GoodInfoActivity.class, next(selling, GoodInfoActivity.class));
        waitFor(() -> withText(preview.getWindow().getDecorView(), "阿克苏苹果") != null);

        // taken off sale, customers no longer find it
        tap(row.findViewById(R.id.ll_updown));
        waitFor(() -> "2".equals(good.get("status")));
        search("阿克苏苹果", 0);
    }

    @Test
    public void relistingAGoodCopiesItUnderReviewWithSkusOfItsOwn() {
        // Copying row 0 appends a tenth row to the goods table, at index 9.
        SellerSellGoodActivity selling = start(SellerSellGoodActivity.class, new Intent());
        tap(rows(selling, R.id.recycler, 6).getChildAt(0).findViewById(R.id.ll_copy));
        List<Map<String, Object>> goods = server.store.table("goods");
        waitFor(() -> goods.size() == 10);
        Map<String, Object> copy = goods.get(9);
        assertEquals("红富士苹果", copy.get("name"));
        assertEquals("0", copy.get("audit"));
        // skus of its own, past the seed's largest sku id, 2011
        List<Map<String, Object>> skus = (List<Map<String, Object>>) copy.get("sku_list");
        assertEquals("2012", skus.get(0).get("id"));
        assertEquals("2013", skus.get(1).get("id"));
    }

    /** A customer's search results once they show count goods. */
    private RecyclerView search(String keyword, int count) {
        // Waits until the screen has no calls pending as well as the count, so a count of 0 is
        // read only after the search has answered.
        GoodListActivity list = start(GoodListActivity.class, new Intent().putExtra("keyword", keyword));
        RecyclerView goods = list.findViewById(R.id.recycler_good);
        waitFor(() -> list.getRequests().isEmpty() && goods.getAdapter().getItemCount() == count);
        return goods;
    }

    /** Publishes 阿克苏苹果 (a picture, two weights, a parameter and a detail picture) from the goods manager. */
    private void publishAksuApples() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SellerGoodsManageActivity manage = start(SellerGoodsManageActivity.class, new Intent());
        tap(manage.findViewById(R.id.rl_fast_mount));
        // The publish form is opened from rl_fast_mount of the goods manager.
        SellerPublishGoodActivity publish = start(SellerPublishGoodActivity.class, next(manage, SellerPublishGoodActivity.class));

        // a main picture: picked, compressed, uploaded, then looked at in the picture editor
        tap(publish.findViewById(R.id.iv_add_img));
        pickFromAlbum(publish);
        TextView indicator = publish.findViewById(R.id.indicator);
        // The indicator reads "1/1" only after the picked picture is compressed and uploaded. The
        // tap on the pager then opens the picture editor, whose save hands the list back.
        waitFor(() -> indicator.getText().toString().equals("1/1"));
        Intent imagesIntent = next(publish, SellerGoodImgsActivity.class);
        SellerGoodImgsActivity images = start(SellerGoodImgsActivity.class, imagesIntent);
        tap(images.findViewById(R.id.tv_save));
        back(publish, imagesIntent, images);

        setText(publish.findViewById(R.id.et_good_title), "阿克苏苹果");
        setText(publish.findViewById(R.id.et_unit), "箱");
        // Confirming the platform-class dialog with its starting choice yields 苹果.
        tap(publish.findViewById(R.id.rl_platform_class));
        tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("苹果", ((TextView) publish.findViewById(R.id.tv_platform_class)).getText().toString());

        tap(publish.findViewById(R.id.rl_classify));
        Intent classifyIntent = next(publish, SellerClassifyActivity.class);
        SellerClassifyActivity classify = start(SellerClassifyActivity.class, classifyIntent);
        // Of the shop's two categories the first is chosen; btn_add returns it to the form.
        tap(rows(classify, R.id.recycler, 2).getChildAt(0));
        tap(classify.findViewById(R.id.btn_add));
        back(publish, classifyIntent, classify);

        // two sku rows of the spec 重量, each with its own value; batch setup fills price and stock
        tap(publish.findViewById(R.id.rl_commodity_specification));
        Intent specIntent = next(publish, SellerCommoditySpecificationActivity.class);
        SellerCommoditySpecificationActivity spec = start(SellerCommoditySpecificationActivity.class, specIntent);
        tap(spec.findViewById(R.id.rl_select));
        Intent selectIntent = next(spec, SellerSelectSpecActivity.class);
        SellerSelectSpecActivity select = start(SellerSelectSpecActivity.class, selectIntent);
        // The first of the two specs, 重量, is chosen and handed back to the spec screen.
        tap(rows(select, R.id.recycler, 2).getChildAt(0));
        tap(select.findViewById(R.id.btn_add));
        back(spec, selectIntent, select);
        // ll_add_spec adds a second SKU row. Its one value field is waited on before its spinner
        // is opened.
        tap(spec.findViewById(R.id.ll_add_spec));
        RecyclerView skuRows = rows(spec, R.id.recyclr_spec, 2);
        RecyclerView secondRow = skuRows.getChildAt(1).findViewById(R.id.recycler_sub_spec);
        waitFor(() -> secondRow.getChildCount() == 1);
        tap(secondRow.getChildAt(0).findViewById(R.id.spinner));
        // Position 1 of the spinner's list is the second value, the 1kg that the publish test
        // finds on SKU 1.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .<android.widget.ListView>findViewById(R.id.listView).performItemClick(null, 1, 1);
        tap(spec.findViewById(R.id.ll_batch_setup));
        Intent batchIntent = next(spec, SellerBatchSetupActivity.class);
        SellerBatchSetupActivity batch = start(SellerBatchSetupActivity.class, batchIntent);
        setText(batch.findViewById(R.id.et_good_no), "AKS");
        setText(batch.findViewById(R.id.et_good_stock), "100");
        setText(batch.findViewById(R.id.et_market_price), "39.90");
        setText(batch.findViewById(R.id.et_sell_price), "29.90");
        setText(batch.findViewById(R.id.et_weight), "1");
        tap(batch.findViewById(R.id.tv_save));
        back(spec, batchIntent, batch);
        // The batch values reach every SKU row; the second row's sell price is the one checked.
        waitFor(() -> text(skuRows.getChildAt(1), R.id.et_sell_price).equals("29.90"));
        tap(spec.findViewById(R.id.tv_save));
        back(publish, specIntent, spec);
        assertEquals("2个规格", ((TextView) publish.findViewById(R.id.tv_commodity_specification)).getText().toString());

        tap(publish.findViewById(R.id.rl_commodity_parameters));
        Intent paramsIntent = next(publish, SellerCommodityParametersActivity.class);
        SellerCommodityParametersActivity params = start(SellerCommodityParametersActivity.class, paramsIntent);
        // The parameter screen starts with one empty row, which is filled in place.
        View paramRow = rows(params, R.id.recycler, 1).getChildAt(0);
        setText(paramRow.findViewById(R.id.et_name), "产地");
        setText(paramRow.findViewById(R.id.et_content), "新疆阿克苏");
        tap(params.findViewById(R.id.btn_confirm));
        back(publish, paramsIntent, params);

        tap(publish.findViewById(R.id.rl_commodity_details));
        Intent detailIntent = next(publish, SellerAddGoodDetailImgActivity.class);
        SellerAddGoodDetailImgActivity detail = start(SellerAddGoodDetailImgActivity.class, detailIntent);
        tap(detail.findViewById(R.id.btn_add));
        pickFromAlbum(detail);
        // Waits for the detail list to show the one picked picture before saving.
        rows(detail, R.id.recycler, 1);
        tap(detail.findViewById(R.id.tv_save));
        back(publish, detailIntent, detail);
        // Publishing ends the form with RESULT_OK and the toast 发布成功，等待审核.
        tap(publish.findViewById(R.id.btn_publish));
        waitFor(publish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        assertEquals("发布成功，等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOnlyParameterRowIsDeletedWhileItsFieldIsBeingEdited() {
        SellerCommodityParametersActivity params = start(SellerCommodityParametersActivity.class,
                new Intent().putExtra("params", new ArrayList<Map<String, Object>>()));
        // Even an empty parameter list opens with one blank row.
        View paramRow = rows(params, R.id.recycler, 1).getChildAt(0);
        setText(paramRow.findViewById(R.id.et_name), "产地");
        // The row is deleted while its name field still has focus, leaving zero rows. Confirming
        // then refuses with a toast.
        tap(paramRow.findViewById(R.id.iv_delete));
        rows(params, R.id.recycler, 0);
        tap(params.findViewById(R.id.btn_confirm));
        assertEquals("请至少添加一个参数", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEditedGoodIsReviewedAsTheReviewSaysAndGoesOnSaleOncePassed() {
        Map<String, Object> orange = server.store.find("goods", "id", "6");
        // Picture URLs point at the test server. They are wrapped in ArrayList because List.of
        // alone gives a list that throws on any change.
        orange.put("image_list", new ArrayList<>(List.of(server.baseUrl() + "orange.png")));
        orange.put("desc_image_list", new ArrayList<>(List.of(server.baseUrl() + "orange-detail.png")));
        SellerSellGoodReviewProgressActivity review = start(SellerSellGoodReviewProgressActivity.class, new Intent());
        // Under review there is one good. The failed tab then shows only 四川耙耙柑.
        rows(review, R.id.recycler, 1);
        tap(review.findViewById(R.id.tv_failed));
        waitFor(() -> text(rows(review, R.id.recycler, 1).getChildAt(0), R.id.tv_name).equals("四川耙耙柑"));
        republish(review, 0, "reject:规格信息不全");
        // the good waiting for review is decided by the same review when the list is asked
        assertEquals("四川耙耙柑", text(rows(review, R.id.recycler, 2).getChildAt(1), R.id.tv_name));
        assertEquals("规格信息不全", orange.get("audit_note"));

        republish(review, 1, "approve");
        SellerSellGoodActivity selling = start(SellerSellGoodActivity.class, new Intent());
        // Once approved, the edited good heads the on-sale list of seven.
        assertEquals("四川耙耙柑", text(rows(selling, R.id.recycler, 7).getChildAt(0), R.id.tv_name));
    }

    /** Opens the failed good's form from the review progress and publishes it under the review given. */
    private void republish(SellerSellGoodReviewProgressActivity review, int row, String decision) {
        // tv_operate on a failed row opens the publish form, which is waited on until its title is
        // filled and its calls are done.
        tap(review.<RecyclerView>findViewById(R.id.recycler).getChildAt(row).findViewById(R.id.tv_operate));
        Intent form = next(review, SellerPublishGoodActivity.class);
        SellerPublishGoodActivity publish = start(SellerPublishGoodActivity.class, form);
        waitFor(() -> "四川耙耙柑".equals(text(publish, R.id.et_good_title)) && publish.getRequests().isEmpty());
        System.setProperty("shop.review", decision);
        // Toasts are reset so showedToast can only match one raised by this publish.
        ShadowToast.reset();
        tap(publish.findViewById(R.id.btn_publish));
        waitFor(publish::isFinishing);
        // the form's pager toasts on its own when it fails to load the pictures, at any time
        assertTrue(ShadowToast.showedToast("修改成功，等待审核"));
        back(review, form, publish);
    }

    @Test
    public void publishingWithARequiredFieldEmptyShowsWhichOne() {
        SellerPublishGoodActivity publish = start(SellerPublishGoodActivity.class, new Intent());
        tap(publish.findViewById(R.id.btn_publish));
        // With every field empty, the first check that stops the publish is the picture.
        assertEquals("请先添加商品图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPlatformCategoryWithoutSubcategoriesIsNotTaken() {
        // A category id "3" whose "down" list is empty, added as the third platform category.
        Map<String, Object> bare = new HashMap<>();
        bare.put("id", "3");
        bare.put("name", "日用百货");
        bare.put("down", new ArrayList<>());
        server.store.table("goods_category").add(bare);
        SellerPublishGoodActivity publish = start(SellerPublishGoodActivity.class, new Intent());
        waitFor(() -> publish.getRequests().isEmpty());
        tap(publish.findViewById(R.id.rl_platform_class));
        // The picker's columns are the second child of the dialog content's first child. Setting
        // the first column to 2 selects the added category, at index 2.
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup columns = (ViewGroup) ((ViewGroup) picker.getChildAt(0)).getChildAt(1);
        ((NumberPicker) columns.getChildAt(0)).setValue(2);
        tap(withText(picker, "确定"));
        // Confirming a category with no subcategories leaves the platform class empty.
        assertEquals("", text(publish, R.id.tv_platform_class));
    }

    @Test
    public void reviewProgressListsTheGoodsUnderReviewAndThoseThatFailed() {
        SellerSellGoodReviewProgressActivity review = start(SellerSellGoodReviewProgressActivity.class, new Intent());
        RecyclerView goods = rows(review, R.id.recycler, 1);
        assertEquals("阿克苏冰糖心苹果", text(goods.getChildAt(0), R.id.tv_name));
        assertEquals("¥29.90", text(goods.getChildAt(0), R.id.tv_price));
        // A good under review offers 取消审核, and a failed one offers 编辑.
        assertEquals("取消审核", text(goods.getChildAt(0), R.id.tv_operate));
        tap(review.findViewById(R.id.tv_failed));
        waitFor(() -> goods.getChildCount() == 1 && text(goods.getChildAt(0), R.id.tv_name).equals("四川耙耙柑"));
        assertEquals("编辑", text(goods.getChildAt(0), R.id.tv_operate));
    }

    @Test
    public void theSellersSpecsAreManagedAndOfferedWhilePublishing() {
        // An empty mSelect list means no spec is preselected; the seller's two specs are listed.
        SellerSelectSpecActivity select = start(SellerSelectSpecActivity.class,
                new Intent().putExtra("mSelect", new ArrayList<Map<String, Object>>()));
        rows(select, R.id.recycler, 2);

        tap(select.findViewById(R.id.tv_edit));
        Intent manageIntent = next(select, SellerManageSpecActivity.class);
        SellerManageSpecActivity manage = start(SellerManageSpecActivity.class, manageIntent);
        RecyclerView specs = rows(manage, R.id.recycler, 2);
        assertEquals("重量", text(specs.getChildAt(0), R.id.tv_spec_name));

        tap(manage.findViewById(R.id.btn_add));
        Intent addIntent = next(manage, SellerAddSpecActivity.class);
        SellerAddSpecActivity add = start(SellerAddSpecActivity.class, addIntent);
        ((TextView) add.findViewById(R.id.et_spec)).setText("颜色");
        RecyclerView values = add.findViewById(R.id.recycler);
        for (int i = 1; i <= 2; i++) {
            int count = i;
            waitFor(() -> values.getChildCount() == count);
            tap(values.getChildAt(count - 1).findViewById(R.id.rl_add));
        }
        waitFor(() -> values.getChildCount() == 3);
        // Only the first two values are filled, and the third row stays empty.
        for (int i = 0; i < 2; i++) {
            TextView field = values.getChildAt(i).findViewById(R.id.et_value);
            field.requestFocus();
            field.setText(i == 0 ? "红" : "蓝");
        }
        tap(add.findViewById(R.id.tv_save));
        waitFor(add::isFinishing);
        back(manage, addIntent, add);
        specs = rows(manage, R.id.recycler, 3);
        assertEquals("颜色", text(specs.getChildAt(2), R.id.tv_spec_name));

        // Deleting the second spec through the confirm dialog leaves two, with 颜色 moved to index
        // 1.
        tap(specs.getChildAt(1).findViewById(R.id.iv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        specs = rows(manage, R.id.recycler, 2);
        assertEquals("颜色", text(specs.getChildAt(1), R.id.tv_spec_name));

        // The spec manager is finished by hand because back accepts only a finishing child.
        manage.finish();
        back(select, manageIntent, manage);
        RecyclerView offered = select.findViewById(R.id.recycler);
        // The selection screen reloads and offers 颜色 with its values joined as 红/蓝.
        waitFor(() -> offered.getChildCount() == 2 && text(offered.getChildAt(1), R.id.tv_contents).equals("红/蓝"));
        tap(offered.getChildAt(1));
        tap(select.findViewById(R.id.btn_add));
        // The result extra mReturns holds only the chosen spec, with its name and value list.
        List<Map<String, Object>> chosen = (List<Map<String, Object>>)
                shadowOf(select).getResultIntent().getSerializableExtra("mReturns");
        assertEquals(1, chosen.size());
        assertEquals("颜色", chosen.get(0).get("name"));
        assertEquals(List.of("红", "蓝"), chosen.get(0).get("content"));
    }
}
