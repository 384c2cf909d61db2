/*
 * Drives the address screens under Robolectric against the in-memory store behind `server`: the
 * address book, the add/edit form with its region picker dialog, the map place picker, and the
 * return-address picker. Each test first signs in as user 1 through SpUtils. It then starts
 * activities, clicks views, waits on conditions, and compares shown text and store rows. Activity
 * results are passed by hand: the intent a screen started is captured, the next activity is
 * started with it, and that activity's result code and intent are handed back with receiveResult.
 * The `request` field links openForm to save, so each save must follow the openForm that opened
 * its form.
 */
package com.dallafen.shopping.ui.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dallafen.shopping.AppTestBase;
import com.dallafen.shopping.R;
import com.dallafen.shopping.service.LocationService;
import com.dallafen.shopping.utils.LocationStore;
import com.dallafen.shopping.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class AddressTest extends AppTestBase {

    /**
     * Runs before every test so each screen loads user 1's data, which includes the two address
     * rows the tests expect.
     */
    @Before
    public void signIn() {
        SpUtils.put("user_id", "1");
    }

    /**
     * Covers the book's full cycle on one list: two starting rows, a third added as id "3", that
     * row edited, made the default, then deleted.
     */
    @Test
    public void addressBookListsAddsEditsDeletesAndSetsTheDefault() {
        AddressActivity book = start(AddressActivity.class, new Intent());
        RecyclerView list = book.findViewById(R.id.address_list);
        // Rows are filled after an asynchronous reply, and row() would fail on a position not yet
        // laid out, so this waits for both rows first.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("浙江省杭州市拱墅区 武林广场1号 3幢201室", text(row(list, 0), R.id.item_address_address));

        // Add: name, phone, region from the picker, street.
        book.findViewById(R.id.bar_right_but).performClick();
        // The book has just started the form; openForm takes that intent, keeps it in `request`
        // and starts the form with it.
        AddAddressActivity form = openForm(book);
        type(form, R.id.et_name, "赵六");
        type(form, R.id.et_phone, "13700000003");
        form.findViewById(R.id.ll_province).performClick();
        // Column positions 1, 0 and 1 for province, city and district; the assertion below shows
        // the region these positions give.
        pick(1, 0, 1);
        assertEquals("广东省广州市越秀区", text(form, R.id.et_province));
        type(form, R.id.et_address_detail, "北山街8号");
        // Saves and hands the form's result back to the book, which then reloads its list.
        save(book, form);
        waitFor(() -> list.getChildCount() == 3);
        // Row text is region, street and a last part joined by spaces; this address has no last
        // part, so the text ends in a bare space.
        assertEquals("广东省广州市越秀区 北山街8号 ", text(row(list, 2), R.id.item_address_address));
        // A newly added address is stored as not the default.
        assertEquals("0", address("3").get("is_default"));

        // Edit the new address.
        row(list, 2).findViewById(R.id.item_address_edit_layout).performClick();
        // Edit mode loads the address after a reply, so the name is awaited before the street is
        // changed.
        AddAddressActivity edit = openForm(book);
        waitFor(() -> text(edit, R.id.et_name).equals("赵六"));
        type(edit, R.id.et_address_detail, "北山街9号");
        save(book, edit);
        // Matched with endsWith and the trailing space, because the row ends with the empty last
        // part.
        waitFor(() -> text(row(list, 2), R.id.item_address_address).endsWith("北山街9号 "));

        // Make it the default, then delete it: the first remaining address becomes the default.
        row(list, 2).findViewById(R.id.item_address_default_layout).performClick();
        // isDefault reads the label colour; making row 2 the default must also clear row 0.
        waitFor(() -> isDefault(row(list, 2)) && !isDefault(row(list, 0)));
        assertEquals("1", address("3").get("is_default"));
        row(list, 2).findViewById(R.id.item_address_delete_layout).performClick();
        // Deleting asks for confirmation in a dialog, and nothing is removed until its confirm
        // button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // With the default deleted, two rows remain and row 0 is marked default again.
        waitFor(() -> list.getChildCount() == 2 && isDefault(row(list, 0)));
        // find returns null once the row is gone from the store.
        assertEquals(null, address("3"));
    }

    @Test
    public void pickingAnAddressReturnsItToTheCaller() {
        // With isPublishOrder set, tapping a row's default area makes that address the default and
        // also finishes the book with it as the result.
        AddressActivity picker = start(AddressActivity.class, new Intent().putExtra("isPublishOrder", true));
        RecyclerView list = picker.findViewById(R.id.address_list);
        waitFor(() -> list.getChildCount() == 2);
        row(list, 1).findViewById(R.id.item_address_default_layout).performClick();
        waitFor(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("天目山路518号 2单元", result.getStringExtra("address"));
        assertEquals("西湖区", result.getStringExtra("area"));
        assertEquals("2", result.getStringExtra("addressId"));
        assertEquals("1", address("2").get("is_default"));

        // The return-address picker of ReturnGoodsActivity hands back address, name and tel.
        SelectReceiveLocActivity returnPicker = start(SelectReceiveLocActivity.class, new Intent().putExtra("isReturn", true));
        // Its list is under R.id.recycler, not address_list.
        RecyclerView addresses = returnPicker.findViewById(R.id.recycler);
        waitFor(() -> addresses.getChildCount() == 2);
        // The result is read right after the click without waiting, so the tap sets it in the same
        // pass.
        row(addresses, 0).performClick();
        result = shadowOf(returnPicker).getResultIntent();
        assertEquals("武林广场1号 3幢201室", result.getStringExtra("address"));
        assertEquals("王小明", result.getStringExtra("name"));
        assertEquals("13800000001", result.getStringExtra("tel"));
    }

    @Test
    public void theLocationIsReportedAndAPlacePickedOnTheMapFillsTheStreet() {
        // Both location permissions are granted so the map screen can start LocationService.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The "address" extra "添加" opens the form for a new address; the test below uses "编辑" with
        // an addressId to edit one.
        AddAddressActivity form = start(AddAddressActivity.class, new Intent().putExtra("address", "添加"));
        form.findViewById(R.id.tv_map).performClick();
        // The map intent is kept so the map's result can be handed back to the form against it.
        Intent pick = shadowOf(form).getNextStartedActivity();
        SelectLocationOnMapActivity map = start(SelectLocationOnMapActivity.class, pick);
        // Robolectric runs no started service on its own, so the service the map asked for is
        // built and run here with flags 0 and start id 1.
        Robolectric.buildService(LocationService.class, shadowOf(map).getNextStartedService()).create().startCommand(0, 1);
        RecyclerView nearby = map.findViewById(R.id.recycler_map);
        waitFor(() -> nearby.getChildCount() > 0);
        // LocationStore's static fields hold what the service reported, and the nearby list is
        // filled from that location.
        assertEquals("杭州市", LocationStore.city);
        assertEquals("浙江省杭州市拱墅区武林广场1号", LocationStore.address);
        assertEquals("武林广场", text(row(nearby, 0), R.id.tv_loc_name));

        type(map, R.id.et_search, "西溪");
        map.findViewById(R.id.ll_search).performClick();
        RecyclerView found = map.findViewById(R.id.recycler_search_result);
        // The search for "西溪" must give exactly one result row.
        waitFor(() -> found.getChildCount() == 1);
        row(found, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        Intent result = shadowOf(map).getResultIntent();
        // latY is compared with a tolerance of 1e-6 because it is a double.
        assertEquals(30.27, result.getDoubleExtra("latY", 0), 1e-6);
        // Handing the map's result to the form puts the picked place's name in the street field.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, result);
        waitFor(() -> text(form, R.id.et_address_detail).equals("西溪湿地"));
    }

    /**
     * Edit mode with addressId "1" loads that address. Clearing its phone and saving gives a
     * toast, and the form stays open.
     */
    @Test
    public void anEmptyPhoneShowsTheCodesMessage() {
        AddAddressActivity form = start(AddAddressActivity.class,
                new Intent().putExtra("address", "编辑").putExtra("addressId", "1"));
        waitFor(() -> text(form, R.id.et_phone).equals("13800000001"));
        type(form, R.id.et_phone, "");
        form.findViewById(R.id.btn_save).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请检验手机号码是否正确输入", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /**
     * Picking the region after every text field is filled must still enable the save button; the
     * button is only checked, not clicked.
     */
    @Test
    public void aRegionPickedLastEnablesSaving() {
        AddAddressActivity form = start(AddAddressActivity.class, new Intent().putExtra("address", "添加"));
        type(form, R.id.et_name, "赵六");
        type(form, R.id.et_phone, "13700000003");
        type(form, R.id.et_address_detail, "北山街8号");
        form.findViewById(R.id.ll_province).performClick();
        pick(1, 0, 1);
        assertTrue(form.findViewById(R.id.btn_save).isEnabled());
    }

    /**
     * The intent of the last form opened by openForm; save hands the form's result back against
     * it.
     */
    private Intent request;

    /**
     * Must be called right after the book starts the form, because getNextStartedActivity consumes
     * that intent.
     */
    private AddAddressActivity openForm(AddressActivity book) {
        request = shadowOf(book).getNextStartedActivity();
        return start(AddAddressActivity.class, request);
    }

    /**
     * This waits until the form finishes, then delivers its result to the book.
     */
    private void save(AddressActivity book, AddAddressActivity form) {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take a click again
        form.findViewById(R.id.btn_save).performClick();
        waitFor(form::isFinishing);
        shadowOf(book).receiveResult(request, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    /**
     * Sets the region picker's three columns to the positions given and confirms; setValue does
     * not refresh the next column, so each position must exist in the first row's lists too.
     */
    private static void pick(int... positions) {
        // The dialog's content holds the picker view. Its child 1 holds one NumberPicker per
        // column, and its child 0 is a top bar whose child 2 is clicked as the confirm button.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup columns = (ViewGroup) picker.getChildAt(1);
        for (int i = 0; i < positions.length; i++) {
            ((NumberPicker) columns.getChildAt(i)).setValue(positions[i]);
        }
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
    }

    /**
     * Gives the store row of the address with this id, or null once it is deleted.
     */
    private static Map<String, Object> address(String id) {
        return server.store.find("addresses", "id", id);
    }

    /**
     * The row shows the default state only through the label colour, so the test compares that
     * colour.
     */
    private static boolean isDefault(View row) {
        return ((TextView) row.findViewById(R.id.item_address_default)).getCurrentTextColor() == Color.parseColor("#40a2fe");
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so
     * callers wait for the row first.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
