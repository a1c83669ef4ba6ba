/* Part of the backend stand-in (see StubServer): the auth endpoints. */
package backend;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.util.Collections;

import javax.imageio.ImageIO;

final class AuthApis {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AuthApis() {
    }

    static void register(StubServer s) {
        // A new code for the mobile, sent to it alone: the reply does not carry it, and each
        // request that carries sms_code is checked here. With img_code (even empty), the captcha
        // drawn last must be matched first.
        s.on("magic/sendsms", req -> {
            String mobile = req.need("mobile");
            if (req.data.has("img_code")) {
                if (req.state.captcha == null || !req.state.captcha.equals(req.str("img_code"))) {
                    throw new StubServer.Refuse("图形验证码错误");
                }
                req.state.captcha = null;
            }
            String code = digits(6);
            req.state.smsCodes.put(mobile, code);
            return null;
        });
        s.on("magic/verify", req -> {
            req.state.captcha = digits(4);
            return new StubServer.Raw("image/png", drawCaptcha(req.state.captcha));
        });
        s.on("passport/signup", req -> {
            String mobile = req.need("mobile");
            if (req.state.userByMobile(mobile) != null) throw new StubServer.Refuse("该手机号已注册");
            checkSmsCode(req, mobile);
            req.state.addUser(mobile, req.need("passwd"));
            return null;
        });
        s.on("passport/login", req -> {
            String mobile = req.need("mobile");
            State.User u = req.state.userByMobile(mobile);
            if (req.has("sms_code")) {
                checkSmsCode(req, mobile);
            } else if (u != null && !req.need("passwd").equals(u.passwd)) {
                u = null;
            }
            if (u == null) throw new StubServer.Refuse("账户或密码错误");
            return Collections.singletonMap("token", req.state.login(u));
        });
        s.on("passport/forgot", req -> {
            String mobile = req.need("mobile");
            State.User u = req.state.userByMobile(mobile);
            if (u == null) throw new StubServer.Refuse("该手机号未注册");
            checkSmsCode(req, mobile);
            u.passwd = req.need("new_passwd");
            return null;
        });
        s.on("passport/wxbind", "绑定成功", req -> {
            String mobile = req.need("mobile");
            checkSmsCode(req, mobile);
            State.User u = req.state.userByMobile(mobile);
            if (u == null) u = req.state.addUser(mobile, null);
            u.wxOpenid = req.str("wx_openid");
            return Collections.singletonMap("token", req.state.login(u));
        });
    }

    /** Refuses unless sms_code is the code last sent to the mobile; a right code is used up. */
    static void checkSmsCode(StubServer.Req req, String mobile) throws StubServer.Refuse {
        checkCode(req, mobile, "sms_code");
        req.state.smsCodes.remove(mobile);
    }

    /** Refuses unless the data's key holds the code last sent to the mobile (not used up here). */
    static void checkCode(StubServer.Req req, String mobile, String key) throws StubServer.Refuse {
        String sent = req.state.smsCodes.get(mobile);
        if (sent == null || !sent.equals(req.str(key))) throw new StubServer.Refuse("验证码错误");
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    /** The digits drawn on a small PNG. */
    private static byte[] drawCaptcha(String text) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(RANDOM.nextInt(150), RANDOM.nextInt(150), RANDOM.nextInt(150)));
            g.drawString(text.substring(i, i + 1), 10 + i * 22, 30 + RANDOM.nextInt(5) - 2);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
