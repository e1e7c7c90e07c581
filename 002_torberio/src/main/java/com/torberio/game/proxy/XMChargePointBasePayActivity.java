/*
 * Base screen that lists purchasable charge points and leaves the purchase to a subclass. When the
 * charge parameters arrive, it loads the list layout and asks XMChargePointClient for items using
 * "1", the channel and the product code. When they return, an inner adapter fills the ListView,
 * and each buy button calls onOrderCreate with its item and the stored params. If the fetch fails,
 * a delayed handler message closes the activity. doOnCreate runs right after the fetch starts,
 * before the list is filled.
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

public abstract class XMChargePointBasePayActivity extends
		ActivityWithChargeParams {

    private ListView ls_xm_pay;
	private List<ChargePointItem> items;
    private XMChargeParams params;
    private ChargePointItem item;
    private static final int FINISH_ACTIVITY = 10000;
    /**
     * Only the FINISH_ACTIVITY message does anything; any other message is ignored.
     */
    private Handler hanlder = new Handler(){
    	@Override
		public void handleMessage(Message msg) {
			if(msg.what == FINISH_ACTIVITY){
				XMChargePointBasePayActivity.this.finish();
			}
		}
    };
	@Override
	protected void onCreateWithChargeParams(Bundle savedInstanceState,
			XMChargeParams params) {
		this.params = params;
		// The window feature must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xm_pay_list);
		ls_xm_pay  = (ListView) findViewById(R.id.list_xm_pay);
		XMChargePointClient receiver = new XMChargePointClient(this);
		receiver.fetchDataAndDo(new ChargePointReceiveParams("1", XMUtils.getChannel(this), XMUtils.getProductCode(this)), new DoAfter<List<ChargePointItem>>() {
            @Override
            public void afterSuccess(List<ChargePointItem> list) {
            	// The adapter is attached only after items is set, so getCount never sees a null
            	// list.
            	items = new ArrayList<ChargePointItem>(list);
            	ls_xm_pay.setAdapter(new XMPayAdapter());
            }

            @Override
            public void afterFailed(String msg, Exception e) {
            	Message m = hanlder.obtainMessage();
				m.what = FINISH_ACTIVITY;
				// The activity closes 1500 ms after the failure rather than at once.
				hanlder.sendMessageDelayed(m, 1500);
            }
        });
		doOnCreate(savedInstanceState);
	}
	
	abstract void doOnCreate(Bundle savedInstanceState);

	private class XMPayAdapter extends BaseAdapter{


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
		    public View getView(final int postion, View convertView, ViewGroup parent) {
			View item_xm_pay =  convertView;
			ViewHolder  holder;
			// A new row is inflated only when no recycled view is offered; recycled rows reuse the
			// holder stored in their tag.
			if(item_xm_pay == null){
			    item_xm_pay = View.inflate(XMChargePointBasePayActivity.this,R.layout.xm_pay_item,null);
			    holder = new ViewHolder();
			    holder.itemName=(TextView) item_xm_pay.findViewById(R.id.tv_pay_item_name);
			    holder.button=(ImageButton) item_xm_pay.findViewById(R.id.tv_pay_item_buy);
			    item_xm_pay.setTag(holder);
			}else{
			    holder = (ViewHolder) convertView.getTag();
			}
			item = items.get(postion);
		    String name = item.getChargeName();
			holder.itemName.setText(name);
			holder.button.setOnClickListener(new View.OnClickListener() {
				 @Override
				public void onClick(View v) {
					// Reads the item by the captured position instead of the item field, because
					// every getView call overwrites that field.
					onOrderCreate(items.get(postion),params);
				}
			});
			return item_xm_pay;
		    }
		}
	
	protected abstract void onOrderCreate(ChargePointItem item,XMChargeParams params);

     /**
      * Caches a row's views so recycled rows skip findViewById.
      */
     static class ViewHolder{
	    TextView itemName ;
	    ImageButton button;
	}
}
