/*
 * Builds an errand form from Global.config under the type key, which supplies the title and the
 * base fee. For "other", a category picked from Global.other_cate replaces that fee. fee and tip
 * are held as strings, and every change to either calls showTotal, which recomputes total().
 * Places come back through onActivityResult, and only the destination stores coordinates. A voice
 * note is recorded to the VOICE file while the voice view is pressed, with its whole seconds kept
 * in voiceTime. submit checks login and the required fields, posts paotui/create, hands the new
 * order's id and dateline plus the same total() to RunOrderAdapter.pay, and closes.
 */
package com.welvatro.waimai.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvatro.waimai.R;
import com.welvatro.waimai.adapter.RunOrderAdapter;
import com.welvatro.waimai.dialog.TipDialog;
import com.welvatro.waimai.dialog.VoiceDialog;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.Api;
import com.welvatro.waimai.model.Global;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 跑腿下单：type "buy"（帮我买）、"song"（帮我送）或 "other"（帮我办，选 Global.other_cate 的一类）。
 * The fee is the type's price in Global.config, or the chosen category's price; a tip (TipDialog,
 * at least 5) and a voice note (held down, VoiceDialog) are optional. Places come from
 * SearchMapActivity. paotui/create makes the order, which then opens the pay screen.
 */
public class RunMapActivity extends BaseActivity implements View.OnClickListener {
    /** Request codes for SearchMapActivity: the place to buy or fetch at, and the place to go to. */
    static final int FROM = 1, TO = 2;
    /**
     * Fixed path: each new recording overwrites the previous one, and submit reads whatever file
     * is there.
     */
    static final String VOICE = Api.FILE_PATH + "voice.amr";

    String type;
    /** The chosen category of an "other" errand. */
    JsonObject cate;
    /**
     * fee stays "0" when the config gives no price. lat and lng stay empty strings until a
     * destination is picked, and are sent that way.
     */
    String fee = "0", tip = "0", lat = "", lng = "";
    TextView mCateTv, mFromTv, mToTv, mVoiceTv, mTipTv, mTotalTv;
    EditText mIntroEt, mContactEt, mMobileEt;

