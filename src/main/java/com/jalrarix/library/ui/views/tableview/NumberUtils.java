/*
 * Spells a non-negative int in Chinese numerals in two variants that share one algorithm: the
 * number is cut into four-digit sections from the lowest up, each section is spelled digit by
 * digit, then the section unit is added. A 零 is placed between sections when a lower section is
 * 1–999. Only numberToChinese shortens a leading 一十 to 十. A negative input skips the loop and
 * returns an empty string.
 */
package com.jalrarix.library.ui.views.tableview;

public class NumberUtils {
    private static String[] chnNumChar = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static String[] chnUnitChar = {"", "十", "百", "千"};
    private static String[] chnUnitSection = {"", "万", "亿", "万亿", "亿亿"};

    // 数字与单位
    private static String[] nums = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static String[] pos_units = new String[]{"", "十", "百", "千"};
    private static String[] weight_units = new String[]{"", "万", "亿"};

    /**
     * @param num 数字
     * @desc 将数字装换为中文:四位后面替换为万，例15600 转换为 一万五千六百
     */
    public static String numberToChinese(int num) {
        if (num == 0) {
            return "零";
        }
        String ChiStr = "";
        int tempNum;
        int m = 0;
        int i = 0;
        // Each pass takes the lowest four digits. For example, 10005 gives section 5 ("五", m=1),
        // then section 1, which gets 零 first and becomes "一万零五".
        while (num > 0) {
            tempNum = num % 10000;
            // m is set from the previous, lower section. Values 1–999 there lack a thousands
            // digit, so the gap needs 零.
            if (m != 0) {
                ChiStr = nums[0] + ChiStr;
            }
            String SectionStr = sectionTrans(tempNum);
            if (tempNum != 0) {
                SectionStr += weight_units[i];
            }
            ChiStr = SectionStr + ChiStr;

            // An all-zero section leaves m at 0, so no 零 is added for it.
            m = (tempNum < 1000 && tempNum > 0) ? 1 : 0;

            num /= 10000;
            i++;
        }
        // For 10 the result is "一十", which becomes "十". For 100000 it is "一十万", which becomes
        // "十万".
        if ((ChiStr.length() == 2 || ChiStr.length() == 3) && ChiStr.contains("一十")) {
            ChiStr = ChiStr.substring(1, ChiStr.length());
        }
        // This covers longer results, for example 150000, "一十五万", which becomes "十五万".
        if (ChiStr.indexOf("一十") == 0) {
            ChiStr = ChiStr.replaceFirst("一十", "十");
        }
        return ChiStr;
    }

    private static String sectionTrans(int num) {
        StringBuilder sectionStr = new StringBuilder();
        int i = 0;
        boolean isComputable = true;

        // The flag starts true, so trailing zeros add nothing. After a non-zero digit, one 零
        // stands for a whole run of zeros. For example, 1005 gives "五", then "零五", then "一千零五".
        while (num > 0) {
            int v = num % 10;

            if (v == 0) {
                if (!isComputable) {
                    sectionStr.insert(0, nums[0]);
                    isComputable = true;
                }
            } else {
                sectionStr.insert(0, pos_units[i]);
                sectionStr.insert(0, nums[v]);
                isComputable = false;
            }

            i++;
            num /= 10;
        }

        return sectionStr.toString();
    }

    /**
     * @param num 数字
     * @desc 将数字转换为中文:四位后面替换为万，例15600 转换为 一万五千六百
     */
    public static String NumberToChinese(int num) {
        // Unlike numberToChinese, this keeps a leading 一十, so 10 returns "一十".
        if (num == 0) {
            return chnNumChar[0];
        }
        String ChiStr = "";
        int tempNum;
        int m = 0;
        int i = 0;
        while (num > 0) {
            tempNum = num % 10000;
            if (m != 0) {
                ChiStr = chnNumChar[0] + ChiStr;
            }
            String SectionStr = SectionToChinese(tempNum);
            SectionStr += (tempNum != 0) ? chnUnitSection[i] : chnUnitSection[0];
            ChiStr = SectionStr + ChiStr;
            m = (tempNum < 1000 && tempNum > 0) ? 1 : 0;

            // num / 10000 is already integer division, so floor does not change it.
            num = (int) Math.floor(num / 10000);
            i++;
        }
        return ChiStr;
    }

    private static String SectionToChinese(int num) {
        int unitPos = 0;
        boolean zero = true;
        String ChineseStr = "";
        while (num > 0) {
            int v = num % 10;
            if (v == 0) {
                if (!zero) {
                    zero = true;
                    ChineseStr = chnNumChar[v] + ChineseStr;
                }
            } else {
                zero = false;
                ChineseStr = chnNumChar[v] + chnUnitChar[unitPos] + ChineseStr;
            }
            unitPos++;
            num = (int) Math.floor(num / 10);
        }
        return ChineseStr;
    }

}
