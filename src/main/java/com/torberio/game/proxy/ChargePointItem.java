/*
 * Holds one charge point, made of a name, an id and an optional JSON object with further data.
 */
package com.torberio.game.proxy;

import org.json.JSONObject;

public class ChargePointItem {

    private String chargeName;
    private String chargePointID;
    private JSONObject obj;

    public String getChargeName() {
        return chargeName;
    }

    public String getChargePointID() {
        return chargePointID;
    }

    public JSONObject getObj() {
        return obj;
    }

    /**
     * Leaves obj null, so getObj returns null for items built this way.
     */
    public ChargePointItem(String chargeName, String chargePointID) {
        this.chargeName = chargeName;
        this.chargePointID = chargePointID;
    }

    public ChargePointItem(String chargeName, String chargePointID, JSONObject obj) {
        this.chargeName = chargeName;
        this.chargePointID = chargePointID;
        this.obj = obj;
    }

}