    MediaRecorder recorder;
    VoiceDialog voiceDialog;
    /**
     * voiceStart is a millisecond timestamp taken on press; voiceTime holds the whole seconds
     * computed on release.
     */
    long voiceStart;
    int voiceTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The errand tab loads the configuration; until it has, there is no form.
        if (Global.config == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_run_map);
        type = getIntent().getStringExtra("type");
        // Precondition: the type extra must name an object inside Global.config, because its title
        // is read at once.
        JsonObject cfg = Global.config.getAsJsonObject().getAsJsonObject(type);
        ((TextView) findViewById(R.id.title_name)).setText(cfg.get("title").getAsString());
        if (cfg.has("price")) {
            fee = cfg.get("price").getAsString();
        }
        mCateTv = (TextView) findViewById(R.id.run_cate_tv);
        mFromTv = (TextView) findViewById(R.id.run_from_tv);
        mToTv = (TextView) findViewById(R.id.run_to_tv);
        mVoiceTv = (TextView) findViewById(R.id.run_voice_tv);
        mTipTv = (TextView) findViewById(R.id.run_tip_tv);
        mTotalTv = (TextView) findViewById(R.id.run_total_tv);
        mIntroEt = (EditText) findViewById(R.id.run_intro_et);
        mContactEt = (EditText) findViewById(R.id.run_contact_et);
        mMobileEt = (EditText) findViewById(R.id.run_mobile_et);
        // "other" shows the category picker and hides the pickup place; "buy" and "song" do the
        // reverse.
        mCateTv.setVisibility(type.equals("other") ? View.VISIBLE : View.GONE);
        mFromTv.setVisibility(type.equals("other") ? View.GONE : View.VISIBLE);
        // One listener serves all six views, and onClick tells them apart by id.
        for (int id : new int[]{R.id.title_back, R.id.run_cate_tv, R.id.run_from_tv, R.id.run_to_tv, R.id.run_tip_tv, R.id.run_submit_tv}) {
            findViewById(id).setOnClickListener(this);
        }
        // Held down: records with the voice overlay showing; let go: the note is kept.
        mVoiceTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startVoice();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopVoice();
                }
                // Returning true for every event keeps the gesture coming to this view. Without
                // it, returning false on DOWN would mean UP and CANCEL never arrive, and recording
                // would not stop.
                return true;
            }
        });
        showTotal();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.run_cate_tv:
                // titles[i] is read from cates[i], so the index the dialog reports selects the
                // matching JSON object.
                final JsonArray cates = Global.other_cate.getAsJsonArray();
                String[] titles = new String[cates.size()];
                for (int i = 0; i < titles.length; i++) {
                    titles[i] = cates.get(i).getAsJsonObject().get("title").getAsString();
                }
                new AlertDialog.Builder(this).setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cate = cates.get(which).getAsJsonObject();
                        mCateTv.setText(cate.get("title").getAsString());
                        // The category price replaces the current fee, and the tip is kept: with
                        // tip "5", a category priced "10" makes the total from 15.
                        fee = cate.get("price").getAsString();
                        showTotal();
                    }
                }).show();
                break;
            case R.id.run_from_tv:
                startActivityForResult(new Intent(this, SearchMapActivity.class), FROM);
                break;
            case R.id.run_to_tv:
                startActivityForResult(new Intent(this, SearchMapActivity.class), TO);
                break;
            case R.id.run_tip_tv:
                new TipDialog(this, new TipDialog.OnTipDialogListener() {
                    @Override
                    public void tip(String value) {
                        // The tip is stored exactly as TipDialog returns it; total() converts it
                        // with Utils.toFloat.
                        tip = value;
                        mTipTv.setText(getString(R.string.跑腿_小费, value));
                        showTotal();
                    }
                }).show();
                break;
            case R.id.run_submit_tv:
                submit();
                break;
        }
    }

    /** SearchMapActivity answers result code 1 with the place's "Title", "Snippet" and "lat"/"lng". */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 carries a place. Any other code returns before data is read, because
        // a cancelled search may deliver no intent.
        if (resultCode != 1) {
            return;
        }
        // For example, Title "A" and Snippet "B" show as "A B".
        String place = data.getStringExtra("Title") + " " + data.getStringExtra("Snippet");
        if (requestCode == FROM) {
            mFromTv.setText(place);
        } else {
            mToTv.setText(place);
            // A missing coordinate defaults to 0, which is stored as "0.0".
            lat = data.getDoubleExtra("lat", 0) + "";
            lng = data.getDoubleExtra("lng", 0) + "";
        }
    }

    private String total() {
        // For fee "8" and tip "5", the float sum 13.0 is passed as the string "13.0" with the
        // pattern "0.00".
        return Utils.setFormat("0.00", (Utils.toFloat(fee) + Utils.toFloat(tip)) + "");
    }

    private void showTotal() {
        mTotalTv.setText(getString(R.string.跑腿_合计, total()));
    }

    private void startVoice() {
        // The start time is taken before the recorder is prepared, so setup time counts toward
        // voiceTime.
        voiceDialog = new VoiceDialog(this, R.style.DialogTheme);
        voiceDialog.show();
        voiceStart = System.currentTimeMillis();
        // Creates the directory so setOutputFile has somewhere to write. The result is ignored,
        // since false only means it exists or could not be made.
        new File(Api.FILE_PATH).mkdirs();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(VOICE);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopVoice() {
        voiceDialog.dismiss();
        try {
            // MediaRecorder.stop throws RuntimeException when nothing valid was recorded, for
            // example after a very short press. Catching it lets release still run.
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        recorder.release();
        // Integer division drops the remainder: 2700 ms becomes 2, and anything under 1000 ms
        // becomes 0, so submit then sends no voice.
        voiceTime = (int) ((System.currentTimeMillis() - voiceStart) / 1000);
        mVoiceTv.setText(getString(R.string.跑腿_语音, voiceTime + ""));
    }

    private void submit() {
        // Like the errand tab's order list, placing an errand asks for a login first.
        if (Utils.isEmpty(Api.TOKEN)) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        String intro = mIntroEt.getText().toString().trim();
        String from = mFromTv.getText().toString();
        String to = mToTv.getText().toString();
        String contact = mContactEt.getText().toString().trim();
        String mobile = mMobileEt.getText().toString().trim();
        // All of these must hold: intro, destination and contact are non-empty and the mobile
        // number is valid. "song" also needs a pickup place, and "other" a category; "buy" may
        // leave the pickup empty.
        if (Utils.isEmpty(intro) || Utils.isEmpty(to) || Utils.isEmpty(contact) || !Utils.isMobileNumber(mobile)
                || (type.equals("song") && Utils.isEmpty(from)) || (type.equals("other") && cate == null)) {
            Toast.makeText(this, R.string.请填写完整的跑腿信息, Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", type);
            // cate is only ever set by the category dialog, which only "other" shows.
            if (cate != null) {
                obj.put("cate_id", cate.get("cate_id").getAsString());
            }
            obj.put("intro", intro);
            obj.put("from_addr", from);
            obj.put("addr", to);
            obj.put("lat", lat);
            obj.put("lng", lng);
            obj.put("contact", contact);
            obj.put("mobile", mobile);
            obj.put("tip", tip);
            // A zero voiceTime leaves out both voice keys, even if an older VOICE file exists.
            if (voiceTime > 0) {
                // A recording that left no file sends no "voice" (put with null drops the key).
                obj.put("voice", PersonalActivity.encodeBase64File(VOICE));
                obj.put("voice_time", voiceTime + "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest("paotui/create", obj.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                if (!response.error.equals("0")) {
                    Toast.makeText(RunMapActivity.this, response.message, Toast.LENGTH_SHORT).show();
                    return;
                }
                // total() is recomputed from the same fee and tip the form showed, so the amount
                // paid matches the displayed total.
                RunOrderAdapter.pay(RunMapActivity.this, response.data.order_id, response.data.dateline, total());
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }
}
