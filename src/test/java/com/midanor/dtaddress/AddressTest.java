/*
 * Tests the delivery-address screens against the server. The helpers read and add addresses
 * through the API directly, so a test can seed rows and then check what the UI saved. list opens
 * the address list, waits until its adapter holds the expected count, and lays the ListView out by
 * hand so its row views exist to be clicked. Tests cover adding from the profile with the region
 * picker, editing and deleting from a row, switching the default, and refusing an incomplete form.
 */
package com.midanor.dtaddress;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.midanor.dtaddress.activity.EditAddressActivity;
import com.midanor.dtaddress.activity.ReceivingAddressActivity;
import com.midanor.test.Picker;
import com.midanor.test.SignIn;
import com.midanor.test.StandInRunner;
import com.midanor.test.Started;
import com.midanor.test.Tap;
import com.midanor.user.activity.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Delivery addresses: add (with the city picker), edit, delete, set the default. */
@RunWith(StandInRunner.class)
public class AddressTest {

    private static JsonArray addresses() {
        // Returns the addresses in the server's order, which the tests index into.
        return SignIn.data("/app_api/user/getAddressList").getAsJsonArray();
    }

    private static void add(String name, String details) {
        // Mobile and region are fixed; only the name and details differ, enough to tell seeded
        // rows apart.
        SignIn.data("/app_api/user/addAddress", "receiverName", name, "mobile", "13912345678", "province", "江苏省",
                "city", "苏州市", "district", "吴江区", "details", details);
    }

    /** The address list, once it shows n rows. */
    private static ActivityController<ReceivingAddressActivity> list(int n) {
        ActivityController<ReceivingAddressActivity> c = Robolectric.buildActivity(ReceivingAddressActivity.class).setup();
        ListView rows = c.get().findViewById(R.id.lv_receiving_address);
        // The adapter fills from the server asynchronously, so the count is polled before any row
        // is touched.
        StandInRunner.waitFor(() -> rows.getAdapter().getCount() == n);
        // Without a measure and layout pass the ListView creates no child views, so getChildAt and
        // findViewById on rows would find nothing.
        rows.measure(0, 0);
        // 720 by 2000 pixels leaves room for every seeded row to be laid out.
        rows.layout(0, 0, 720, 2000);
        return c;
    }

    @Test
    public void addressAddedFromTheProfileBecomesTheDefault() {
        SignIn.person();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TextView defaultAddress = info.findViewById(com.midanor.user.R.id.tv_defaultAddress);
        // Until an address exists, the profile shows its no-default text; the wait also covers the
        // profile's own load.
        StandInRunner.waitFor(() -> "未设置默认地址".contentEquals(defaultAddress.getText()));
        info.findViewById(com.midanor.user.R.id.ll_address).performClick();
        ReceivingAddressActivity list = Started.open(ReceivingAddressActivity.class);
        View empty = list.findViewById(R.id.ll_empty);
        // With no addresses, the list shows its empty view.
        StandInRunner.waitFor(empty::isShown);

        // The title-bar button on the list opens the editor for a new address.
        list.findViewById(R.id.tv_right).performClick();
        EditAddressActivity edit = Started.open(EditAddressActivity.class);
        ((EditText) edit.findViewById(R.id.et_user_name)).setText("张三");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13912345678");
        ((EditText) edit.findViewById(R.id.tv_postcode)).setText("215200");
        ((EditText) edit.findViewById(R.id.et_address)).setText("中山南路1979号");
        // The region row is clicked again on each poll until a dialog is showing, so a click made
        // before the picker can open is simply retried.
        StandInRunner.waitFor(() -> {
            edit.findViewById(R.id.rl_sheng_shi_xian).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        // Wheel indices 0, 0 and 2 must give the province, city and district checked on the next
        // line.
        Picker.choose(0, 0, 2);
        assertEquals("江苏省苏州市吴江区", ((TextView) edit.findViewById(R.id.tv_sheng_shi_xian)).getText().toString());
        // The editor's title-bar button saves, and the editor finishes once the server accepts.
        edit.findViewById(R.id.tv_right).performClick();
        StandInRunner.waitFor(edit::isFinishing);
        assertTrue(ShadowToast.showedToast("地址添加成功"));

        JsonObject saved = addresses().get(0).getAsJsonObject();
        assertEquals("张三", saved.get("receiverName").getAsString());
        // The saved district code must come from the picker's choice, not from free text.
        assertEquals("320509", saved.get("districtCode").getAsString());
        // The first address saved becomes the default.
        assertEquals(1, saved.get("isDefault").getAsInt());
    }

    @Test
    public void addressIsEditedFromItsRow() {
        SignIn.person();
        add("李四", "松陵镇人民路100号");
        ReceivingAddressActivity list = list(1).get();
        // With one row laid out, findViewById on the list reaches that row's edit button.
        list.findViewById(R.id.iv_edit).performClick();
        EditAddressActivity edit = Started.open(EditAddressActivity.class);
        assertEquals("李四", ((EditText) edit.findViewById(R.id.et_user_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_user_name)).setText("李四四");
        ((EditText) edit.findViewById(R.id.tv_postcode)).setText("215200");
        edit.findViewById(R.id.tv_right).performClick();
        StandInRunner.waitFor(edit::isFinishing);
        assertEquals("李四四", addresses().get(0).getAsJsonObject().get("receiverName").getAsString());
    }

    @Test
    public void addressIsDeletedAfterConfirming() {
        SignIn.person();
        add("王五", "松陵镇人民路200号");
        ReceivingAddressActivity list = list(1).get();
        list.findViewById(R.id.iv_delete).performClick();
        // The delete confirmation is answered by tapping its button text.
        Tap.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        View empty = list.findViewById(R.id.ll_empty);
        StandInRunner.waitFor(empty::isShown);
        assertEquals(0, addresses().size());
    }

    @Test
    public void anotherRowIsMadeTheDefault() {
        SignIn.person();
        add("赵六", "松陵镇人民路300号");
        add("钱七", "松陵镇人民路400号");
        ReceivingAddressActivity list = list(2).get();
        ListView rows = list.findViewById(R.id.lv_receiving_address);
        // Sets the second row as default; the list then re-sorts with the default first, which the
        // wait checks at row 0.
        rows.getChildAt(1).findViewById(R.id.iv_set_default_address).performClick();
        StandInRunner.waitFor(() -> "钱七".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_user_name)).getText()));
        // Exactly one default may remain: the named row has 1 and the other 0.
        for (int i = 0; i < 2; i++) {
            JsonObject a = addresses().get(i).getAsJsonObject();
            assertEquals(a.get("receiverName").getAsString().equals("钱七") ? 1 : 0, a.get("isDefault").getAsInt());
        }
    }

    @Test
    public void incompleteAddressIsNotSent() {
        SignIn.person();
        // Opened directly with classname=addAddress, not through the list.
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class,
                new android.content.Intent().putExtra("classname", "addAddress")).setup().get();
        ((EditText) edit.findViewById(R.id.et_user_name)).setText("孙八");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13912345678");
        ((EditText) edit.findViewById(R.id.et_address)).setText("中山南路1979号");
        // No region was picked, so saving is refused with a toast and nothing reaches the server,
        // which still lists no address.
        edit.findViewById(R.id.tv_right).performClick();
        assertEquals("请填写完整邮寄地址", ShadowToast.getTextOfLatestToast());
        assertEquals(0, addresses().size());
    }
}
