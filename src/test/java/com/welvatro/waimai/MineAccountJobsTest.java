package com.welvatro.waimai;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.welvatro.waimai.activity.ChangeMobileActivity;
import com.welvatro.waimai.activity.ChangePassWordActivity;
import com.welvatro.waimai.activity.LoginActivity;
import com.welvatro.waimai.activity.NickNameActivity;
import com.welvatro.waimai.activity.PassWordActivity;
import com.welvatro.waimai.activity.PersonalActivity;
import com.welvatro.waimai.activity.SMSActivity;
import com.welvatro.waimai.dialog.ActionSheetDialog;
import com.welvatro.waimai.model.AccountInfo;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import backend.State;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account info, avatar, nickname, WeChat binding, password and mobile changes. */
public class MineAccountJobsTest extends MineTestBase {
    private static final String NEW_MOBILE = "13800000002";

    /** Logged in, the mine tab stores the account, and its login line opens account info. */
    private PersonalActivity personal() {
        login(MOBILE);
        mine();
        click(main.get(), R.id.mine_login);
        return next(main.get(), PersonalActivity.class);
    }

    /** The screen a row of account info opens. */
    private <T extends Activity> T fromPersonal(int rowId, Class<T> type) {
        PersonalActivity p = personal();
        click(p, rowId);
        return next(p, type);
    }

    /** A way to change the password, from its menu in account info. */
    private <T extends Activity> T passwordWay(int rowId, Class<T> type) {
        ChangePassWordActivity c = fromPersonal(R.id.personal_passwd_rl, ChangePassWordActivity.class);
        click(c, rowId);
        return next(c, type);
    }

