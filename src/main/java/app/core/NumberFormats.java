package app.core;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Text forms of amounts and rates. Rates are fractions (0.05 is shown as 5%).
 */
public class NumberFormats {

    /** Money with two decimals, e.g. 1.50 */
    public static String formatMoney(float value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** An amount with two decimals; the caller adds the unit. */
    public static String formatAmount(float value) {
        return formatMoney(value);
    }

    /** An amount with two decimals and the yuan sign after it. */
    public static String formatAmountYuan(float value) {
        return formatMoney(value) + "元";
    }

    /** A reward price with two decimals. */
    public static String formatPrice(float value) {
        return formatMoney(value);
    }

    /** A whole number with at least two digits. */
    public static String formatTwo(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /** A number with at most two decimals and no trailing zeros, e.g. 12.5 */
    public static String formatShort(float value) {
        BigDecimal d = new BigDecimal(formatMoney(value)).stripTrailingZeros();
        return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
    }

    /** A rate with two decimals, e.g. 5.00% */
    public static String formatPercent(float rate) {
        return formatMoney(rate * 100) + "%";
    }

    /** A rate without trailing zeros, e.g. 5% or 2.5% */
    public static String formatPercentShort(float rate) {
        return formatShort(rate * 100) + "%";
    }
}
