/*
 * Holds the category, channel and product code as three strings set once in the constructor and
 * read back through getters; nothing here changes them later.
 */
package com.torberio.game.proxy;

public class ChargePointReceiveParams {
    private String category;
    private String channel;
    private String productCode;

    public String getCategory() {
        return category;
    }

    public String getChannel() {
        return channel;
    }

    public String getProductCode() {
        return productCode;
    }

    public ChargePointReceiveParams(String category, String channel, String productCode) {
        this.category = category;
        this.channel = channel;
        this.productCode = productCode;
    }
}
