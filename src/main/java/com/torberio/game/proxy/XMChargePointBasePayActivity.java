/*
 * Base activity that shows a server-supplied list of charge points and hands the one the user taps
 * to a subclass. On create it stores the charge parameters, inflates the list layout and requests
 * the items through XMChargePointClient. On success the list gets an adapter over a copy of the
 * items; on failure the activity finishes after 1.5 seconds through a Handler message. Subclasses
 * supply doOnCreate for their own setup and onOrderCreate to start an order for the chosen item
 * with the stored parameters.
 */
package com.torberio.game.proxy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.torberio.R;

import java.util.ArrayList;
import java.util.List;

public abstract class XMChargePointBasePayActivity extends ActivityWithChargeParams {

    private XMChargeParams params;
    private ListView ls_xm_pay;
    private List<ChargePointItem> items;
    private ChargePointItem item;

    private static final int FINISH_ACTIVITY = 10000;
    /**
     * Used only to finish the activity after a delay; messages with any other code are ignored.
     */
    private Handler hanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FINISH_ACTIVITY) {
                finish();
            }
        }
    };

    @Override
    protected void onCreateWithChargeParams(Bundle savedInstanceState, final XMChargeParams params) {
        this.params = params;
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request above has to happen before this call, since Android rejects window
        // feature requests once content is set.
        setContentView(R.layout.pay_list_layout);
        // 设置商品名字
        TextView goodsname = (TextView) findViewById(R.id.xm_id_goodsname);
        goodsname.setText("商品名称");
        TextView buy = (TextView) findViewById(R.id.xm_id_buy);
        buy.setText("立刻购买");


        ls_xm_pay = (ListView) this
                .findViewById(R.id.list_xm_pay);
        // The category is sent as "1" along with the channel and product code from the app's
        // settings.
        XMChargePointClient receiver = new XMChargePointClient(this);
        receiver.fetchDataAndDo(new ChargePointReceiveParams("1",XMUtils.getChannel(this), XMUtils.getProductCode(this)),new DoAfter<List<ChargePointItem>>() {
            @Override
            public void afterSuccess(List<ChargePointItem> list) {
                // Copies the list, and only here is the adapter set, so items stays null and the
                // list stays empty until a successful response.
                items = new ArrayList<ChargePointItem>(list);
                ls_xm_pay.setAdapter(new XMPayAdapter());
            }

            @Override
            public void afterFailed(String msg, Exception exception) {
                // Finishing is delayed by 1500 ms rather than done at once; the activity just
                // closes with no result of its own.
                Message m = hanlder.obtainMessage();
                m.what = FINISH_ACTIVITY;
                hanlder.sendMessageDelayed(m, 1500);
            }
        });
        // Runs after the request has been issued and does not wait for either callback.
        doOnCreate(savedInstanceState);
    }

    abstract void doOnCreate(Bundle savedInstanceState);

    /**
     * Called on the UI thread when a row's buy button is pressed, with that row's item and the
     * parameters given at creation.
     */
    protected abstract void onOrderCreate(ChargePointItem item, XMChargeParams xmChargeParams);

    /**
     * Caches the row's views in the row's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView itemName;
        ImageButton button;

    }

    /**
     * 支付列表的适配器
     */
    private class XMPayAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int postion) {
            return items.get(postion);
        }

        @Override
        public long getItemId(int postion) {
            return postion;
        }

        @Override
        public View getView(final int postion, View convertView,
                            ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when no recycled view is offered; otherwise the cached
            // holder is reused.
            if (convertView == null) {
                convertView = View.inflate(XMChargePointBasePayActivity.this,
                        R.layout.paylist_item_layout, null);
                holder = new ViewHolder();
                holder.itemName = (TextView) convertView
                        .findViewById(R.id.tv_pay_item_name);
                holder.button = (ImageButton) convertView
                        .findViewById(R.id.tv_pay_item_buy);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The shared item field is overwritten on every row bind, so it only reflects the last
            // row drawn.
            item = items.get(postion);
            String name = item.getChargeName();
            holder.itemName.setText(name);
            // A fresh listener is set on every bind, so a recycled button always targets its
            // current position.
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOrderCreate(items.get(postion), params);
                }
            });
            return convertView;
        }
    }
}