    /** The step fragment ChangeMobileActivity shows. */
    private static View step(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.change_mobile_fl).getView();
    }

    /** Asks for a code for the mobile typed in the step and types the code the server sent. */
    private static void code(View step, String mobile) {
        type(step, R.id.mobile_et, mobile);
        assertEquals(str(R.string.获取验证码成功), toastOf(() -> click(step, R.id.mobile_verify_btn)));
        type(step, R.id.mobile_verifycode_et, server.state.smsCodes.get(mobile));
    }

    /** The mobile row of account info opens step one: the old mobile and its code taken, the screen opens anew for step two. */
    private Intent oldMobileChecked() {
        ChangeMobileActivity first = fromPersonal(R.id.personal_phone_rl, ChangeMobileActivity.class);
        View step = step(first);
        assertEquals(str(R.string.验证后绑定新手机), text(step, R.id.mobile_sure_tv));
        assertEquals(str(R.string.请输入旧手机号), ((EditText) step.findViewById(R.id.mobile_et)).getHint().toString());
        code(step, MOBILE);
        click(step, R.id.mobile_sure_tv);
        assertTrue(first.isFinishing());
        return started(first, ChangeMobileActivity.class);
    }

    @Test
    public void accountInfo() {
        PersonalActivity p = personal();
        assertEquals(MOBILE, text(p, R.id.personal_phone_tv));
        assertEquals(str(R.string.未绑定), text(p, R.id.personal_bind_tv));
        // No WeChat identity to send: the refusal is told, not shown as bound.
        click(p, R.id.personal_bind_rl);
        toastOf(AppTestBase::confirm);
        assertEquals(str(R.string.未绑定), text(p, R.id.personal_bind_tv));
    }

    /** 头像 → row of the sheet: the sheet closes and the screen that row asks a result of. */
    private static ShadowActivity.IntentForResult avatarFrom(PersonalActivity p, int position) {
        click(p, R.id.personal_head_rl);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ActionSheetDialog);
        row(sheet.getWindow().getDecorView(), R.id.action_lv, position);
        assertFalse(sheet.isShowing());
        return shadowOf(p).getNextStartedActivityForResult();
    }

    /** A small image written to the file. */
    private static byte[] image(File file, byte fill) throws Exception {
        byte[] image = new byte[300];
        Arrays.fill(image, fill);
        Files.write(file.toPath(), image);
        return image;
    }

    /** The upload closes account info, and the stand-in then serves the image as the face. */
    private static void faceIs(PersonalActivity p, byte[] image) throws Exception {
        waitFor(p::isFinishing);
        assertEquals("isLogin", Global.Tag);
        try (InputStream in = new URL(Api.BASE_FILE_URL + user().face).openStream()) {
            assertArrayEquals(image, in.readAllBytes());
        }
    }

    /** 头像 → 从相册选择 → an image picked, which goes out as the upload; answers the image. */
    private static byte[] fromAlbum(PersonalActivity p) throws Exception {
        ShadowActivity.IntentForResult pick = avatarFrom(p, 1);
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        File file = new File(p.getCacheDir(), "face.png");
        byte[] image = image(file, (byte) 7);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getPath());
        shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        return image;
    }

    @Test
    public void avatarFromAlbum() throws Exception {
        PersonalActivity p = personal();
        faceIs(p, fromAlbum(p));
    }

    @Test
    public void avatarUploadAnsweredAfterLeaving() throws Exception {
        login(MOBILE);
        mine();
        click(main.get(), R.id.mine_login);
        ActivityController<PersonalActivity> c = Robolectric.buildActivity(PersonalActivity.class, started(main.get(), PersonalActivity.class)).setup();
        fromAlbum(c.get());
        click(c.get(), R.id.title_back);
        c.pause().stop().destroy();
        waitFor(() -> "isLogin".equals(Global.Tag));
    }

    /**
     * The device's media scanner, which Android (for an app targeting SDK 22) asks about the file
     * Uri a camera intent names; here it keeps the file Uri.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void avatarFromCamera() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        PersonalActivity p = personal();
        ShadowActivity.IntentForResult camera = avatarFrom(p, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // As the camera app: the photo goes to the file the intent names.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] image = image(new File(output.getPath()), (byte) 9);
        shadowOf(p).receiveResult(camera.intent, Activity.RESULT_OK, null);
        faceIs(p, image);
    }

    @Test
    public void bindAndUnbindWeChat() {
        login(MOBILE);
        user().wxOpenid = "wx-openid-1";
        mine();
        click(main.get(), R.id.mine_login);
        PersonalActivity p = next(main.get(), PersonalActivity.class);
        assertEquals(str(R.string.已绑定), text(p, R.id.personal_bind_tv));
        click(p, R.id.personal_bind_rl);
        confirm();
        waitFor(() -> text(p, R.id.personal_bind_tv).equals(str(R.string.未绑定)));
        assertEquals("", user().wxOpenid);
        assertEquals("wxbind", AccountInfo.getInstance().loadAccount().wxtype);
        // Back on the mine tab with no network, account info opens again as the unbind left it.
        offline();
        back();
        click(main.get(), R.id.mine_login);
        PersonalActivity again = next(main.get(), PersonalActivity.class);
        assertEquals(str(R.string.未绑定), text(again, R.id.personal_bind_tv));
        Api.API_URL = server.url();
        click(again, R.id.personal_bind_rl);
        confirm();
        waitFor(() -> text(again, R.id.personal_bind_tv).equals(str(R.string.已绑定)));
        assertEquals("wx-openid-1", user().wxOpenid);
        assertEquals("wxlogin", AccountInfo.getInstance().loadAccount().wxtype);
    }

    @Test
    public void changeNickname() {
        NickNameActivity n = fromPersonal(R.id.personal_nickname_rl, NickNameActivity.class);
        assertEquals(str(R.string.昵称为空), toastOf(() -> click(n, R.id.nickname_sure_tv)));
        type(n, R.id.nickname_name_et, "小明");
        assertEquals("修改成功", toastOf(() -> click(n, R.id.nickname_sure_tv)));
        assertTrue(n.isFinishing());
        assertEquals("小明", user().nickname);
        back();
        waitFor(() -> text(main.get(), R.id.mine_login).equals("小明"));
    }

    @Test
    public void passwordWithOldOne() {
        PassWordActivity p = passwordWay(R.id.change_password_ll, PassWordActivity.class);
        assertEquals(str(R.string.旧密码为空), toastOf(() -> click(p, R.id.change_sure_tv)));
        type(p, R.id.change_old_passwd_et, "123457");
        type(p, R.id.change_new_passwd_et, "654321");
        // a wrong old password: the server's refusal shows, still logged in
        assertEquals("原密码错误", toastOf(() -> click(p, R.id.change_sure_tv)));
        assertTrue(AccountInfo.getInstance().isExist());
        type(p, R.id.change_old_passwd_et, "123456");
        State.User u = user();
        assertEquals(str(R.string.修改密码成功), toastOf(() -> click(p, R.id.change_sure_tv)));
        assertEquals("654321", u.passwd);
        started(p, LoginActivity.class);
        assertNull(Api.TOKEN);
        assertFalse(AccountInfo.getInstance().isExist());
    }

    @Test
    public void passwordWithSmsCode() {
        SMSActivity s = passwordWay(R.id.change_sms_ll, SMSActivity.class);
        assertEquals(str(R.string.获取验证码成功), toastOf(() -> click(s, R.id.sms_verify_btn)));
        assertEquals(6, server.state.smsCodes.get(MOBILE).length());
        type(s, R.id.sms_mobile_et, "000000");
        type(s, R.id.sms_verifycode_et, "654321");
        assertEquals(str(R.string.验证码错误), toastOf(() -> click(s, R.id.sms_sure_tv)));
        State.User u = user();
        type(s, R.id.sms_mobile_et, server.state.smsCodes.get(MOBILE));
        assertEquals(str(R.string.修改密码成功), toastOf(() -> click(s, R.id.sms_sure_tv)));
        assertEquals("654321", u.passwd);
        started(s, LoginActivity.class);
    }

    @Test
    public void verifyOldMobile() {
        oldMobileChecked();
        assertEquals("Second", Global.Tag);
        assertEquals(MOBILE, Global.mobile);
        assertEquals(server.state.smsCodes.get(MOBILE), Global.verifyCode);
    }

    @Test
    public void bindNewMobile() {
        ChangeMobileActivity second = open(ChangeMobileActivity.class, oldMobileChecked());
        assertEquals("", Global.Tag);
        View step = step(second);
        assertEquals(str(R.string.新手机号), ((EditText) step.findViewById(R.id.mobile_et)).getHint().toString());
        code(step, NEW_MOBILE);
        assertEquals("修改成功", toastOf(() -> click(step, R.id.mobile_sure_tv)));
        assertEquals(NEW_MOBILE, user().mobile);
        assertTrue(second.isFinishing());
        assertEquals(NEW_MOBILE, AccountInfo.getInstance().loadAccount().mobile);
    }

    /** Each step left before its code's reply: the reply finds no screen, and no crash. */
    @Test
    public void leaveBeforeTheCodeIsSent() throws InterruptedException {
        leaveWhileSending(oldMobileChecked(), NEW_MOBILE);
        leaveWhileSending(new Intent(app(), ChangeMobileActivity.class), MOBILE);
    }

    /**
     * Asks for a code and closes the screen while the stand-in waits for its state's lock, then
     * lets the reply in.
     */
    private static void leaveWhileSending(Intent intent, String mobile) throws InterruptedException {
        ActivityController<ChangeMobileActivity> c = Robolectric.buildActivity(ChangeMobileActivity.class, intent).setup();
        View step = step(c.get());
        type(step, R.id.mobile_et, mobile);
        String before = server.state.smsCodes.get(mobile);
        synchronized (server.state) {
            step.findViewById(R.id.mobile_verify_btn).performClick();
            c.pause().stop().destroy();
        }
        waitFor(() -> !Objects.equals(before, server.state.smsCodes.get(mobile)));
        Thread.sleep(500);
        idle(0);
    }
}
