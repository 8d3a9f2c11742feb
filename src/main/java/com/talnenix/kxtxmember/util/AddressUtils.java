package com.talnenix.kxtxmember.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 地址串处理
 */
public class AddressUtils {

    /** 省(可无)、市、区县(可无)、其余 */
    private static final Pattern SSQ = Pattern.compile(
            "^(.+?(?:省|自治区|特别行政区))?(.+?(?:市|自治州|地区|盟))(.+?(?:区|县|市|旗))?(.*)$");

    /**
     * 在省、市、区县之间加空格，如"浙江省杭州市西湖区文三路"得"浙江省 杭州市 西湖区 文三路"，
     * "北京市朝阳区建国路"得"北京市 朝阳区 建国路"。原有空白先去掉；认不出市的串原样返回。
     */
    public static String addBlank(String address) {
        if (address == null) {
            return "";
        }
        String s = address.replaceAll("\\s", "");
        Matcher m = SSQ.matcher(s);
        if (!m.matches()) {
            return s;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= m.groupCount(); i++) {
            String g = m.group(i);
            if (g != null && g.length() > 0) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(g);
            }
        }
        return sb.toString();
    }
}
