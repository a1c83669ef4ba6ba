/*
 * Drives the account screens end to end under Robolectric against the in-process test server, and
 * checks both what the screens show and what server.state records. Each test opens its screen
 * through the helpers, types into fields, taps, and reads the toast that toastOf waits for. It
 * then inspects server.state for SMS codes, users and captchas. The captcha tests depend on the
 * order of taps: three code requests go straight through and the fourth opens VerifyCodeDialog.
 * WeChat replies reach WXEntryActivity as a serialized SendAuth.Resp, and that activity forwards
 * them only while Global.WX_TAG is "Login".
 */
package com.welvatro.waimai;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.welvatro.waimai.activity.ForgetActivity;
import com.welvatro.waimai.activity.LoginActivity;
import com.welvatro.waimai.activity.MainActivity;
import com.welvatro.waimai.activity.RegisterActivity;
import com.welvatro.waimai.activity.TuanActivity;
import com.welvatro.waimai.activity.WxBindActivity;
import com.welvatro.waimai.dialog.VerifyCodeDialog;
import com.welvatro.waimai.fragment.AccountFragment;
import com.welvatro.waimai.fragment.MobileFragment;
import com.welvatro.waimai.model.AccountInfo;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, SMS codes and captcha, register, forgotten password, WeChat binding. */
public class AccountJobsTest extends AppTestBase {
    /**
     * An 11-digit mobile, the length the code button accepts; the 7-digit one in getSmsLoginCode
     * is refused.
     */
    private static final String MOBILE = "13800000001";

    // ---- helpers ----

    private static LoginActivity openLogin() {
        // A null intent gives a plain launch with no extras.
        return open(LoginActivity.class, null);
    }

    /** The SMS the server sent to the mobile. */
    private static String sms(String mobile) {
        // Reads the code the server stored for that mobile, or null if none was sent, so a caller
        // that types it must request one first.
        return server.state.smsCodes.get(mobile);
    }

    /** Taps the code button until the fourth tap shows the captcha dialog. */
    private static VerifyCodeDialog captchaDialog(View mobilePage) {
        type(mobilePage, R.id.login_mobile, MOBILE);
        // The mobile is typed once up front because every request uses it; each of the first three
        // taps must send a code and show the success toast.
        for (int i = 0; i < 3; i++) {
            assertEquals(str(R.string.获取验证码成功), toastOf(() -> click(mobilePage, R.id.login_verify)));
        }
        click(mobilePage, R.id.login_verify);
        // The most recently shown dialog must be the captcha dialog, which the cast below relies
        // on.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof VerifyCodeDialog && d.isShowing());
        return (VerifyCodeDialog) d;
    }

    private static RegisterActivity openRegister() {
        LoginActivity login = openLogin();
        // On the login page the title-bar tip opens registration; on the register page the same id
        // closes it, as backToLogin checks.
        click(login, R.id.title_text_tip);
        return next(login, RegisterActivity.class);
    }

    /** The forgotten-password link of the login page opens the reset screen. */
    private static ForgetActivity openForget() {
        LoginActivity login = openLogin();
        // The link sits on the AccountFragment page, so page() first waits for that fragment's
        // view.
        click(page(login, AccountFragment.class), R.id.login_forget_password);
        return next(login, ForgetActivity.class);
    }

