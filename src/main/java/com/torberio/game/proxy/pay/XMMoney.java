/*
 * Money amount stored in fen, a hundredth of a yuan, as a BigDecimal; every arithmetic method
 * returns a new XMMoney instead of changing this one.
 */
package com.torberio.game.proxy.pay;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class XMMoney {
    private BigDecimal rmbFen;

    private XMMoney(BigDecimal rmbFen) {
        this.rmbFen = rmbFen;
    }

    public BigDecimal valueOfRMBFen(){
        return rmbFen;
    }

    public BigDecimal valueOfRMBYuan(){
        // Dividing by 100 always terminates, so this is exact: 1234 fen gives 12.34 yuan.
        return rmbFen.divide(new BigDecimal(100));
    }

    public static XMMoney createFromRMBFen(BigDecimal rmbFen) {
        return new XMMoney(rmbFen);
    }

    public static XMMoney createFromRMBYuan(BigDecimal rmbYuan) {
        return new XMMoney(rmbYuan.multiply(new BigDecimal(100)));
    }

    public XMMoney multiply(BigDecimal num){
        return new XMMoney(rmbFen.multiply(num));
    }

    public XMMoney divide(BigDecimal num) {
        // Exact division, so BigDecimal throws ArithmeticException when the quotient does not
        // terminate, for example when dividing by 3.
        return new XMMoney(rmbFen.divide(num));
    }

    public BigDecimal divide(XMMoney num) {
        MathContext mc = new MathContext(2, RoundingMode.HALF_DOWN);
        // Gives the ratio of two amounts to 2 significant digits, rounding half-down: 250 fen over
        // 300 fen gives 0.83.
        return rmbFen.divide(num.rmbFen, mc);
    }


    public XMMoney substract(BigDecimal money){
        return new XMMoney(rmbFen.subtract(money));
    }
}
