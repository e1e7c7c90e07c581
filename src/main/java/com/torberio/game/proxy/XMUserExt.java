/*
 * Holds a game role's extended profile and builds one from a JSON string. parseUserExt parses the
 * text once, then reads each of nine keys in its own try block. A missing or mistyped key
 * therefore only leaves that one field at its default and shows a toast, while the remaining
 * fields still fill in. Only text that is not a JSON object at all makes it return null.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.widget.Toast;

import com.torberio.game.proxy.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class XMUserExt {
    private String _id;
    private int    roleId;
    private String roleName;
    private int    roleLevel;
    private int    zoneId;
    private String zoneName;
    /**
     * These defaults survive when a key fails to parse: balance stays 0 and vip stays 1, while the
     * other ints stay 0 and the strings stay null.
     */
    private int    balance = 0;
    private int    vip     = 1;
    private String partyName;

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String get_id() {
        return _id;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public int getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public int getBalance() {
        return balance;
    }

    public int getVip() {
        return vip;
    }

    public String getPartyName() {
        return partyName;
    }

    /**
     * Neither reads nor changes this instance; it builds and returns a fresh XMUserExt, so the
     * caller must use the return value. The activity serves only as the context for toasts.
     */
    public XMUserExt parseUserExt(Activity activity, String  userExtStr) {
        LogUtils.i(userExtStr);
        XMUserExt userExt = new XMUserExt();

        JSONObject object = null;
        try {
            // Malformed text or a JSON array ends parsing here with null, before any field is
            // read.
            object = new JSONObject(userExtStr);
        } catch (JSONException e) {
            Toast.makeText(activity, "Parse Ext JSON Exception", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return null;
        }

        try {
            String _id = object.getString("_id");
            userExt.set_id(_id);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Parse Ext _id Exception", Toast.LENGTH_SHORT).show();
        }

        try {
            // getInt accepts a number or a numeric string, so "roleId":"7" yields 7, while
            // "roleId":"abc" or a missing key throws and leaves roleId at 0.
            int roleId = object.getInt("roleId");
            userExt.setRoleId(roleId);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Parse Ext roleId Exception", Toast.LENGTH_SHORT).show();
        }

        try {
            String roleName = object.getString("roleName");
            userExt.setRoleName(roleName);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Parse Ext roleName Exception", Toast.LENGTH_SHORT).show();
        }

        try {
            int roleLevel = object.getInt("roleLevel");
            userExt.setRoleLevel(roleLevel);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Parse Ext roleLevel Exception", Toast.LENGTH_SHORT).show();
        }

        try {
            int zoneId = object.getInt("zoneId");
            userExt.setZoneId(zoneId);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Parse Ext zoneId Exception", Toast.LENGTH_SHORT).show();
        }

        try {
            String zoneName = object.getString("zoneName");
            userExt.setZoneName(zoneName);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Parse Ext zoneName Exception", Toast.LENGTH_SHORT).show();
        }

        try {
            // A missing balance keeps the default 0 instead of failing the whole parse, and a
            // fractional value such as 12.9 is truncated to 12 by getInt.
            int balance = object.getInt("balance");
            userExt.setBalance(balance);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Parse Ext balance Exception", Toast.LENGTH_SHORT).show();
        }

        try {
            // vip falls back to 1, not 0, when the key is absent or not numeric.
            int vip = object.getInt("vip");
            userExt.setVip(vip);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Parse Ext vip Exception", Toast.LENGTH_SHORT).show();
        }

        try {
            String partyName = object.getString("partyName");
            userExt.setPartyName(partyName);
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Parse Ext partyName Exception", Toast.LENGTH_SHORT).show();
        }

        return userExt;
    }
}
