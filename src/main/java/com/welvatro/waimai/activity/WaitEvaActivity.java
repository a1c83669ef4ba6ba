/*
 * Shows a paged list of orders fetched with status 2 and comment_status 0, reloaded by pulling
 * down and extended by pulling up on a SpringView. Every load goes through requestDeal, which
 * reads the shared pageNum and isRefresh fields, so each caller sets those two fields first. Row
 * actions from the adapter either confirm and then delete an order, or open a RewardDialog. That
 * dialog either starts the inherited pay flow or registers a reward and confirms it in a
 * PayBalanceDialog. A successful delete or balance reward reloads the list from page 1.
 */
package com.welvatro.waimai.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.waimai.R;
import com.welvatro.waimai.adapter.WaitEvaAdapter;
import com.welvatro.waimai.dialog.ConfirmDialog;
import com.welvatro.waimai.dialog.PayBalanceDialog;
import com.welvatro.waimai.dialog.RewardDialog;
import com.welvatro.waimai.listener.HttpRequestCallback;
import com.welvatro.waimai.model.Items;
import com.welvatro.waimai.model.JHResponse;
import com.welvatro.waimai.util.HttpRequestUtil;
import com.welvatro.waimai.util.Utils;
import com.welvatro.waimai.util.WaiMaiPay;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WaitEvaActivity extends PayActivity {

   @BindView(R.id.title_back)
   ImageView titleBack;
   @BindView(R.id.title_name)
   TextView titleName;
   @BindView(R.id.wait_eva_lv)
   ListView mWaitEvaLv;
   @BindView(R.id.springview)
   SpringView springview;
   /**
    * Page sent by the next requestDeal: it starts at 1, load-more adds one, and refresh, delete
    * and reward set it back to 1.
    */
   int pageNum = 1;
   /**
    * When true, the next successful load replaces items; when false, it appends to them.
    */
   boolean isRefresh = true;
   WaitEvaAdapter waitEvaAdapter;
   /**
    * Backing list handed to the adapter; the positions the adapter reports index into it to find
    * order_id.
    */
   List<Items> items = new ArrayList<>();
   /**
    * Size of the last successful response's item list, set in requestDeal.
    */
   int itemCount;
   float tmoney;



   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_wait_eva);
      ButterKnife.bind(this);
      initView();
   }

   private void initView() {
      titleName.setText(getString(R.string.待评价订单));
      springview.setType(SpringView.Type.FOLLOW);
      springview.setListener(new SpringView.OnFreshListener() {
         @Override
         public void onRefresh() {
            // The load starts on a new Handler after 1000 ms. onFinishFreshAndLoad runs right
            // after the request is issued, not when its response arrives, so the header closes
            // before the data does.
            new Handler().postDelayed(new Runnable() {
               @Override
               public void run() {
                  isRefresh = true;
                  pageNum = 1;
                  requestDeal("order/items");
                  springview.onFinishFreshAndLoad();
               }
            }, 1000);
         }

         @Override
         public void onLoadmore() {
            new Handler().postDelayed(new Runnable() {
               @Override
               public void run() {
                  isRefresh = false;
                  // Page 1 plus one per pull-up: after two pull-ups with no refresh in between,
                  // page 3 is requested.
                  pageNum++;
                  requestDeal("order/items");
                  springview.onFinishFreshAndLoad();
               }
            }, 1000);
         }
      });
      springview.setHeader(new DefaultHeader(this));
      springview.setFooter(new DefaultFooter(this));
      waitEvaAdapter = new WaitEvaAdapter(this, new WaitEvaAdapter.OnDeleteListener() {
         @Override
         public void delete(String type, final int position, String reason) {
            // Each type string is checked in turn, and an unmatched type does nothing. order_id is
            // read before the dialog opens, so confirming later acts on that order even if the
            // list has changed in the meantime.
            if (type.equals("waimai_delete")) {

               final String order_id = items.get(position).order_id;
               ConfirmDialog confirmDialog = new ConfirmDialog(WaitEvaActivity.this);
               confirmDialog.setCaption(getString(R.string.您确认要删除订单吗))
                       .setNegativeButton(getString(R.string.取消), null)
                       .setPositiveButton(getString(R.string.确认), new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                             requestWaiMaiDelete("order/delete", order_id);
                          }
                       })
                       .show();


            }
            if (type.equals("run_delete")) {

               final String order_id = items.get(position).order_id;
               ConfirmDialog confirmDialog = new ConfirmDialog(WaitEvaActivity.this);
               confirmDialog.setCaption(getString(R.string.您确认要删除订单吗))
                       .setNegativeButton(getString(R.string.取消), null)
                       .setPositiveButton(getString(R.string.确认), new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                             requestRunDelete("paotui/delete", order_id);
                          }
                       })
                       .show();


            }
            if (type.equals("run_tip")) {
               final String order_id = items.get(position).order_id;
               // The returned code picks the route. alipay and wxpay pass the reward to Pay as a
               // float with type 5 or 6, so a reward of 3 becomes 3.0f. Any other code sends the
               // int reward to requestPayment.
               RewardDialog rewardDialog = new RewardDialog(WaitEvaActivity.this, new RewardDialog.OnTipDialogListener() {
                  @Override
                  public void tip(int reward, String code) {
                     if (code.equals("alipay")) {
                        tmoney = Utils.toFloat("" + reward);
                        Pay(order_id, tmoney, 5);
                     } else if (code.equals("wxpay")) {
                        tmoney = Utils.toFloat("" + reward);
                        Pay(order_id, tmoney, 6);
                     } else {
                        requestPayment("payment/addreward", order_id, reward);
                     }
                  }


               });
               rewardDialog.show();
            }
         }
      });
      mWaitEvaLv.setAdapter(waitEvaAdapter);
      // First load, using pageNum 1 and isRefresh true from the field initializers.
      requestDeal("order/items");
   }


   @OnClick({R.id.title_back})
   public void onClick() {
      finish();
   }

   /**
    * Sends only order_id. On success it reloads from page 1 so the list is rebuilt without the
    * deleted order, then shows the server message.
    */
   private void requestWaiMaiDelete(String api, final String order_id) {
      JSONObject obj = new JSONObject();
      try {
         obj.put("order_id", order_id);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      String data = obj.toString();

      HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
         @Override
         public void onSuccess(JHResponse response) {
            pageNum = 1;
            isRefresh = true;
            requestDeal("order/items");
            Toast.makeText(WaitEvaActivity.this, response.message, Toast.LENGTH_SHORT).show();
         }

         @Override
         public void onFailure(int errorCode, String msg) {
            Toast.makeText(WaitEvaActivity.this, msg, Toast.LENGTH_SHORT).show();
         }
      });
   }

   /**
    * Same flow as requestWaiMaiDelete, aimed at the endpoint passed in by the run_delete action.
    */
   private void requestRunDelete(String api, final String order_id) {
      JSONObject obj = new JSONObject();
      try {
         obj.put("order_id", order_id);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      String data = obj.toString();

      HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
         @Override
         public void onSuccess(JHResponse response) {
            pageNum = 1;
            isRefresh = true;
            requestDeal("order/items");
            Toast.makeText(WaitEvaActivity.this, response.message, Toast.LENGTH_SHORT).show();
         }

         @Override
         public void onFailure(int errorCode, String msg) {
            Toast.makeText(WaitEvaActivity.this, msg, Toast.LENGTH_SHORT).show();
         }
      });
   }

   /**
    * Sends the reward as a string amount with code money. A response whose error is not "0" only
    * shows its message. Otherwise the returned trade_no opens a PayBalanceDialog of type paotui,
    * and only a successful finish reloads page 1.
    */
   private void requestPayment(String api, final String order_id, final int reward) {
      JSONObject obj = new JSONObject();
      try {
         obj.put("order_id", order_id);
         obj.put("code", "money");
         obj.put("amount", reward + "");
      } catch (JSONException e) {
         e.printStackTrace();
      }
      String data = obj.toString();

      HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
         @Override
         public void onSuccess(JHResponse response) {
            if (!response.error.equals("0")) {
               Toast.makeText(WaitEvaActivity.this, response.message, Toast.LENGTH_SHORT).show();
               return;
            }
            PayBalanceDialog payBalanceDialog = new PayBalanceDialog(WaitEvaActivity.this, "paotui", order_id, response.data.trade_no, reward + "", new PayBalanceDialog.OnPayListener() {
               @Override
               public void onFinish(boolean success) {
                  if (success) {
                     Toast.makeText(WaitEvaActivity.this, R.string.追加小费成功, Toast.LENGTH_SHORT).show();
                     pageNum = 1;
                     isRefresh = true;
                     requestDeal("order/items");

                  }
               }
            });
            payBalanceDialog.show();
         }

         @Override
         public void onFailure(int errorCode, String msg) {
            Toast.makeText(WaitEvaActivity.this, msg, Toast.LENGTH_SHORT).show();
         }
      });
   }


   private void requestDeal(String api) {
      JSONObject obj = new JSONObject();
      try {
         obj.put("status", "2");
         obj.put("comment_status", "0");
         obj.put("page", pageNum);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      String data = obj.toString();
      // The mode is captured now because isRefresh can change before the response arrives. The
      // callback must use the mode that was in effect when this page was requested.
      final boolean refresh = isRefresh;

      HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
         @Override
         public void onSuccess(JHResponse response) {
            // Every returned item is appended in order. With refresh true the list is cleared
            // first: a refresh returning 10 items leaves 10, and a later load-more returning 10
            // more leaves 20.
            itemCount = response.data.items.size();
            if (refresh){
               items.clear();
            }
            for (int i = 0; i < itemCount; i++) {
               items.add(response.data.items.get(i));
            }
            waitEvaAdapter.setItems(items);
            waitEvaAdapter.notifyDataSetChanged();

         }

         @Override
         public void onFailure(int errorCode, String msg) {
            // A failed load-more asks for the same page next time, unless a reload from page 1 began.
            if (!refresh && !isRefresh) pageNum--;
         }
      });
   }

   /**
    * Calls the inherited pay with a listener whose onFinish has no body, so the list is not
    * reloaded after these payments.
    */
   private void Pay(String order_id, float tmoney, int type) {
      pay(order_id, tmoney, type, new WaiMaiPay.OnPayListener() {
         @Override
         public void onFinish(boolean success) {
         }
      });
   }
}