    private static WXEntryActivity weChatAnswers(String openId) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.openId = openId;
        Bundle extras = new Bundle();
        // toBundle writes the reply into extras in the form WXEntryActivity's handleIntent reads,
        // so building the activity with them runs onResp as a real WeChat reply would.
        resp.toBundle(extras);
        // Setup runs onCreate, so before this returns the activity has already started
        // WxBindActivity (when Global.WX_TAG is Login) and finished itself.
        return Robolectric.buildActivity(WXEntryActivity.class, new Intent(app(), WXEntryActivity.class).putExtras(extras)).setup().get();
    }

    // ---- jobs ----

    @Test
    public void logInWithPassword() {
        // The server holds abc123 as the password; the account page takes it in the field with id
        // login_verify_code.
        server.state.addUser(MOBILE, "abc123");
        // With Global.Tag set to isLogin, a successful login goes on to MainActivity, as the last
        // check shows. logInWithSmsCode leaves the tag empty from setup and sees the login screen
        // finish instead.
        Global.Tag = "isLogin";
        LoginActivity login = openLogin();
        View account = page(login, AccountFragment.class);
        type(account, R.id.login_mobile, MOBILE);
        type(account, R.id.login_verify_code, "abc123");
        click(account, R.id.login_sign_in);
        // The token is set from a server reply that arrives off the main thread, so waitFor runs
        // the looper until it lands.
        waitFor(() -> Api.TOKEN != null);
        assertEquals(MOBILE, user().mobile);
        started(login, MainActivity.class);

        // a wrong password: the server's message shows, the screen stays, no token
        Api.TOKEN = null;
        // Clearing the token and the tag makes the second attempt start fresh, so the null check
        // below shows the failed login set nothing.
        Global.Tag = "";
        LoginActivity again = openLogin();
        View page = page(again, AccountFragment.class);
        type(page, R.id.login_mobile, MOBILE);
        type(page, R.id.login_verify_code, "wrong");
        // This toast is the server's own message text, not a resource string.
        assertEquals("账户或密码错误", toastOf(() -> click(page, R.id.login_sign_in)));
        assertFalse(again.isFinishing());
        assertNull(Api.TOKEN);
    }

    @Test
    public void logInWithWeChat() {
        // Cleared before each tap so that each assertion proves its own button sets the tag, on
        // either page.
        Global.WX_TAG = null;
        LoginActivity login = openLogin();
        click(page(login, AccountFragment.class), R.id.login_wechat);
        assertEquals("Login", Global.WX_TAG);
        Global.WX_TAG = null;
        click(page(login, MobileFragment.class), R.id.login_wechat);
        assertEquals("Login", Global.WX_TAG);

        // WX_TAG is still Login from the second tap, which is what lets WXEntryActivity forward
        // the reply.
        WXEntryActivity entry = weChatAnswers("wx-open-1");
        assertEquals("wx-open-1", started(entry, WxBindActivity.class).getStringExtra("openid"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void getSmsLoginCode() {
        View mobile = page(openLogin(), MobileFragment.class);
        // Seven digits, so the 11-digit check refuses it with its own toast before any request.
        type(mobile, R.id.login_mobile, "1380000");
        assertEquals(str(R.string.手机11位), toastOf(() -> click(mobile, R.id.login_verify)));
        type(mobile, R.id.login_mobile, MOBILE);
        assertEquals(str(R.string.获取验证码成功), toastOf(() -> click(mobile, R.id.login_verify)));
        assertNotNull(sms(MOBILE));
        // After a send the button is disabled and shows a countdown whose text ends in s.
        Button button = (Button) mobile.findViewById(R.id.login_verify);
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString().endsWith("s"));
    }

    @Test
    public void logInWithSmsCode() {
        server.state.addUser(MOBILE, "abc123");
        LoginActivity login = openLogin();
        View mobile = page(login, MobileFragment.class);
        type(mobile, R.id.login_mobile, MOBILE);
        // Only the send matters here; its toast is waited for and then ignored.
        toastOf(() -> click(mobile, R.id.login_verify));
        // Appending a digit gives a code that cannot match the one sent.
        type(mobile, R.id.login_verify_code, sms(MOBILE) + "9");
        assertEquals(str(R.string.验证码错误), toastOf(() -> click(mobile, R.id.login_sign_in)));

        type(mobile, R.id.login_verify_code, sms(MOBILE));
        click(mobile, R.id.login_sign_in);
        waitFor(() -> Api.TOKEN != null);
        assertEquals(MOBILE, user().mobile);
        // With Global.Tag empty, the login screen just finishes and no MainActivity start is
        // checked.
        assertTrue(login.isFinishing());
    }

    @Test
    public void refreshCaptcha() {
        VerifyCodeDialog dialog = captchaDialog(page(openLogin(), MobileFragment.class));
        // the dialog draws one as it opens, 换一张 another
        ImageView image = (ImageView) dialog.findViewById(R.id.verify_iv);
        // The captcha image loads asynchronously, so wait first for the one drawn as the dialog
        // opens.
        waitFor(() -> image.getDrawable() != null);
        // The server's current answer is saved because a refresh must replace it.
        String first = server.state.captcha;
        click(dialog.getWindow().getDecorView(), R.id.refresh_ll);
        // The server's captcha changes only when the dialog asks it for a new one.
        waitFor(() -> !first.equals(server.state.captcha));
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void submitCaptcha() {
        View mobile = page(openLogin(), MobileFragment.class);
        VerifyCodeDialog dialog = captchaDialog(mobile);
        View content = dialog.getWindow().getDecorView();
        waitFor(() -> ((ImageView) content.findViewById(R.id.verify_iv)).getDrawable() != null);
        String first = server.state.captcha;

        // wrong: the hint shows and a fresh captcha is drawn
        type(content, R.id.verify_code_et, "x");
        // The answer x cannot match, so the server refuses it and draws a new captcha, which
        // changes the answer saved in first.
        click(content, R.id.sure_tv);
        waitFor(() -> content.findViewById(R.id.tip_tv).getVisibility() == View.VISIBLE);
        waitFor(() -> !first.equals(server.state.captcha));
        // A wrong answer keeps the dialog open for another try.
        assertTrue(dialog.isShowing());

        // right: the dialog closes and a new SMS code is sent
        String before = sms(MOBILE);
        // server.state.captcha is read now, after the refresh, so it answers the image currently
        // shown.
        type(content, R.id.verify_code_et, server.state.captcha);
        assertEquals(str(R.string.获取验证码成功), toastOf(() -> click(content, R.id.sure_tv)));
        waitFor(() -> !dialog.isShowing());
        // A correct captcha leads to a real send, so the stored code is replaced.
        assertNotEquals(before, sms(MOBILE));
        // the count starts again: the next tap sends without the dialog
        assertEquals(str(R.string.获取验证码成功), toastOf(() -> click(mobile, R.id.login_verify)));
        // It is the same dialog object, so that tap showed no new captcha dialog.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    @Test
    public void cancelCaptcha() {
        VerifyCodeDialog dialog = captchaDialog(page(openLogin(), MobileFragment.class));
        // Saved to prove that cancelling sends nothing.
        String before = sms(MOBILE);
        click(dialog.getWindow().getDecorView(), R.id.cancle_tv);
        assertFalse(dialog.isShowing());
        assertEquals(before, sms(MOBILE));
    }

    @Test
    public void getRegistrationCode() {
        RegisterActivity register = openRegister();
        // An empty mobile is refused on the device before any request.
        type(register, R.id.register_mobile, "");
        assertEquals(str(R.string.手机号为空), toastOf(() -> click(register, R.id.login_verify)));
        type(register, R.id.register_mobile, MOBILE);
        assertEquals(str(R.string.获取验证码成功), toastOf(() -> click(register, R.id.login_verify)));
        assertNotNull(sms(MOBILE));
    }

    @Test
    public void register() {
        RegisterActivity v = openRegister();
        ((CheckBox) v.findViewById(R.id.register_checkbox)).setChecked(true);
        type(v, R.id.register_mobile, MOBILE);
        toastOf(() -> click(v, R.id.login_verify));
        // Kept so the wrong-code and right-code steps below can both be built from it.
        String code = sms(MOBILE);

        type(v, R.id.register_verify_code, code);
        type(v, R.id.register_passwd, "abc123");
        // abc124 differs from abc123 in one character, so the screen refuses the form without
        // sending it.
        type(v, R.id.register_next_passwd, "abc124");
        assertEquals(str(R.string.输入密码不一致), toastOf(() -> click(v, R.id.register_apply)));
        type(v, R.id.register_next_passwd, "abc123");
        // a wrong code: the server's refusal shows and the screen stays
        type(v, R.id.register_verify_code, code + "9");
        assertEquals(str(R.string.验证码错误), toastOf(() -> click(v, R.id.register_apply)));
        assertFalse(v.isFinishing());
        // A refused registration must not create the user on the server.
        assertNull(server.state.userByMobile(MOBILE));

        type(v, R.id.register_verify_code, code);
        assertEquals(str(R.string.注册成功), toastOf(() -> click(v, R.id.register_apply)));
        assertTrue(v.isFinishing());
        // A successful registration leaves Global.Tag as isLogin, and the server stores the
        // password exactly as typed.
        assertEquals("isLogin", Global.Tag);
        assertEquals("abc123", server.state.userByMobile(MOBILE).passwd);
    }

    @Test
    public void readAgreement() {
        RegisterActivity register = openRegister();
        click(register, R.id.register_xieyi);
        // Setup pointed API_URL at the test server, so the expected agreement URL is built from
        // it.
        assertEquals(Api.API_URL + "/passport/protocol/", started(register, TuanActivity.class).getStringExtra("url"));
    }

    @Test
    public void backToLogin() {
        RegisterActivity register = openRegister();
        // Both the title-bar tip and the back arrow close the register screen; a second screen is
        // opened for the back arrow because the first is already finishing.
        click(register, R.id.title_text_tip);
        assertTrue(register.isFinishing());
        RegisterActivity other = openRegister();
        click(other, R.id.title_back);
        assertTrue(other.isFinishing());
    }

    @Test
    public void getResetCode() {
        ForgetActivity forget = openForget();
        type(forget, R.id.forget_mobile, MOBILE);
        assertEquals(str(R.string.获取验证码成功), toastOf(() -> click(forget, R.id.forget_verify)));
        assertNotNull(sms(MOBILE));
    }

    @Test
    public void resetPasswordThenLogIn() {
        // The old password exists so that the login with the new one below proves the reset took
        // effect.
        server.state.addUser(MOBILE, "old111");
        ForgetActivity v = openForget();
        type(v, R.id.forget_mobile, MOBILE);
        toastOf(() -> click(v, R.id.forget_verify));
        type(v, R.id.forget_verify_code, sms(MOBILE));
        type(v, R.id.forget_new_passwd, "new222");
        type(v, R.id.forget_next_passwd, "new222");
        // The reset screen uses the id register_apply for its submit button.
        assertEquals(str(R.string.找回密码成功), toastOf(() -> click(v, R.id.register_apply)));
        assertTrue(v.isFinishing());

        LoginActivity login = openLogin();
        View account = page(login, AccountFragment.class);
        type(account, R.id.login_mobile, MOBILE);
        type(account, R.id.login_verify_code, "new222");
        click(account, R.id.login_sign_in);
        waitFor(() -> Api.TOKEN != null);
        assertEquals(MOBILE, user().mobile);

        // an unknown mobile: the server's message shows
        ForgetActivity u = openForget();
        // A code is still sent to this unregistered mobile, so the correct code can be typed and
        // the refusal comes from the server's user check.
        type(u, R.id.forget_mobile, "13900000009");
        toastOf(() -> click(u, R.id.forget_verify));
        type(u, R.id.forget_verify_code, sms("13900000009"));
        type(u, R.id.forget_new_passwd, "x");
        type(u, R.id.forget_next_passwd, "x");
        assertEquals("该手机号未注册", toastOf(() -> click(u, R.id.register_apply)));
        assertFalse(u.isFinishing());
    }

    @Test
    public void bindWeChatAndLogIn() {
        server.state.addUser(MOBILE, "abc123");
        // Set directly instead of through the login button, since WXEntryActivity forwards only
        // while the tag is Login.
        Global.WX_TAG = "Login";
        // The openid reaches WxBindActivity in its intent extras.
        WxBindActivity v = next(weChatAnswers("wx-open-2"), WxBindActivity.class);
        type(v, R.id.login_mobile, MOBILE);
        assertEquals(str(R.string.获取验证码成功), toastOf(() -> click(v, R.id.login_verify)));
        // the user types the code the SMS brought; a wrong one is refused and nothing opens
        type(v, R.id.login_verify_code, sms(MOBILE) + "9");
        assertEquals(str(R.string.验证码错误), toastOf(() -> click(v, R.id.login_sign_in)));
        // A refused bind starts no activity.
        assertNull(shadowOf(v).getNextStartedActivity());

        type(v, R.id.login_verify_code, sms(MOBILE));
        assertEquals("绑定成功", toastOf(() -> click(v, R.id.login_sign_in)));
        // A successful bind attaches the openid to the mobile's user, marks the device as logged
        // in, and saves the account with wxtype wxlogin before it opens MainActivity.
        State.User user = user();
        assertEquals(MOBILE, user.mobile);
        assertEquals("wx-open-2", user.wxOpenid);
        assertEquals("isLogin", Global.Tag);
        assertEquals("wxlogin", AccountInfo.getInstance().loadAccount().wxtype);
        started(v, MainActivity.class);
    }
}
